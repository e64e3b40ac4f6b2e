/*
 * Connects the TD splash ad to the TopOn (AnyThink) mediation layer, for both client-side bidding
 * and waterfall loading. It follows the same load sequence as the rewarded adapter: validate
 * context, server extras and placement id, initialise the TD SDK, then create the splash ad,
 * attach its listener and load. Load outcomes go to the bidding listener or the load listener
 * depending on isFromBidding. Show, dismiss and click events go to the impression listener.
 * Showing needs a ready ad and a container view, and any show-time failure is routed through the
 * load listener by the shared private helper.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.td.core.TDError
import com.td.core.TDSDK.InitCallback
import com.td.out.TDSplash
import com.td.out.TDSplashAd
import com.td.out.TDSplashAdListener
import com.td.out.TDSplashConfig

import java.util.UUID

/**
 * Holds at most one TD splash ad, recreated on every successful SDK initialisation.
 */
class TDToponSplashAdapter : CustomSplashAdapter() {

    /**
     * Null until the SDK init callback succeeds, and again after destory.
     */
    private var splashAd: TDSplashAd? = null
    /**
     * Keeps the last placement id read from the server extras; it stays empty if the key was
     * missing.
     */
    private var unitId = ""

    /**
     * Returns true immediately; the bid result is delivered later through biddingListener.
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
     * Non-bidding path, reporting through mLoadListener.
     */
    override fun loadCustomNetworkAd(
        context: Context?,
        serverExtras: Map<String, Any>?,
        localExtras: Map<String, Any>?
    ) {
        load(context, serverExtras, localExtras, false, null)
    }

    /**
     * Every early failure reports once on the channel chosen by isFromBidding and then stops
     * before any SDK call.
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
                    // Non-local return out of the inline apply block, leaving load before
                    // initialisation.
                    return
                }
                unitId = get("placementId").toString()
                // Creating the splash ad is deferred to the init success callback, because the SDK
                // must be ready first.
                TDInitHelper.initSDK(
                    this@context,
                    this,
                    object : InitCallback {
                        override fun onSDKInitSuccess() {
                            // Unlike the rewarded adapter, no user id is read; the splash config
                            // is built with defaults.
                            splashAd = TDSplashAd(unitId, TDSplashConfig())
                            splashAd?.apply {
                                // Registered before load() below so the load callbacks are
                                // captured.
                                setListener(object : TDSplashAdListener {
                                    override fun onAdLoaded(ad: TDSplash) {
                                        if (isFromBidding) {
                                            // The bid token is a fresh random UUID each time, and
                                            // the ad's bid price is declared in US dollars.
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

                                    override fun onAdShowedFail(error: TDError) {
                                        // Display failures reported by TD go down the same path as
                                        // adapter-detected show failures.
                                        onSplashAdShowFail(error)
                                    }

                                    override fun onAdShowed() {
                                        mImpressionListener?.onSplashAdShow()
                                    }

                                    override fun onAdDismissed() {
                                        mImpressionListener?.onSplashAdDismiss()
                                    }

                                    override fun onAdClicked() {
                                        mImpressionListener?.onSplashAdClicked()
                                    }

                                    // A load error becomes either a failed bid result or a load
                                    // error carrying the TD code and message.
                                    override fun onError(error: TDError) {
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
                                // Kicks off the TD load, whose result arrives in onAdLoaded or
                                // onError.
                                load()
                            }
                        }

                        // On init failure no splash ad is built, so isAdReady keeps returning
                        // whatever the previous ad reports.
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
                // serverExtras was null; the waterfall report uses an empty error code because
                // there is no TD code for this case.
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
            // context was null, so nothing else is checked.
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
        // Unlike the rewarded adapter, the TD ad is destroyed before the reference is dropped.
        splashAd?.destroy()
        splashAd = null
    }

    override fun isAdReady(): Boolean {
        // False while no ad exists, otherwise whatever the TD ad reports.
        return splashAd?.isReady() ?: false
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

    /**
     * Three outcomes: no ad or an ad that is not ready both report AD_IS_LOADING, a ready ad with
     * a null container reports MISSING_VIEW_CONTAINER, and only a ready ad with a container is
     * shown into that container.
     */
    override fun show(activity: Activity?, container: ViewGroup?) {
        splashAd?.apply ad@{
            if (this.isReady()) {
                container?.apply {
                    // The labelled this@ad is needed because inside container.apply a plain this
                    // refers to the ViewGroup.
                    this@ad.show(this)
                } ?: let {
                    onSplashAdShowFail(TDError.MISSING_VIEW_CONTAINER)
                }
            } else {
                onSplashAdShowFail(TDError.AD_IS_LOADING)
            }
        } ?: let {
            onSplashAdShowFail(TDError.AD_IS_LOADING)
        }
    }


    /**
     * Reports show-time problems through mLoadListener with the TD code as a string, not through
     * the impression listener.
     */
    private fun onSplashAdShowFail(error: TDError) {
        mLoadListener?.onAdLoadError(error.code.toString(), error.msg)
    }
}
