/*
 * Shows the Compose navigation graph inside a classic fragment that the component framework can
 * host. When its view is created, it builds a ComposeView that wraps the content in the app theme,
 * the host's app components and a permission helper bound to this fragment. Navigation then starts
 * at the Home tab.
 */
package com.ixvetix.home.spaceoverview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import com.ixvetix.common.ui.navigation.stack.ComposeFragment
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.navigation.ComposeNavHost
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.home.screens.LocalPermissionHelper
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

@Deprecated("This is Wrapper for compose UI, should be removed when we will switch to 100% compose UI")
class SpaceOverviewFragment :
    BaseUIComponentFragment(),
    ComposeFragment,
    AndroidFragmentApplication.Callbacks {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The helper is made once per view creation, outside setContent, so recompositions keep
        // providing the same instance.
        val permissionImpl = PermissionHelperImpl(this)
        // requireContext throws if the fragment is not attached to a context.
        return ComposeView(requireContext()).apply {
            setContent {
                OasisAppTheme {
                    // The app's components come from the host, the only one that provides them.
                    ComposeHostActivity.ProvideAppComponents(requireActivity()) {
                        // Makes the helper, bound to this fragment, reachable by composables through
                        // LocalPermissionHelper.
                        CompositionLocalProvider(
                            LocalPermissionHelper provides permissionImpl
                        ) {
                            ComposeNavHost(
                                startDestination = NavTab.Home,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Exiting does nothing for this fragment.
     */
    override fun exit() = Unit

    companion object {

        /**
         * JvmStatic lets Java code call newInstance directly on the class.
         */
        @JvmStatic
        fun newInstance(): SpaceOverviewFragment {
            return SpaceOverviewFragment()
        }
    }
}
