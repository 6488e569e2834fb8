/*
 * Builds a gallery of private composable lambdas, each rendering one StyledButton or IconButton
 * setup so the button variants can be compared side by side. The gallery covers max-width, regular
 * and tiny sizes in primary, secondary and tertiary styles, plus disabled and label-with-subtext
 * cases. Every onClick is an empty lambda, so tapping changes nothing. Only previewProgress keeps
 * state, flipping its loading flag on a timer.
 */
package com.ixvetix.irobotui.elements.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import kotlinx.coroutines.delay

private val preview1: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.primaryMaxWidth,
        icon = R.drawable.ic_add_button,
        label = "Label 1",
        onClick = {}
    )
}
private val preview2: @Composable () -> Unit = {
    StyledButton(
        modifier = Modifier,
        variant = ButtonVariant.secondaryMaxWidth,
        icon = R.drawable.ic_support_online,
        label = "Label 2",
        onClick = {}
    )
}
private val preview3: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.tertiaryMaxWidth,
        icon = R.drawable.ic_support_online,
        label = "Label 3",
        onClick = {}
    )
}
/**
 * Same variant as preview1 but with isEnabled = false, so the two can be compared to see how the
 * disabled state changes a primary max-width button.
 */
private val preview4: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.primaryMaxWidth,
        icon = R.drawable.ic_support_online,
        label = "Label 4",
        isEnabled = false,
        onClick = {}
    )
}
/**
 * No variant is passed here, so StyledButton falls back to its own default variant; with icon =
 * null and a subText, this shows the label and secondary text without any icon.
 */
private val preview5: @Composable () -> Unit = {
    StyledButton(
        icon = null,
        label = "Label 5",
        subText = "Time Est",
        onClick = {}
    )
}
private val preview6: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.secondaryMaxWidth,
        icon = null,
        label = "Label 6",
        subText = "Time Est",
        onClick = {}
    )
}

private val preview7: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.primary,
        icon = R.drawable.ic_add_button,
        label = "Label 7",
        onClick = {}
    )
}
private val preview8: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.secondary,
        icon = R.drawable.ic_support_online,
        label = "Label 8",
        onClick = {}
    )
}
private val preview9: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.tertiary,
        icon = R.drawable.ic_support_online,
        label = "Label 9",
        onClick = {}
    )
}
private val preview10: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.primary,
        isEnabled = false,
        icon = R.drawable.ic_support_online,
        label = "Label 10",
        onClick = {}
    )
}
private val preview11: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.primaryTiny,
        icon = R.drawable.ic_add_button,
        label = "Label 11",
        onClick = {}
    )
}
private val preview12: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.secondaryTiny,
        icon = R.drawable.ic_support_online,
        label = "Label 12",
        onClick = {}
    )
}
private val preview13: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.tertiaryTiny,

        icon = R.drawable.ic_support_online,
        label = "Label 13",
        onClick = {}
    )
}
private val preview14: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.primaryTiny,
        icon = R.drawable.ic_support_online,
        label = "Label 14",
        isEnabled = false,
        onClick = {}
    )
}
/**
 * Builds a ButtonVariant directly from style, size and a text color override instead of using a
 * predefined one. LocalColorScheme.current is read inside the composable lambda, so actionPositive
 * comes from whichever color scheme is provided where this preview is composed.
 */
private val preview15: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant(
            style = ButtonStyle.Primary,
            size = ButtonSize.Tiny,
            overrideTextColor = LocalColorScheme.current.actionPositive
        ),
        icon = R.drawable.ic_add_button,
        label = "Label 15",
        onClick = {}
    )
}

/**
 * No variant argument, so IconButton uses its default variant for this case.
 */
private val previewIconAdd: @Composable () -> Unit = {
    IconButton(icon = R.drawable.ic_add_button, onClick = {})
}

private val previewIconSecondary: @Composable () -> Unit = {
    IconButton(variant = ButtonVariant.secondary, icon = R.drawable.ic_support_online, onClick = {})
}

private val previewIconTertiary: @Composable () -> Unit = {
    IconButton(variant = ButtonVariant.tertiary, icon = R.drawable.ic_support_online, onClick = {})
}

/**
 * Same variant and icon as previewIconSecondary but disabled, giving an enabled/disabled pair for
 * the secondary icon button.
 */
private val previewIconSecondary2: @Composable () -> Unit = {
    IconButton(variant = ButtonVariant.secondary, icon = R.drawable.ic_support_online, isEnabled = false, onClick = {})
}

private val previewResume: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.tertiaryTiny,
        icon = R.drawable.ic_play,
        label = "Resume",
        isEnabled = false,
        onClick = {}
    )
}

private val preview21: @Composable () -> Unit = {
    StyledButton(
        variant = ButtonVariant.secondaryTiny,
        icon = R.drawable.ic_support_online,
        label = "Label 21",
        onClick = {}
    )
}

/**
 * The icon argument is left out entirely, so whatever default StyledButton declares for icon is
 * used here.
 */
private val preview22: @Composable () -> Unit = {
    StyledButton(

        variant = ButtonVariant.secondaryTiny,
        label = "Label 22",
        onClick = {}
    )
}

private val previewProgress: @Composable () -> Unit = {
    val isLoading = remember { mutableStateOf(true) }

    // Toggles the loading state every two seconds
    LaunchedEffect(Unit) {
        while (true) {
            delay(2000)
            // Starting from true, the button shows loading for the first 2000 ms, then its normal
            // content for the next 2000 ms, and so on. Each write to the state recomposes
            // StyledButton with the new isLoading value.
            isLoading.value = !isLoading.value
        }
    }

    StyledButton(
        variant = ButtonVariant.primaryMaxWidth,
        label = "Progress",
        onClick = {},
        isLoading = isLoading.value
    )
}

/**
 * Uses the transparent variant, which none of the StyledButton previews above use.
 */
private val previewIconTransparent: @Composable () -> Unit = {
    IconButton(variant = ButtonVariant.transparent, icon = R.drawable.ic_support_online, onClick = {})
}
