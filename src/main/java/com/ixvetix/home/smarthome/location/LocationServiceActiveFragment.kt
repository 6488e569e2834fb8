/*
 * Shows a half-screen modal telling the user that location services are active, with an icon, a
 * primary action and a close button. Both buttons finish the current flow. The primary one then
 * builds a component for the first active asset and starts its fragment as a new flow.
 */
package com.ixvetix.home.smarthome.location

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.ixvetix.common.ui.view.HalfScreenModalComponent
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry

class LocationServiceActiveFragment : IRobotBaseFragment() {

    companion object {
        const val VIEW_MODEL_SCOPE = "ReturnHomeCleaningPaused"

        fun newInstance() = LocationServiceActiveFragment()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_half_screen_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HalfScreenModalComponent>(R.id.halfScreenModalComponent).let {
            it.setDescription(getString(R.string.location_active_modal_title))
            // The image is set only if the drawable resolves; otherwise no image is set here.
            val drawableIcon: Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.icon_ifttt_location)
            if (drawableIcon != null) {
                it.setImage(drawableIcon.toBitmap())
            }
            it.updatePrimaryActionButton(getString(R.string.location_active_modal_button_text)
            ) {
                // The current flow is finished before the new one is built, so if getFragment()
                // returns null below, no new flow is started from here.
                requireActivity().getNavigator()?.finishCurrentFlow()
                // first() throws if activeAssets is empty, and by then the current flow has
                // already been finished.
                val listOfAssets: ArrayList<String> = arrayListOf(RegistryService.getInstance().applicationUIService.serviceData.activeAssets.first())
                CommonUIComponentRegistry.getInstance().createComponent(
                    listOfAssets,
                    "select-automation-type",
                    ""
                ).getFragment()?.let { fragment -> requireActivity().getNavigator()?.startFlow(fragment, "HomeSettings") }
            }

            it.setCloseButtonClickListener  {
                requireActivity().getNavigator()?.finishCurrentFlow()
            }
        }
    }
}
