/*
 * Checks the login screen when the account service reports that robot sync is waiting on user
 * confirmation with three conflicting accounts. In that case the screen must start
 * RobotsFollowAccountsActivity with the conflict flag and that count. The test finds the
 * subscribers registered on the account service and keeps those whose class name starts with
 * AccountLoginActivity's. It then calls each with a service data item whose change list names the
 * sync status change.
 */
package com.ixvetix.home.coaching.scriptednavigation.login

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.AccountServiceState
import com.ixvetix.core.AccountUIServiceData
import com.ixvetix.core.AccountUIServiceDataCallback
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotAccountSyncStatus
import com.ixvetix.home.AccountLoginActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.RobotsFollowAccountsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** Signed in with robots registered to other owners, the core's sync waits for the user: login hands on to registering them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LoginConflictedRobotsStartTest {

    @Test
    fun robotsOfOtherOwnersGoToRegistration() {
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)).setup().get()
        // The change list names only the sync status change, so this update carries the waiting
        // status and the conflict count and nothing else.
        val waiting = NativeCore.make(AccountUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(AccountServiceState.RobotAccountSyncStatusChanged),
            "currentRobotAccountSyncStatus" to RobotAccountSyncStatus.WaitingOnUserConfirmation,
            "numberOfConflictingAccounts" to 3))
        // Filtering by class name prefix also takes in nested or anonymous classes whose names
        // start with AccountLoginActivity's, so every such subscriber gets the update.
        NativeCore.added(RegistryService.getInstance().accountService, "UISubscriber")
            .filter { it.javaClass.name.startsWith(AccountLoginActivity::class.java.name) }
            .forEach { (it as AccountUIServiceDataCallback).onAccountUIServiceDataChanged(waiting) }

        val next = shadowOf(login).nextStartedActivity
        assertEquals(RobotsFollowAccountsActivity::class.java.name, next.component?.className)
        // numberOfConflictingAccounts 3 arrives as numConflictingOwners 3, and the default of 0
        // would show that the extra is missing.
        assertTrue(next.getBooleanExtra("hasConflictedRobots", false))
        assertEquals(3, next.getIntExtra("numConflictingOwners", 0))
    }
}
