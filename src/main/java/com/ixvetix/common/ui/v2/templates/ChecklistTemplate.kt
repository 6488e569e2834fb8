/*
 * Renders a full-height checklist screen: a header sits above a lazily scrolled list of a text
 * block, checkbox rows with optional images and a trailing spacer, and a button sheet is pinned at
 * the bottom. The per-row checked state is kept here, not in the caller's data. Each row click
 * writes its own index and then rechecks whether every row is checked, and that result alone
 * enables the single button. The button sheet reports its height through onHeightChange, which
 * sizes the spacer.
 */
package com.ixvetix.common.ui.v2.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.v2.components.button.ButtonData
import com.ixvetix.common.ui.v2.components.button.ButtonSheetComponent
import com.ixvetix.common.ui.v2.components.header.HeaderComponent
import com.ixvetix.common.ui.v2.components.header.HeaderData
import com.ixvetix.common.ui.v2.components.listItem.ListItemCheckboxComponent
import com.ixvetix.common.ui.v2.components.listItem.ListItemData
import com.ixvetix.common.ui.v2.components.media.ImageComponent
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.common.ui.v2.components.text.TextBlockComponent
import com.ixvetix.common.ui.v2.components.text.TextBlockData
import com.ixvetix.common.ui.v2.theme.IRobotColor

/**
 * ChecklistTemplate
 *
 * * Template can be composed of 1 header component and 1 text block component, list item components based on the data model
 * * Template is composed of a 1 button component
 */

@Composable
fun ChecklistTemplate(
    headerData: HeaderData,
    textBlockData: TextBlockData,
    checklistData: List<Pair<ListItemData, ImageData?>>,
    buttonData: ButtonData,
) {
    Box(
        Modifier
            .fillMaxHeight()
            .background(IRobotColor.backgroundPrimary),
    ) {
        // Starts at zero and is later set to the button sheet's reported height, so the spacer
        // grows once the sheet has been measured.
        var spacerHeightDp by remember { mutableStateOf(0.dp) }
        // Keyed on the list size, so it resets to false whenever the number of rows changes. With
        // an empty checklist no row click ever runs, so it stays false and the button stays
        // disabled.
        var mandatoryCheckboxesChecked by remember(checklistData.size) { mutableStateOf(false) }
        // Holds one observable Boolean per row, all false at first. Because it is keyed only on
        // size, a new list with the same number of rows keeps the previous checks.
        val checkedListItems = remember(checklistData.size) { MutableList(checklistData.size) { false }.toMutableStateList() }
        Column(
            Modifier.align(Alignment.TopCenter)
        ) {
            HeaderComponent(headerData)
            LazyColumn(
                Modifier.fillMaxHeight()
            ) {
                item {
                    TextBlockComponent(textBlockData)
                }
                for (i in checklistData.indices) {
                    item {
                        // The copy replaces the caller's isChecked and onClick, so the caller's
                        // own onClick for the row is not invoked. For example, with three rows,
                        // checking two of them leaves the button disabled, and checking the third
                        // enables it.
                        ListItemCheckboxComponent(
                            checklistData[i].first.copy(
                                isChecked = checkedListItems[i],
                                onClick = { checked ->
                                    checked?.let {
                                        // A null checked value leaves this row unchanged, but the
                                        // all-checked result is still recomputed after it.
                                        checkedListItems[i] = it
                                    }
                                    mandatoryCheckboxesChecked = checkedListItems.all { it }
                                }
                            )
                        )
                    }
                    // The image becomes its own list item directly below its checkbox row, and it
                    // is added only when the pair's second value is non-null.
                    checklistData[i].second?.let {
                        item {
                            ImageComponent(it, 3)
                        }
                    }
                }
                // Keeps the last items visible above the button sheet
                item {
                    Spacer(Modifier.height(spacerHeightDp))
                }
            }
        }
        Box(Modifier.align(Alignment.BottomCenter)) {
            // Only the given button is shown, with its isEnabled overridden by the all-checked
            // state whatever the caller set.
            ButtonSheetComponent(
                buttonData = listOf(
                    buttonData.copy(
                        isEnabled = mandatoryCheckboxesChecked,
                    )
                ),
                onHeightChange = { spacerHeightDp = it}
            )
        }
    }
}

/**
 * Previews three checkbox rows, each followed by an image, with all rows unchecked, so the button
 * appears disabled.
 */
@Preview
@Composable
private fun PreviewChecklistTemplate() =
    ChecklistTemplate(
        headerData = HeaderData(
            startImageData = ImageData(R.drawable.ic_ui_close, "")
        ),
        textBlockData = TextBlockData(
            title = "[TextBlockComponent] Title",
            body = "[TextBlockComponent] Body",
        ),
        checklistData = listOf(
            ListItemData(
                title = "[ListItemCheckboxComponent] Title 1",
                onClick = {},
            ) to ImageData(R.drawable.addproduct_roomba, ""),
            ListItemData(
                title = "[ListItemCheckboxComponent] Title 2",
                onClick = {},
            ) to ImageData(R.drawable.addproduct_roomba, ""),
            ListItemData(
                title = "[ListItemCheckboxComponent] Title 3",
                onClick = {},
            ) to ImageData(R.drawable.addproduct_roomba, ""),
        ),
        buttonData = ButtonData(
            title = "[ButtonComponent] Primary",
            onClick = {},
        )
    )
