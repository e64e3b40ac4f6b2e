/*
 * Connects the mediation framework's custom interstitial contract to a TDInterstitialAd. Bidding
 * and plain loads share one load routine. It checks the context and server extras, initialises the
 * SDK through TDInitHelper, then creates the ad with a default TDInterstitialConfig and loads it.
 * Load results go to the ATBiddingListener for bidding requests and to mLoadListener otherwise.
 * Display events, including display failures, go to mImpressListener. The interstitialAd field,
 * set after init succeeds, links loading to isAdReady, show and destory, so show only works after
 * a completed load.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDInterstitial
import com.td.out.TDInterstitialAd
import com.td.out.TDInterstitialAdListener
import com.td.out.TDInterstitialConfig
import java.util.UUID

class TDToponInterAdapter : CustomInterstitialAdapter() {

    /**
     * Null until SDK init succeeds, and cleared by destory.
     */
    private var interstitialAd: TDInterstitialAd? = null
    /**
     * Holds the placementId from server extras as text. It stays empty until a load passes
     * validation.
     */
    private var unitId: String = ""

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: Map<String, Any>?,
        localExtra: Map<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // Returns true whatever the outcome. Failures, including validation ones, reach the caller
        // through biddingListener instead.
        load(context, serverExtra, localExtra, true, biddingListener)
        return true
    }

    override fun loadCustomNetworkAd(
        context: Context?, serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?
    ) {
        // No bidding listener here, so every result for this request goes to mLoadListener.
        load(context, serverExtras, localExtras, false, null)
    }

    private fun load(
        context: Context?,
        serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {
        // Each guard reports to the channel matching the request type and returns early. The first
        // two guards send an empty error code.
        if (context == null) {
            if (isFromBidding) {
                biddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("context is null"), null
                )
            } else {
                mLoadListener?.onAdLoadError("", "context is null")
            }
            return
        }

        if (serverExtras == null) {
            if (isFromBidding) {
                biddingListener?.onC2SBiddingResultWithCache(
                    ATBiddingResult.fail("server extras is null"), null
                )
            } else {
                mLoadListener?.onAdLoadError("", "server extras is null")
            }
            return
        }

        // Only the key's presence is checked. A null value passes, and toString then stores the
        // text "null".
        if (!serverExtras.containsKey("placementId")) {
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
            return
        }

        unitId = serverExtras["placementId"].toString()
        // Ad creation and loading happen inside the init callback, so load returns before any
        // result is known.
        TDInitHelper.initSDK(context, serverExtras, object : TDSDK.InitCallback {
            override fun onSDKInitSuccess() {
                // Unlike the banner adapter, this ad is built without the context.
                val interstitialAd = TDInterstitialAd(unitId, TDInterstitialConfig())
                this@TDToponInterAdapter.interstitialAd = interstitialAd
                interstitialAd.setListener(object : TDInterstitialAdListener {
                    // A failure at display time is reported as a video error on the impression
                    // listener, not as a load error.
                    override fun onAdShowedFail(error: TDError) {
                        mImpressListener?.onInterstitialAdVideoError(
                            error.code.toString(), error.msg
                        )
                    }

                    override fun onAdShowed() {
                        mImpressListener?.onInterstitialAdShow()
                    }

                    override fun onAdDismissed() {
                        mImpressListener?.onInterstitialAdClose()
                    }

                    override fun onAdClicked() {
                        mImpressListener?.onInterstitialAdClicked()
                    }

                    // The loaded ad's bidPrice becomes the bid, with a fresh random UUID as its
                    // token, USD as the currency and no cache object.
                    override fun onAdLoaded(ad: TDInterstitial) {
                        if (isFromBidding) {
                            biddingListener?.onC2SBiddingResultWithCache(
                                ATBiddingResult.success(
                                    ad.bidPrice,
                                    UUID.randomUUID().toString(),
                                    null,
                                    ATAdConst.CURRENCY.USD
                                ), null
                            )
                        } else {
                            mLoadListener?.onAdCacheLoaded()
                        }
                    }

                    // Load errors follow the same routing as the validation failures above.
                    override fun onError(error: TDError) {
                        if (isFromBidding) {
                            biddingListener?.onC2SBiddingResultWithCache(
                                ATBiddingResult.fail(error.msg), null
                            )
                        } else {
                            mLoadListener?.onAdLoadError(error.code.toString(), error.msg)
                        }
                    }

                })
                interstitialAd.load()
            }

            // On init failure no ad is created, so isAdReady keeps returning false.
            override fun onSDKInitFail(error: TDError) {
                if (isFromBidding) {
                    biddingListener?.onC2SBiddingResultWithCache(
                        ATBiddingResult.fail(error.msg), null
                    )
                } else {
                    mLoadListener?.onAdLoadError(error.code.toString(), error.msg)
                }
            }

        })

    }

    override fun destory() {
        // Releases the ad and clears the field, so a later show reports AD_IS_INVALID.
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun isAdReady(): Boolean {
        // False before init succeeds, after destory, or while the ad itself is not ready.
        return interstitialAd?.isReady() ?: false
    }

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
        // Covers both a missing ad and one that is not ready. Each case sends AD_IS_INVALID
        // through the impression listener instead of calling show.
        if (interstitialAd == null || !interstitialAd!!.isReady()) {
            mImpressListener.onInterstitialAdVideoError(
                TDError.AD_IS_INVALID.code.toString(),
                TDError.AD_IS_INVALID.msg
            )
            return
        }

        interstitialAd?.show()
    }

}
