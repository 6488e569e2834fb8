/*
 * Shows the product basics screen as a full-screen overlay, passing the destination's fields
 * through unchanged. The start-clean and close callbacks are wrapped so that they first set the
 * inherited visible flag to false. That is the same flag the screen receives and that Content gave
 * to the tracker.
 */
package com.ixvetix.home.navigation.destination

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.ProductBasicsScreen
import kotlinx.serialization.Serializable

private fun log(message: String) = Log.globalLogger.d("ProductBasicsDestination", message)

@Serializable
data class ProductBasicsDestination(
    val assetId: String,
    val assetName: String,
    val skuType: SkuType,
    val isMopOnly: Boolean,
    val canMop: Boolean,
    val withChargeOnly: Boolean,
    val hasFloorTypeDetection: Boolean?,
    val isMiniOnboarding: Boolean,
    val firstCleanDone: Boolean?,
    val onStartClean: (() -> Unit)?,
    val onMapEditClick: (MapEditBottomSheetNav) -> Unit,
) : OverlayDestination() {

    @Composable
    override fun FullScreenOverlay() {
        log(message = "Compose ProductBasics overlay $this")
        val appCore = LocalAppCore.current
        // Hide the overlay before starting the clean
        val onStartCleanModified = onStartClean?.let { onStartClean ->
            remember(this) {
                {
                    visible.value = false
                    onStartClean()
                }
            }
        }
        // Closing only clears the visible flag and calls nothing else.
        val onClose = remember(this) {
            {
                visible.value = false
            }
        }
        // onStartCleaningClick is null whenever onStartClean is null, because let is skipped on
        // null.
        ProductBasicsScreen(
            visible = visible,
            assetName = assetName,
            assetId = assetId,
            skuType = skuType,
            canMop = canMop,
            withChargeOnly = withChargeOnly,
            isMiniOnboarding = isMiniOnboarding,
            hasFloorTypeDetection = hasFloorTypeDetection,
            firstCleanDone = firstCleanDone,
            onStartCleaningClick = onStartCleanModified,
            onMapEditClick = onMapEditClick,
            onCloseClick = onClose,
        )
    }
}
