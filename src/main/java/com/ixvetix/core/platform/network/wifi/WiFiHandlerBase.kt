/*
 * Tracks Wi-Fi networks through a ConnectivityManager callback and exposes the current SSID, IP
 * address, netmask and gateway, plus UDP request/response exchanges bound to the Wi-Fi network.
 * The callback, registered in init, keeps a capabilities map and a pending set. A network enters
 * the set when it becomes available, is announced to the listener as Connected on its first
 * capabilities report, and is announced as Disconnected when lost. Address details come from
 * WifiManager's DHCP info, whose integers hold the first octet in the lowest byte. sendUdpPacket
 * runs on an IO coroutine and reports replies, completion or errors through the supplied callback.
 */
package com.ixvetix.core.platform.network.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.text.format.Formatter
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.NetworkAddress
import com.ixvetix.core.SendUdpPacketResultCallback
import com.ixvetix.core.WiFiCurrentSecurityType
import com.ixvetix.core.WiFiHandler
import com.ixvetix.core.WiFiIpAddressDetails
import com.ixvetix.core.WiFiState
import com.ixvetix.core.WiFiStateListener
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl
import com.ixvetix.core.platform.network.utils.NetworkCallbackWrapper
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class WiFiHandlerBase(context: Context): WiFiHandler() {

    /**
     * Set through WiFiInternalStateListener.onPeerConnected and cleared in onLost when that
     * network goes away.
     */
    protected var peerNetwork: Network? = null
    private val LOG_TAG = LogUtils.generateLogTagName("WiFiHandlerBase")

    /**
     * Receives the Connected and Disconnected events from networkCallback; when null, those events
     * are dropped.
     */
    protected var listener: WiFiStateListener? = null
    protected val log: ILogger = Log.getGlobalLogger()

    /**
     * Place to store all device's Network Capabilities
     */
    protected val wifiNetworkCapabilities = mutableMapOf<Network, NetworkCapabilities>()

    /**
     * Set to hold new connections not yet announced to the UI
     */
    private val pendingNetworks = mutableSetOf<Network>()

    /**
     * Callback for network events
     */
    protected val networkCallback = NetworkCallbackWrapper.create(object : ConnectivityManager.NetworkCallback() {

        private val LOG_TAG = LogUtils.generateLogTagName("WiFiHandler.NetworkCallback")

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            log.d(LOG_TAG, "Network is available: $network")
            // Not reported yet: the Connected event waits for the first capabilities update, so
            // the capabilities map already holds an entry for this network by then.
            pendingNetworks.add(network)
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            wifiNetworkCapabilities[network] = networkCapabilities
            val networkState = "Network $network capabilities: $networkCapabilities"
            log.pii(LOG_TAG, networkState, LogUtils.hideIpAddress(networkState))
            // Only the first capabilities report after onAvailable triggers Connected; later
            // reports just refresh the map, so one connection gives one event.
            if (pendingNetworks.contains(network)) {
                pendingNetworks.remove(network)
                listener?.onStateChanged(WiFiState.Connected, getSsidByNetwork(network))
            }
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // The SSID is looked up before this network's entries are removed from the pending set
            // and the capabilities map.
            val ssid = getSsidByNetwork(network)
            pendingNetworks.remove(network)
            wifiNetworkCapabilities.remove(network)
            if (network == peerNetwork) peerNetwork = null
            log.d(LOG_TAG, "Network is lost: $network")
            listener?.onStateChanged(WiFiState.Disconnected, ssid)
        }
    })

    protected val unknownSsid = "<unknown ssid>"
    /**
     * Returns an empty string here, so the base class reports "" as the SSID in Connected and
     * Disconnected events.
     */
    open fun getSsidByNetwork(network: Network): String {
        return ""
    }

    /**
     * The init block below uses connectivityManager, which works only because property
     * initializers and init blocks run in declaration order and these lines come first.
     */
    protected val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    protected val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Uses the legacy NetworkInfo type; a network with no info, including a null network, counts
     * as not Wi-Fi.
     */
    open fun isWiFiNetwork(network: Network?): Boolean {
        return connectivityManager.getNetworkInfo(network)
            ?.let { it.type == ConnectivityManager.TYPE_WIFI } ?: false
    }

    /**
     * Prefers the active network when it is Wi-Fi, otherwise returns the first Wi-Fi network in
     * allNetworks, or null when there is none.
     */
    open fun getWifiNetwork() : Network? {
        val wifiNetwork = connectivityManager.activeNetwork
        if (isWiFiNetwork(wifiNetwork)) return wifiNetwork
        connectivityManager.allNetworks.forEach {
            if (isWiFiNetwork(it)) {
                return it
            }
        }
        return null
    }

    init {
        // Only Wi-Fi transport networks reach networkCallback; from Android S on, networks
        // belonging to other UIDs are included too.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .apply {
                    // Also track networks not available to this app's UID
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        setIncludeOtherUidNetworks(true)
                    }
                }
                .build(),
            networkCallback
        )
    }

    /**
     * Forwards state changes unchanged to the wrapped listener and also lets the peer network be
     * recorded on the enclosing handler.
     */
    inner class WiFiInternalStateListener(val listener: WiFiStateListener): WiFiStateListener() {
        override fun onStateChanged(state: WiFiState, ssid: String) {
            listener.onStateChanged(state, ssid)
        }

        fun onPeerConnected(network: Network) {
            peerNetwork = network
        }
    }

    override fun getCurrentSecurityType(): WiFiCurrentSecurityType {
        return WiFiCurrentSecurityType.Unknown
    }

    override fun getCurrentSsid(): String {
        var ssid = getCurrentWifiInfo()?.ssid
        // ssid can be <unknown ssid> or simply null, fall back to WifiManager then
        if (ssid.isNullOrBlank() || ssid == unknownSsid)
            ssid = wifiManager.connectionInfo?.ssid ?: ""
        // A blank or placeholder value from both sources ends up as an empty string; for example
        // "<unknown ssid>" returns "".
        return if (ssid.isNotEmpty() && ssid != unknownSsid)
            DeviceInfoHandlerImpl.stripSsidQuotes(ssid)
        else ""
    }

    /**
     * getCurrentSsid reads this first and only then falls back to WifiManager directly.
     */
    open fun getCurrentWifiInfo() : WifiInfo? {
        return wifiManager.connectionInfo
    }

    override fun getWiFiIpAddressDetails(): WiFiIpAddressDetails {
        val dhcpInfo = wifiManager.dhcpInfo
        val ipAddress = getIpAddress()

        var netmask = dhcpInfo.netmask
        // A zero or negative DHCP netmask is replaced by one built from the prefix length of the
        // interface holding the current IP.
        if (netmask <= 0) netmask = computeNetmaskFromIpv4Address(ipAddress)

        val quadMask = ByteArray(4)
        // Splits the int lowest byte first, matching the DHCP octet order, so 0x00FFFFFF becomes
        // 255.255.255.0.
        for (k in 0..3) quadMask[k] = (netmask shr k * 8 and 0xff).toByte()


        val netmaskAddress = InetAddress.getByAddress(quadMask).hostAddress

        val quadIp = ByteArray(4)
        for (k in 0..3) quadIp[k] = (ipAddress shr k * 8 and 0xff).toByte()

        val ipHostAddress = InetAddress.getByAddress(quadIp).hostAddress

        return WiFiIpAddressDetails(
            ipHostAddress,
            netmaskAddress
        )
    }

    /**
     * Uses the same byte order as the DHCP netmask, with the first octet in the lowest byte.
     */
    open fun getIpAddress() : Int {
        return wifiManager.dhcpInfo.ipAddress
    }

    private fun computeNetmaskFromIpv4Address(ipAddress: Int): Int {
        val quadIp = ByteArray(4)
        for (k in 0..3) quadIp[k] = (ipAddress shr k * 8 and 0xff).toByte()

        var netmask = 0
        try {
            var cidr: Short = 0

            // Takes the first interface address whose prefix length is in 0..32; if no interface
            // matches, cidr stays 0 and the result is 0.
            NetworkInterface.getByInetAddress(InetAddress.getByAddress(quadIp))?.let {
                for (addr in it.interfaceAddresses) {
                    if (addr.networkPrefixLength in 0..32) {
                        cidr = addr.networkPrefixLength
                        break
                    }
                }
            }

            // Sets the lowest cidr bits to match the DHCP byte order; cidr 24 gives 0x00FFFFFF,
            // which getWiFiIpAddressDetails renders as 255.255.255.0.
            for (i in 0 until cidr) netmask = netmask or (1 shl i)
        } catch (e: SocketException) {
            log.e(LOG_TAG, "Cannot get DHCP netmask [1]: ${e.message}")
        } catch (e: UnknownHostException) {
            log.e(LOG_TAG, "Cannot get DHCP netmask [2]: ${e.message}")
        }
        return netmask
    }

    override fun setWiFiStateListener(listener: WiFiStateListener?) {
        this.listener = listener
    }

    override fun getDefaultWiFiGateway(): String {
        // The gateway int uses the same layout and is formatted by Formatter.formatIpAddress;
        // missing DHCP info gives "".
        return wifiManager.getDhcpInfo()?.let {
            Formatter.formatIpAddress(it.gateway)
        } ?: ""
    }

    /**
     * Returns an unbound socket using default routing when no Wi-Fi network is found; if binding
     * throws, the socket is closed before the exception propagates.
     */
    @Throws(IOException::class)
    private fun createSocket(): DatagramSocket {
        val socket = DatagramSocket()
        try {
            getWifiNetwork()?.let {
                it.bindSocket(socket)
            } ?: run {
                log.e(LOG_TAG, "Cannot bind socket to WiFi network, network not available!")
            }
        } catch (e: Exception) {
            socket.close()
            throw e
        }
        return socket
    }

    /**
     * Decodes only the received bytes, using the platform default charset, and removes NUL
     * characters.
     */
    private fun responseStringFromUdpPacket(udpPacket: DatagramPacket): String {
        val response = String(udpPacket.data, udpPacket.offset, udpPacket.length)
        return response.replace("\u0000", "")
    }

    override fun sendUdpPacket(
        isBroadcast: Boolean,
        dataToSend: String,
        networkAddress: NetworkAddress,
        timeout: Int,
        callback: SendUdpPacketResultCallback
    ) {
        // Runs off the caller's thread, so callback methods are invoked from an IO thread;
        // socket.use closes the socket on every path.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // bind socket to WiFi network
                createSocket()
                    .use { socket ->
                        socket.broadcast = isBroadcast
                        // timeout is in milliseconds and also bounds the broadcast loop; a value
                        // of 0 makes receive wait indefinitely.
                        socket.soTimeout = timeout

                        // Send data via the wifiNetwork and read the response
                        val MAX_PACKET_SIZE = 1024
                        // Datagrams longer than 1024 bytes are truncated to the buffer size.
                        val buf = ByteArray(MAX_PACKET_SIZE)
                        val data: ByteArray = dataToSend.toByteArray()
                        val length = data.size
                        val inetAddress = InetAddress.getByName(networkAddress.host())
                        val portNumber = networkAddress.port()
                        val packet: DatagramPacket = DatagramPacket(
                            data,
                            length,
                            inetAddress,
                            portNumber
                        )

                        socket.send(packet)

                        var elapsedTime = 0L
                        var receivedReply = false
                        try {
                            // Broadcast mode keeps receiving until receive times out or the
                            // elapsed time reaches timeout; each reply is reported with the
                            // sender's host and the original port.
                            if (isBroadcast) {
                                val startTime = System.currentTimeMillis()
                                do {
                                    val multicastPeerPacket = DatagramPacket(buf, buf.size)
                                    socket.receive(multicastPeerPacket)
                                    callback.onReceive(
                                        responseStringFromUdpPacket(multicastPeerPacket),
                                        NetworkAddress.networkAddressForHostWithPort(
                                            multicastPeerPacket.address.hostAddress, networkAddress.port()
                                        )
                                    )
                                    receivedReply = true
                                    // Elapsed time is checked only after a reply, so with timeout
                                    // 1000 and replies every 400 ms the loop stops after the third
                                    // reply, at about 1200 ms.
                                    elapsedTime = System.currentTimeMillis() - startTime
                                } while (elapsedTime < timeout)
                            } else {
                                val singlePeerPacket = DatagramPacket(buf, buf.size)
                                socket.receive(singlePeerPacket)
                                callback.onReceive(
                                    responseStringFromUdpPacket(singlePeerPacket),
                                    networkAddress
                                )
                            }
                            // Reached after a unicast reply, or when the broadcast loop ends by
                            // elapsed time.
                            callback.onUdpSessionFinished(networkAddress)
                        } catch (timeoutException: SocketTimeoutException) {
                            // do not report network not found error for broadcast session
                            if (isBroadcast && receivedReply)
                                // receivedReply is only true after at least one broadcast reply.
                                // In that case the timeout ends the session normally instead of
                                // reporting code 3.
                                callback.onUdpSessionFinished(networkAddress)
                            else {
                                val error = com.ixvetix.core.Error.create(
                                    3,
                                    timeoutException.message,
                                    HashMap()
                                )
                                callback.onSendUpdPacketError(error, networkAddress)
                            }
                        }
                    }
            } catch (socketException: SocketException) {
                // Socket failures other than a receive timeout are reported with code 0.
                val message = "Socket Exception while attempting send datagram ${socketException.message}"
                // The first message includes the target host; the second omits it.
                log.pii(LOG_TAG, "$message for address ${networkAddress.host()}", message)
                val error = com.ixvetix.core.Error.create(0, socketException.message, HashMap())
                callback.onSendUpdPacketError(error, networkAddress)
            } catch (exception: Exception) {
                // Any other failure, such as an unresolvable host from getByName, is also reported
                // with code 0.
                val message = "Exception while attempting send datagram, did we lose the WiFi connection? ${exception.message}"
                log.pii(LOG_TAG, "$message for address ${networkAddress.host()}", message)
                val error = com.ixvetix.core.Error.create(0, exception.message, HashMap())
                callback.onSendUpdPacketError(error, networkAddress)
            }
        }
    }
}
