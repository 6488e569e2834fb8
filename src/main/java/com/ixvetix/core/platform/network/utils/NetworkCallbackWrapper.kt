/*
 * Picks one of two forwarding subclasses of ConnectivityManager.NetworkCallback by the device's
 * SDK level, and each passes the seven events it overrides straight to the wrapped callback.
 * Callers get an instance only through create and register that object with ConnectivityManager,
 * so the wrapped callback sees the same events. On API 31 and up the wrapper is built with
 * FLAG_INCLUDE_LOCATION_INFO, so the delivered capabilities may carry location-sensitive data.
 */
package com.ixvetix.core.platform.network.utils

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Wraps a network callback in a variant chosen by the SDK level of the device.
 */
class NetworkCallbackWrapper {
    companion object {
        @JvmStatic
        fun create(networkCallback: ConnectivityManager.NetworkCallback): ConnectivityManager.NetworkCallback {
            // VERSION_CODES.S is API 31, so a device on 31 gets NetworkCallback and one on 30 gets
            // NetworkCallbackPreS. This check keeps the flag-taking constructor from being reached
            // on older devices.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                NetworkCallback(networkCallback)
            } else {
                NetworkCallbackPreS(networkCallback)
            }
        }
    }

    /**
     * Only create constructs this class behind the SDK check.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    class NetworkCallback constructor(val callback: ConnectivityManager.NetworkCallback):
        ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
        /**
         * Each override forwards its arguments unchanged, and the wrapper keeps no state of its
         * own.
         */
        override fun onAvailable(network: Network) {
            callback.onAvailable(network)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            callback.onBlockedStatusChanged(network, blocked)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            callback.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            callback.onLinkPropertiesChanged(network, linkProperties)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            callback.onLosing(network, maxMsToLive)
        }

        override fun onLost(network: Network) {
            callback.onLost(network)
        }

        override fun onUnavailable() {
            callback.onUnavailable()
        }
    }

    /**
     * This class is for SDK versions before 31
     */
    class NetworkCallbackPreS constructor(val callback: ConnectivityManager.NetworkCallback):
        ConnectivityManager.NetworkCallback() {
        /**
         * Forwards the same events as NetworkCallback but uses the no-argument superclass
         * constructor, so no location flag is requested.
         */
        override fun onAvailable(network: Network) {
            callback.onAvailable(network)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            callback.onBlockedStatusChanged(network, blocked)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            callback.onCapabilitiesChanged(network, networkCapabilities)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            callback.onLinkPropertiesChanged(network, linkProperties)
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            callback.onLosing(network, maxMsToLive)
        }

        override fun onLost(network: Network) {
            callback.onLost(network)
        }

        override fun onUnavailable() {
            callback.onUnavailable()
        }
    }
}
