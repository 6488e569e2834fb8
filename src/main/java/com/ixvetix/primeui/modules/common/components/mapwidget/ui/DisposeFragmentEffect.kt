/*
 * Removes a hosted fragment when a Compose disposable effect ends, using a shared flag to decide
 * whether the removal may lose saved state.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.jvm.internal.Ref

class DisposeFragmentEffect(
    private val removeEvenIfStateIsSaved: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val fragment: Fragment
) : DisposableEffectResult {
    override fun dispose() {
        // The flag is read only when dispose runs, so any holder of the same BooleanRef can change
        // the choice after construction.
        if (removeEvenIfStateIsSaved.element) {
            fragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitNowAllowingStateLoss()
        } else if (!fragmentManager.isStateSaved) {
            fragmentManager
                .beginTransaction()
                .remove(fragment)
                .commitNow()
        }
    }
}
