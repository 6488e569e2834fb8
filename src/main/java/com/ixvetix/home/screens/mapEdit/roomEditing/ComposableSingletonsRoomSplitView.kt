/*
 * Two sample layouts of RoomSplitContentView for a room named Kitchen, with empty close and split
 * callbacks.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

object ComposableSingletonsRoomSplitView {
    val roomSplitContent: @Composable () -> Unit = {
        RoomSplitContentView(
            isBottomSheet = false,
            modifier = Modifier.padding(Sizes.Spacing.L),
            roomAName = "Kitchen",
            onClickButtonClose = {},
            onClickButtonSplitRoom = {}
        )
    }

    /**
     * Identical to roomSplitContent except that isBottomSheet is true, so the pair covers both
     * values of that flag.
     */
    val roomSplitContentSelected: @Composable () -> Unit = {
        RoomSplitContentView(
            isBottomSheet = true,
            modifier = Modifier.padding(Sizes.Spacing.L),
            roomAName = "Kitchen",
            onClickButtonClose = {},
            onClickButtonSplitRoom = {}
        )
    }
}
