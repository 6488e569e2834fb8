/*
 * A Compose disposable result that removes the given lifecycle observer from the owner's lifecycle
 * when its effect is disposed. After that, the observer gets no further lifecycle events.
 */
package com.ixvetix.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LiveMapsObserverDisposable(
    val owner: LifecycleOwner,
    val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        ComposeHostActivity.log("Removing LiveMapsProvider lifecycle observer")
        owner.lifecycle.removeObserver(observer)
    }
}
