package com.ixvetix.home.routinebuilder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * The form the view models call `state` in: `state(flow, initialValue)` with the view model as
 * receiver, shared like `Flow.state(initialValue)` (5000 ms after the last subscriber leaves).
 */
internal fun <T> ViewModel.state(flow: Flow<T>, initialValue: T): StateFlow<T> =
    flow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue)
