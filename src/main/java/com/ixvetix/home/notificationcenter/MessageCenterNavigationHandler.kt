/*
 * Opens links tapped in message center items. Each tap is first recorded as an analytics event
 * tied to the asset. The URI is then handed to a WebLinksHandler built for that asset. Links from
 * action buttons marked for the internal browser are first rewritten to an internal scheme.
 */
package com.ixvetix.home.notificationcenter

import android.content.Context
import android.net.Uri

import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.NetworkAddress
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.NotificationCenterDataItemActionButton
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.WebClientUtils
import com.ixvetix.home.navigation.WebLinksHandler

object MessageCenterNavigationHandler {
    fun openUrl(
        uri: Uri,
        assetId: String,
        notificationCenterDataItem: NotificationCenterDataItem,
        actionButton: NotificationCenterDataItemActionButton? = null,
        context: Context
    ) {
        var tmpUri = uri.toString()
        // Tracking runs before the rewrite below, so the recorded destination URL is the URI as
        // received.
        trackLinkClickedAnalytics(notificationCenterDataItem, tmpUri, assetId)
        // Throws NullPointerException when the item yields no asset-specific info; by then the
        // analytics event has already been sent but nothing opens.
        val assetSpecificInfoFrom = WebClientUtils.getAssetSpecificInfoFrom(notificationCenterDataItem)!!
        val webLinksHandler = WebLinksHandler(context, assetId, assetSpecificInfoFrom)
        // A null button or any other destination type opens the URI unchanged.
        if (actionButton?.destinationType == "internal_browser") {
            val networkAddress = NetworkAddress.networkAddressForUrlString(tmpUri)
            tmpUri =
                NetworkAddress.buildURLForAddressWithScheme(networkAddress, "irobotwebinternal")
        }
        webLinksHandler.open(Uri.parse(tmpUri))
    }

    @Suppress("SameParameterValue")
    private fun buildAnalyticsProperties(notificationCenterItem: NotificationCenterDataItem): PropertyBuilder {
        // Every hyperlink event carries the item's event id and details content id and version,
        // and the URL is appended afterwards.
        return PropertyBuilder.create()
            .addString(
                "notification event id",
                notificationCenterItem.eventId
            )
            .addInt(
                "notification details content id",
                notificationCenterItem.detailsContentId
            )
            .addInt(
                "notification details content version",
                notificationCenterItem.detailsContentVersion
            )
    }

    private fun trackLinkClickedAnalytics(
        notificationCenterItem: NotificationCenterDataItem,
        url: String,
        assetId: String
    ) {
        val analyticsProperties =
            buildAnalyticsProperties(notificationCenterItem).addString("destination url", url)
        AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
            "notification center hyperlink clicked",
            assetId,
            analyticsProperties
        )
    }
}
