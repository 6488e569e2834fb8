/*
 * Shows an intro screen for a mapping run, built in Compose from a header, title and body text
 * looked up by asset id, an image and a Next button. newInstance fills the three argument
 * properties, then onViewCreated fetches the shared GlobalMessageViewModel for the given scope id.
 * The button forwards each press to that view model. The isGuidedMapFlow flag decides which of two
 * view model events a press sends.
 */
package com.ixvetix.home.coaching.forcedmappingrun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.v2.components.button.ButtonData
import com.ixvetix.common.ui.v2.components.header.HeaderData
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.components.text.TextBlockData
import com.ixvetix.common.ui.v2.templates.SetupIntroTemplate
import com.ixvetix.core.GlobalMessageViewModel
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class ShowForcedMappingFragment : IRobotBaseFragment() {
    /**
     * Read at click time to choose between the guided-map event and the map-copy event; assigned
     * only through newInstance.
     */
    private var isGuidedMapFlow: Boolean by FragmentArgumentDelegate()
    private var viewModelScopeId: String by FragmentArgumentDelegate()
    private var assetId: String by FragmentArgumentDelegate()

    /**
     * Stays null until onViewCreated runs, and stays null if the factory returns anything that is
     * not a GlobalMessageViewModel; the safe calls in the click handler then do nothing.
     */
    private var globalMessageViewModel: GlobalMessageViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen is built entirely in Compose, and the composable reads the argument
        // properties, so they must already be set when the view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                ForcedMappingRunView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalMessageViewModel =
            viewModelFactory.getViewModel(GlobalMessageViewModel.getTypeName(), viewModelScopeId) as? GlobalMessageViewModel
    }

    @Composable
    private fun ForcedMappingRunView() {
        // Title and body are looked up by string key with assetId passed along, so the wording can
        // vary per asset; the title also serves as the image's content description, with null
        // turned into an empty string.
        val title = DynamicResourcesUtils.getString(
            requireContext(),
            "mapping_run_intro_title",
            assetId
        )
        SetupIntroTemplate(
            headerData = HeaderData(),
            textBlockData = TextBlockData(
                title = title,
                body = DynamicResourcesUtils.getString(requireContext(), "mapping_run_intro_body", assetId)
            ),
            imageData = ImageData(
                resId = R.drawable.mapping_run_intro,
                contentDescription = title.orEmpty()
            ),
            buttonData = ButtonData(
                onClick = {
                    if (isGuidedMapFlow) {
                        // The guided flow and the map-copy flow share this screen and differ only
                        // in the event the Next button sends.
                        globalMessageViewModel?.guidedMapFlowIntroNextPressed()
                    } else {
                        globalMessageViewModel?.mapCopyIntroNextPressed()
                    }
                },
                title = getString(R.string.next_button_label)
            )
        )
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {
        fun newInstance(
            assetId: String,
            viewModelScopeId: String,
            isGuidedMapFlow: Boolean
        ): ShowForcedMappingFragment {
            return ShowForcedMappingFragment().apply {
                // All three must be assigned before the fragment's view is created, because the
                // composable and onViewCreated read them.
                this.assetId = assetId
                this.viewModelScopeId = viewModelScopeId
                this.isGuidedMapFlow = isGuidedMapFlow
            }
        }
    }
}
