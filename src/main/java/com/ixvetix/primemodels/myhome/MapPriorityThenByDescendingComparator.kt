/*
 * Orders map states with the wrapped comparator and breaks only its ties by createdAt descending,
 * so the newer of two equal-priority maps comes first.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.spaceoverview.MapUiState

internal class MapPriorityThenByDescendingComparator(
    private val comparator: Comparator<MapUiState>
) : Comparator<MapUiState> {
    override fun compare(o1: MapUiState, o2: MapUiState): Int {
        return comparator.compare(o1, o2).takeIf { it != 0 }
            ?: compareValues(o2.createdAt, o1.createdAt)
    }
}
