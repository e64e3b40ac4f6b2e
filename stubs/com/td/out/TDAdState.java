// Stand-in for the TD ad SDK (not served by any registry here): what every TD ad does. A load
// fills when the stand-in ad server knows the placement; the ad is ready from then until it is
// shown or destroyed. The host plays the user's click and close on the ad on screen.
package com.td.out;

import com.td.core.TDAdServer;
import com.td.core.TDError;

import java.util.function.DoubleFunction;

public final class TDAdState<A> {
    private static TDAdState<?> onScreen;

    private final String placementId;
    private final DoubleFunction<A> filled;
    TDAdListener<A> listener;
    Runnable beforeClose = () -> {
    };
    private boolean ready;
    private boolean shown;

    TDAdState(String placementId, DoubleFunction<A> filled) {
        this.placementId = placementId;
        this.filled = filled;
    }

    /** The ad shown last and not yet closed or destroyed, or null. */
    public static TDAdState<?> onScreen() {
        return onScreen;
    }

    void load() {
        Double bidPrice = TDAdServer.bidPriceOf(placementId);
        ready = bidPrice != null;
        if (ready) {
            listener.onAdLoaded(filled.apply(bidPrice));
        } else {
            listener.onError(TDError.NO_FILL);
        }
    }

    boolean isReady() {
        return ready;
    }

    /** Shows a ready ad; otherwise reports a show failure. */
    void show() {
        if (!ready) {
            listener.onAdShowedFail(TDError.AD_IS_INVALID);
            return;
        }
        ready = false;
        shown = true;
        onScreen = this;
        listener.onAdShowed();
    }

    /** The user's tap on the shown ad. */
    public void click() {
        if (shown) {
            listener.onAdClicked();
        }
    }

    /** The user's close of the shown ad. */
    public void close() {
        if (shown) {
            destroy();
            beforeClose.run();
            listener.onAdDismissed();
        }
    }

    void destroy() {
        ready = false;
        shown = false;
        if (onScreen == this) {
            onScreen = null;
        }
    }
}
