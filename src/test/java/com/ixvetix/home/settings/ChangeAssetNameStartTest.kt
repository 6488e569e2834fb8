/*
 * Builds the fragment host activity straight from an intent carrying the component key, asset id,
 * flow id and a JSON done payload, then finds the one generic form fragment among the host's
 * fragments and their children. The form's arguments must hold the use case type and scope id from
 * the payload and the asset id wrapped in a list, and its private view model field must be set
 * once the activity is set up.
 */
package com.ixvetix.home.settings

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.generics.genericForm.GenericFormFragment
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The robot settings' "change name" key, as the app registers it, opens the core's ChangeAssetName form for the robot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ChangeAssetNameStartTest {

    @Test
    fun changeAssetNameKeyOpensTheNameForm() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UIComponentFragmentActivity::class.java)
            .putExtra("UI_COMPONENT_TYPE", "robot-settings-about-change-asset-name")
            .putExtra("ASSET_ID", "robot-1")
            .putExtra("FLOW_ID", "AssetChangeName")
            .putExtra("UI_COMPONENT_DONE_PAYLOAD", """{"scope-id":"AssetSettings","usecase-type":"ChangeAssetName"}""")
        // setup() takes the activity through create, start and resume, so the form fragment is
        // attached before it is searched for.
        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()

        // Searching one level of child fragment managers as well finds the form whether it sits in
        // the activity or inside a container fragment; single() throws unless exactly one form is
        // found.
        val form = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<GenericFormFragment>().single()
        // The form runs the core's generic form view model of that use case, for the robot.
        val viewModel = GenericFormFragment::class.java.getDeclaredField("genericFormViewModel").run { isAccessible = true; get(form) }
        // Only argument values are compared, not their keys, so the check holds whatever key names
        // the form stores them under.
        val arguments = form.requireArguments().let { args -> args.keySet().map { args.get(it) } }
        assertTrue(arguments.toString(), arguments.containsAll(listOf("ChangeAssetName", "AssetSettings", arrayListOf("robot-1"))))
        assertNotNull(viewModel)
    }
}
