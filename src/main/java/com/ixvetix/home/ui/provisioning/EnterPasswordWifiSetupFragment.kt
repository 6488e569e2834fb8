/*
 * Drives the Wi-Fi password step of device setup. onCreateView inflates the layout, and setupViews
 * binds every lateinit widget and wires the listeners, so it has to run before render touches any
 * of them. Each render first shows or hides the warning, then switches on viewState.configuration
 * to show the network chooser or the password form, or to push the advanced screen. User input
 * goes back to the view model through networkPasswordUpdated and secondaryButtonPressed. The next
 * state is then drawn over the same views, and the password field is guarded so that drawing a
 * saved password is not sent back as a user edit.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.WifiSetupViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

/**
 * This fragment is responsible for choosing the network used during the wifi setup process,
 * inputting a password for the network, etc.
 */
class EnterPasswordWifiSetupFragment : BaseWifiSetupFragment() {
    protected lateinit var infoView: InfoViewTemplate
    protected lateinit var enterName: View
    protected lateinit var chooseNetwork: View
    protected lateinit var errorText: TextView
    protected lateinit var passwordText: TextView
    protected lateinit var password: EditText
    protected lateinit var nameText: TextView
    protected lateinit var ssid: EditText
    protected lateinit var noPassword: CheckBox
    protected lateinit var advanced: TextView
    protected lateinit var networkButton: ButtonComponent
    protected lateinit var warningView: CustomTextView

