/*
 * Builds a hand-written CoordinatorViewModel whose start sends a state change to whichever
 * observer is registered at that moment. It passes this coordinator to openFlowOnTheHomeWifiStep
 * and checks that the Home wifi step's title is on screen.
 */
package com.ixvetix.home.ui.provisioning

import com.ixvetix.core.CoordinatorViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.NavigationAction
import com.ixvetix.core.NavigationState
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import presentation_jni.NativeCore

/** A coordinator that names its first step while it starts, as the core's does, opens the flow on that step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ProvisioningFirstStepStartTest {

    @Test
    fun firstStepNamedWhileTheCoordinatorStartsIsShown() {
        val coordinator = object : CoordinatorViewModel() {
            // Only the last registered observer is kept; unregistering clears it whichever
            // observer is passed.
            var observer: CoreViewModelCallback? = null
            override fun getType() = "AddRobotCoordinatorViewModel"
            override fun registerObserver(observer: CoreViewModelCallback) { this.observer = observer }
            override fun unregisterObserver(observer: CoreViewModelCallback) { this.observer = null }
            override fun saveState() = ""
            override fun setComponentEventDelegate(component: UIComponent, delegate: UIComponentEventDelegate) = Unit
            override fun alertDialogResponse(identifier: String, response: String) = Unit
            // The state names wifiPassword as the step under the AddRobot scope and asks for it to
            // open as a new root.
            override fun currentState() = NavigationState("AddRobot", "wifiPassword", NavigationAction.NewRoot, "")
            override fun initialize(payload: String) = Unit
            override fun start() {
                // The change is sent only if an observer registered before start, and it carries
                // the same AddRobot scope as the navigation state.
                observer?.onViewStateChanged(NativeCore.make(CoreViewModelIdentifier::class.java, mapOf("scopeId" to "AddRobot")))
            }
            override fun onComplete(scopeId: String, resultCode: Int, payload: String) = Unit
        }
        val texts = shownTexts(openFlowOnTheHomeWifiStep(coordinator))
        // The test expects "Connect to Home wifi" as the title of the wifiPassword step.
        assertTrue(texts.toString(), "Connect to Home wifi" in texts)
    }
}
