/*
 * Acts as every listener the host gives an adapter and turns each callback into one text line in
 * events, also printed when echo is set. host wires the recorder into the adapter. The four
 * formats' show, click and close callbacks all map onto the same three words, so one expected list
 * reads alike for every format. Bid results are also kept whole in bid.
 */
package com.td.network.topon

import com.anythink.banner.unitgroup.api.CustomBannerAdapter
import com.anythink.core.api.ATBiddingListener
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.CustomAdAdapter
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter

/**
 * Plays the mediation SDK's listeners for an adapter: each callback, with its values, becomes one
 * line of events, printed too when echo is set.
 */
class Recorder(private val echo: Boolean = false) : CustomAdAdapter.LoadListener, ATBiddingListener,
    CustomBannerAdapter.ImpressionEventListener, CustomInterstitialAdapter.ImpressListener,
    CustomRewardVideoAdapter.ImpressionListener, CustomSplashAdapter.ImpressionListener {

    /**
     * Lines in callback order; tests read and clear this list.
     */
    val events = mutableListOf<String>()
    /**
     * The last bidding result, success or failure; null until a bid ends.
     */
    var bid: ATBiddingResult? = null

    private fun record(line: String) {
        events += line
        if (echo) println("  $line")
    }

    /** Sets this recorder as every listener of the adapter, as the host does. */
    fun <T : CustomAdAdapter> host(adapter: T): T {
        // Every adapter gets the load listener; the when then sets only the impression listener of
        // the adapter's format, and an adapter of none of the four formats keeps just the load
        // listener.
        adapter.mLoadListener = this
        when (adapter) {
            is CustomBannerAdapter -> adapter.mImpressionEventListener = this
            is CustomInterstitialAdapter -> adapter.mImpressListener = this
            is CustomRewardVideoAdapter -> adapter.mImpressionListener = this
            is CustomSplashAdapter -> adapter.mImpressionListener = this
        }
        return adapter
    }

    override fun onAdCacheLoaded() {
        record("loaded")
    }

    override fun onAdLoadError(code: String, msg: String) {
        record("load error $code $msg")
    }

    /**
     * Success records price, token and currency, for example "bid 2.5 <token> USD"; failure
     * records only the error text. cachedAd is not kept.
     */
    override fun onC2SBiddingResultWithCache(result: ATBiddingResult, cachedAd: Any?) {
        bid = result
        record(
            if (result.isSuccess) "bid ${result.price} ${result.token} ${result.currency}"
            else "bid failed ${result.errorMsg}"
        )
    }

    private fun shown() {
        record("shown")
    }

    private fun clicked() {
        record("clicked")
    }

    private fun closed() {
        record("closed")
    }

    private fun showError(code: String, msg: String) {
        record("show error $code $msg")
    }

    /**
     * Each format's own callback names map onto shared words, so a splash dismiss, for one,
     * records "closed".
     */
    override fun onBannerAdShow() = shown()
    override fun onBannerAdClicked() = clicked()
    override fun onBannerAdClose() = closed()

    override fun onInterstitialAdShow() = shown()
    override fun onInterstitialAdClicked() = clicked()
    override fun onInterstitialAdClose() = closed()
    override fun onInterstitialAdVideoError(code: String, msg: String) = showError(code, msg)

    override fun onRewardedVideoAdPlayStart() = shown()
    override fun onRewardedVideoAdPlayClicked() = clicked()
    /**
     * Only rewarded videos record "reward".
     */
    override fun onReward() {
        record("reward")
    }
    override fun onRewardedVideoAdClosed() = closed()
    override fun onRewardedVideoAdPlayFailed(code: String, msg: String) = showError(code, msg)

    override fun onSplashAdShow() = shown()
    override fun onSplashAdClicked() = clicked()
    override fun onSplashAdDismiss() = closed()
}
