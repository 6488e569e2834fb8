package com.ixvetix.home.coaching.forcedmappingrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ixvetix.core.platform.base.IRobotBaseFragment

class MappingRunLoadingFragment : IRobotBaseFragment() {

    companion object {
        fun newInstance() = MappingRunLoadingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code rather than inflated, so the fragment has no XML layout and
        // hosts only the Compose content.
        return ComposeView(requireContext()).apply {
            setContent {
                MappingRunLoadingView()
            }
        }
    }

    /**
     * Returns true for every back press, so this override reports back as handled while the
     * loading screen is shown.
     */
    override fun onBackPressed() = true
}
