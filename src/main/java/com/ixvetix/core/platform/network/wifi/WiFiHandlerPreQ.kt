/*
 * Joins Wi-Fi networks through WifiManager's saved configurations, starts peer connections and
 * runs mDNS discoveries. Peer requests go to a single WiFiNetworkConnector, which is replaced on
 * every request. Each MDNSServiceDiscovery started here calls back into assetsDiscovered. That
 * method finds the caller's callback in a lock-guarded map and hands it the discovered addresses.
 */
package com.ixvetix.core.platform.network.wifi

import android.content.Context
import android.net.wifi.WifiConfiguration
import com.ixvetix.common.ui.extensions.getLogTag
import com.ixvetix.core.MDNSDiscoveryResultCallback
import com.ixvetix.core.WiFiState
import com.ixvetix.core.platform.discovery.MDNSServiceDiscovery
import com.ixvetix.core.platform.network.utils.NetworkUtils
import java.util.WeakHashMap

open class WiFiHandlerPreQ (val context: Context): WiFiHandlerBase(context), MDNSServiceDiscovery.AssetsDiscoveredCallback {

    /**
     * safely synchronize all concurrent accesses to the internal collection of mDNS Discovery objects
     */
    private val wifiHandlerLock = Object()

    /**
     * Maps each running discovery to the callback it reports to, which may be null. Because the
     * keys are weak, this map alone does not keep a discovery alive.
     */
    private var mdnsServicesToCallbacksMap = WeakHashMap<MDNSServiceDiscovery, MDNSDiscoveryResultCallback?>()

    private var networkConnector: WiFiNetworkConnector? = null

    /**
     * The order matters: drop the current link, enable the target with attemptConnect true, save
     * the configuration, then reconnect.
     */
    private fun connectToNetwork(network: WifiConfiguration) {
        log.d(getLogTag(), "Disconnecting from current Wifi")
        wifiManager.disconnect()
        wifiManager.enableNetwork(network.networkId, true)
        wifiManager.saveConfiguration()
        log.d(getLogTag(), "Reconnecting to "+ network.SSID)
        wifiManager.reconnect()
    }

    override fun requestPeerConnect(ssidPrefixes: ArrayList<String>?) : Boolean {
        if (ssidPrefixes.isNullOrEmpty()) {
            log.e(getLogTag(), "Cannot request peer connect with null or empty ssid prefix")
            return false
        }

        networkConnector?.let {
            log.d(getLogTag(), "Cancel ongoing peer connection request")
            it.cancel()
            it.cancelConnectionToSsid()
            networkConnector = null
        }

        // With no listener the request fails, but any previous connector has already been
        // cancelled and cleared by this point.
        val internalListener = listener?.let {
            WiFiInternalStateListener(it)
        } ?: return false

        networkConnector = WiFiNetworkConnector (wifiManager, connectivityManager, internalListener, ssidPrefixes)
        networkConnector?.startScan(context)
        return true
    }

    override fun cancelPeerConnect() {
        networkConnector?.cancelConnectionToSsid()
    }

    override fun requestConnect(ssid: String) : Boolean{
        // Uses exact string comparison, so ssid must match the system's format. Returns true both
        // when already connected and when a reconnect has been started.
        if (ssid == NetworkUtils.getCurrentWifiInfo()?.ssid) {
            log.d(getLogTag(), "Already connected to $ssid")
        } else {
            val networks = wifiManager.configuredNetworks
            val matchingNetwork = networks.find { it.SSID == ssid }
            if (matchingNetwork != null) {
                connectToNetwork(matchingNetwork)
            } else {
                listener?.onStateChanged(WiFiState.NotFound, ssid)
                return false
            }
        }

        return true
    }

    override fun cancelMDNSDiscovery() {
        // Entries are not removed here; only assetsDiscovered removes them.
        synchronized(wifiHandlerLock) {
            mdnsServicesToCallbacksMap.forEach { (service, _) ->
                service.finish()
            }
        }
    }

    override fun startMDNSDiscovery(
        searchServiceType: String?,
        searchDataKey: String?,
        discoveryDuration: Int,
        callback: MDNSDiscoveryResultCallback?
    ) {
        val service = MDNSServiceDiscovery(searchServiceType, this, discoveryDuration)

        // The callback is registered before start() so that an early result already finds it.
        synchronized(wifiHandlerLock) {
            mdnsServicesToCallbacksMap[service] = callback
        }

        service.start()
    }

    /**
     * Only the address keys are forwarded and the Boolean values are ignored; a null map gives an
     * empty list.
     */
    override fun assetsDiscovered(roombaAddresses: Map<String, Boolean>?, service: MDNSServiceDiscovery?) {
        var ipAddresses = ArrayList<String>()
        for ((ip, _) in roombaAddresses.orEmpty()) {
            ipAddresses.add(ip)
        }

        var callback: MDNSDiscoveryResultCallback?
        synchronized(wifiHandlerLock) {
            callback = mdnsServicesToCallbacksMap.get(service)
            mdnsServicesToCallbacksMap.remove(service)
        }
        callback?.mdnsDiscoveryFinished(ipAddresses)
    }

}
