/*
 * A Compose disposable result that unregisters the given new-intent listener from the host
 * activity when its effect is disposed, so the listener gets no more intents.
 */
package com.ixvetix.home

import android.content.Intent
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.util.Consumer

internal class NewIntentListenerDisposable(
    val host: ComposeHostActivity,
    val listener: Consumer<Intent>
) : DisposableEffectResult {
    override fun dispose() {
        host.removeOnNewIntentListener(listener)
    }
}
