/*
 * Prepares a Matter capable robot, the Bluetooth and location permissions, an enabled Bluetooth
 * adapter and a stored sharing choice. It then starts the host on the Matter flow and walks from
 * the onboarding header, through the let's go button and a tap on the robot, to the connecting
 * step. The last wait searches the window's view tree with lottie() and ends once a
 * LottieAnimationView has a loaded composition. The connecting text is checked at that point.
 */
package com.ixvetix.home.navigation.destination

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.ixvetix.core.Capability
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.host.OneRobot
import com.ixvetix.host.runUntil
import com.ixvetix.host.shownTexts
import com.ixvetix.host.startHost
import com.ixvetix.host.tap
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The Matter setup flow, opened as the voice assistants screen opens it, starts at its first step for a robot that
 * supports Matter; with sharing allowed and Bluetooth on, the robot tapped goes on to its connecting step, animated.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class MatterFlowStartTest {

    @Test
    fun matterFlowConnectsTheTappedRobot() {
        // The capability is added before OneRobot.tell() runs, so it is in place when the robot is
        // told to the core.
        OneRobot.capabilities += Capability.Matter
        OneRobot.tell()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Robolectric grants these three permissions to the application, so checks of them pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION)
        // The default adapter's shadow is set enabled, so Bluetooth reads as on when the flow
        // checks it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // the user allowed sharing on the Matter privacy screen before
        app.getSharedPreferences("matter_setup_prefs", Context.MODE_PRIVATE).edit().putBoolean("sharing_allowed", true).commit()
        val host = startHost(MatterFlowDestination)
        val onboarding = host.getString(R.string.matter_onboarding_header)

        host.runUntil { onboarding in host.shownTexts() }
        assertTrue(host.shownTexts().toString(), onboarding in host.shownTexts())

        host.tap(host.getString(R.string.lets_go))
        // The robot's name appears only after let's go is tapped, so the tap on it waits for the
        // name first.
        host.runUntil { OneRobot.NAME in host.shownTexts() }
        host.tap(OneRobot.NAME)
        val connecting = host.getString(R.string.matter_checking_for_bluetooth_connection)
        // Waiting for a non-null composition means the animation has loaded before both checks
        // run. Only the first LottieAnimationView found is looked at.
        host.runUntil { host.window.decorView.lottie()?.composition != null }
        assertTrue(host.shownTexts().toString(), connecting in host.shownTexts())
        assertNotNull(host.window.decorView.lottie()?.composition)
    }

    /**
     * Searches depth first. It returns the view itself if it is a LottieAnimationView, otherwise
     * the first match among a ViewGroup's children in order, or null for a leaf of any other kind.
     */
    private fun View.lottie(): LottieAnimationView? =
        this as? LottieAnimationView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.lottie() }
}
