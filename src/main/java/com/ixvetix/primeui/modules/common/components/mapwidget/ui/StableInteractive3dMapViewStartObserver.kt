/*
 * Once the fragment reaches onStart, clears the shared removeEvenIfStateIsSaved flag, then
 * unregisters itself from the fragment's lifecycle so this runs only once.
 */
package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class StableInteractive3dMapViewStartObserver(
    private val removeEvenIfStateIsSaved: Ref.BooleanRef,
    private val fragment: Fragment,
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        removeEvenIfStateIsSaved.element = false
        fragment.lifecycle.removeObserver(this)
    }
}
