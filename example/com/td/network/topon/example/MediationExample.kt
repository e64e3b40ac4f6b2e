/*
 * Drives each of the four TD adapters the way the mediation host does, under Robolectric. For each
 * one it registers the placement's bid price and hosts the adapter with an echoing Recorder. It
 * then bids, loads, shows, plays the user's click and close, destroys, and prints readiness and
 * network identity. Two last loads print failures. The ad server's registry and
 * TDAdState.onScreen() are static, so what one run leaves there is still set for the next.
 */
package com.td.network.topon.example

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.anythink.core.api.CustomAdAdapter
import com.td.core.TDAdServer
import com.td.network.topon.Recorder
import com.td.network.topon.TDToponBannerAdapter
import com.td.network.topon.TDToponInterAdapter
import com.td.network.topon.TDToponRewardVideoAdapter
import com.td.network.topon.TDToponSplashAdapter
import com.td.out.TDAdState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Does the mediation SDK's part for the four adapters, under Robolectric: bids, loads, shows, plays
 * the user's click and close, and prints every callback that comes back.
 */
@RunWith(RobolectricTestRunner::class)
class MediationExample {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun serverExtras(placementId: String) = mapOf("appId" to "demo-app", "placementId" to placementId)

    private fun <T : CustomAdAdapter> run(
        adapter: T, placementId: String, bidPrice: Double, localExtras: Map<String, Any>?, show: (T) -> Unit
    ) {
        // Must come first: TDAdServer fills only registered placements, so a load of an
        // unregistered one ends in no fill.
        TDAdServer.register(placementId, bidPrice)
        val recorder = Recorder(echo = true)
        // Sets the recorder as load and impression listener before any call, so no callback is
        // lost.
        recorder.host(adapter)
        println("== ${adapter.javaClass.simpleName}")
        println(" bid:")
        // The recorder is also the bidding listener, and it prints "bid <price> <token>
        // <currency>" or "bid failed <msg>".
        adapter.startBiddingRequest(context, serverExtras(placementId), localExtras, recorder)
        println(" waterfall load:")
        adapter.loadCustomNetworkAd(context, serverExtras(placementId), localExtras)
        println(" isAdReady before show: ${adapter.isAdReady()}")
        println(" show, the user's click and close:")
        show(adapter)
        // Plays the user's close; onScreen() is null when nothing was shown, and the safe call
        // then skips it.
        TDAdState.onScreen()?.close()
        adapter.destory()
        println(" isAdReady after destory: ${adapter.isAdReady()}")
        println(" network: ${adapter.networkName} ${adapter.networkSDKVersion}, placement ${adapter.networkPlacementId}")
    }

    @Test
    fun main() {
        run(TDToponBannerAdapter(), "banner-home", 1.2, null) {
            // The banner has no show call; attaching its view to the window is what the tests
            // expect to count as shown.
            activity.setContentView(it.getBannerView())
            it.getBannerView().performClick()
        }
        run(TDToponInterAdapter(), "interstitial-level-end", 3.4, null) {
            it.show(activity)
            TDAdState.onScreen()?.click()
        }
        run(TDToponRewardVideoAdapter(), "reward-extra-life", 5.6, mapOf("user_id" to "player-42")) {
            it.show(activity)
            TDAdState.onScreen()?.click()
        }
        run(TDToponSplashAdapter(), "splash-launch", 2.1, null) {
            val container = FrameLayout(activity)
            it.show(activity, container)
            println("  the container holds ${container.childCount} view")
            // The safe call covers an empty container, as when the splash was not shown.
            container.getChildAt(0)?.performClick()
        }

        val recorder = Recorder(echo = true)
        println("== a placement that the ad server does not know")
        // These loads run outside run(), so only their failing callback is printed; AdaptersTest
        // expects "load error 1003 no fill" for this one.
        recorder.host(TDToponBannerAdapter()).loadCustomNetworkAd(context, serverExtras("unknown"), null)
        println("== no placementId")
        recorder.host(TDToponBannerAdapter()).loadCustomNetworkAd(context, mapOf("appId" to "demo-app"), null)
    }
}
