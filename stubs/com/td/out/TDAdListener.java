// Stand-in for the TD ad SDK (not served by any registry here): the events that every TD ad
// reports, A being the loaded ad with its bid.
package com.td.out;

import com.td.core.TDError;

public interface TDAdListener<A> {
    void onAdLoaded(A ad);

    void onError(TDError error);

    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();

    default void onAdShowedFail(TDError error) {
    }
}
