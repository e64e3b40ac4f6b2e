// Stand-in for the TD ad SDK (not served by any registry here): the options of an interstitial; none are set.
package com.td.out;

public final class TDInterstitialConfig {
}
