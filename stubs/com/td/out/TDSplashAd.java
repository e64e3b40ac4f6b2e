// Stand-in for the TD ad SDK (not served by any registry here): a splash. show(container) fills the
// container with a plain solid View, a click on which is the user's; the user's close, played
// through TDAdState.onScreen(), takes it out again.
package com.td.out;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TDSplashAd {
    private final TDAdState<TDSplash> state;

    public TDSplashAd(String placementId, TDSplashConfig config) {
        state = new TDAdState<>(placementId, TDSplash::new);
    }

    public void setListener(TDSplashAdListener listener) {
        state.listener = listener;
    }

    public void load() {
        state.load();
    }

    public boolean isReady() {
        return state.isReady();
    }

    public void show(ViewGroup container) {
        if (state.isReady()) {
            View view = new View(container.getContext());
            view.setBackgroundColor(Color.rgb(3, 169, 244));
            view.setOnClickListener(v -> state.click());
            state.beforeClose = () -> container.removeView(view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        state.show();
    }

    public void destroy() {
        state.destroy();
    }
}
