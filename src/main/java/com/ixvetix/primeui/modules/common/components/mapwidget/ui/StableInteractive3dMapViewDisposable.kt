/*
 * Gives a DisposableEffectResult whose dispose does nothing.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.DisposableEffectResult

class StableInteractive3dMapViewDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
