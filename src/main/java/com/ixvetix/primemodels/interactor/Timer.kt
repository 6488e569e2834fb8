package com.ixvetix.primemodels.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Reports the start of the flow and every emitted value to [timer].
 */
fun<T> Flow<T>.measure(timer: Timer):  Flow<T> =
    this.onStart {
        // Runs on every new collection, before the first value.
        timer.trackStart()
    }.onEach {
        // Runs for each value before it reaches downstream collectors.
        timer.trackEach()
    }

/**
 * Returns the first component key of type [T], or null if there is none.
 */
inline fun <reified T: Timer.Component> Map<Timer.Component, Timer.Stats>.component(): T? {
    return  this.keys.filterIsInstance<T>().firstOrNull()
}
