/*
 * Shows an education screen made of a title, a description and an illustration drawn from
 * resources, and offers it inside a bottom sheet. The sheet composable keeps its own Boolean
 * visibility state, seeded from the isVisible parameter. A LaunchedEffect copies each new
 * isVisible value into that state. The hide callback clears it and then notifies the caller
 * through onDismiss.
 */
package com.ixvetix.home.midjob

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImmutableSet

@Composable
fun FirstMopEducationView() {
    log("Compose FirstMopEducationView")

    Column(
        modifier = Modifier
            .padding(horizontal = Sizes.Spacing.l)
            .padding(top = Sizes.Spacing.xl5)
    ) {
        StyledText(
            text = stringResource(R.string.first_mop_education_title),
            style = StyledTypography.titleS,
        )

        StyledText(
            text = stringResource(R.string.first_mop_education_description),
            style = StyledTypography.bodyM,
            modifier = Modifier.padding(vertical = Sizes.Spacing.s)
        )

        // The description string is reused here as the image's content description.
        Image(
            painter = painterResource(R.drawable.first_mop_education),
            contentDescription = stringResource(R.string.first_mop_education_description),
            modifier = Modifier.padding(top = Sizes.Spacing.m),
        )
    }
}

@Composable
fun FirstMopEducationViewBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit = {},
) {
    Box(
        modifier = Modifier,
    ) {
        // Sheet visibility, kept in sync with isVisible and cleared when the sheet is hidden
        val state = remember { mutableStateOf<Boolean>(isVisible) }
        // Keyed on isVisible, so it reruns only when the parameter changes. remember seeds the
        // state only on first composition, so without this effect a later false-to-true change
        // from the parent would never reach the sheet.
        LaunchedEffect(isVisible) {
            log("FirstMopEducationViewBottomSheet: LaunchedEffect called with isVisible=$isVisible")
            state.value = isVisible
        }

        // The sheet starts at the small size, and UnderSystembar is the only other size it is
        // given.
        BottomSheetComponent(
            sheetContent = { _, _ ->
                FirstMopEducationView()
            },
            isVisible = state,
            sheetSizes = rememberBottomSheetSizes(
                defaultSize = SheetSize.small,
                otherSizes = ImmutableSet.of(SheetSize.UnderSystembar)),
            hideBottomSheet = remember(onDismiss) {
                {
                    log("FirstMopEducationViewBottomSheet: hideBottomSheet called")
                    // Clearing the local state first closes the sheet even while the caller still
                    // passes true. To show it again, the caller's isVisible must change value,
                    // because the effect's key would otherwise be unchanged.
                    state.value = false
                    onDismiss.invoke()
                }
            },
            isBottomSheetBlocking = true
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun FirstMopEducationViewPreview() {
    OasisPreviewTheme {
        FirstMopEducationView()
    }
}

/**
 * Every message is logged at debug level under one fixed tag.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d("FirstMopEducationView", msg)
}
