package com.ixvetix.core.platform.network.wifi

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.WiFiState
import com.ixvetix.core.WiFiStateListener
import com.ixvetix.core.platform.application.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Drives WiFiNetworkConnector against Robolectric's WifiManager and application shadows and
 * records every state its listener reports. Before each test, two static singletons are cleared by
 * reflection, and the connector is built against this test's application. One test feeds a
 * scan-results broadcast straight to onReceive. The other lets the scan window run out on a
 * virtual-time scheduler and then checks both the reported state and that the connector is no
 * longer registered as a receiver.
 */
@RunWith(RobolectricTestRunner::class)
class WiFiNetworkConnectorTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Filled by the listener built in connector(); JUnit creates a new instance per test, so each
     * test starts with an empty list.
     */
    private val states = mutableListOf<WiFiState>()

    /** AppUtils and WiFiHandlerHolder keep the first application they are given; this test's own one goes in. */
    @Before
    @After
    fun forgetApp() {
        // Running this after each test as well keeps this test's application from staying in the
        // statics for later test classes.
        AppUtils::class.java.getDeclaredField("appReference").apply { isAccessible = true }.set(null, null)
        WiFiHandlerHolder::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    private fun connector(): WiFiNetworkConnector {
        // setApp comes first because forgetApp has just cleared the stored application.
        AppUtils.setApp(app)
        val listener = WiFiHandlerHolder.get(app).WiFiInternalStateListener(object : WiFiStateListener() {
            override fun onStateChanged(state: WiFiState, ssid: String) {
                states.add(state)
            }
        })
        // Only SSIDs starting with this prefix count as the robot network; both tests' connection
        // and scan data are built around it.
        return WiFiNetworkConnector(
            wifiManager,
            app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
            listener,
            listOf("Roomba-")
        )
    }

    @Test
    fun alreadyOnTheRobotNetworkReportsConnected() {
        // The device already reports the matching SSID as its connection and the scan lists it, so
        // one broadcast should give exactly one Connected and nothing more.
        shadowOf(wifiManager).setConnectionInfo(
            ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Roomba-1234") }
        )
        shadowOf(wifiManager).setScanResults(
            listOf(ShadowScanResult.newInstance("Roomba-1234", "00:11:22:33:44:55", "", -50, 2412))
        )
        val connector = connector()
        connector.startScan(app)

        // Calling onReceive directly delivers the scan result without waiting for the system to
        // send the broadcast.
        connector.onReceive(app, Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))

        assertEquals(listOf(WiFiState.Connected), states)
    }

    @Test
    fun noRobotNetworkWithinTheWindowUnregistersTheReceiver() {
        val scheduler = TestCoroutineScheduler()
        val connector = connector()
        // Moving the private scope onto a StandardTestDispatcher makes the connector's delayed
        // work run only when the scheduler's virtual clock advances; it has to happen before
        // startScan launches anything.
        WiFiNetworkConnector::class.java.getDeclaredField("handlerScope").apply { isAccessible = true }
            .set(connector, CoroutineScope(StandardTestDispatcher(scheduler)))
        connector.startScan(app)

        // advanceTimeBy runs only tasks due strictly before the target time, so this goes one
        // millisecond past 20 seconds, enough for a timer of exactly 20 000 ms to fire.
        scheduler.advanceTimeBy(20_001)

        assertEquals(listOf(WiFiState.NotFound), states)
        // Identity comparison against the registered receivers confirms the connector unregistered
        // itself, not only that it reported NotFound.
        assertFalse(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === connector })
    }
}
