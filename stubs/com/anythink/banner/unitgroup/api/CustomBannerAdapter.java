// Stand-in for the mediation SDK (not served by any registry here): the base of a custom banner
// adapter. The host places getBannerView() in its layout.
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.CustomAdAdapter;

public abstract class CustomBannerAdapter extends CustomAdAdapter {
    public interface ImpressionEventListener {
        void onBannerAdShow();

        void onBannerAdClicked();

        void onBannerAdClose();
    }

    public ImpressionEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
