// Stand-in for the mediation SDK (not served by any registry here): what every custom network
// adapter has. The host creates the adapter, sets mLoadListener, then starts a bid or a load.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class CustomAdAdapter {
    public interface LoadListener {
        void onAdCacheLoaded();

        void onAdLoadError(String code, String msg);
    }

    public LoadListener mLoadListener;

    public abstract boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
                                                Map<String, Object> localExtra,
                                                ATBiddingListener biddingListener);

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras,
                                             Map<String, Object> localExtras);

    public abstract void destory();

    public abstract boolean isAdReady();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();
}
