// Stand-in for the TD ad SDK (not served by any registry here): a banner load and its bid price.
package com.td.out;

public final class TDBanner extends TDLoadedAd {
    TDBanner(double bidPrice) {
        super(bidPrice);
    }
}
