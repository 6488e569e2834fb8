package com.ixvetix.home.coaching.scriptednavigation.troubleshooting

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ixvetix.scriptednavigation.data.CustomNavigationData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import java.lang.ref.WeakReference

/**
 * A pressed checkbox of a scripted screen: the troubleshooting fragments of the activity recount
 * their checkboxes for their view model. Pressing a checkbox navigates nowhere.
 */
class TroubleshootingNavigationHandler(context: Context, val scopeId: String) : ScriptedNavigationConditionHandler {
    private val weakContext = WeakReference(context)

    override fun getNavigationTargetForConditions(conditions: CustomNavigationData): String? {
        val activity = weakContext.get() as? FragmentActivity ?: return null
        troubleshootingFragments(activity.supportFragmentManager.fragments).forEach { it.handleCheckboxUpdated() }
        return null
    }

    private fun troubleshootingFragments(fragments: List<Fragment>): List<TroubleshootingFragment> =
        fragments.flatMap {
            listOfNotNull(it as? TroubleshootingFragment) + troubleshootingFragments(it.childFragmentManager.fragments)
        }
}
