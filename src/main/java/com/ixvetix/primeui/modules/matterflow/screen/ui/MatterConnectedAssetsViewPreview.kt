/*
 * Renders MatterConnectedAssetsView with a fixed three-item list so each availability status
 * (connected, available, unavailable) appears once, with ids "1" to "3".
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.runtime.Composable
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetAvailabilityStatus
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterAssetItem

val matterConnectedAssetsViewPreview = @Composable {
    // The three trailing no-op lambdas are passed by position, so they must follow the view's
    // parameter order.
    MatterConnectedAssetsView(
        listOf(
            MatterAssetItem("1", "Rosie", MatterAssetAvailabilityStatus.Connected),
            MatterAssetItem("2", "Dusty", MatterAssetAvailabilityStatus.Available),
            MatterAssetItem("3", "Airy", MatterAssetAvailabilityStatus.Unavailable)
        ),
        {},
        {},
        {},
    )
}
