// Stand-in for the TD ad SDK (not served by any registry here): a rewarded video load and its bid price.
package com.td.out;

public final class TDRewardVideo extends TDLoadedAd {
    TDRewardVideo(double bidPrice) {
        super(bidPrice);
    }
}
