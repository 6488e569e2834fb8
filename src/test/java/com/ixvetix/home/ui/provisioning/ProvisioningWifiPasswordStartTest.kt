/*
 * Checks that the provisioning flow shows the password screen when the core's add-robot
 * coordinator is on its "wifiPassword" step. The test builds a native coordinator, gives it that
 * state, and passes it to openFlowOnTheHomeWifiStep. That helper makes the core hand out this
 * coordinator, gives the Wi-Fi view model a password state and starts the provisioning component.
 * It then returns the launched activity after the main looper idles, and shownTexts reads what
 * that activity shows.
 */
package com.ixvetix.home.ui.provisioning

import com.ixvetix.core.CoordinatorViewModel
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.NavigationAction
import com.ixvetix.core.NavigationState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.WifiSetupViewModel
import com.ixvetix.core.WifiSetupViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** When the core's add-robot coordinator asks for the Wi-Fi password, the flow asks for it under the network's header. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ProvisioningWifiPasswordStartTest {

    @Test
    fun wifiPasswordStepAsksForThePassword() {
        val coordinator = NativeCore.make(CoordinatorViewModel::class.java, emptyMap())
        // The state is told before the flow opens, so the activity finds the coordinator already
        // on the password step when it first builds.
        NativeCore.tell(coordinator, "currentState", NavigationState("AddRobot", "wifiPassword", NavigationAction.NewRoot, ""))
        val activity = openFlowOnTheHomeWifiStep(coordinator)

        val texts = shownTexts(activity)
        // The header text comes from the title descriptor told to the Wi-Fi view model, and the
        // field label comes from the app's resources; texts.toString() as the message lists
        // everything shown if the check fails.
        assertTrue(texts.toString(), texts.containsAll(listOf("Connect to Home wifi", activity.getString(com.ixvetix.home.R.string.network_password))))
        // The network-name label must be absent, so the screen asks for the password alone.
        assertTrue(texts.toString(), activity.getString(com.ixvetix.home.R.string.network_name) !in texts)
    }
}

/** The provisioning component opens the flow of [coordinator], whose Wi-Fi step asks for the password of "Home wifi". */
internal fun openFlowOnTheHomeWifiStep(coordinator: CoordinatorViewModel): ProvisioningFlowActivity {
    val app = RuntimeEnvironment.getApplication()
    // Only the "AddRobotCoordinatorViewModel" type is swapped for the test's coordinator; every
    // other view model passes through as created.
    coreCreatesViewModels { type, created -> if (type == "AddRobotCoordinatorViewModel") coordinator else created }
    // The Wi-Fi view model is taken from the registry's factory under the "AddRobot" key, the same
    // flow name as the coordinator's state.
    val wifi = RegistryService.getInstance().viewModelFactory.getViewModel(WifiSetupViewModel.getTypeName(), "AddRobot")
    // The step "enterPassword", the title and the network name are what the test checks; the other
    // fields are empty, false or null.
    NativeCore.tell(wifi, "currentState", WifiSetupViewState("enterPassword", LocalizedStringDescriptor("Connect to Home wifi", arrayListOf()),
        "Home wifi", "", false, null, null, LocalizedStringDescriptor("Continue", arrayListOf()), false, null, null, null, null, null, null))

    // Starting the component launches the activity through the application, so the next line takes
    // its intent from the shadow's started activities.
    CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "provisioning", "").start(app)
    val activity = Robolectric.buildActivity(ProvisioningFlowActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    // Idling runs posted work so the screen is built before its texts are read.
    ShadowLooper.idleMainLooper()
    return activity
}
