/*
 * Web screen that loads a help page chosen by content id, or the screen's plain url when it can't.
 * populateView looks up the maintenance UI service for the asset. If the service's current data
 * already holds a help link for the content id, that link loads at once. Otherwise the view
 * subscribes a callback and asks the service for help content. On a HelpContentInfo change the
 * callback loads the link or shows an unavailable popup, and unsubscribes either way. Detaching
 * from the window also unsubscribes.
 */
package com.ixvetix.home.coaching.scriptednavigation.contentstack

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet

import com.ixvetix.common.ui.navigation.WebScreen
import com.ixvetix.core.MaintenanceServiceState
import com.ixvetix.core.MaintenanceUIService
import com.ixvetix.core.MaintenanceUIServiceCommand
import com.ixvetix.core.MaintenanceUIServiceData
import com.ixvetix.core.MaintenanceUIServiceDataCallback
import com.ixvetix.core.RegistryService
import com.ixvetix.home.R
import com.ixvetix.home.util.IRUtils
import com.ixvetix.scriptednavigation.data.StandardScreenData

class ContentStackWebView(
    context: Context,
    private val dialogListener: DialogInterface.OnClickListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : WebScreen(context, attrs, defStyleAttr) {
    private var maintenanceUIService: MaintenanceUIService? = null
    private var contentId: String? = null

    fun populateView(screenData: StandardScreenData?, assetId: String?) {
        // Without a content id no help link can be looked up, so only the plain url below is
        // loaded.
        if (screenData != null && screenData.contentId != null) {
            contentId = screenData.contentId
            maintenanceUIService = RegistryService.getInstance().getMaintenanceUIService(assetId)
            getHelpUrl(maintenanceUIService?.serviceData)?.let {
                loadUrl(it)
                // Returning here keeps the fallback url below from replacing the help link.
                return
            } ?: run {
                // The callback is subscribed before the command is sent, so the service's reply
                // has a subscriber to reach.
                maintenanceUIService?.registerUISubscriber(callback)
                // Without a service the screen falls back to the plain url below
                maintenanceUIService?.sendCommand(MaintenanceUIServiceCommand.GetHelpContent, null)?.let { return }
            }
        }
        super.loadUrl(screenData?.url)
    }

    override fun onDetachedFromWindow() {
        // Unsubscribing on detach stops a late reply from loading into a view that is no longer
        // shown.
        maintenanceUIService?.unregisterSubscriber(callback)
        super.onDetachedFromWindow()
    }

    /**
     * Callback to handle update from MaintenanceUIService and load content url on success
     */
    private val callback = object : MaintenanceUIServiceDataCallback() {
        override fun onMaintenanceUIServiceDataChanged(serviceData: MaintenanceUIServiceData) {
            serviceData.stateChangelist.forEach { state ->
                if (state == MaintenanceServiceState.HelpContentInfo) {
                    getHelpUrl(serviceData)?.let {
                        loadUrlAndUnregister(it)
                    } ?: showContentUnavailablePopup()
                }
            }
        }
    }

    /**
     * Load content help url and unregister from MaintenanceUIService
     */
    private fun loadUrlAndUnregister(url: String) {
        webView?.loadUrl(url)
        maintenanceUIService?.unregisterSubscriber(callback)
    }

    /**
     * Get help url from service data
     */
    private fun getHelpUrl(serviceData: MaintenanceUIServiceData?): String? =
        serviceData?.helpContentInfo?.robotErrorHelpLinks?.get(contentId)

    /**
     * Show content unavailable error popup and unregister from MaintenanceUIService
     */
    private fun showContentUnavailablePopup() {
        // The progress bar is hidden because the popup replaces any page load.
        setProgressBarVisibility(false)
        maintenanceUIService?.unregisterSubscriber(callback)
        IRUtils.displayAlertDialogSafely(
            context,
            context.getString(R.string.unable_to_load_help_pop_up),
            dialogListener
        )
    }
}
