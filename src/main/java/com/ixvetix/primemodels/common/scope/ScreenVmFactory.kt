package com.ixvetix.primemodels.common.scope

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Creates view models through the assisted factories that [component] (a screen or subscreen
 * component) registers under their ViewModel class, handing each its SavedStateHandle.
 */
class ScreenVmFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val component: Any,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val factories = (component as? VmMapEntryPoint)?.vmFactories()
            ?: (component as? SubVmMapEntryPoint)?.vmFactories()
            ?: error("$component is not a screen component")
        val factory = factories[modelClass] ?: error("No factory for ${modelClass.name} in $component")
        @Suppress("UNCHECKED_CAST")
        return factory.create(handle) as T
    }
}
