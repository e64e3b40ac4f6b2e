// Stand-in for the TD ad SDK (not served by any registry here): an interstitial load and its bid price.
package com.td.out;

public final class TDInterstitial extends TDLoadedAd {
    TDInterstitial(double bidPrice) {
        super(bidPrice);
    }
}
