package com.ixvetix.core.platform.network.wifi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.NetworkSpecifier
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier

import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.common.ui.extensions.getLogTag
import com.ixvetix.core.WiFiState
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl
import com.ixvetix.core.platform.network.utils.NetworkCallbackWrapper
import com.ixvetix.core.platform.network.utils.NetworkUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WiFiNetworkConnector(
    val wifiManager: WifiManager,
    val connectivityManager: ConnectivityManager,
    val listener: WiFiHandlerBase.WiFiInternalStateListener,
    val prefixes: List<String>
) : BroadcastReceiver() {
    // Logging
    private val log: ILogger = Log.getGlobalLogger()
    private val LOG_TAG = this.getLogTag()

    /**
     * Overall budget versus rescan interval. For example, a start at 0 s rescans at 10 s, and the
     * 20 s timeout races the next rescan.
     */
    private val WIFI_SCAN_TIMEOUT_MS: Long = 20_000
    private val WIFI_RESCAN_TIMEOUT_MS: Long = 10_000

    // Scope for the scan and timeout jobs.
    private val handlerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var scanJob: Job? = null
    private var cancelJob: Job? = null

    // Context the receiver is registered with, used to unregister it.
    private var receiverContext: Context? = null

    /**
     * Network Callback object to track state of network connected to peer.
     */
    private val peerConnectionCallback: ConnectivityManager.NetworkCallback =
        NetworkCallbackWrapper.create(object : ConnectivityManager.NetworkCallback() {
            private val LOG_TAG = LogUtils.generateLogTagName(
                "WiFiNetworkConnector.NetworkCallback"
            )

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Routes all of this process's sockets over the peer network until the binding is
                // cleared with null.
                connectivityManager.bindProcessToNetwork(network)
                listener.onPeerConnected(network)
                log.d(
                    LOG_TAG,
                    "Network is available: $network"
                )
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                log.d(
                    LOG_TAG,
                    "Network is lost: $network"
                )
                // Unbinds the process and drops the request; reconnecting needs a new
                // connectToSsid call.
                unregisterNetworkCallback()
            }

            override fun onUnavailable() {
                super.onUnavailable()
                log.d(LOG_TAG, "onUnavailable")
                notifyListener(WiFiState.Cancelled, "")
            }

            private fun notifyListener(state: WiFiState, ssid: String) {
                // An empty list removes all network suggestions added by this app.
                wifiManager.removeNetworkSuggestions(ArrayList())
                unregisterNetworkCallback()
                listener.onStateChanged(state, ssid)
            }
        })

    /**
     * Method to connect to the ssid by requesting a Wi-Fi network with a
     * [WifiNetworkSpecifier] for the given ssid.
     * Return true if already connected or the connection attempt is initiated, false otherwise.
     */
    private fun connectToSsid(ssid: String, bssid: String): Boolean {
        log.d(LOG_TAG, "connectToSsid: $ssid")
        val currentWifiNetwork =
            NetworkUtils.getCurrentWifiInfo()
        // WifiInfo reports the SSID wrapped in quotes, so both sides are compared unquoted. On
        // this path no request is made, so Connected is reported here.
        if (ssid == stripSsidQuotes(currentWifiNetwork?.ssid)) {
            log.d(LOG_TAG, "Already connected to $ssid")
            listener.onStateChanged(WiFiState.Connected, ssid)
            return true
        }
        // Checked after the already-connected test, so a blank SSID fails only when a request
        // would be needed.
        if (ssid.isBlank()) {
            log.e(LOG_TAG, "connectToSsid: robot ssid is blank")
            return false
        }
        // Make a specifier for the WiFi network
        val specifier: NetworkSpecifier = WifiNetworkSpecifier.Builder()
            .setSsid(ssid)
            .build()
        val networkRequest: NetworkRequest =
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .setNetworkSpecifier(specifier)
                .build()
        // The same callback instance is reused for every request. It must be unregistered (onLost,
        // onUnavailable or cancelConnectionToSsid) before another requestNetwork with it.
        connectivityManager.requestNetwork(networkRequest, peerConnectionCallback)
        return true
    }

    /**
     * This method is to enable the network and call reconnect() to force the device to connect
     * to the desired network.
     * @param id - the network id of the network to be enabled.
     * @return true if the network was enabled and reconnect succeeded,
     *         false otherwise.
     */
    private fun enableNetworkAndConnect(id: Int): Boolean {
        // A negative id is what a failed network add returns, so it is rejected before touching
        // WifiManager.
        if (id < 0) {
            val msg = "Called enableNetworkAndConnect with invalid id: $id"
            log.e(LOG_TAG, msg)
            LogUtils.logToCrashlytics(android.util.Log.ERROR, msg)
            return false
        }
        // disableOthers leaves this network as the only candidate, so reconnect() targets it.
        if (wifiManager.enableNetwork(id, true /* disableOthers */)) {
            log.d(LOG_TAG, "New network enabled ... reconnecting.")
            val reconnected = wifiManager.reconnect()
            log.d(
                LOG_TAG,
                "New network enabled ... reconnecting :  " + if (reconnected) "done" else "fails"
            )
            return reconnected
        }
        log.d(LOG_TAG, "Network enabling fails.")
        return false
    }

    /**
     * This method is to handle the given intent and extract found SSID result.
     * if scan is not updated, reschedule the wifi scan to continue the search.
     * @param intent - the intent containing the scan results.
     */
    private fun handleWifiScanResults(intent: Intent) {
        // A missing extra counts as updated. False means the platform returned stale results (for
        // example when scans are throttled), so they are ignored and another scan is scheduled.
        if (!intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true)) {
            log.d(LOG_TAG, "handleWifiScanResults: scan was not successful")
            scheduleReScan()
            return
        }
        log.d(LOG_TAG, "handleWifiScanResults: successful scan received")
        try {
            val scanResults = wifiManager.scanResults
            val peerScanResults: MutableList<ScanResult> = ArrayList()
            // Prefix order sets preference: each prefix contributes its first matching result, and
            // the first entry is used. The earliest prefix with any match wins, not the strongest
            // signal.
            for (prefix: String in prefixes) {
                val scanResult = scanResults.firstOrNull { stripSsidQuotes(it.SSID).startsWith(prefix) }
                if (scanResult != null) {
                    peerScanResults.add(scanResult)
                }
            }
            // Connect to the first SSID.
            val connectTo = peerScanResults.firstOrNull()
            if (connectTo != null) {
                log.d(LOG_TAG, "Network found : $connectTo")
                val success = connectToSsid(connectTo.SSID, connectTo.BSSID)
                if (!success) {
                    log.w(LOG_TAG, "Cannot connect to " + connectTo.SSID + "!")
                } else {
                    // Stops the receiver, any pending rescan and the 20 s timeout, so NotFound is
                    // not reported after a connection request has been made.
                    cancel()
                }
            } else {
                scheduleReScan()
            }
        } catch (ex: SecurityException) {
            log.d(
                LOG_TAG,
                "Failed to scan for networks: " + ex.localizedMessage
            )
        }
    }

    /**
     * Schedule a new Wi-Fi scan after WIFI_RESCAN_TIMEOUT_MS, replacing any pending one.
     */
    private fun scheduleReScan() {
        log.d(LOG_TAG, "Scheduling rescan")
        // Keeps at most one pending rescan; a later call replaces the earlier one.
        scanJob?.cancel()
        scanJob = handlerScope.launch {
            delay(WIFI_RESCAN_TIMEOUT_MS)
            log.d(LOG_TAG, "Starting scan")
            if (!wifiManager.startScan()) {
                log.d(LOG_TAG, "Cannot starting scan, rescheduling new one")
                // Retries every 10 s until startScan succeeds or the timeout cancels scanJob.
                scheduleReScan()
            }
        }
    }

    private fun stripSsidQuotes(ssid: String?): String =
        DeviceInfoHandlerImpl.stripSsidQuotes(
            ssid
        )

    fun cancel() {
        log.d(LOG_TAG, "cancel()")
        receiverContext?.unregisterReceiver(this)
        // Cleared so a second cancel() does not unregister again, which unregisterReceiver
        // rejects.
        receiverContext = null
        scanJob?.cancel()
        scanJob = null
        cancelJob?.cancel()
        cancelJob = null
    }

    fun cancelConnectionToSsid() {
        // Unregistering a callback that is not currently registered throws, hence the catch.
        try {
            connectivityManager.bindProcessToNetwork(null)
            connectivityManager.unregisterNetworkCallback(peerConnectionCallback)
        } catch (ex: Exception) {
            log.d(
                LOG_TAG,
                "Failed to unregisterNetworkCallback: " + ex.localizedMessage
            )
        }
    }

    /**
     * Broadcast receiver to check if the SSID which was in pre-defined prefix list is scanned by
     * WIFI_SCAN_RESULTS and connect to the given network
     * using [.connectToSsid] if found
     * Otherwise, re-schedule new scan using [.scheduleReScan].
     */
    override fun onReceive(c: Context, intent: Intent) {
        log.d(LOG_TAG, "onReceive : $intent")
        when (intent.action) {
            WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                handleWifiScanResults(intent)
            }
            else -> {
                log.d(LOG_TAG, "Unhandled action : " + intent.action)
            }
        }
    }

    /**
     * This method is to start the scan for WiFi results and schedule a timer to cancel the scan if
     * the SSID is not found within 20 seconds.
     *
     * @param context context to register WIFI_SCAN_RESULTS_AVAILABLE_ACTION
     */
    fun startScan(context: Context) {
        log.d(LOG_TAG, "Starting scan")
        // Calling startScan again restarts the 20 s window instead of adding a second timeout.
        cancelJob?.cancel()
        cancelJob = handlerScope.launch {
            delay(WIFI_SCAN_TIMEOUT_MS)
            log.d(LOG_TAG, "Cancelling scan")
            // Also unregisters the receiver. It cancels this job too, but the report below does
            // not suspend, so it still runs.
            this@WiFiNetworkConnector.cancel()
            listener.onStateChanged(WiFiState.NotFound, "")
        }

        // Kept so cancel() can unregister. Registration happens before the first scan so its
        // results are not missed.
        receiverContext = context
        context.registerReceiver(
            this,
            IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        )
        if (!wifiManager.startScan()) {
            log.d(LOG_TAG, "Cannot starting scan, rescheduling new one")
            scheduleReScan()
        }
    }

    fun unregisterNetworkCallback() {
        connectivityManager.bindProcessToNetwork(null)
        connectivityManager.unregisterNetworkCallback(peerConnectionCallback)
    }
}
