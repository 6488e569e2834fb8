/*
 * Picks the next scripted-navigation target for provisioning help. With no network it shows an
 * alert and returns null; otherwise it returns the "provisioning_help" object of the condition's
 * raw JSON as a string. The context is held weakly, so it must still be alive when a target is
 * requested.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Context
import android.text.TextUtils
import com.ixvetix.core.RegistryService
import com.ixvetix.home.R
import com.ixvetix.home.util.IRUtils
import com.ixvetix.scriptednavigation.data.CustomNavigationData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler
import java.lang.ref.WeakReference
import org.json.JSONObject

class ProvisioningHelpNavigationHandler(context: Context, val scopeId: String) : ScriptedNavigationConditionHandler {
    private val weakContext = WeakReference(context)

    override fun getNavigationTargetForConditions(conditions: CustomNavigationData): String? {
        // A null or empty handler key yields no target before any network check.
        if (TextUtils.isEmpty(conditions.handlerKey)) return null
        val connected = RegistryService.getInstance().applicationUIService.serviceData.platformManager.deviceInfoHandler.isConnectedToAnyNetwork
        if (!connected) {
            // requireNotNull throws if the context has been garbage collected.
            val context = requireNotNull(weakContext.get())
            IRUtils.displayAlertDialogSafely(
                context,
                context.getString(R.string.no_internet_detected_try_again)
            )
            return null
        } else {
            // JSONObject throws JSONException if rawJson is not a valid object; a missing or
            // non-object "provisioning_help" gives null.
            val rawJson = JSONObject(conditions.rawJson)
            val screenData = rawJson.optJSONObject("provisioning_help")
            return screenData?.toString()
        }
    }

}
