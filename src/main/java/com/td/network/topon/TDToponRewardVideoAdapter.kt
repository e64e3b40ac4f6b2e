/*
 * Connects the TD rewarded-video ad to the TopOn (AnyThink) mediation layer, serving both
 * client-side bidding and ordinary waterfall loads. Both entry points go through one private load
 * routine: it checks the context, the server extras and the placement id, initialises the TD SDK,
 * and only then builds the ad, attaches its listener and starts loading. Each result goes back on
 * one of two channels, picked by the isFromBidding flag: the bidding listener, or the mediation
 * load listener. Display events travel afterwards through the impression listener. The ad object
 * stays null until SDK initialisation succeeds, so readiness checks and show calls do nothing
 * before that.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter
import com.td.core.TDError
import com.td.core.TDSDK.InitCallback
import com.td.out.TDRewardItem
import com.td.out.TDRewardVideo
import com.td.out.TDRewardVideoAd
import com.td.out.TDRewardVideoAdListener
import com.td.out.TDRewardVideoConfig

import java.util.UUID

/**
 * One adapter instance holds at most one TD rewarded ad at a time; each successful initialisation
 * replaces the previous one.
 */
class TDToponRewardVideoAdapter : CustomRewardVideoAdapter() {

    /**
     * Assigned only inside the SDK-init success callback and cleared by destory, so a null here
     * means initialisation has not finished or the adapter was torn down.
     */
    private var rewardVideo: TDRewardVideoAd? = null

    /**
     * Starts empty and keeps whatever placement id the last load saw, even if that load later
     * failed.
     */
    private var unitId = ""

    /**
     * Returns true at once; the bid price or failure arrives later through biddingListener once
     * the TD ad loads or errors.
     */
    override fun startBiddingRequest(
        context: Context?,
        serverExtra: Map<String, Any>?,
        localExtra: Map<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        load(context, serverExtra, localExtra, true, biddingListener)
        return true
    }

    /**
     * Waterfall path: the same load routine, but every outcome is reported through mLoadListener
     * instead of a bidding listener.
     */
    override fun loadCustomNetworkAd(
        context: Context?,
        serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?
    ) {
        load(context, serverExtras, localExtras, false, null)
    }

