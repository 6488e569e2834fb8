/*
 * Each call wraps the stored integer in a Position and passes it to onSelect.
 */
package com.ixvetix.home.routinebuilder.view

import com.ixvetix.home.routinebuilder.Position

private class SelectPositionAction(
    private val onSelect: (Position) -> Unit,
    private val pos: Int
) : () -> Unit {
    override fun invoke() = onSelect(Position(pos))
}
