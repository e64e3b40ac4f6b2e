// Stand-in for the mediation SDK (not served by any registry here): the base of a custom splash
// adapter. The host hands show() the container that the splash fills.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.CustomAdAdapter;

public abstract class CustomSplashAdapter extends CustomAdAdapter {
    public interface ImpressionListener {
        void onSplashAdShow();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }

    public ImpressionListener mImpressionListener;

    public abstract void show(Activity activity, ViewGroup container);
}
