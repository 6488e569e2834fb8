/*
 * Returned from a disposable effect, this object logs the ProductBasicsScreen instance id when
 * that effect is disposed.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.DisposableEffectResult

import com.ixvetix.primeui.common.DebugScreenLogger

class ProductBasicsInstanceDisposable(
    private val instanceId: Int
) : DisposableEffectResult {

    override fun dispose() {
        DebugScreenLogger.log("ProductBasicsScreen disposed: $instanceId")
    }
}
