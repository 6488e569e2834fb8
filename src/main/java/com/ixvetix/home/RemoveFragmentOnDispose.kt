/*
 * When a Compose disposable effect ends, removes the fragment in the given container of the host
 * activity. It clears any focus inside that fragment first, and it commits allowing state loss,
 * because dispose can run after state is saved.
 */
package com.ixvetix.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class RemoveFragmentOnDispose(
    private val scope: DisposableEffectScope,
    private val activity: ComposeHostActivity,
    private val containerId: Int
) : DisposableEffectResult {
    override fun dispose() {
        runCatching {
            val fragment = activity.supportFragmentManager
                .findFragmentById(containerId) ?: return
            fragment.view?.findFocus()?.clearFocus()
            activity.supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss()
        }.onFailure {
            ComposeHostActivity.log("Failed to remove fragment at container $containerId: $it")
        }
    }
}
