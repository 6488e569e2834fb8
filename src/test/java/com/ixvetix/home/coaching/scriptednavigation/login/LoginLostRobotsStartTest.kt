/*
 * Checks that after sign-in, a successful robot sync that leaves one robot to remove sends the
 * login screen to RobotsFollowAccountsActivity. That robot's JSON must arrive in the lostRobots
 * extra. The account service data is primed with the sync status and the robots to remove. Then
 * the application service's subscribers from AccountLoginActivity are told that the assets are
 * ready.
 */
package com.ixvetix.home.coaching.scriptednavigation.login

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.ApplicationUIServiceData
import com.ixvetix.core.ApplicationUIServiceDataCallback
import com.ixvetix.core.ApplicationUIServiceState
import com.ixvetix.core.PMIAssetInfo
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotAccountSyncStatus
import com.ixvetix.home.AccountLoginActivity
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.RobotsFollowAccountsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/**
 * The login screen that accepted terms lead to: once signed in, the core's robot sync succeeds and
 * the assets are ready; robots the sync removed from the account go on to the lost robots screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class LoginLostRobotsStartTest {

    @Test
    fun robotsRemovedBySyncAfterLoginGoToTheLostRobotsScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), LoginActivity::class.java)).setup().get()
        // The lost robot is carried as its JSON text, which must come back unchanged in the extra.
        val lost = NativeCore.make(PMIAssetInfo::class.java, mapOf("asJson" to """{"name":"Rosie"}"""))
        val account = RegistryService.getInstance().accountService.serviceData
        // Both answers on the account data are primed before the assets-ready event below is sent.
        NativeCore.tell(account, "getCurrentRobotAccountSyncStatus", RobotAccountSyncStatus.Succeeded)
        NativeCore.tell(account, "getRobotsToRemove", arrayListOf(lost))
        val ready = NativeCore.make(ApplicationUIServiceData::class.java, mapOf(
            "stateChangelist" to arrayListOf(ApplicationUIServiceState.UpdateAssetsReadyStatus), "areAssetsReady" to true))
        // Here only the application UI service's subscribers are called, not the account
        // service's, with a change list naming the assets-ready status.
        NativeCore.added(RegistryService.getInstance().applicationUIService, "UISubscriber")
            .filter { it.javaClass.name.startsWith(AccountLoginActivity::class.java.name) }
            .forEach { (it as ApplicationUIServiceDataCallback).onApplicationUIServiceDataChanged(ready) }

        val next = shadowOf(login).nextStartedActivity
        assertEquals(RobotsFollowAccountsActivity::class.java.name, next.component?.className)
        assertEquals(arrayListOf("""{"name":"Rosie"}"""), next.getStringArrayListExtra("lostRobots"))
    }
}
