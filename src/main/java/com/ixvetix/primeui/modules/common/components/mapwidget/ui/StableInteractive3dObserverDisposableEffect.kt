/*
 * Disposable-effect result whose dispose detaches the given observer from the lifecycle owner's
 * lifecycle.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class StableInteractive3dObserverDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
