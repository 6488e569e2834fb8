/*
 * Routes root pushes for the host activity. When Prime UI is on and the tag is "app-main", the
 * component is not placed in the fragment container. Instead, its event delegate is stored on the
 * host and wrapped in a LegacyCoreAppMainDelegate. Every other tag goes to the base
 * fragment-container navigation.
 */
package com.ixvetix.home

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.ixvetix.core.UIComponent
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.navigation.NavigationHandlerImpl

internal class ComposeHostNavigationHandler(
    private val ctx: ComposeHostActivity,
    private val host: ComposeHostActivity,
    fragmentManager: FragmentManager
) : NavigationHandlerImpl(ctx, fragmentManager, R.id.fragmentContainer) {

    override fun pushNewRoot(tag: String, component: UIComponent?) {
        ComposeHostActivity.logRemotely("pushNewRoot: $tag, component: $component")
        // In Prime UI the app-main root is not pushed; its event delegate backs the legacy core delegate
        if (AppUtils.isPrimeUI() && tag == "app-main") {
            // A component that is not a BaseUIComponent leaves host.eventDelegate null, and then
            // no legacy delegate is created.
            val baseComponent = component as? BaseUIComponent
            host.eventDelegate = baseComponent?.eventDelegate
            ComposeHostActivity.log("Create legacyCoreDelegate if have an eventDelegate: ${host.eventDelegate}")
            host.eventDelegate?.let {
                host.legacyCoreDelegate = LegacyCoreAppMainDelegate(ctx, it)
                // If the host is already at least STARTED, the new delegate is started at once so
                // it matches the host's lifecycle.
                if (host.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    host.legacyCoreDelegate?.onStart()
                }
            }
        } else {
            super.pushNewRoot(tag, component)
        }
    }
}
