// Stand-in for the mediation SDK (not served by any registry here): the base of a custom
// interstitial adapter.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.CustomAdAdapter;

public abstract class CustomInterstitialAdapter extends CustomAdAdapter {
    public interface ImpressListener {
        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClose();

        void onInterstitialAdVideoError(String code, String msg);
    }

    public ImpressListener mImpressListener;

    public abstract void show(Activity activity);
}
