/*
 * Runs a scripted step that asks for location access in two stages: fine location first, then
 * background location. The screen shows an InfoViewTemplate built from screenData, and when the
 * "request_location_access" navigation arrives it checks current grants and requests whatever is
 * missing. Results come back through onPermissionResults via permissionHelper; a matching grant
 * moves on, a plain denial also moves on, and a permanent denial opens a dialog offering the app
 * settings. Moving on always uses the "location_access_level_updated" identifier.
 */
package com.ixvetix.home.smarthome.scriptednav

import android.Manifest.permission
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.home.R
import com.ixvetix.home.permission.PermissionHelper
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.scriptednavigation.data.NavigationTarget
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class LocationAccessScreen : ScriptedScreen(), PermissionHelper.Callback {

    /**
     * Held so a new settings dialog can replace a showing one, and so the dialog can be dismissed
     * when the view is destroyed.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set in onActivityCreated with this screen as its Callback.
     */
    private lateinit var permissionHelper: PermissionHelper

    /**
     * Returning from app settings always navigates on, whatever resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the settings request code is handled here; any other code just goes on to the
        // superclass.
        when (requestCode) {
            REQUEST_PERMISSION_SETTING -> {
                navigationAfterLocationAccessLevelUpdated()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val infoViewTemplate = InfoViewTemplate(requireContext())
        screenFrame?.addView(infoViewTemplate)
        // When screenData is null, populateView receives null.
        infoViewTemplate.populateView(screenData?.let { StandardScreenData.toInfoViewTemplateData(it) }, assetId)
        permissionHelper = PermissionHelperImpl(this)
    }

    override fun processCurrentScreenNavigation(navigationData: NavigationTarget) {
        // Any other identifier is ignored by this screen.
        when (navigationData.identifier) {
            "request_location_access" -> requestLocationAccess()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the view; this dismissal does not
        // navigate.
        dialog?.run { if (isShowing) dismiss() }
        dialog = null
    }

    private fun requestLocationAccess() {
        // Background access is requested only once fine access is held: with fine granted and
        // background missing, only ACCESS_BACKGROUND_LOCATION is requested, and with both already
        // held the screen navigates at once.
        if (permissionHelper.isPermissionGranted(permission.ACCESS_FINE_LOCATION)) {
            if (permissionHelper.isPermissionGranted(permission.ACCESS_BACKGROUND_LOCATION)) {
                navigationAfterLocationAccessLevelUpdated()
            } else {
                permissionHelper.requestPermissions(arrayOf(permission.ACCESS_BACKGROUND_LOCATION), PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION)
            }
        } else {
            permissionHelper.requestPermissions(arrayOf(permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
        }
    }

    private fun navigationAfterLocationAccessLevelUpdated() {
        navigateWithIdentifier("location_access_level_updated")
    }

    private fun toSettingsDialog() {
        // Leaves at most one dialog showing. Dismissing an earlier one does not navigate; only
        // cancelling or a button does.
        dialog?.run { if (isShowing) dismiss() }
        dialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.location_required_go_to_settings)
                .setOnCancelListener { navigationAfterLocationAccessLevelUpdated() }
                .setNegativeButton(R.string.dismiss) { _, _ -> navigationAfterLocationAccessLevelUpdated() }
                .setPositiveButton(R.string.go_to_settings) { _, _ -> startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)), REQUEST_PERMISSION_SETTING) }
                .show()
    }

    private fun checkPermissionResults(deniedPermissions: MutableList<String>, deniedForeverPermissions: MutableList<String>) {
        // A plain denial takes priority over a permanent one and navigates on; when both lists are
        // empty nothing happens.
        if (deniedPermissions.isNotEmpty()) {
            for (deniedPermission in deniedPermissions) {
                navigationAfterLocationAccessLevelUpdated()
            }
        } else if (deniedForeverPermissions.isNotEmpty()) {
            toSettingsDialog()
        }
    }

    /**
     * Each branch compares only the first granted entry with the permission it asked for; a match
     * navigates on, and anything else falls through to checkPermissionResults.
     */
    override fun onPermissionResults(grantedPermissions: MutableList<String>, deniedPermissions: MutableList<String>, deniedForeverPermissions: MutableList<String>, requestCode: Int) {
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {
                if (grantedPermissions.isNotEmpty()) {
                    val grantedPermission = grantedPermissions[0]
                    when (grantedPermission) {
                        permission.ACCESS_FINE_LOCATION -> {
                            navigationAfterLocationAccessLevelUpdated()
                        }
                        else -> checkPermissionResults(deniedPermissions, deniedForeverPermissions)
                    }
                } else {
                    checkPermissionResults(deniedPermissions, deniedForeverPermissions)
                }
            }
            PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION -> {
                if (grantedPermissions.isNotEmpty()) {
                    val grantedPermission = grantedPermissions[0]
                    when (grantedPermission) {
                        permission.ACCESS_BACKGROUND_LOCATION -> {
                            navigationAfterLocationAccessLevelUpdated()
                        }
                        else -> checkPermissionResults(deniedPermissions, deniedForeverPermissions)
                    }
                } else {
                    checkPermissionResults(deniedPermissions, deniedForeverPermissions)
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // permissionHelper holds this screen as its PermissionHelper.Callback; the request codes
        // it receives are the ones matched in onPermissionResults.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Codes 1 and 2 tell the fine and background requests apart; 2005 marks the return from
         * app settings.
         */
        private const val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
        private const val PERMISSIONS_REQUEST_ACCESS_BACKGROUND_LOCATION = 2
        private const val REQUEST_PERMISSION_SETTING = 2005

        fun newInstance(screenData: StandardScreenData, assetId: String?) = LocationAccessScreen().apply {
            this.screenData = screenData
            this.arguments = ScriptedScreen.createBundle(screenData, null, assetId)
        }
    }
}
