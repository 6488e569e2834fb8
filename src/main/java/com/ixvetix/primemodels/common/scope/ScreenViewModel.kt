package com.ixvetix.primemodels.common.scope

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope

/**
 * Base of the view models built by [ScreenVmFactory] from a screen component's assisted factories.
 */
abstract class ScreenViewModel : ViewModel() {
    /** The view model's own scope (the form its subclasses call without an import). */
    val viewModelScope: CoroutineScope
        get() = lifecycleViewModelScope
}

/**
 * The view model's own scope, cancelled when the view model is cleared.
 */
val ScreenViewModel.viewModelScope: CoroutineScope
    get() = lifecycleViewModelScope
