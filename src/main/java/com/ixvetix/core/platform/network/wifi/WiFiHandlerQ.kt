/*
 * Overrides two behaviours of the parent. requestConnect clears network suggestions, reports
 * NotFound and returns false without connecting. isWiFiNetwork answers from the network's
 * transport capabilities and returns false when none are known.
 */
package com.ixvetix.core.platform.network.wifi

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import com.ixvetix.core.WiFiState

class WiFiHandlerQ (context: Context): WiFiHandlerPreQ(context){
    override fun requestConnect(ssid: String) : Boolean{
        wifiManager.removeNetworkSuggestions(ArrayList())

        listener?.onStateChanged(WiFiState.NotFound, ssid)
        return false
    }

    override fun isWiFiNetwork(network: Network?): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
    }
}
