package com.td.network.topon

import android.content.Context
import com.td.core.TDSDK

/**
 * Initializes the TD SDK for the adapters with the app id that the server extras carry under
 * "appId". A missing app id is passed on as empty text, and the SDK's init reports it.
 */
object TDInitHelper {

    fun initSDK(context: Context, serverExtras: Map<String, Any>, callback: TDSDK.InitCallback) {
        val appId = serverExtras["appId"]?.toString() ?: ""
        TDSDK.init(context, appId, callback)
    }

}
