// Stand-in for the mediation SDK (not served by any registry here): the base of a custom
// rewarded video adapter.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.CustomAdAdapter;

public abstract class CustomRewardVideoAdapter extends CustomAdAdapter {
    public interface ImpressionListener {
        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayClicked();

        void onReward();

        void onRewardedVideoAdClosed();

        void onRewardedVideoAdPlayFailed(String code, String msg);
    }

    public ImpressionListener mImpressionListener;

    public abstract void show(Activity activity);
}
