// Stand-in for the TD ad SDK (not served by any registry here): a splash load and its bid price.
package com.td.out;

public final class TDSplash extends TDLoadedAd {
    TDSplash(double bidPrice) {
        super(bidPrice);
    }
}
