package com.td.network.topon

import android.content.Context
import com.td.core.TDAdServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The jobs, run as the mediation SDK runs them, through TDInitHelper and the TD stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val recorder = Recorder()

    private fun extras(placementId: String) = mapOf("appId" to "app-1", "placementId" to placementId)

    @Before
    fun registerPlacement() {
        TDAdServer.register("p1", 2.5)
    }

    @Test
    fun bannerWaterfallLoad() {
        val adapter = recorder.host(TDToponBannerAdapter())
        adapter.loadCustomNetworkAd(context, extras("p1"), null)
        assertEquals(listOf("loaded"), recorder.events)
        assertTrue(adapter.isAdReady())
    }
}
