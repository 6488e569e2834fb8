package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ixvetix.home.R
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

@Composable
@Suppress("unused")
fun FurnitureUiComponentsDefault() {
    // A local composable, visible only inside this function and called once at its end.
    @Composable
    fun FurnitureUiComponentsGrouping() {
        // Children stack top to bottom in the order written, so the spacers alone set the gaps
        // between sections.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Children get only horizontal padding, so vertical spacing comes entirely from the
            // spacers.
            LeftAlignedHeader(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
                title = "Edit Dining Table",
            ) {}

            Spacer(Modifier.height(Sizes.Spacing.m))

            FurnitureSaveCancelView(
                onSaveClick = {
                },
                onCancelClick = {
                },
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
                saveButtonEnabled = false,
            )

            Spacer(Modifier.height(Sizes.Spacing.l))

            FurnitureShapesView(
                titleText = "Select Shape",
                optionA = "Rectangle",
                optionB = "Round",
                onShapeAClicked = {
                },
                onShapeBClicked = {
                },
                currentFurnitureShape = FurnitureShape.Rectangle,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
            )

            Spacer(Modifier.height(Sizes.Spacing.l))

            // The full-width inner column centres just the delete button. The outer column keeps
            // everything else start-aligned.
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                OutlinedIconButton(
                    iconResource = R.drawable.prime_ic_delete,
                    onActionClick = {},
                    backgroundShape = RoundedCornerShape(Sizes.Radius.small),
                    text = StringResource.Id(R.string.delete).text()
                )
            }

            // The only gap here that uses xl5 instead of m or l.
            Spacer(Modifier.height(Sizes.Spacing.xl5))

            FurnitureAboutView(
                furnitureItemName = "RoboCop",
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
            )
        }
    }
    FurnitureUiComponentsGrouping()
}

/**
 * Two selectors that differ only in currentFurnitureShape, so the Rectangle-selected and
 * Round-selected states appear together.
 */
@Composable
@Suppress("unused")
fun FurnitureUiComponentsRound() {
    @Composable
    fun FurnitureUiComponentsGrouping() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            FurnitureShapesView(
                titleText = "Select Shape",
                optionA = "Rectangle",
                optionB = "Round",
                onShapeAClicked = {

                },
                onShapeBClicked = {

                },
                currentFurnitureShape = FurnitureShape.Rectangle,
                modifier = Modifier.padding(Sizes.Spacing.l),
            )

            FurnitureShapesView(
                titleText = "Select Shape",
                optionA = "Rectangle",
                optionB = "Round",
                onShapeAClicked = {

                },
                onShapeBClicked = {

                },
                currentFurnitureShape = FurnitureShape.Round,
                modifier = Modifier.padding(Sizes.Spacing.l),
            )
        }
    }
    FurnitureUiComponentsGrouping()
}

/**
 * Save is disabled, so only the disabled Save state is shown.
 */
@Composable
@Suppress("unused")
fun FurnitureUiComponentsSaveCancel() {
    FurnitureSaveCancelView(
        onSaveClick = {
        },
        onCancelClick = {
        },
        modifier = Modifier.padding(Sizes.Spacing.l),
        saveButtonEnabled = false
    )
}

/**
 * Shows the about section on its own, with the same padding as the other single-component samples.
 */
@Composable
@Suppress("unused")
fun FurnitureUiComponentsAbout() {
    FurnitureAboutView(
        furnitureItemName = "RoboCop",
        modifier = Modifier.padding(Sizes.Spacing.l),
    )
}
