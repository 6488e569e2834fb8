/*
 * Implements CoreInteraction by reading and writing state on the host activity. backStackCount
 * starts at 0 and is written by the host navigator. Each notify call is forwarded to the host's
 * legacyCoreDelegate. When no delegate exists yet, the call is only logged, so notifications sent
 * before the delegate is created are dropped.
 */
package com.ixvetix.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.home.navigation.NavigationActions

internal class CoreInteractionImpl(private val activity: ComposeHostActivity) : CoreInteraction {

    override val backStackCount: MutableIntState = mutableIntStateOf(0)

    override fun eventDelegate(): UIComponentEventDelegate? {
        return activity.eventDelegate
    }

    override fun onBackPressed(): Boolean {
        return activity.coreHandleBackPressed()
    }

    override fun notifyScreenChange(screen: String) {
        // The screen is stored even without a delegate, so the navigator can report it later when
        // no fragment is on top.
        activity.topScreenUri = screen
        activity.legacyCoreDelegate?.notifyTopScreen(screen)
            ?: ComposeHostActivity.log("miss delegate to notify about $screen")
    }

    override fun notifyLegacyFragment(cls: Class<*>) {
        activity.legacyCoreDelegate?.notifyTopLegacyFragment(cls)
            ?: ComposeHostActivity.log("miss delegate to notify about $cls")
    }

    override fun notifySurveyPresented(assetId: String, surveyId: String) {
        activity.legacyCoreDelegate?.notifySurveyPresented(assetId, surveyId)
            ?: ComposeHostActivity.log("miss delegate to notifySurveyPresented")
    }

    override fun setComposeNavigation(actions: NavigationActions?) {
        activity.legacyCoreDelegate?.setComposeNavigation(actions)
            ?: ComposeHostActivity.log("miss delegate to setComposeNavigation")
    }
}
