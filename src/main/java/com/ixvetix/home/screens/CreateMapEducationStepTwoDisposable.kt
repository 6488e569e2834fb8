package com.ixvetix.home.screens

import androidx.compose.runtime.DisposableEffectResult

/**
 * dispose runs when the owning DisposableEffect leaves composition or restarts.
 */
class CreateMapEducationStepTwoDisposable : DisposableEffectResult {
    override fun dispose() {
        log("Closing step 2")
    }
}
