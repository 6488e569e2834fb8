/*
 * Provides one sample composable that shows RoomNameCategoryContent with nine fixed room types and
 * empty callbacks.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import com.ixvetix.home.mapEdit.models.RoomTypeModel
import com.ixvetix.irobotui.elements.atoms.Sizes

object ComposableSingletonsEditRoomNameCategoryView {

    /**
     * The categories are listed in a fixed order. Selecting a type or tapping the custom entry has
     * no effect, because both callbacks are empty. Large padding surrounds the content.
     */
    val categoryRoomTypes: @Composable () -> Unit = {
        RoomNameCategoryContent(
            categories = listOf(
                RoomTypeModel("Baby/Kids"),
                RoomTypeModel("Bath"),
                RoomTypeModel("Bed"),
                RoomTypeModel("Dining"),
                RoomTypeModel("Entry"),
                RoomTypeModel("Hall"),
                RoomTypeModel("Kitchen"),
                RoomTypeModel("Laundry"),
                RoomTypeModel("Living"),
            ),
            onClickCustomType = {},
            onSelectType = { _ -> },
            modifier = Modifier.padding(Sizes.Spacing.L)
        )
    }

}
