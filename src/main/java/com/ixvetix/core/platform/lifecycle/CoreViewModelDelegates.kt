/*
 * Thin wrappers that create, look up and destroy core view models through the registry's view
 * model factory, which keys each model by a type string and a scope id.
 */
package com.ixvetix.core.platform.lifecycle

import com.ixvetix.core.CoreViewModel
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.RegistryService

import java.util.ArrayList

/**
 * The asset id list is copied into a new ArrayList before it is handed to the factory, so the
 * caller's list is not passed through.
 */
inline fun <reified T : CoreViewModel> createCoreViewModel(
    type: String, 
    scopeId: String, 
    restoreState: String = "DEFAULT_VIEW_STATE", 
    assetIds: List<String> = listOf(""), 
    completionCallback: CoreViewModelCompletionCallback
): T {
    // Because T is reified, the cast is checked at runtime: it throws if the factory returns an
    // object of another type, or null when T is non-null.
    return RegistryService
        .getInstance()
        .viewModelFactory
        .createViewModel(type, scopeId, ArrayList(assetIds), restoreState, completionCallback) as T
}

/**
 * Returns the factory's Boolean result unchanged, with nothing added.
 */
fun destroyCoreViewModel(type: String, scopeId: String) : Boolean {
    return RegistryService
        .getInstance()
        .viewModelFactory
        .destroyViewModel(type, scopeId)
}

inline fun <reified T : CoreViewModel> getCoreViewModel(type: String, scopeId: String) : T {
    return RegistryService
        .getInstance()
        .viewModelFactory
        .getViewModel(type, scopeId) as T
}
