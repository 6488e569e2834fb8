/*
 * Starts the contextual message flow for one notification. On start it treats the UI payload as
 * the event id, looks up the notification item for the asset, and picks a half-screen or
 * full-screen fragment from the item's action payload maps. The fragment is opened as a new
 * "ContextualMessage" flow that slides up over a fully transparent background. If the item is
 * missing or no map names a display mode, it only logs an error. Broadcasts are ignored.
 */
package com.ixvetix.home.coaching.contextualmessage

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.R

class ContextualMessageUIComponent(assetIds: ArrayList<String>, payload: String) :
    BaseUIComponent(assetIds, payload) {

    // Log tags are limited to 23 characters.
    private val TAG: String
        get() = ContextualMessageUIComponent::class.java.simpleName.let {
            if (it.length > 23) it.substring(0, 23) else it
        }

    override fun start(context: Context) {
        super.start(context)
        val notificationCenterDataItem =
            RegistryService.getInstance().getNotificationCenterUIService(mAssetId).serviceData
                .getNotification(mUIPayload)

        if (notificationCenterDataItem != null) {
            // Maps are checked in list order, and the first match wins; containsValue looks at
            // values, not keys. Within one map the half-screen check comes first, so a map holding
            // both "half_modal_view" and "full_modal_view" gives the half-screen fragment.
            val fragment =
                notificationCenterDataItem.actionPayload.firstNotNullOfOrNull { payload ->
                    when {
                        payload.containsValue("half_modal_view")
                            -> HalfScreenContextualMessageFragment.newInstance(
                            mAssetId,
                            mUIPayload
                        )
                        payload.containsValue("full_modal_view")
                            -> FullScreenContextualMessageFragment.newInstance(
                            mAssetId,
                            mUIPayload
                        )
                        else -> null
                    }
                }
            // if all the checks are passed open contextual message flow.
            fragment?.let {
                // Both fragments get the same asset id and payload that were used for the lookup
                // above, so their own lookup in onViewCreated finds the same item.
                navigator?.startFlow(
                    fragment = it,
                    flowId = "ContextualMessage",
                    transitionStyle = FlowTransitionStyle.SLIDE_UP,
                    backgroundRes = R.color.fully_transparent
                )
            } ?: Log.e(TAG, "Action payload doesn't have correct actionDisplay key")
        } else {
            Log.e(
                TAG,
                "Couldn't start ContextualMessageUIComponent without notificationCenterDataItem."
            )
        }
    }

    override fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?
    ) {
        // Doesn't need to handle any broadcasts here.
    }
}
