// Stand-in for the TD ad SDK (not served by any registry here): the options of a rewarded video: the user that
// its reward goes to.
package com.td.out;

public final class TDRewardVideoConfig {
    final String userId;

    public TDRewardVideoConfig(String userId) {
        this.userId = userId;
    }
}
