/*
 * Shows a message that offers either to copy existing maps or to start a new one, built with
 * classic views. An XML container is inflated, and in onViewCreated an InfoScreenBuilder screen is
 * added into it. The shared GlobalMessageViewModel is fetched by scope id before the screen is
 * built, so the button handler can forward presses to it. Each press is routed by the integer id
 * given when its button was added.
 */
package com.ixvetix.home.coaching.mapcopy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.builder.InfoScreenBuilder
import com.ixvetix.core.GlobalMessageViewModel
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class MapCopyMessageFragment : IRobotBaseFragment() {
    private var viewModelScopeId: String by FragmentArgumentDelegate()
    private var assetId: String by FragmentArgumentDelegate()

    /**
     * Null until onViewCreated, or when the factory's result is not a GlobalMessageViewModel;
     * button presses then have no effect.
     */
    private var globalMessageViewModel: GlobalMessageViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns only an empty container; the actual content is added later in onViewCreated.
        return layoutInflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalMessageViewModel =
            viewModelFactory.getViewModel(GlobalMessageViewModel.getTypeName(), viewModelScopeId) as? GlobalMessageViewModel

        // If the inflated layout has no viewContainer, the also block is skipped and the screen
        // stays empty.
        val containerLayout = view.findViewById<FrameLayout>(R.id.viewContainer)
        containerLayout?.also {
            // Button ids: 1 = retrieve maps (primary), 2 = create new map (secondary)
            val infoScreen = InfoScreenBuilder.Builder()
                .context(it.context)
                .image(R.drawable.copy_map)
                .headingText(getString(R.string.map_copy_message_title))
                .bodyText(
                    DynamicResourcesUtils.getString(
                        requireContext(),
                        "map_copy_message_description",
                        assetId
                    )
                )
                .addSecondaryButtonTitleText(
                    2,
                    getString(R.string.map_copy_message_button_new_map)
                )
                .addPrimaryButtonTitleText(
                    1, getString(R.string.map_copy_message_button)
                )
                .setButtonHandler(object : InfoScreenBuilder.OnButtonCallback {
                    override fun onClick(uuid: Int) {
                        // Any id other than 1 counts as the create-new-map button, so id 2 calls
                        // mapCopyCreateNewMapPressed, and so would any other id.
                        if (uuid == 1) {
                            globalMessageViewModel?.mapCopyRetrieveMapsPressed()
                        } else {
                            globalMessageViewModel?.mapCopyCreateNewMapPressed()
                        }
                    }
                })
                .build()

            // The built info screen becomes a child of the FrameLayout found above.
            it.addView(infoScreen)
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    companion object {
        /**
         * Both arguments must be set before the view is created, since onViewCreated reads
         * viewModelScopeId and assetId.
         */
        fun newInstance(assetId: String, viewModelScopeId: String): MapCopyMessageFragment {
            return MapCopyMessageFragment().apply {
                this.assetId = assetId
                this.viewModelScopeId = viewModelScopeId
            }
        }
    }
}
