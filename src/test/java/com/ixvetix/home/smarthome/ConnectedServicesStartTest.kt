/*
 * Scripts the connected services view model with one titled section of two rows and a more-options
 * label. It starts the connected-devices component from a bare activity and rebuilds the fragment
 * host from the captured intent. The screen must show the section title, both row titles, a row
 * description and the button label. After a phone-sized layout pass, the recycler must hold four
 * child views.
 */
package com.ixvetix.home.smarthome

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.core.ConnectedServiceListItem
import com.ixvetix.core.ConnectedServiceSection
import com.ixvetix.core.ConnectedServiceType
import com.ixvetix.core.ConnectedServicesViewModel
import com.ixvetix.core.ConnectedServicesViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.R
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "connected-devices" key lists the services the core names, under their section's title, and its more-options button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ConnectedServicesStartTest {

    @Test
    fun connectedDevicesKeyListsTheServicesOnOneScreen() {
        // The lambda gets each view model's type name and the created model. Only the connected
        // services model gets a state, and every model is returned as created.
        coreCreatesViewModels { type, created ->
            if (type == ConnectedServicesViewModel.getTypeName()) {
                NativeCore.tell(created, "currentState", ConnectedServicesViewState("Ready", "Connected devices", arrayListOf(
                    ConnectedServiceSection(0, "Partners", arrayListOf(
                        ConnectedServiceListItem(ConnectedServiceType.Matter, "Matter", "Any Matter home", "ic_arrow_forward", "ic_arrow_forward", null),
                        ConnectedServiceListItem(ConnectedServiceType.Matter, "Applets", "Your applets", "ic_arrow_forward", "ic_arrow_forward", null)))),
                    "More options", null))
            }
            created
        }
        // A plain activity is enough to start the component, since only the intent it launches is
        // examined.
        val starter = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "connected-devices", "").start(starter)
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Lets the fragment's posted work run so the state is bound to the list before texts are
        // read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Partners", "Matter", "Any Matter home", "Applets", "More options")))
        // on a phone's screen, the header, both rows and the button are laid out at once
        val root = activity.window.decorView
        // Exact 1080 by 1920 pixel specs give the recycler a height to fill. It creates child
        // views only for rows that fit, so all four items must fit in that height for the count to
        // be 4.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        assertEquals(4, activity.findViewById<RecyclerView>(R.id.recyclerView).childCount)
    }
}
