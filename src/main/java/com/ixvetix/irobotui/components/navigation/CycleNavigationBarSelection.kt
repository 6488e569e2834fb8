/*
 * Waits two seconds, then sets the bulb set to one random item index and moves the selection
 * forward by one, wrapping around after the last item.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.ixvetix.irobotui.util.ImmutableSet

import kotlin.random.Random
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay

private suspend fun cycleNavigationBarSelection(
    bulbs: MutableState<ImmutableSet<Int>>,
    state: NavigationBarState,
    selected: MutableIntState,
) {
    delay(2.seconds)
    bulbs.value = ImmutableSet.of((0..state.items.lastIndex).random(Random.Default))

    // For example, with four items a selected index of 3 becomes 0.
    selected.intValue = (selected.intValue + 1) % state.items.size
}
