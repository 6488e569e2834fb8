/*
 * Prepares the core side first. A coordinator's state names selectProduct, a factory override
 * returns that coordinator for the add-robot coordinator type, and a select-product view model for
 * the AddRobot scope is told two robot items. The test then starts the "provisioning" component
 * from the app's registry, checks the activity intent it fired, builds ProvisioningFlowActivity
 * from that intent and drains the main looper. The fragment is found one level down, among the
 * child fragments of the activity's fragments. It is checked for the same header and row count as
 * the direct fragment test.
 */
package com.ixvetix.home.ui.provisioning

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.core.CoordinatorViewModel
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.NavigationAction
import com.ixvetix.core.NavigationState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotListItem
import com.ixvetix.core.RobotProvisionedState
import com.ixvetix.core.SelectProductViewModel
import com.ixvetix.core.SelectProductViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.ui.discovery.SelectProductFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/**
 * The "provisioning" key, as the app registers it, opens the provisioning flow; when the core's
 * coordinator names its first step, the flow asks for the robot type with the types the core lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ProvisioningSelectProductStartTest {

    @Test
    fun provisioningKeyAsksForTheRobotTypeFirst() {
        val app = RuntimeEnvironment.getApplication()
        // The core's add-robot coordinator: its first step is choosing the product (made without a
        // completion callback, so starting it does not end the flow at once).
        val coordinator = NativeCore.make(CoordinatorViewModel::class.java, emptyMap())
        // The state names selectProduct as the step under the AddRobot scope and asks for it to
        // open as a new root.
        NativeCore.tell(coordinator, "currentState", NavigationState("AddRobot", "selectProduct", NavigationAction.NewRoot, ""))
        // Every other type the core creates passes through unchanged.
        coreCreatesViewModels { type, created -> if (type == "AddRobotCoordinatorViewModel") coordinator else created }
        // This view model is seeded under AddRobot, the scope the coordinator's state names.
        val products = RegistryService.getInstance().viewModelFactory.getViewModel(SelectProductViewModel.getTypeName(), "AddRobot")
        NativeCore.tell(products, "currentState", SelectProductViewState(
            "robotTypeItemsList",
            LocalizedStringDescriptor("select_robot_to_register", arrayListOf()),
            arrayListOf(
                RobotListItem(1, null, "Vacuums", null, false, null, RobotProvisionedState.None),
                RobotListItem(2, null, "Roomba", "A vacuum", false, null, RobotProvisionedState.None)
            ),
            null
        ))

        // Under Robolectric, starting an activity records its intent instead of opening it, so the
        // intent is read back and the activity is built by hand below.
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "provisioning", "").start(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProvisioningFlowActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ProvisioningFlowActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()

        // The SelectProductFragment sits in a child fragment manager, not in the activity's own;
        // single fails if there is none or more than one.
        val fragment = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SelectProductFragment>().single()
        val view = fragment.requireView()
        assertEquals(activity.getString(R.string.select_robot_to_register), view.findViewById<TextView>(R.id.header_title).text.toString())
        // Two listed items plus the one extra row give three.
        assertEquals(3, view.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
