// Stand-in for the TD ad SDK (not served by any registry here): the events of a rewarded video.
package com.td.out;

public interface TDRewardVideoAdListener extends TDAdListener<TDRewardVideo> {
    void onRewardedSuccess(TDRewardItem rewardItem);

    void onRewardedFail();
}
