// Stand-in for the TD ad SDK (not served by any registry here): the events of an interstitial.
package com.td.out;

public interface TDInterstitialAdListener extends TDAdListener<TDInterstitial> {
}
