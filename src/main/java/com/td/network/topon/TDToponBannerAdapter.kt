/*
 * Connects the mediation framework's custom banner contract to a TDBannerAdView. The bidding entry
 * point and the plain load entry point both call one load routine. That routine checks the context
 * and server extras, initialises the SDK through TDInitHelper, then builds a 320x50 banner view
 * and loads it. The isFromBidding flag decides where load results go: bidding results go to the
 * ATBiddingListener, plain loads to mLoadListener. Show, close and click events go to
 * mImpressionEventListener in both cases. The bannerAdView field is set only after SDK init
 * succeeds, and isAdReady, getBannerView and destory all read it.
 */
package com.td.network.topon

import android.content.Context
import android.view.View
import com.anythink.banner.unitgroup.api.CustomBannerAdapter
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.td.core.TDError
import com.td.core.TDSDK
import com.td.out.TDBanner
import com.td.out.TDBannerAdListener
import com.td.out.TDBannerAdView
import com.td.out.TDBannerConfig
import java.util.UUID

class TDToponBannerAdapter : CustomBannerAdapter() {

    /**
     * Holds the placementId from server extras as text. It stays empty until a load passes
     * validation, and getNetworkPlacementId returns it.
     */
    private var unitId: String = ""
    /**
     * Null until SDK init succeeds, and null again after destory.
     */
    private var bannerAdView: TDBannerAdView? = null

    override fun startBiddingRequest(
        context: Context?,
        serverExtra: Map<String, Any>?,
        localExtra: Map<String, Any>?,
        biddingListener: ATBiddingListener?
    ): Boolean {
        // Returns true whatever the outcome. Failures, including the validation ones in load,
        // reach the caller only through biddingListener.
        load(context, serverExtra, localExtra, true, biddingListener)
        return true
    }

    override fun loadCustomNetworkAd(
        context: Context?, serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?
    ) {
        // The plain path passes no bidding listener, so every result for this request goes to
        // mLoadListener.
        load(context, serverExtras, localExtras, false, null)
    }

    private fun load(
        context: Context?, serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?,
        isFromBidding: Boolean,
        biddingListener: ATBiddingListener?
    ) {

        // Each guard reports to the channel that matches the request type and returns before the
        // SDK is touched. The first two guards send an empty error code.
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

        // Only the key's presence is checked, so a key mapped to null passes, and toString then
        // stores the text "null" as unitId.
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
        // Everything below runs from the init callbacks, so load can return before any result is
        // reported.
        TDInitHelper.initSDK(context, serverExtras, object : TDSDK.InitCallback {
            override fun onSDKInitSuccess() {
                // The banner size is fixed at 320x50 whatever the extras contain.
                val bannerAdView = TDBannerAdView(
                    context, unitId, TDBannerConfig(TDBannerConfig.BannerSize.W_320_H_50)
                )
                this@TDToponBannerAdapter.bannerAdView = bannerAdView
                bannerAdView.setListener(object : TDBannerAdListener {
                    override fun onAdShowed() {
                        mImpressionEventListener?.onBannerAdShow()
                    }

                    override fun onAdDismissed() {
                        mImpressionEventListener?.onBannerAdClose()
                    }

                    override fun onAdClicked() {
                        mImpressionEventListener?.onBannerAdClicked()
                    }

                    override fun onAdLoaded(ad: TDBanner) {
                        if (isFromBidding) {
                            // The loaded ad's bidPrice becomes the bid, with a fresh random UUID
                            // as its token, USD as the currency and no cache object.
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
                bannerAdView.load()
            }

            // An SDK init failure is reported like a load failure, and bannerAdView stays null.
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
        // Releases the view and clears the field, so isAdReady returns false afterwards.
        bannerAdView?.destroy()
        bannerAdView = null
    }

    override fun isAdReady(): Boolean {
        // False when no view exists yet or after destory; otherwise the view's own readiness.
        return bannerAdView?.isReady() ?: false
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

    override fun getBannerView(): View {
        // Throws NullPointerException if called before a successful init or after destory, because
        // the field is null then.
        return bannerAdView!!
    }

}
