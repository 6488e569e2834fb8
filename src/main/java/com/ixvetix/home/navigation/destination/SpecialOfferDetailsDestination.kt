/*
 * Wraps a notification-center offer as a full-screen overlay that renders
 * SpecialOfferDetailsScreen, forwarding the optional action-button callback and sharing the
 * inherited visible state with the screen.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.runtime.Composable
import com.ixvetix.common.logging.Log
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.home.screens.SpecialOfferDetailsScreen

data class SpecialOfferDetailsDestination(
    val offer: NotificationCenterDataItem,
    val actionButtonPressed: (() -> Unit)?
) : OverlayDestination() {

    @Composable
    override fun FullScreenOverlay() {
        log("Compose SpecialOfferDetails overlay $this")
        SpecialOfferDetailsScreen(
            offer = offer,
            visible = visible,
            onCloseClick = { visible.value = false },
            actionButtonPressedEvent = actionButtonPressed

        )
    }
}

/**
 * File-private helper that sends debug messages to the global logger.
 */
private fun log(message: String) = Log.getGlobalLogger().d("ProductBasicsDestination", message)
