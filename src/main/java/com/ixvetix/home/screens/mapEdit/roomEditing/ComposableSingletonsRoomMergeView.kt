/*
 * Two sample layouts of RoomMergeContentView for a room named Living Room, with no room labels and
 * empty close and merge callbacks.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.elements.atoms.Sizes

object ComposableSingletonsRoomMergeView {
    val roomMergeContent: @Composable () -> Unit = {
        RoomMergeContentView(
            isBottomSheet = false,
            roomLabels = emptyList(),
            modifier = Modifier.padding(Sizes.Spacing.L),
            roomAName = "Living Room",
            onClickButtonClose = {},
            onClickButtonMergeRoom = {}
        )
    }

    /**
     * Differs from roomMergeContent only in isBottomSheet being true; the other arguments match,
     * apart from their order.
     */
    val roomMergeContentSelected: @Composable () -> Unit = {
        RoomMergeContentView(
            roomLabels = emptyList(),
            isBottomSheet = true,
            modifier = Modifier.padding(Sizes.Spacing.L),
            roomAName = "Living Room",
            onClickButtonClose = {},
            onClickButtonMergeRoom = {}
        )
    }
}
