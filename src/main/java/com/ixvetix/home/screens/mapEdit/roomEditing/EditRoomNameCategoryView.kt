/*
 * Shows a full-screen, scrollable list of room types for the room being edited and turns the
 * user's choice into bottom-sheet navigation. The public extension starts the room-type load on
 * mapRoomEditing and reads the list from viewModel.roomTypesModel. It then hands that list and two
 * navigation callbacks to a stateless content composable. Tapping a row opens the custom-name
 * sheet for this room and the chosen type, and the header's close button goes to the room-name
 * suggestions sheet.
 */
package com.ixvetix.home.screens.mapEdit.roomEditing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.mapEdit.models.MapRoomEditing
import com.ixvetix.home.mapEdit.models.RoomTypeModel
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.text

private const val LOG_TAG = "EditRomNameCategoryView"

@Composable
fun BaseMapEditFunction.EditRoomNameCategoryTypeContent(
    roomId: String,
    mapRoomEditing: MapRoomEditing,
    viewModel: MapEditViewModel
) {
    // Keying on Unit runs the load once when this content enters composition, not on every
    // recomposition; leaving and re-entering composition starts it again.
    LaunchedEffect(Unit) {
        mapRoomEditing.loadRoomTypes()
    }
    // collectAsState subscribes to the flow, so each newly emitted list recomposes the screen with
    // the new rows.
    val list = viewModel.roomTypesModel.collectAsState().value
    // modifier and navigateTo are not parameters here, so they resolve through the
    // BaseMapEditFunction receiver.
    RoomNameCategoryContent(
        list = list,
        onCloseClick = {
            navigateTo(
                MapEditBottomSheetNav.RoomNameSuggestions(
                    roomId
                )
            )
        },
        onSelect = {
            navigateTo(MapEditBottomSheetNav.RoomCustomName(roomId, it.type))
        },
        modifier = modifier
    )
}

@Composable
private fun RoomNameCategoryContent(
    list: List<RoomTypeModel>,
    onCloseClick: () -> Unit,
    onSelect: (RoomTypeModel) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxSize()) {
        LeftAlignedHeader(
            text = stringResource(R.string.map_edit_choose_room_type_title),
            onCloseClick = onCloseClick
        )
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    top = Sizes.Spacing.M,
                    bottom = Sizes.Spacing.M
                ),
            ) {
                // Lazy list keys must be unique, so each titleId must appear only once in the
                // list; for example, a titleId of 5 gives the key "room_category5". The key also
                // keeps a row's state attached to its item when the list changes.
                items(items = list, key = { id -> "room_category" + id.titleId }) { label ->
                    RoomTypeItem(label = label, {
                        onSelect(label)
                    })
                }
            }
        }
    }
}

@Composable
private fun RoomTypeItem(
    label: RoomTypeModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clickable modifier covers the full-width row, so a tap anywhere on the text or the arrow
    // selects the type.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text all the width the icon does not use, which pushes the arrow to
        // the end edge.
        StyledText(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = Sizes.Spacing.M),
            text = label.title.text(),
            style = StyledTypography.labelL
        )
        // Color.Unspecified draws the arrow in the drawable's own colors instead of tinting it.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_forward),
            contentDescription = stringResource(R.string.map_edit_room_name),
            tint = Color.Unspecified
        )
    }
}

@Preview
@Composable
private fun RoomNameCategoryContentPreview() {
    OasisPreviewTheme {
    }
}
