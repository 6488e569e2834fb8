package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.DisposableEffectResult

/**
 * dispose runs when the owning DisposableEffect leaves composition or restarts.
 */
class CreateMapEducationStepTwoDisposable : DisposableEffectResult {
    override fun dispose() {
        log("Closing step 2")
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("CreateMapScreen", message)
