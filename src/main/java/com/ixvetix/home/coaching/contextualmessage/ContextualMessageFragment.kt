/*
 * Shows a contextual message for one notification and reports how the user handles it. In
 * onViewCreated it reads the asset and event ids from the fragment arguments and asks the
 * registry's notification center service for the matching item. If the item is found it is kept in
 * notification and a viewed event is tracked; if not, the flow is finished. Subclasses store the
 * ids with putArguments when they are built, and use notification only after super.onViewCreated
 * and a check of isNotificationInitialized. fillButton and onDismiss both track an analytics event
 * with the same notification properties and then finish the current flow.
 */
package com.ixvetix.home.coaching.contextualmessage

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.NotificationCenterDataItemActionButton
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.notificationcenter.MessageCenterNavigationHandler
import com.ixvetix.home.util.IRUtils

abstract class ContextualMessageFragment : IRobotBaseFragment() {

    /**
     * Assigned in onViewCreated, and empty when the argument is missing, so subclasses may read it
     * only after super.onViewCreated has run.
     */
    protected lateinit var assetId: String
    private lateinit var eventId: String
    protected lateinit var notification: NotificationCenterDataItem
    /**
     * Stays false when the lookup fails, and reading an uninitialized lateinit property throws, so
     * subclasses must check this before touching notification.
     */
    protected val isNotificationInitialized get() = this::notification.isInitialized

    // Log tags are limited to 23 characters.
    private val TAG: String
        get() = ContextualMessageFragment::class.java.simpleName.let {
            // For example, the 25-character name "ContextualMessageFragment" is cut to its first
            // 23 characters, "ContextualMessageFragme".
            if (it.length > 23) it.substring(0, 23) else it
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become empty strings, so the lookup below still runs and reaches the
        // error branch instead of failing on null.
        assetId = arguments?.getString(ASSET_ID) ?: ""
        eventId = arguments?.getString(EVENT_ID) ?: ""
        val service =
            RegistryService.getInstance().getNotificationCenterUIService(assetId).serviceData
        val item = service.getNotification(eventId)
        if (item != null) {
            notification = item
            trackContextualMessageViewed()
        } else {
            mLog.e(TAG, "Couldn't show contextual message without notification center data item.")
            // The flow is finished only after pending transactions run, and notification stays
            // uninitialized on this path.
            requireActivity().getNavigator()?.finishCurrentFlowAfterRunningTransaction()
        }
    }

    /**
     * The keys match the ones read in onViewCreated; the companion factories call this right after
     * construction.
     */
    protected fun putArguments(assetId: String, eventId: String) {
        arguments = Bundle().apply {
            putString(EVENT_ID, eventId)
            putString(ASSET_ID, assetId)
        }
    }

    protected fun fillButton(
        button: ButtonComponent,
        actionButton: NotificationCenterDataItemActionButton,
        notificationCenterItem: NotificationCenterDataItem,
        assetId: String
    ) {
        val ctaText = DynamicResourcesUtils.getString(
            requireContext(),
            actionButton.textId,
            assetId,
            actionButton.text
        )
        // A null URL logs an error and returns before the button is touched, so it keeps its
        // current text, listener and visibility.
        val ctaUrl = updateUrlForInAppNav(
            DynamicResourcesUtils.getUrl(
                actionButton.destinationUrlId,
                actionButton.destinationUrl
            )
        ).let { url ->
            if (url == null) {
                mLog.e(TAG, "Url couldn't be empty.")
                return
            } else {
                Uri.parse(url)
            }
        }
        if (TextUtils.isEmpty(ctaText) || !ctaUrl.isAbsolute) {
            mLog.w(
                TAG,
                "Call to action data is invalid, cannot draw the CTA button"
            )
            return
        }

        // VISIBLE is set only on this path; each early return above leaves the button's visibility
        // unchanged.
        button.apply {
            text = ctaText
            setOnClickListener {
                val analyticsProperties = buildAnalyticsProperties()
                    .addString("text id", actionButton.textId)
                AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
                    "contextual message cta pressed",
                    assetId,
                    analyticsProperties
                )
                // Finish the current flow before opening the CTA.
                requireActivity().getNavigator()?.finishCurrentFlow()
                // The URL, the notification item and the action button are handed on, so the
                // handler knows which notification and CTA the link came from.
                MessageCenterNavigationHandler.openUrl(
                    ctaUrl,
                    assetId,
                    notificationCenterItem,
                    actionButton,
                    requireContext()
                )
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * Tracks the close event and then finishes the flow; buildAnalyticsProperties reads
     * notification, so this must only run once it is initialized.
     */
    protected fun onDismiss() {
        AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
            "contextual message close pressed",
            assetId,
            buildAnalyticsProperties()
        )
        requireActivity().getNavigator()?.finishCurrentFlow()
    }

    /**
     * Each call builds a new builder, so fillButton can add the text id without changing the
     * properties sent by other events.
     */
    private fun buildAnalyticsProperties(): PropertyBuilder =
        PropertyBuilder.create()
            .addString("notification event id", notification.eventId)
            .addInt(
                "notification details content id",
                notification.detailsContentId
            )
            .addInt(
                "notification details content version",
                notification.detailsContentVersion
            )

    private fun trackContextualMessageViewed() {
        AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
            "contextual message viewed",
            assetId,
            buildAnalyticsProperties()
        )
    }

    // Url could contain parameters that have to be replaced with some real asset-specific information.
    // Calculate those parameters if required.
    private fun updateUrlForInAppNav(url: String?): String? = url?.let { originalUrl ->
        if (originalUrl.contains("irobot://home/")
            && originalUrl.contains("{robot_sku}")
        ) {
            val sku = IRUtils.getPMIAssetInfo(assetId).sku
            originalUrl.replace("{robot_sku}", sku!!)
        } else {
            originalUrl
        }
    }

    /**
     * These keys link putArguments to the reads in onViewCreated and must stay identical in both
     * places.
     */
    companion object {
        private const val EVENT_ID = "event_id"
        private const val ASSET_ID = "asset_id"
    }

}
