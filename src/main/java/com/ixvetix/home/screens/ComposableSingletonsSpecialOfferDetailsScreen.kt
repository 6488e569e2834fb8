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
 * Renders the offer details view over a full-screen white surface from one fixed data item; no
 * live message data is read here.
 */
@Composable
private fun SpecialOfferDetailsBox() {
    // Fills the screen and pins content to the top-start corner, so a shorter view leaves white
    // space below instead of being centred.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.surfaceWhite),
        contentAlignment = Alignment.TopStart
    ) {
        // headerSnippet opens html and body and footerSnippet closes them, so only the two
        // together form a complete document. The viewport meta fixes the scale at 1.0 and disables
        // user zoom. The timestamp is in epoch seconds, not milliseconds. The second details block
        // carries the HTML body text; the first carries only an image id. Both trailing arguments
        // are passed as null.
        SpecialOfferDetailsView(
            messageDataItem = NotificationCenterDataItem(
                timeStampEpochSeconds = 1_740_068_141,
                eventId = "1d75f9d571922dc05a0c93b13b36620d",
                snowFlake = 0,
                deviceId = "7DAEC1FE0C895CBFEF91111DC1B90080",
                groomerHandled = false,
                repeatType = 1838,
                state = 1,
                category = "eCommerce",
                categoryIcon = "notification_center_icon_special_offer",
                categoryDisplayName = "Special Offers",
                categoryId = "special_offer_category_title_id_dmc",
                teaser = "Exclusive - Save \$600 off on the Roomba Combo® j9+ with code BLACKFRIDAY at checkout!",
                titleId = "mkt_special_offer_lessthan1_202489_title_dmc",
                displayType = "separate_view",
                displayBody = "content",
                detailsBlocks = listOf(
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
                actionButtonsList = listOf(
                    NotificationCenterDataItemActionButton(
                        buttonTextKey = "Shop Roomba Combo® j9+",
                        buttonTextID = "mkt_special_offer_lessthan1_202489_button_dmc",
                        type = "internal_browser",
                        identifier = "",
                        valueId = "mkt_special_offer_lessthan1_202489_url_dmc"
                    )
                ),
                suppressionConditions = emptyList(),
                trigger_payload = emptyMap(),
                scheduleID = "",
                resolvedMessageState = ResolvedNotificationEventState.Unread,
                teaserProduct = "",
                detailsProduct = "N1",
                eventType = "",
                eventDate = "2025-01-27",
                headerSnippet = "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta name=\"viewport\" content=\"initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, width=device-width, user-scalable=no\" />\n" +
                        "</head>" +
                        "<body>",
                footerSnippet = "</body></html>",
                scheduleLocationType = ScheduleLocationType.Everywhere,
                eligibleEndpointIDs = emptyList(),
                trigger_arguments = emptyMap(),
                trigger_conditions = "",
                matchedSpecialOfferSubscription = true,
                matchedRoutineSubscription = true
            ),
            null,
            null
        )
    }
}
