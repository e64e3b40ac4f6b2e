// Stand-in for the TD ad SDK (not served by any registry here): an interstitial. show() puts it on screen,
// where the host plays the user's click and close through TDAdState.onScreen().
package com.td.out;

public class TDInterstitialAd {
    private final TDAdState<TDInterstitial> state;

    public TDInterstitialAd(String placementId, TDInterstitialConfig config) {
        state = new TDAdState<>(placementId, TDInterstitial::new);
    }

    public void setListener(TDInterstitialAdListener listener) {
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

    public void destroy() {
        state.destroy();
    }
}
