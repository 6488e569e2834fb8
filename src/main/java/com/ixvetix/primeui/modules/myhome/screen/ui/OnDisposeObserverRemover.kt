/*
 * When the disposable effect ends, removes the given lifecycle observer from the owner's
 * lifecycle, so the observer stops getting events.
 */
package com.ixvetix.primeui.modules.myhome.screen.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnDisposeObserverRemover(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
