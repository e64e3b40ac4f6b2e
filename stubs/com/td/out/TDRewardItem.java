// Stand-in for the TD ad SDK (not served by any registry here): the reward of a watched rewarded video.
package com.td.out;

public final class TDRewardItem {
    public final String userId;

    TDRewardItem(String userId) {
        this.userId = userId;
    }
}
