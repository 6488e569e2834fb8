package com.ixvetix.core.platform.network.wifi

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.WiFiCurrentSecurityType
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl
import com.ixvetix.core.platform.network.utils.NetworkUtils

class WiFiHandlerS(context: Context): WiFiHandlerPreQ(context) {
    private val LOG_TAG = LogUtils.generateLogTagName("WiFiHandlerS")

    /**
     * Order of preference: cached peerNetwork, the only Wi-Fi network, the only one without
     * internet capability, then the last with a robot SSID.
     */
    fun getPossibleRobotWiFiNetwork() : Network? {
        // Return the previously detected peer network if available
        if (peerNetwork != null) {
            return peerNetwork
        }
        // Next, filter likely candidates
        var wifiNetworkCapabilities = this.wifiNetworkCapabilities
            .filter{ it.value?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false }
        // If only one network found, return it
        if (wifiNetworkCapabilities.size == 1) {
            return wifiNetworkCapabilities.keys.first()
        }
        // If multiple equally-likely networks, filter further
        wifiNetworkCapabilities = wifiNetworkCapabilities.filter {
            !(it.value?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: true)
        }
        // If only one network remains, return it
        if (wifiNetworkCapabilities.size == 1) {
            return wifiNetworkCapabilities.keys.first()
        }
        // If still multiple networks, return the last one whose SSID is a robot SSID
        return wifiNetworkCapabilities.entries.findLast {
            // Entries whose transport info is missing or not WifiInfo yield no SSID and are
            // skipped.
            val ssid = (it.value?.transportInfo as? WifiInfo)?.ssid
            !ssid.isNullOrBlank() && NetworkUtils.isRobotSsid(ssid)
        }?.key
    }

    private fun getCurrentWiFiNetwork() : Network? {
        // ActiveNetwork is actually "Network"
        val activeNetwork = connectivityManager.activeNetwork
        val currentNetworkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // The active network counts only if it carries Wi-Fi; otherwise the last Wi-Fi entry in
        // the map is used.
        if (currentNetworkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
            return activeNetwork
        } else {
            // Otherwise take the last known network with a Wi-Fi transport
            return wifiNetworkCapabilities.entries.findLast {
                it.value?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
            }?.key
        }
    }

    override fun getWifiNetwork(): Network? {
        // A likely robot network wins over the current network.
        return getPossibleRobotWiFiNetwork() ?: getCurrentWiFiNetwork()
    }

    override fun getCurrentWifiInfo(): WifiInfo? {
        // If no current network is found, the lookup misses and the base class result is used.
        return (wifiNetworkCapabilities[getCurrentWiFiNetwork()]?.transportInfo as? WifiInfo)
            ?: super.getCurrentWifiInfo()
    }

    override fun getSsidByNetwork(network: Network) : String {
        // Read the SSID from the network's Wi-Fi transport info
        var ssid = (wifiNetworkCapabilities[network]?.transportInfo as? WifiInfo)?.ssid
        // Blank or unknown SSIDs become an empty string rather than null.
        if (!ssid.isNullOrBlank() && ssid != unknownSsid) {
            ssid = DeviceInfoHandlerImpl.stripSsidQuotes(ssid)
        } else {
            ssid = ""
        }
        return ssid
    }

    override fun getIpAddress(): Int {
        val ipAddress = super.getIpAddress()
        // Zero means no address; the transport info of getWifiNetwork is tried next, and 0 is
        // returned if that is also missing.
        if (ipAddress != 0) {
            return ipAddress
        }
        // Fall back to the transport info of the Wi-Fi network
        val networkIpAddress = getIpAddress(getWifiNetwork())
        if (networkIpAddress != null) {
            return networkIpAddress
        }
        return 0
    }

    fun getIpAddress(network: Network?): Int? {
        return (wifiNetworkCapabilities[network]?.transportInfo as? WifiInfo)?.ipAddress
    }

    override fun getCurrentSecurityType(): WiFiCurrentSecurityType {
        val securityType = getCurrentWifiInfo()?.currentSecurityType
        log.d(LOG_TAG, "securityType is $securityType")

        return when(securityType){
            WifiInfo.SECURITY_TYPE_PSK -> WiFiCurrentSecurityType.PSK
            WifiInfo.SECURITY_TYPE_WEP -> WiFiCurrentSecurityType.WEP
            WifiInfo.SECURITY_TYPE_SAE -> WiFiCurrentSecurityType.WPA3
            WifiInfo.SECURITY_TYPE_OPEN -> WiFiCurrentSecurityType.Open
            else -> {
                WiFiCurrentSecurityType.Unknown
            }
        }
    }
}
