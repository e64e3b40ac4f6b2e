/*
 * Checks the four adapters against exact sequences of host callbacks. Each test hosts a fresh
 * adapter with the Recorder, drives a bid, load or show, and asserts the recorded lines in order.
 * Placement "p1" is registered before every test and fills at 2.5, while any other placement gets
 * no fill. Errors are checked on both paths, the waterfall load and the bid, since they end on
 * different listeners.
 */
package com.td.network.topon

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.CustomAdAdapter
import com.td.core.TDAdServer
import com.td.out.TDAdState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/** The jobs, run as the mediation SDK runs them, through TDInitHelper and the TD stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty recorder.
     */
    private val recorder = Recorder()
    /**
     * Factories, so every check gets a fresh adapter; order matters, since take(2) picks banner
     * and interstitial and drop(2) the other two.
     */
    private val adapters = listOf<() -> CustomAdAdapter>(
        ::TDToponBannerAdapter, ::TDToponInterAdapter, ::TDToponRewardVideoAdapter, ::TDToponSplashAdapter
    )

    private fun extras(placementId: String) = mapOf("appId" to "app-1", "placementId" to placementId)

    @Before
    fun registerPlacement() {
        TDAdServer.register("p1", 2.5)
    }

    private fun assertEvents(vararg expected: String) {
        // The whole list must match in order; clearing it lets the next assertion see only new
        // events.
        assertEquals(expected.toList(), recorder.events)
        recorder.events.clear()
    }

    /** A waterfall load of a placement that the ad server fills. */
    private fun <T : CustomAdAdapter> loaded(adapter: T): T {
        recorder.host(adapter).loadCustomNetworkAd(context, extras("p1"), mapOf("user_id" to "u1"))
        assertEvents("loaded")
        assertTrue(adapter.isAdReady())
        return adapter
    }

    private fun assertBidsThePrice(adapter: CustomAdAdapter) {
        // Expects a synchronous bid: a true return and a recorded result, for p1 the line "bid 2.5
        // <token> USD".
        assertTrue(recorder.host(adapter).startBiddingRequest(context, extras("p1"), null, recorder))
        val bid = recorder.bid!!
        assertEvents("bid 2.5 ${bid.token} USD")
        assertEquals(ATAdConst.CURRENCY.USD, bid.currency)
        // UUID.fromString followed by toString yields the canonical form, so this holds only for a
        // token already written that way.
        assertEquals(bid.token, UUID.fromString(bid.token).toString())
    }

    private fun playClickAndClose() {
        TDAdState.onScreen()!!.click()
        TDAdState.onScreen()!!.close()
    }

    /** The error reaches mLoadListener on a waterfall load, and the bidding listener alone on a bid. */
    private fun assertLoadError(
        make: () -> CustomAdAdapter, context: Context?, extras: Map<String, Any>?, code: String, msg: String
    ) {
        recorder.host(make()).loadCustomNetworkAd(context, extras, null)
        assertEvents("load error $code $msg")
        // The bid path expects one "bid failed" line and no load error line.
        recorder.host(make()).startBiddingRequest(context, extras, null, recorder)
        assertEvents("bid failed $msg")
    }

    @Test
    fun bannerWaterfallLoad() {
        loaded(TDToponBannerAdapter())
    }

    @Test
    fun bannerBid() = assertBidsThePrice(TDToponBannerAdapter())

    @Test
    fun bannerDisplay() {
        val adapter = loaded(TDToponBannerAdapter())
        // Attaching the banner to the activity's window is expected to count as the show.
        activity.setContentView(adapter.getBannerView())
        adapter.getBannerView().performClick()
        TDAdState.onScreen()!!.close()
        assertEvents("shown", "clicked", "closed")
        adapter.destory()
        assertFalse(adapter.isAdReady())
    }

    @Test
    fun interstitialWaterfallLoad() {
        loaded(TDToponInterAdapter())
    }

    @Test
    fun interstitialBid() = assertBidsThePrice(TDToponInterAdapter())

    @Test
    fun interstitialShow() {
        loaded(TDToponInterAdapter()).show(activity)
        playClickAndClose()
        assertEvents("shown", "clicked", "closed")
    }

    @Test
    fun rewardVideoWaterfallLoad() {
        loaded(TDToponRewardVideoAdapter())
    }

    @Test
    fun rewardVideoBid() = assertBidsThePrice(TDToponRewardVideoAdapter())

    @Test
    fun rewardVideoShow() {
        loaded(TDToponRewardVideoAdapter()).show(activity)
        playClickAndClose()
        // "reward" comes before "closed" because TDAdState.close runs the reward video's
        // beforeClose, which grants the reward, before onAdDismissed.
        assertEvents("shown", "clicked", "reward", "closed")
    }

    @Test
    fun splashWaterfallLoad() {
        loaded(TDToponSplashAdapter())
    }

    @Test
    fun splashBid() = assertBidsThePrice(TDToponSplashAdapter())

    @Test
    fun splashShow() {
        val container = FrameLayout(activity)
        loaded(TDToponSplashAdapter()).show(activity, container)
        container.getChildAt(0).performClick()
        TDAdState.onScreen()!!.close()
        assertEvents("shown", "clicked", "closed")
        // The close's beforeClose removes the splash view, so the container is empty again.
        assertEquals(0, container.childCount)
    }

    @Test
    fun anInitFailureReachesTheCallersChannel() {
        for (make in adapters) {
            // Without appId, TDInitHelper passes empty text and TDSDK.init fails with 1001.
            assertLoadError(make, context, mapOf("placementId" to "p1"), "1001", "app id is empty")
        }
    }

    @Test
    fun loadErrorsReachTheCallersChannel() {
        for (make in adapters) {
            // A null context or null extras is expected with an empty code, unlike the numbered TD
            // errors.
            assertLoadError(make, null, extras("p1"), "", "context is null")
            assertLoadError(make, context, null, "", "server extras is null")
            assertLoadError(make, context, extras("unknown"), "1003", "no fill")
        }
        // Banner and interstitial only; the reward video and splash cases follow in their own test
        // with the same expectations.
        for (make in adapters.take(2)) {
            assertLoadError(make, context, mapOf("appId" to "app-1"), "1002", "placement id is empty")
        }
    }

    @Test
    fun rewardVideoAndSplashBidWithNoPlacementIdEndsOnTheBiddingListener() {
        for (make in adapters.drop(2)) {
            assertLoadError(make, context, mapOf("appId" to "app-1"), "1002", "placement id is empty")
        }
    }

    @Test
    fun showErrors() {
        val interstitial = recorder.host(TDToponInterAdapter())
        interstitial.show(activity)
        assertEvents("show error 1005 ad is invalid")
        // destory clears readiness, so a show after it fails just as one before any load does.
        loaded(interstitial).destory()
        interstitial.show(activity)
        assertEvents("show error 1005 ad is invalid")

        val splash = recorder.host(TDToponSplashAdapter())
        splash.show(activity, FrameLayout(activity))
        // A splash shown before any load is expected to report 1004 on the load listener, not as a
        // show error.
        assertEvents("load error 1004 ad is loading")
        loaded(splash).show(activity, null)
        // A null container is expected to report 1006 on the load listener.
        assertEvents("load error 1006 missing view container")

        recorder.host(TDToponRewardVideoAdapter()).apply {
            loadCustomNetworkAd(context, extras("unknown"), null)
            show(activity)
        }
        // After no fill, the show failure arrives on the reward video's impression listener.
        assertEvents("load error 1003 no fill", "show error 1005 ad is invalid")
    }

    @Test
    fun networkIdentity() {
        for (make in adapters) {
            val adapter = loaded(make())
            // Each adapter is expected to report the network name, the SDK version and the loaded
            // placement.
            assertEquals("BrainXSDK", adapter.networkName)
            assertEquals("2013", adapter.networkSDKVersion)
            assertEquals("p1", adapter.networkPlacementId)
        }
    }
}
