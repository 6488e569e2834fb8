/*
 * Opens RobotsFollowAccountsActivity for one conflicting owner with no lost robots. It taps
 * register and checks the button is disabled while the request is pending. A Failed sync status,
 * marked as RobotAccountSyncStatusChanged, is then sent to the account service's subscribers that
 * belong to the activity's class. After the looper runs, the button must be enabled again and read
 * "try again", and the failure text must be shown.
 */
package com.ixvetix.home

import android.content.Intent
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.AccountServiceState
import com.ixvetix.core.AccountUIServiceData
import com.ixvetix.core.AccountUIServiceDataCallback
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotAccountSyncStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** Registering conflicted robots that the core's sync fails to move: the screen says so and lets the user try again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotsFollowAccountRetryStartTest {

    @Test
    fun failedRegistrationOffersToTryAgain() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), RobotsFollowAccountsActivity::class.java)
            .putExtra("hasConflictedRobots", true)
            .putExtra("numConflictingOwners", 1)
            .putStringArrayListExtra("lostRobots", arrayListOf())
        val activity = Robolectric.buildActivity(RobotsFollowAccountsActivity::class.java, intent).setup().get()
        val register = activity.findViewById<Button>(R.id.registerRobotsButton)
        register.performClick()
        // Disabled right after the tap, so a second registration cannot be sent while the first is
        // pending.
        assertFalse(register.isEnabled)

        // stateChangelist names only the sync status, which is set to Failed.
        val failed = NativeCore.make(AccountUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(AccountServiceState.RobotAccountSyncStatusChanged),
            "currentRobotAccountSyncStatus" to RobotAccountSyncStatus.Failed))
        // Matching by class-name prefix also lets the activity's inner and anonymous classes
        // through, whose names add a "$" suffix; subscribers from elsewhere are skipped.
        NativeCore.added(RegistryService.getInstance().accountService, "UISubscriber")
            .filter { it.javaClass.name.startsWith(RobotsFollowAccountsActivity::class.java.name) }
            .forEach { (it as AccountUIServiceDataCallback).onAccountUIServiceDataChanged(failed) }
        // Runs the work the callback posted before the button and texts are checked.
        ShadowLooper.idleMainLooper()

        assertTrue(register.isEnabled)
        // The button's text switches to the try-again string instead of its first label.
        assertEquals(activity.getString(R.string.try_again), register.text.toString())
        assertTrue(shownTexts(activity).contains(activity.getString(R.string.rfa_register_failed)))
    }
}
