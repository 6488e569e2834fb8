/*
 * Runs the robots-follow-account screen through one conflict round trip. The activity starts from
 * an intent shaped like the splash hand-off, and the test checks the register prompt and taps
 * register. It then acts as the core's account service by calling the activity's own UI
 * subscribers with a sync change that lists one robot to remove. shownTexts re-lays out the window
 * before each read, so texts bound after the callback are seen.
 */
package com.ixvetix.home

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.AccountServiceState
import com.ixvetix.core.AccountUIServiceData
import com.ixvetix.core.AccountUIServiceDataCallback
import com.ixvetix.core.PMIAssetInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotAccountSyncStatus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/**
 * Robots of this account registered to other owners, as the splash hands them on: the user
 * registers them with the account, and the robots the core then reports lost are named.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class RobotsFollowAccountStartTest {

    @Test
    fun registeringConflictedRobotsThenNamesTheLostOnes() {
        // Two conflicting owners and an empty lost-robot list are what the screen starts from; the
        // lost robots only arrive later through the account callback.
        val intent = Intent(ApplicationProvider.getApplicationContext(), RobotsFollowAccountsActivity::class.java)
            .putExtra("hasConflictedRobots", true)
            .putExtra("numConflictingOwners", 2)
            .putStringArrayListExtra("lostRobots", arrayListOf())
        val activity = Robolectric.buildActivity(RobotsFollowAccountsActivity::class.java, intent).setup().get()
        // The register body is formatted with the owner count, so the 2 here has to match
        // numConflictingOwners above.
        assertTrue(shownTexts(activity).contains(activity.getString(R.string.rfa_register_body, 2)))

        activity.findViewById<View>(R.id.registerRobotsButton).performClick()
        // One lost asset, built through NativeCore.make with only its name set.
        val lost = NativeCore.make(PMIAssetInfo::class.java, mapOf("name" to "Rosie"))
        // The change list, the LostRobotsAvailable status and robotsToRemove together make up one
        // sync update from the account service.
        val sync = NativeCore.make(AccountUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(AccountServiceState.RobotAccountSyncStatusChanged),
            "currentRobotAccountSyncStatus" to RobotAccountSyncStatus.LostRobotsAvailable,
            "robotsToRemove" to arrayListOf(lost)))
        // Only the subscribers whose class name starts with the activity's name get the update, so
        // other subscribers on the account service are not called.
        NativeCore.added(RegistryService.getInstance().accountService, "UISubscriber")
            .filter { it.javaClass.name.startsWith(RobotsFollowAccountsActivity::class.java.name) }
            .forEach { (it as AccountUIServiceDataCallback).onAccountUIServiceDataChanged(sync) }

        val texts = shownTexts(activity)
        // texts.toString() is the failure message, so a failing run prints everything that was
        // shown.
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.rfa_lost_robots_header), "Rosie")))
    }
}
