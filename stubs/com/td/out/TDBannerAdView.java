// Stand-in for the TD ad SDK (not served by any registry here): a banner, a plain solid View of its
// size. It shows once it is in a window, and a click on it is the user's.
package com.td.out;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TDBannerAdView extends View {
    private final TDAdState<TDBanner> state;

    public TDBannerAdView(Context context, String placementId, TDBannerConfig config) {
        super(context);
        state = new TDAdState<>(placementId, TDBanner::new);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(Math.round(config.size.width * density),
                Math.round(config.size.height * density)));
        setBackgroundColor(Color.rgb(255, 193, 7));
        setOnClickListener(v -> state.click());
    }

    public void setListener(TDBannerAdListener listener) {
        state.listener = listener;
    }

    public void load() {
        state.load();
    }

    public boolean isReady() {
        return state.isReady();
    }

    public void destroy() {
        state.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        state.show();
    }
}
