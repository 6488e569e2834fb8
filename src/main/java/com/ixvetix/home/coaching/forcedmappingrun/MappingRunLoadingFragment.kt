/*
 * Shows a full-screen loading screen, hosted in a fragment, with a centred spinner above a
 * caption. The fragment builds its view as a ComposeView that renders MappingRunLoadingView. The
 * root box's empty click handler swallows touches, and back presses are answered with true.
 */
package com.ixvetix.home.coaching.forcedmappingrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.ixvetix.core.platform.base.IRobotBaseFragment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.v2.theme.IRobotColor
import com.ixvetix.common.ui.v2.theme.IRobotType
import com.ixvetix.home.R

class MappingRunLoadingFragment : IRobotBaseFragment() {

    companion object {
        /**
         * Takes no arguments, so each call returns a new fragment with no arguments bundle.
         */
        fun newInstance() = MappingRunLoadingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext() throws if the fragment is detached, but onCreateView only runs while it
        // is attached.
        return ComposeView(requireContext()).apply {
            setContent {
                MappingRunLoadingView()
            }
        }
    }

    /**
     * Returns true on every call and checks no state.
     */
    override fun onBackPressed() = true
}

@Composable
fun MappingRunLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = IRobotColor.backgroundPrimary)
            // Consumes touches so they don't reach the content underneath
            .clickable { },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The arc is drawn in the background colour, so the visible contrast comes only from
            // the accent-coloured track.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(20.dp),
                color = IRobotColor.backgroundPrimary,
                trackColor = IRobotColor.accentPrimary
            )
            // Context is read from the composition so the caption resolves through the current
            // resources.
            val context = LocalContext.current
            Text(
                text = context.getString(R.string.loading_experience),
                color = IRobotColor.foregroundSecondary,
                style = IRobotType.compactHeavy
            )
        }
    }
}

@Preview
@Composable
private fun MappingRunLoadingPreview() {
    // Renders the same composable, for the IDE preview only.
    MappingRunLoadingView()
}
