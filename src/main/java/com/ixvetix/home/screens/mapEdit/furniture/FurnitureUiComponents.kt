/*
 * Shared pieces of the furniture sheets, used by the add and edit views: the about card, the save
 * and cancel buttons, and the shape picker. Each piece is stateless: callers pass the text, the
 * selected shape, the loading flag and the click callbacks, and keep any state themselves. The
 * public functions at the top render sample arrangements of these pieces with fixed text. The
 * private functions at the bottom wrap single pieces, or a small interactive group, in
 * OasisPreviewTheme.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primeui.modules.mapedit.ui.MapEditAboutView

/**
 * Sample of a full edit sheet built from these pieces, in a similar order to the edit view:
 * header, buttons, shape picker, delete button and about card.
 */
@Composable
@Suppress("unused")
fun FurnitureUiComponentsDefault() {
    @Composable
    fun FurnitureUiComponentsGrouping() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            LeftAlignedHeader(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
                text = "Edit Dining Table",
            ) {}

            Spacer(Modifier.height(Sizes.Spacing.m))

            FurnitureSaveCancelView(
                onSaveClick = {
                },
                onCancelClick = {
                },
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
                isLoading = false,
            )

            Spacer(Modifier.height(Sizes.Spacing.l))

            FurnitureShapesView(
                selectTitle = "Select Shape",
                rectTitle = "Rectangle",
                roundTitle = "Round",
                onRectangleClick = {
                },
                onRoundClick = {
                },
                selectedShape = FurnitureShape.Rectangle,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
            )

            Spacer(Modifier.height(Sizes.Spacing.l))

            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                OutlinedIconButton(
                    iconResId = R.drawable.prime_ic_delete,
                    onButtonClick = {},
                    shape = RoundedCornerShape(Sizes.Radius.small),
                    label = StringResource.Id(R.string.delete).text()
                )
            }

            Spacer(Modifier.height(Sizes.Spacing.xl5))

            FurnitureAboutView(
                assetName = "RoboCop",
                modifier = Modifier.padding(horizontal = Sizes.Spacing.l),
            )
        }
    }
    FurnitureUiComponentsGrouping()
}

/**
 * Shows the shape picker twice, once with each shape selected, to compare the two button styles.
 */
@Composable
@Suppress("unused")
fun FurnitureUiComponentsRound() {
    @Composable
    fun FurnitureUiComponentsGrouping() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            FurnitureShapesView(
                selectTitle = "Select Shape",
                rectTitle = "Rectangle",
                roundTitle = "Round",
                onRectangleClick = {

                },
                onRoundClick = {

                },
                selectedShape = FurnitureShape.Rectangle,
                modifier = Modifier.padding(Sizes.Spacing.l),
            )

            FurnitureShapesView(
                selectTitle = "Select Shape",
                rectTitle = "Rectangle",
                roundTitle = "Round",
                onRectangleClick = {

                },
                onRoundClick = {

                },
                selectedShape = FurnitureShape.Round,
                modifier = Modifier.padding(Sizes.Spacing.l),
            )
        }
    }
    FurnitureUiComponentsGrouping()
}

/**
 * Save and cancel buttons alone, in the non-loading state.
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
        isLoading = false
    )
}

@Composable
@Suppress("unused")
fun FurnitureUiComponentsAbout() {
    FurnitureAboutView(
        assetName = "RoboCop",
        modifier = Modifier.padding(Sizes.Spacing.l),
    )
}

/**
 * Wraps MapEditAboutView with the furniture image and the routines title and description. Only the
 * asset name and the modifier vary between callers.
 */
@Composable
fun FurnitureAboutView(
    assetName: String,
    modifier: Modifier = Modifier,
) {
    MapEditAboutView(
        assetName = assetName,
        imageResource = R.drawable.furniture_contextual,
        modifier = modifier,
        titleResource = R.string.about_furniture_in_routines,
        textResource = R.string.about_furniture_in_routines_description,
    )
}

