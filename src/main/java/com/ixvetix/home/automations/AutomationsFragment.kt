package com.ixvetix.home.automations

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
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.home.screens.LocalPermissionHelper
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.primemodels.common.scope.ScreenScope

@Deprecated(message = "This is Wrapper for compose UI, should be removed when we will switch to 100% compose UI")
class AutomationsFragment : BaseUIComponentFragment(), ComposeFragment,
    AndroidFragmentApplication.Callbacks {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The helper is built per view and handed to the compose tree through
        // LocalPermissionHelper, bound to this fragment.
        val permissionHelperImpl = PermissionHelperImpl(this)
        // requireContext throws when the fragment is not attached; onCreateView only runs while it
        // is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                OasisAppTheme {
                    // The app's components come from the host, the only one that provides them.
                    ComposeHostActivity.ProvideAppComponents(requireActivity()) {
                        CompositionLocalProvider(LocalPermissionHelper provides permissionHelperImpl) {
                            // In a screen scope of its own, as the host shows each screen.
                            ScreenScope { AutomationsDestination.Screen() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty because leaving the screen needs no extra work in this wrapper.
     */
    override fun exit() {}

    companion object {
        @JvmStatic
        fun newInstance() = AutomationsFragment()
    }
}
