// Stand-in for the TD ad server (not reachable here): in memory, the placements it fills, each
// with its bid price. The example or a test registers them; any other placement gets no fill.
package com.td.core;

import java.util.HashMap;
import java.util.Map;

public final class TDAdServer {
    private static final Map<String, Double> BID_PRICES = new HashMap<>();

    private TDAdServer() {
    }

    public static void register(String placementId, double bidPrice) {
        BID_PRICES.put(placementId, bidPrice);
    }

    /** The placement's bid price, or null when the server does not fill it. */
    public static Double bidPriceOf(String placementId) {
        return BID_PRICES.get(placementId);
    }
}
