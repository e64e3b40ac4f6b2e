// Stand-in for the mediation SDK (not served by any registry here): where a client-side bid
// ends. The host hands it to startBiddingRequest.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBiddingResultWithCache(ATBiddingResult result, Object cachedAd);
}
