/*
 * Holds composable lambdas for the room name suggestion list: a title and a divider meant as lazy
 * list items, a full sample of RoomNameSuggestionsContent, and a column of RoomLabelItem variants.
 * All data is fixed and every callback does nothing, so these lambdas show layout only. Text and
 * colors come from string resources and LocalColorScheme when they are composed.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.models.RoomLabelModel
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

object ComposableSingletonsEditRoomNameSuggestionsView {

    /**
     * Declared with a LazyItemScope receiver, so it can only be invoked from inside a lazy list
     * item block, not as a plain composable.
     */
    val suggestionsTitle: @Composable LazyItemScope.() -> Unit = {
        StyledText(
            text = stringResource(id = R.string.edit_room_name_suggestion_title),
            style = StyledTypography.bodyL,
            color = LocalColorScheme.current.contentSecondary
        )
    }

    /**
     * Spans the full width of the item, drawing the divider with the bold border thickness and the
     * secondary border color.
     */
    val suggestionsDivider: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            Modifier.fillMaxWidth(),
            thickness = Sizes.Border.bold,
            color = LocalColorScheme.current.borderSecondary
        )
    }

    /**
     * Fills every parameter of RoomNameSuggestionsContent: two categories, nine suggestions whose
     * first entry is the custom one, and Bathroom as the selected type. The keyboard is shown, no
     * processing is in progress, and the sheet size lambda always returns Medium.
     */
    val suggestionsContentDefault: @Composable () -> Unit = {
        RoomNameSuggestionsContent(
            categories = listOf(RoomLabelModel("Bathroom"), RoomLabelModel("Kitchen")),
            suggestions = listOf(
                RoomLabelModel("Custom", isCustom = true),
                RoomLabelModel("Bedroom"), RoomLabelModel("Breakfast Room"),
                RoomLabelModel("Closet"), RoomLabelModel("Den"),
                RoomLabelModel("Dining Room"), RoomLabelModel("Entryway"),
                RoomLabelModel("Living Room"), RoomLabelModel("Foyer")
            ),
            selectedType = RoomLabelModel("Bathroom"),
            onClickCustomType = {},
            onSelectType = { _ -> },
            onSearchListScrollTop = {},
            onLabelItemCreated = { },
            isProcessing = false,
            isKeyboardVisible = true,
            listState = LazyListState(),
            sheetSize = { SheetSize.Medium },
            modifier = Modifier.padding(Sizes.Spacing.L)
        )
    }

    /**
     * Lays out four label items spaced by the medium spacing, each with its own id, to show how
     * the item varies with its inputs.
     */
    val suggestionsColumnPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Sizes.Spacing.M),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
            horizontalAlignment = Alignment.Start
        ) {
            // The baseline item: a custom label with labeling actions allowed, and not the last in
            // the list.
            RoomLabelItem(
                label = RoomLabelModel(
                    id = "custom-1",
                    name = "Living Room",
                    iconName = "custom",
                    isCustom = true, allowLabelingActions = true
                ),
                isLastItem = false,
                onClickItem = {},
                onLabelItemCreated = {}
            )
            // Same as the first item, except that isLastItem is true.
            RoomLabelItem(
                label = RoomLabelModel(
                    id = "custom-2",
                    name = "Bedroom",
                    iconName = "custom",
                    isCustom = true, allowLabelingActions = true
                ),
                isLastItem = true,
                onClickItem = {},
                onLabelItemCreated = {}
            )
            // An empty name, to show how the item renders with no text.
            RoomLabelItem(
                label = RoomLabelModel(
                    id = "custom-3",
                    name = "",
                    iconName = "custom",
                    isCustom = true, allowLabelingActions = true
                ),
                isLastItem = false,
                onClickItem = {},
                onLabelItemCreated = {}
            )
            // allowLabelingActions is false here, unlike the three items above.
            RoomLabelItem(
                label = RoomLabelModel(
                    id = "custom-4",
                    name = "Garage",
                    iconName = "custom",
                    isCustom = true, allowLabelingActions = false
                ),
                isLastItem = false,
                onClickItem = {},
                onLabelItemCreated = {}
            )
        }
    }


}
