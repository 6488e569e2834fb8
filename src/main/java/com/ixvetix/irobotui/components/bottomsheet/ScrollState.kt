package com.ixvetix.irobotui.components.bottomsheet

/**
 * State of vertical scroll of content inside bottom sheet.
 */
internal sealed interface ScrollState {
    /**
     * Every state exposes a direction so it can be read without matching on the subtype. Idle and
     * BottomSheetAnimating fix it at Direction.Idle.
     */
    val direction: Direction

    /**
     * Bottom sheet is not dragged by user or nested scroll.
     */
    data object Idle : ScrollState {
        override val direction = Direction.Idle
    }

    /**
     * Bottom sheet is under natural animation not dragged by user, not by nested scroll event.
     */
    data object BottomSheetAnimating : ScrollState {
        /**
         * Animation reports no direction, so only the drag and fling states carry a non-idle one.
         */
        override val direction = Direction.Idle
    }

    /**
     * Bottom sheet is dragged by direct user touch event.
     */
    data class BottomSheetDraggingByUser(override val direction: Direction) :
        ScrollState

    /**
     * Bottom sheet is not dragged by direct user touch events but bottom sheet dragged by nested
     * scroll from content.
     */
    data class NestedScrollDraggingByUser(
        override val direction: Direction,
        val available: Float,
    ) : ScrollState

    /**
     * Bottom sheet is flinging (not dragged by user directly) and some part of fling consumed
     * by bottom sheet.
     */
    data class NestedScrollFlinging(override val direction: Direction) :
        ScrollState
}
