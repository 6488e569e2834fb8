/*
 * A titled section holding positions into a region list.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.irobotui.util.StringResource

data class SectionUiState(val name: StringResource, val positions: List<Position>) {
    companion object {
        /**
         * Each integer in the range becomes one Position, e.g. 3..5 gives three.
         */
        fun mock(name: String, positions: IntRange): SectionUiState = SectionUiState(
            StringResource.Value(name),
            positions.map { Position(it) }
        )
    }
}