/**
 * While isLoading is true, the Save button is replaced by a loading view of height xl4, so Save
 * cannot be pressed again until loading ends. Cancel stays visible and clickable in both states,
 * with an s spacer above it.
 */
@Composable
fun FurnitureSaveCancelView(
    onSaveClick: () -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isLoading) {
            LoadingView(
                modifier = Modifier.height(Sizes.Spacing.xl4),
            )
        } else {
            StyledButton(
                modifier = Modifier,
                variant = ButtonVariant.primaryMaxWidth,
                label = StringResource.Id(R.string.save).text(),
                onClick = onSaveClick,
            )
        }
        Spacer(modifier = Modifier.height(Sizes.Spacing.s))

        StyledButton(
            modifier = Modifier,
            variant = ButtonVariant.secondaryMaxWidth,
            label = StringResource.Id(R.string.cancel).text(),
            onClick = onCancelClick,
        )
    }
}

/**
 * Marks the selected shape by giving its button the primary tiny style and the other button the
 * secondary tiny style. Both buttons stay clickable, and a tap only calls its callback. The caller
 * must change selectedShape for the highlight to move.
 */
@Composable
fun FurnitureShapesView(
    selectTitle: String,
    rectTitle: String,
    roundTitle: String,
    onRectangleClick: () -> Unit,
    onRoundClick: () -> Unit,
    selectedShape: FurnitureShape,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StyledText(
            text = selectTitle,
            style = StyledTypography.bodyL,
        )
        Row(
            modifier = Modifier.padding(vertical = Sizes.Spacing.m),
            horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.s),
            verticalAlignment = Alignment.Top,
        ) {
            StyledButton(
                modifier = Modifier,
                variant = if (selectedShape == FurnitureShape.Rectangle) {
                    ButtonVariant.primaryTiny
                } else {
                    ButtonVariant.secondaryTiny
                },
                label = rectTitle,
                onClick = onRectangleClick,
                icon = R.drawable.ic_rectangle,
                iconSize = 16.dp,
            )
            StyledButton(
                modifier = Modifier,
                variant = if (selectedShape == FurnitureShape.Round) {
                    ButtonVariant.primaryTiny
                } else {
                    ButtonVariant.secondaryTiny
                },
                label = roundTitle,
                onClick = onRoundClick,
                icon = R.drawable.ic_round,
                iconSize = 16.dp,
            )
        }
    }
}

/**
 * Previews the about card with a sample asset name.
 */
@Composable
private fun FurnitureAboutPreview() {
    OasisPreviewTheme {
        FurnitureAboutView(
            assetName = "Furniture",
        )
    }
}

@Composable
private fun FurnitureSaveCancelViewPreview() {
    OasisPreviewTheme {
        FurnitureSaveCancelView(
            onSaveClick = {},
            onCancelClick = {},
        )
    }
}

@Composable
private fun FurnitureShapesPreview() {
    OasisPreviewTheme {
        FurnitureShapesView(
            selectTitle = "Select Shape",
            rectTitle = "Rectangle",
            roundTitle = "Round",
            onRectangleClick = {},
            onRoundClick = {},
            selectedShape = FurnitureShape.Rectangle,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * Interactive sample: the shape callbacks change the local selectedShape state, so tapping a
 * button moves the highlight.
 */
@Composable
private fun FurnitureEditFullPreview() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.m),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            var selectedShape by remember { mutableStateOf(FurnitureShape.Rectangle) }
            FurnitureAboutView(assetName = "Armoire")
            FurnitureShapesView(
                selectTitle = "Select Shape",
                rectTitle = "Rectangle",
                roundTitle = "Round",
                onRectangleClick = { selectedShape = FurnitureShape.Rectangle },
                onRoundClick = { selectedShape = FurnitureShape.Round },
                selectedShape = selectedShape,
            )
            FurnitureSaveCancelView(
                onSaveClick = {},
                onCancelClick = {},
            )
        }
    }
}
