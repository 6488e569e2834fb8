/*
 * Renders SpecialOfferDetailsView inside a box that fills the available space and is painted with
 * the theme's surfaceWhite color, passing it one hard-coded NotificationCenterDataItem for a
 * special-offer notification. The item's action type is "content" and its payload is a list of two
 * maps: the first names an image id, and the second carries an HTML body with its own id. The item
 * also has one action button that opens an internal browser, plus header and footer strings that
 * wrap HTML into a full page with a fixed viewport. The view's two trailing arguments are passed
 * as null.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItemActionButton
import com.ixvetix.data.messaging.datamodels.notificationCenter.ResolvedNotificationEventState
import com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType
import com.ixvetix.irobotui.elements.colors.LocalColorScheme

/**
 * Takes no parameters, so every call renders exactly the same item; TopStart alignment keeps the
 * details view at the top-left corner of the box.
 */
@Composable
private fun SpecialOfferDetailsBox() {
    // fillMaxSize is applied before background, so the color covers the whole available area and
    // not just the space the content measures.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.surfaceWhite),
        contentAlignment = Alignment.TopStart
    ) {
        // The item marks itself as unread twice over, with readStatus false and resolvedEventState
        // Unread, and sets both shouldBeAbsentInMessageCenter and isDismissible to true. Its
        // button leaves destinationUrl empty and names the target through destinationUrlId
        // instead.
        SpecialOfferDetailsView(
            item = NotificationCenterDataItem(
                timestamp = 1_740_068_141,
                eventId = "1d75f9d571922dc05a0c93b13b36620d",
                eventState = 0,
                assetId = "7DAEC1FE0C895CBFEF91111DC1B90080",
                readStatus = false,
                detailsContentId = 1838,
                detailsContentVersion = 1,
                notificationType = "eCommerce",
                categoryIconId = "notification_center_icon_special_offer",
                categoryTitleText = "Special Offers",
                categoryTitleTextId = "special_offer_category_title_id_dmc",
                headlineText = "Exclusive - Save \$600 off on the Roomba Combo® j9+ with code BLACKFRIDAY at checkout!",
                headlineTextId = "mkt_special_offer_lessthan1_202489_title_dmc",
                displayType = "separate_view",
                actionType = "content",
                actionPayload = listOf(
                    mapOf(
                        "action_display" to "personalized_template_view",
                        "image_id" to "mkt_image_special_offer_c9_plus_1_dmc"
                    ),
                    mapOf(
                        "html_id" to "mkt_special_offer_lessthan1_202489_disclaimer_dmc",
                        "html" to "<p>The Roomba Combo® j9+ robot vacuum & mop gives your home a powerful, hands-free clean all season long. Save \$600 today with code BLACKFRIDAY.</p><p>Don’t wait – available for a limited time only.</p><hr><p style=\"color: #808080;font-size: 13px;\"> *Offer ends 11.26.24. Must use code BLACKFRIDAY at checkout to receive discount. Cannot be combined with any other offers or redeemed for cash or credit. No adjustments for prior purchases.</p><br><br>",
                        "action_display" to "personalized_template_view"
                    )
                ),
                actionButtons = listOf(
                    NotificationCenterDataItemActionButton(
                        text = "Shop Roomba Combo® j9+",
                        textId = "mkt_special_offer_lessthan1_202489_button_dmc",
                        destinationType = "internal_browser",
                        destinationUrl = "",
                        destinationUrlId = "mkt_special_offer_lessthan1_202489_url_dmc"
                    )
                ),
                responses = emptyList(),
                v1ScheduleDayMap = emptyMap(),
                schedulingVersion = "",
                resolvedEventState = ResolvedNotificationEventState.Unread,
                recommendationJson = "",
                assetSku = "N1",
                assetSerialNumber = "",
                assetRegistrationDate = "2025-01-27",
                htmlStyleSheetHeader = "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width, user-scalable=no\" />\n" +
                        "</head>" +
                        "<body>",
                htmlStyleSheetFooter = "</body></html>",
                locationType = ScheduleLocationType.Everywhere,
                regionIds = emptyList(),
                v2ScheduleDayMap = emptyMap(),
                activeParentUriId = "",
                shouldBeAbsentInMessageCenter = true,
                isDismissible = true
            ),
            null,
            null
        )
    }
}
