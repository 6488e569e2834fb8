package com.ixvetix.home.smarthome

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.AutomationSetupViewModel
import com.ixvetix.core.AutomationSetupViewState
import com.ixvetix.core.DynamicResources
import com.ixvetix.core.IFTTTConnectButtonConfig
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** IFTTT's connect redirect reaches the running automation setup, whose connect screen shows the setup error for a failed connection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class IFTTTConnectRedirectStartTest {

    @Test
    fun failedConnectRedirectShowsTheSetupError() {
        // The core's setup flow: IFTTT's connect screen (for a connection it names none of) and its error screen, with its text.
        NativeCore.tell(DynamicResources::class.java, "getString", "Connection failed", "ifttt_setup_error_dmc", "")
        val script = """{"setup_root_screen_key":"connect","connect":{"class":"ifttt_connect_screen",
            "navigation":[{"identifier":"setup_error","hidden":true,"push":{"screen_key":"setup_error"}}]},
            "setup_error":{"class":"list_screen","sections":[{"header":"ifttt_setup_error_dmc"}]}}"""
        coreCreatesViewModels { type, created ->
            if (type == AutomationSetupViewModel.getTypeName()) NativeCore.tell(created, "currentState", AutomationSetupViewState("Ready",
                "automation_setup_scripted_nav_ifttt", script, null, "", arrayListOf(), IFTTTConnectButtonConfig(null, "me@example.com", "", "")))
            created
        }
        // the setup, as the automation connection list starts it
        val context = ApplicationProvider.getApplicationContext<Context>()
        val setup = Robolectric.buildActivity(AutomationSetupActivity::class.java, Intent(context, AutomationSetupActivity::class.java)
            .putExtra("ASSET_ID", "robot-1").putExtra("automation_payload", "{}")).setup()
        ShadowLooper.idleMainLooper()
        // IFTTT's page comes to the front
        setup.pause().stop()

        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse("https://integrate-prod.vendor.example/account-linking/ifttt?next_step=error"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val resolved = context.packageManager.resolveActivity(redirect, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        assertEquals(AutomationSetupActivity::class.java.name, resolved.name)
        // a single task: Android hands the redirect to the running setup, which comes back to the front
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, resolved.launchMode)
        setup.newIntent(redirect).restart().resume()
        ShadowLooper.idleMainLooper()
        assertTrue(shownTexts(setup.get()).toString(), "Connection failed" in shownTexts(setup.get()))
    }
}
