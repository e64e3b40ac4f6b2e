// Stand-in for the TD ad SDK (not served by any registry here): a filled load and its bid price.
package com.td.out;

public abstract class TDLoadedAd {
    private final double bidPrice;

    TDLoadedAd(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public double getBidPrice() {
        return bidPrice;
    }
}
