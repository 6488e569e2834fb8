/*
 * Shows an info screen that sends the user to this app's system settings page and moves the
 * scripted flow on if fine location is granted when they come back. onActivityCreated adds the
 * info view and a hidden, centred spinner to screenFrame, links the hyperlink to
 * navigateWithIdentifier, and sets the view model and permission helper. These lateinit fields
 * must be set before onPause or processCurrentScreenNavigation run. processCurrentScreenNavigation
 * either opens the settings page with a request code or shows the spinner and asks the view model
 * for the location FAQ. onActivityResult checks the permission only for that request code.
 */
package com.ixvetix.home.smarthome.scriptednav

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.core.AutomationSetupViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.scriptednavigation.data.NavigationTarget
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class OpenAppSettingsScreen : ScriptedScreen() {

    private lateinit var permissionHelper: PermissionHelper
    private lateinit var automationSetupViewModel: AutomationSetupViewModel
    private lateinit var progressBar: ProgressBar

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val view = InfoViewTemplate(requireContext()).apply {
            // The hyperlink gets an action only when the screen data has a hyperlink with a
            // target; otherwise none is set here.
            screenData?.hyperlink?.target?.let { target ->
                setHyperlinkAction {
                    navigateWithIdentifier(target)
                }
            }
        }
        screenFrame?.addView(view)

        progressBar = ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            // The spinner starts hidden. It is shown only for the FAQ request and hidden again in
            // onPause.
            visibleOrGone(false)
        }
        screenFrame?.addView(progressBar)

        view.populateView(screenData?.let { StandardScreenData.toInfoViewTemplateData(it) }, assetId)

        val viewModelFactory =
            RegistryService.getInstance().viewModelFactory.getViewModel(
                AutomationSetupViewModel.getTypeName(),
                "AutomationSetup"
            )
        // The unchecked cast throws ClassCastException if the factory returns another type.
        automationSetupViewModel = viewModelFactory as AutomationSetupViewModel
        permissionHelper = PermissionHelperImpl(this)
    }

    override fun onPause() {
        super.onPause()
        progressBar.visibleOrGone(false)
    }

    override fun processCurrentScreenNavigation(navigationData: NavigationTarget) {
        when (navigationData.identifier) {
            "open_app_settings" -> {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The "package:" URI with this app's package name makes the settings activity open
                // on this app's own details page.
                val uri =
                    Uri.parse("package:" + requireContext().packageName)
                intent.data = uri
                // The request code lets onActivityResult tell this return apart from other
                // results.
                startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
            }
            "location_permissions_faq" -> {
                progressBar.visibleOrGone(true)
                automationSetupViewModel.requestLocationPermissionsFaq()
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // Only fine location is checked. If it is still denied, the screen stays as it is and
            // nothing navigates.
            if (permissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                navigateWithIdentifier("location_access_level_updated")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        private const val REQUEST_PERMISSION_SETTING = 2020

        /**
         * The screen data is set on the field at once and also stored in the arguments bundle,
         * with no total screen number.
         */
        fun newInstance(screenData: StandardScreenData, assetId: String?): OpenAppSettingsScreen =
            OpenAppSettingsScreen().apply {
                this.screenData = screenData
                arguments = ScriptedScreen.createBundle(
                    standardScreenData = screenData,
                    totalScreenNumber = null,
                    assetId = assetId,
                )
            }
    }
}
