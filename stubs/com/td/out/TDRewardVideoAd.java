// Stand-in for the TD ad SDK (not served by any registry here): a rewarded video. show() puts it on
// screen, where the host plays the user's click and close through TDAdState.onScreen(); the close
// grants the reward first.
package com.td.out;

public class TDRewardVideoAd {
    private final TDAdState<TDRewardVideo> state;

    public TDRewardVideoAd(String placementId, TDRewardVideoConfig config) {
        state = new TDAdState<>(placementId, TDRewardVideo::new);
        state.beforeClose = () -> ((TDRewardVideoAdListener) state.listener)
                .onRewardedSuccess(new TDRewardItem(config.userId));
    }

    public void setListener(TDRewardVideoAdListener listener) {
        state.listener = listener;
    }

    public void load() {
        state.load();
    }

    public boolean isReady() {
        return state.isReady();
    }

    public void show() {
        state.show();
    }
}
