/*
 * Advanced Wi-Fi options page with a MAC address filter switch, built on BaseWifiSetupFragment. A
 * render whose configuration is not "advancedSettings" pops the screen. Otherwise it rebinds the
 * primary button: a press builds advanced settings from the switch, hands them to
 * viewModel.advancedSettingsUpdated, then calls primaryButtonPressed. Each such render also resets
 * the switch from viewState.advancedSettings, but a state with no settings leaves it as the user
 * set it.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.RegistryService
import com.ixvetix.core.WifiSetupViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class AdvancedWifiSetupFragment: BaseWifiSetupFragment() {

    private lateinit var headerView: TextView
    private lateinit var macFilter: SelectableRowComponent

    companion object {
        @JvmStatic
        fun newInstance(scopeId: String) = AdvancedWifiSetupFragment().apply {
            this.scopeId = scopeId
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // setupViews runs here, so the lateinit headerView and macFilter are assigned before
        // onCreateView returns; reading them earlier would throw.
        return inflater.inflate(R.layout.layout_advanced_wifi_options, container, false).apply {
            setupViews(this)
        }
    }

    override fun setupViews(rootView: View) {
        super.setupViews(rootView)
        headerView = rootView.findViewById(R.id.header)
        // A tap anywhere on the row flips the switch, not only a tap on the toggle itself.
        macFilter = rootView.findViewById<SelectableRowComponent>(R.id.showMacAddrFilter).apply {
            setHeadingText(DynamicResourcesUtils.getString(requireContext(), "mac_address_filter"))
            this.setOnClickListener {
                setSwitchChecked(!isSwitchToggleChecked)
            }
        }
    }

    override fun render(viewState: WifiSetupViewState) {
        super.render(viewState)
        headerView.text = viewState.headerId.formatString(requireContext())
        // setOnClickListener in the else branch replaces the base class listener rather than
        // adding to it.
        if (viewState.configuration != "advancedSettings") {
            requireActivity().getNavigator()?.popScreen()
        } else {
            // Override button press callback
            solidButton.setOnClickListener {
                // Update advanced settings
                RegistryService.getInstance()
                    .createAdvancedWifiSettings(macFilter.isSwitchToggleChecked,
                        true,
                        "",
                        "",
                        "",
                        "",
                        ""
                    )
                        .also {
                        viewModel.advancedSettingsUpdated(it)
                    }

                // This runs after advancedSettingsUpdated, so the view model already holds the new
                // settings when it handles the press.
                viewModel.primaryButtonPressed()
            }

            viewState.advancedSettings?.let { advanced ->
                macFilter.setSwitchChecked(advanced.values.macAddressFilter())
            }
        }
    }
}