    /**
     * Sends each keystroke to the view model as the new password, with the no-password flag set to
     * false. The isVMInitialized check keeps edits made before the view model exists from reaching
     * it.
     */
    protected val passwordWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if(isVMInitialized()) viewModel.networkPasswordUpdated(s.toString(), false)
        }
        override fun afterTextChanged(s: Editable) = Unit
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_wifi_setup, container, false).apply {
            setupViews(this)
        }
    }

    /**
     * A configuration string that matches no branch below changes no visibility, so the views keep
     * whatever the previous state set.
     */
    override fun render(viewState: WifiSetupViewState) {
        super.render(viewState)
        renderWarningView(viewState)
        when (viewState.configuration) {
            "network" -> {
                chooseNetwork.visibility = View.VISIBLE
                renderSelectNetwork(viewState)
            }
            "manualSsid" -> {
                enterName.visibility = View.VISIBLE
                chooseNetwork.visibility = View.INVISIBLE
                nameText.visibility = View.VISIBLE
                ssid.visibility = View.VISIBLE
                // Fills in the SSID only while the field is empty, so later renders never
                // overwrite a name the user has typed.
                if (ssid.text.isEmpty()) ssid.setText(viewState.networkName)
                renderEnterPassword(viewState)
            }
            "enterPassword" -> {
                enterName.visibility = View.VISIBLE
                chooseNetwork.visibility = View.INVISIBLE
                nameText.visibility = View.GONE
                ssid.visibility = View.GONE
                renderEnterPassword(viewState)
            }
            "noNetwork" -> {
                chooseNetwork.visibility = View.INVISIBLE
                // In this state the base class's solid button is rebound to open the system Wi-Fi
                // settings.
                solidButton.setOnClickListener {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                renderSelectNetwork(viewState)
            }
            "advancedSettings" -> requireActivity().apply {
                // Pushes the advanced screen only while this fragment is not hidden. The new
                // screen gets the same scopeId.
                getNavigator()?.run {
                    if(!isHidden) pushScreen(AdvancedWifiSetupFragment.newInstance(scopeId))
                }
            }
        }
    }

    override fun setupViews(v: View) {
        super.setupViews(v)
        infoView = v.findViewById(R.id.infoView)
        enterName = v.findViewById(R.id.enterName)
        chooseNetwork = v.findViewById(R.id.chooseNetwork)
        errorText = v.findViewById(R.id.invalidPasswordMessage)
        passwordText = v.findViewById(R.id.networkPasswordText)
        password = v.findViewById<EditText>(R.id.passwordInput).apply {
            addTextChangedListener(passwordWatcher)
        }
        nameText = v.findViewById(R.id.networkNameText)
        ssid = v.findViewById(R.id.ssidInput)
        noPassword = v.findViewById<CheckBox>(R.id.noPasswordRequired).apply {
            text = DynamicResourcesUtils.getString(requireContext(), "setup_network_without_password")
            // Sends the typed password together with the new checkbox state, so toggling the box
            // does not drop the password held in the view model.
            setOnClickListener { viewModel.networkPasswordUpdated(password.text.toString(), noPassword.isChecked) }
        }
        v.findViewById<View>(R.id.connectedIconGreen)
        nameText.setText(DynamicResourcesUtils.getString(requireContext(), "network_name"))
        passwordText.setText(DynamicResourcesUtils.getString(requireContext(), "network_password"))
        advanced = v.findViewById<TextView>(R.id.advancedOptions).apply {
            isClickable = true
            setOnClickListener {
                viewModel.secondaryButtonPressed()
            }
        }
        networkButton = v.findViewById<ButtonComponent>(R.id.networkButton).apply {
            setOnClickListener {
                // Records the analytics event before leaving the app for the system Wi-Fi
                // settings.
                AnalyticsSubsystem.getInstance()?.trackAnalyticsScreenEvent("changewifiNetwork","connectWifi")
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS)) }
        }
        warningView = v.findViewById(R.id.warningView)
    }


    /**
     * Header and description are formatted only when their ids are set, and the image is made only
     * when mediaId is non-empty. Any part that is missing is passed as null to the template.
     */
    private fun WifiSetupViewState.toInfoViewData(): InfoViewTemplateData {
        var image: InfoViewImage? = null
        val headerText = headerId?.run { formatString(requireContext()) }
        val descriptionText = descriptionHeaderId?.run { formatString(requireContext()) }
        if (TextUtils.isEmpty(mediaId).not()) {
            image = InfoViewImage(mediaId!!)
        }
        return InfoViewTemplateData(headerText, descriptionText, image)
    }

    private fun renderEnterPassword(viewState: WifiSetupViewState) {
        val viewData = viewState.toInfoViewData()
        infoView.populateView(viewData, null)

        // The password form never shows the change-network button, whatever the state says.
        networkButton.visibility = View.GONE

        if (viewState.errorId != null) { // render error to be displayed in the case of invalid password
            errorText.visibility = View.VISIBLE
            errorText.text = viewState.errorId!!.formatString(requireContext())
        } else {
            errorText.visibility = View.INVISIBLE
        }

        // Comparing first keeps the field from being rewritten on every render. The watcher is
        // detached around setText so the view model is not told that the saved password is a fresh
        // edit.
        if (password.text.toString() != viewState.networkPassword) {
            password.removeTextChangedListener(passwordWatcher) // Don't listen to changes when displaying saved data.
            password.setText(viewState.networkPassword)
            password.addTextChangedListener(passwordWatcher) // Restart listening to password changes.
        }
        // When noPassword is true, the field is disabled but keeps its text.
        password.isEnabled = !viewState.noPassword // Disable the password entry if noPassword is checked
        noPassword.isChecked = viewState.noPassword
        // Sets the label to null when secondaryButtonId is absent, which clears the link text.
        advanced.text = viewState.secondaryButtonId?.formatString(requireContext())
    }

    /**
     * The network button is shown with the secondary label only when secondaryButtonId is set, and
     * is hidden otherwise. The current network name goes into wifiNetworkTextView when both the
     * fragment's view and that child exist.
     */
    fun renderSelectNetwork(viewState: WifiSetupViewState) {
        val viewData = viewState.toInfoViewData()
        infoView.populateView(viewData, null)
        enterName.visibility = View.INVISIBLE
        viewState.secondaryButtonId?.apply {
            networkButton.visibility = View.VISIBLE
            networkButton.text = formatString(requireContext())
        } ?: run { networkButton.visibility = View.GONE }
        view?.findViewById<TextView?>(R.id.wifiNetworkTextView)?.apply { text = viewState.networkName }
    }

    /**
     * Shows the formatted warning when warningId is set and hides the view otherwise. Returns the
     * same warningView.
     */
    private fun renderWarningView(viewState: WifiSetupViewState): CustomTextView {
        viewState.warningId?.run {
            warningView.visibility = View.VISIBLE
            warningView.text = formatString(requireContext())
        } ?: run { warningView.visibility = View.GONE }
        return warningView
    }

    companion object {
        private const val TAG = "EnterPasswordWifiSetupFragment"

        /**
         * Sets scopeId on the new instance, and render later passes it on to the advanced screen.
         */
        @JvmStatic
        fun newInstance(scopeId: String): EnterPasswordWifiSetupFragment =
                EnterPasswordWifiSetupFragment().apply {
                    this.scopeId = scopeId
                }
    }
}
