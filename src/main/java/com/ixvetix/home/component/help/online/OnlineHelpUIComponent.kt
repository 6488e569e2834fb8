/*
 * Resolves a help entry from the JSON payload and opens its online content in WebViewActivity, or
 * shows a toast if no content is found. start reads the help version, robot SKU and help id,
 * stores the id after preparedHelpId may swap it, and for version 1 runs a GetHelpContentTask with
 * this component as its result listener. onHelpContentReceived then looks up the stored id in the
 * returned HelpInfo. helpId is state shared between the two methods, so start must set it before
 * the callback reads it.
 */
package com.ixvetix.home.component.help.online

import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.ixvetix.common.logging.LogUtils
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.model.rest.HelpInfo
import com.ixvetix.home.util.GetHelpContentTask

import org.json.JSONObject

class OnlineHelpUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload), GetHelpContentTask.OnResultListener {

    private val LOG_TAG = LogUtils.generateLogTagName("OnlineHelpUIComponent")
    /**
     * Set only in start, after the payload has been parsed; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var helpId: String

    override fun start(context: Context) {
        super.start(context)
        // Paired with unregisterBroadcast in finish.
        registerBroadcast()
        try {
            val payload = JSONObject(mUIPayload)
            val helpVersion = payload.getString(EXTRA_HELP_VERSION)
            // A non-numeric version throws NumberFormatException, which is caught below, so no
            // content task is started.
            val helpVersionInt = Integer.parseInt(helpVersion)
            val robotSku = payload.getString(EXTRA_ROBOT_SKU)
            val helpId = payload.getString("helpId")
            this.helpId = preparedHelpId(helpId)

            // Only version 1 starts a fetch; a payload with "2" parses to 2 and nothing happens.
            when (helpVersionInt) {
                HELP_VERSION_1 -> GetHelpContentTask(context, robotSku, this).execute()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun finish() {
        unregisterBroadcast()
        super.finish()
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }

    override fun onHelpContentReceived(helpInfo: HelpInfo?) {
        // A null HelpInfo, no entry for the id, or a null content field all give a null url, which
        // goes to the error branch just like a blank one.
        val url = helpInfo?.getContentById(helpId)?.content
        if (url.isNullOrBlank()) {
            mLog.e(LOG_TAG, "onHelpContentReceived: No URL found for content ID \"$helpId\"!")
            // The context is nullable here; when it is null, the error is logged but no toast is
            // shown.
            context?.let { context ->
                Toast.makeText(context, R.string.sorry_cannot_load_content, Toast.LENGTH_SHORT).show()
            }
        }
        else {
            context?.let { context ->
                with(Intent(context, WebViewActivity::class.java)) {
                    putExtra("url", url)
                    putExtra("headerTitle", context.getString(R.string.online_help))
                    context.startActivity(this)
                }
            }
        }
    }

    companion object {
        private const val HELP_VERSION_1 = 1

        /**
         * Keys read from the payload JSON; "helpId" is read with an inline literal.
         */
        private const val EXTRA_HELP_VERSION = "helpVersion"
        private const val EXTRA_ROBOT_SKU = "robotSku"
    }

    // Falls back to the older bin-full explanation when the robot can't start a mission with a full bin
    private fun preparedHelpId(helpId: String): String {
        // Only the v2 bin-full id can change; for example, if the service data reports no
        // start-with-bin-full support, the method returns "bin_full_explanation", and if the
        // service data is null, it keeps the v2 id.
        if (helpId == "bin_full_v2_explanation") {
            // The settings are looked up for this component's mAssetId.
            val settingService = RegistryService.getInstance().getSettingsUIService(mAssetId)
            val serviceData = settingService.getServiceData()
            serviceData?.let {
                if (!serviceData.isStartMissionWithBinFullSupported()) {
                    return "bin_full_explanation"
                }
            }
        }
        return helpId
    }
}