    /**
     * Every failure branch below reports exactly once, on the channel chosen by isFromBidding, so
     * a caller always hears back unless the TD callbacks never fire.
     */
    private fun load(
        context: Context?,
        serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {
        context?.apply context@{
            serverExtras?.apply {
                // Only the key's presence is checked here; the value is taken as-is on the next
                // step.
                if (!containsKey("placementId")) {
                    if (isFromBidding) {
                        biddingListener?.onC2SBiddingResultWithCache(
                            ATBiddingResult.fail(TDError.PLACEMENT_ID_IS_EMPTY.msg), null
                        )
                    } else {
                        mLoadListener?.onAdLoadError(
                            TDError.PLACEMENT_ID_IS_EMPTY.code.toString(),
                            TDError.PLACEMENT_ID_IS_EMPTY.msg
                        )
                    }
                    // apply is inline, so this returns from load itself and skips SDK
                    // initialisation entirely.
                    return
                }
                unitId = get("placementId").toString()
                // The user id is optional and comes from the local extras; when the key is absent
                // an empty string is passed to the reward config.
                val userId = localExtras?.get("user_id")?.toString() ?: ""
                // The ad can only be built after the SDK reports ready, so all ad creation and
                // loading lives inside the success callback.
                TDInitHelper.initSDK(
                    this@context,
                    this,
                    object : InitCallback {
                        override fun onSDKInitSuccess() {
                            rewardVideo = TDRewardVideoAd(
                                unitId,
                                TDRewardVideoConfig(userId)
                            )
                            rewardVideo?.apply {
                                // The listener must be attached before load() below, otherwise the
                                // load result callbacks would have nowhere to go.
                                setListener(object : TDRewardVideoAdListener {
                                    override fun onAdLoaded(ad: TDRewardVideo) {
                                        if (isFromBidding) {
                                            // A fresh random UUID is used as the bid token on
                                            // every load, and the price from the loaded ad is
                                            // declared in US dollars.
                                            biddingListener?.onC2SBiddingResultWithCache(
                                                ATBiddingResult.success(
                                                    ad.getBidPrice(),
                                                    UUID.randomUUID().toString(),
                                                    null,
                                                    ATAdConst.CURRENCY.USD
                                                ), null
                                            )
                                        } else {
                                            mLoadListener?.onAdCacheLoaded()
                                        }
                                    }

                                    override fun onRewardedSuccess(rewardItem: TDRewardItem) {
                                        // Only a successful reward is forwarded; the reward item
                                        // itself is not passed on to mediation.
                                        mImpressionListener?.onReward()
                                    }

                                    override fun onRewardedFail() {
                                        //do nothing
                                    }

                                    override fun onAdShowedFail(error: TDError) {
                                        // The TD error code is turned into a string because the
                                        // mediation callback takes string codes.
                                        mImpressionListener?.onRewardedVideoAdPlayFailed(error.code.toString(), error.msg)
                                    }

                                    override fun onAdShowed() {
                                        mImpressionListener?.onRewardedVideoAdPlayStart()
                                    }

                                    override fun onAdDismissed() {
                                        mImpressionListener?.onRewardedVideoAdClosed()
                                    }

                                    override fun onAdClicked() {
                                        mImpressionListener?.onRewardedVideoAdPlayClicked()
                                    }

                                    override fun onError(error: TDError) {
                                        // Load errors use the same split as the other failures: a
                                        // failed bid result when bidding, otherwise a load error
                                        // with the TD code and message.
                                        if (isFromBidding) {
                                            biddingListener?.onC2SBiddingResultWithCache(
                                                ATBiddingResult.fail(error.msg),
                                                null
                                            )
                                        } else {
                                            mLoadListener?.onAdLoadError(
                                                error.code.toString(),
                                                error.msg
                                            )
                                        }
                                    }
                                })
                                // Starts the TD load; its outcome comes back through onAdLoaded or
                                // onError above.
                                load()
                            }
                        }

                        // An init failure means no ad object is created, so rewardVideo keeps its
                        // previous value.
                        override fun onSDKInitFail(error: TDError) {
                            if (isFromBidding) {
                                biddingListener?.onC2SBiddingResultWithCache(
                                    ATBiddingResult.fail(error.msg),
                                    null
                                )
                            } else {
                                mLoadListener?.onAdLoadError(
                                    error.code.toString(),
                                    error.msg
                                )
                            }
                        }
                    }
                )
            } ?: kotlin.run {
                // Reached when serverExtras is null; there is no TD error code for this case, so
                // the waterfall path reports an empty code string.
                if (isFromBidding) {
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail("server extras is null"),
                        null
                    )
                } else {
                    mLoadListener?.onAdLoadError(
                        "",
                        "server extras is null"
                    )
                }
            }

        } ?: kotlin.run {
            // Reached when context is null, before any extras are looked at.
            if (isFromBidding) {
                biddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("context is null"),
                    null
                )
            } else {
                mLoadListener?.onAdLoadError(
                    "",
                    "context is null"
                )
            }
        }
    }

    override fun destory() {
        // Only the reference is dropped; after this isAdReady returns false and show does nothing.
        rewardVideo = null
    }

    override fun isAdReady(): Boolean {
        // Short-circuits on null so the TD readiness check runs only once an ad has been created.
        return rewardVideo != null && rewardVideo!!.isReady()
    }

    /**
     * Reports the id stored by the last load, or an empty string if no load has got that far.
     */
    override fun getNetworkPlacementId(): String {
        return unitId
    }

    override fun getNetworkSDKVersion(): String {
        return "2013"
    }

    override fun getNetworkName(): String {
        return "BrainXSDK"
    }

    override fun show(activity: Activity?) {
        // The activity argument is not used; the TD ad is shown through its own show call and does
        // nothing when no ad exists.
        rewardVideo?.show()
    }


}
