/*
 * Contract for a pairing screen that exposes the manual code and the QR image as observable state.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow

interface MatterPairingProviding {
    val manualPairingCode: StateFlow<String>
    /**
     * Nullable, so renderers must handle having no image.
     */
    val qrBitmap: StateFlow<Bitmap?>

    fun shareDevice()

    @Composable
    fun Render()
}
