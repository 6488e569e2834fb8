/*
 * Links the host's fragment back stack to Compose state and installs the host navigator. A
 * back-stack listener sets fragmentsStacked to whether the container holds a fragment. The
 * navigator hands back presses to the core and pops the Compose graph when the core does not
 * handle them. It also reports the top fragment, or else the top Compose screen, to the legacy
 * delegate and publishes the stack count.
 */
package com.ixvetix.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController

internal fun setupComposeNavigation(
    host: ComposeHostActivity,
    fragmentsStacked: MutableState<Boolean>,
    fragmentContainerId: Int,
    ctx: ComposeHostActivity,
    composeNavController: NavHostController
) {
    host.supportFragmentManager.addOnBackStackChangedListener {
        val count = host.supportFragmentManager.fragments.size
        val names = host.supportFragmentManager.fragments.map {
            it.javaClass.simpleName
        }
        ComposeHostActivity.logRemotely("fragments changed: $count, fragments: $names")
        // This comes from the container itself and not from count, since count covers every
        // fragment in the manager and is only logged.
        fragmentsStacked.value = host.supportFragmentManager.findFragmentById(fragmentContainerId) != null
    }

    host.navigator = object: FlowNavigationController(ctx, host.supportFragmentManager, fragmentContainerId) {

        override fun finishCurrentFlow(): Boolean {
            val result = host.coreHandleBackPressed()
            // When the core does not handle back, the Compose graph is popped, yet false is still
            // returned to the caller.
            if (result.not()) {
                ComposeHostActivity.log("Force compose popBackStack.")
                composeNavController.popBackStack()
            }
            return result
        }

        override fun onBackStackChanged(stackCount: Int) {
            peekFragment()?.let {
                host.legacyCoreDelegate?.notifyTopLegacyFragment(it.javaClass)
            } ?: run {
                host.legacyCoreDelegate?.notifyTopScreen(host.topScreenUri)
            }
            ComposeHostActivity.log("onBackStackChanged: $stackCount")
            host.coreInteraction.backStackCount.intValue = stackCount
        }
    }
}
