/*
 * Compose effect result that sets the given visibility flag to false when the effect leaves
 * composition, which halts updates gated on that flag.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class FurnitureVisibilityDisposable(private val isVisible: MutableState<Boolean>) :
    DisposableEffectResult {
    override fun dispose() {
        isVisible.value = false
    }

}
