/*
 * Provides three toggle controls and a preview that stacks them: a Material 3 switch wrapper, a
 * checkbox drawn on a Canvas with a check icon laid over it, and a radio button drawn on a Canvas
 * with an animated inner dot. Color defaults are read from localColorScheme, so callers must be
 * inside composition. The switch holds no state and shows checkedValue. The checkbox keeps local
 * state, reseeds it from checkedValue and reports each flip through toggleClick. The radio button
 * keeps its own state and has no callback or initial value.
 */
package com.ixvetix.irobotui.components.toggles

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.check

import kotlin.math.floor
import kotlin.math.max

/**
 * Each stroke color maps to the Material border color. Passing a non-null thumbContent, even an
 * empty Box, makes the Material 3 thumb use its larger size in the unchecked state too.
 */
@Composable
fun CustomSwitchSimple(
    modifier: Modifier,
    checkedThumbColor: Color = localColorScheme.current.surfaceWhite,
    uncheckedThumbColor: Color = localColorScheme.current.surfaceWhite,
    checkedBackgroundColor: Color = localColorScheme.current.contentBrandAccent,
    uncheckedBackgroundColor: Color = localColorScheme.current.contentDisabled,
    checkedStrokeColor: Color = Color.Transparent,
    uncheckedStrokeColor: Color = Color.Transparent,
    checkedValue: Boolean = true,
    toggleClick: (Boolean) -> Unit = { }
) {
    // The state shown follows checkedValue only; taps are reported through toggleClick.
    Switch(
        checked = checkedValue,
        onCheckedChange = toggleClick,
        thumbContent = {
            Box(Modifier)
        },
        colors = SwitchDefaults.colors(
            checkedThumbColor = checkedThumbColor,
            checkedTrackColor = checkedBackgroundColor,
            checkedBorderColor = checkedStrokeColor,
            uncheckedThumbColor = uncheckedThumbColor,
            uncheckedTrackColor = uncheckedBackgroundColor,
            uncheckedBorderColor = uncheckedStrokeColor,
        ),
        enabled = true,
        modifier = modifier,
    )
}

@Composable
fun CustomCheckbox(
    checkedBackgroundColor: Color = localColorScheme.current.contentBrandAccent,
    uncheckedBorderColor: Color = localColorScheme.current.borderPrimary,
    checkedValue: Boolean = true,
    checkMarkColor: Color = localColorScheme.current.surfaceWhite,
    boxSize: Dp = 48.dp,
    checkMarkHeight: Dp = 40.dp,
    checkMarkWidth: Dp = 45.dp,
    strokeWidth: Dp = Sizes.Border.bold,
    toggleClick: (Boolean) -> Unit = { }
) {
    // Seeded from checkedValue, and again whenever checkedValue changes; taps flip it and are
    // reported through toggleClick.
    var checked by remember(checkedValue) { mutableStateOf(checkedValue) }
    // The interaction source is remembered so that the toggleable and its ripple share one source
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // This is an unbounded ripple with a 20dp radius, which can spread past the canvas.
    val indication: Indication =
        ripple(bounded = false, radius = 40.dp / 2)
    // Both click paths flip the state before calling toggleClick, so the callback always gets the
    // new value.
    Box(
        modifier = Modifier.clickable {
            checked = !checked
            toggleClick(checked)
        },
    ) {
        // The unchecked fill is fixed white and does not come from the color scheme.
        val dynamicColor = if (checked) checkedBackgroundColor else Color.White
        // Because the outline is transparent when checked, the fill-only branch below runs only
        // when the checked background is itself Transparent, or when unchecked with a White border
        // color.
        val outlineColor = if (checked) Color.Transparent else uncheckedBorderColor

        Canvas(
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .requiredSize(boxSize)
                .minimumInteractiveComponentSize()
                .triStateToggleable(
                    state = ToggleableState(checked),
                    onClick = {
                        checked = !checked
                        toggleClick(checked)
                    },
                    interactionSource = interactionSource,
                    indication = indication,
                    role = Role.Checkbox,
                )
        ) {
            // The canvas is square because of requiredSize(boxSize), so the width serves as both
            // sides.
            val canvasHeight = size.width
            val radiusSizeValue = Sizes.Radius.small.toPx()

            // box border is drawn inside canvas, we have to adjust radius and size
            val borderSizeValue = floor(strokeWidth.toPx())

            // if outline color and checkbox background color is the same, do not draw border
            if (dynamicColor == outlineColor) {
                // This fills the whole square when the border would be invisible against the fill.
                drawRoundRect(
                    color = dynamicColor,
                    size = Size(canvasHeight, canvasHeight),
                    cornerRadius = CornerRadius(radiusSizeValue),
                    style = Fill
                )
            } else {
                // The fill is inset by one border width. Example: 48px canvas and 2px border give
                // a fill at (2,2) of size 44x44, with the corner radius reduced by 2 and clamped
                // at 0.
                drawRoundRect(
                    color = dynamicColor,
                    topLeft = Offset(
                        borderSizeValue,
                        borderSizeValue
                    ),
                    size = Size(
                        canvasHeight - (borderSizeValue * 2),
                        canvasHeight - (borderSizeValue * 2)
                    ),
                    cornerRadius = CornerRadius(
                        max(
                            0f,
                            (radiusSizeValue - borderSizeValue)
                        )
                    ),
                    style = Fill
                )

                // A stroke is centered on its path, so an offset of half the border and a size
                // smaller by one border keep its outer edge on the canvas edge. With a 2px border
                // on 48px, the path runs from 1 to 47 and the ink spans 0 to 48. The radius is
                // reduced by half the border to match.
                drawRoundRect(
                    color = outlineColor,
                    topLeft = Offset((borderSizeValue / 2f), (borderSizeValue / 2f)),
                    size = Size(
                        canvasHeight - borderSizeValue,
                        canvasHeight - borderSizeValue
                    ),
                    style = Stroke(borderSizeValue),
                    cornerRadius = CornerRadius(
                        (radiusSizeValue - (borderSizeValue / 2f))
                    )
                )
            }
        }

        // The icon is shown only while checked and is centered in the Box over the canvas. Its
        // contentDescription is null, and the state reaches accessibility through the
        // Role.Checkbox semantics.
        if (checked) {
            Icon(
                imageVector = ComposeVectors.GeneralIcons.check,
                contentDescription = null,
                modifier = Modifier
                    .width(checkMarkWidth)
                    .height(checkMarkHeight)
                    .padding(4.dp)
                    .align(Alignment.Center),
                tint = checkMarkColor,
            )
        }
    }
}

/**
 * All size parameters are Ints read as dp. The control starts selected and each tap flips it, so
 * tapping a selected button deselects it. No callback reports the change.
 */
@Composable
fun CustomRadioButton(
    selectedDotColor: Color,
    selectedBorderColor: Color,
    unselectedBorderColor: Color,
    innerDotRadius: Int,
    buttonSize: Int,
    outerBorderWidth: Int,
    outerBorderRadius: Int,
) {
    // This is local state with no input, so callers cannot set or reset it.
    var activate by remember { mutableStateOf(true) }

    // The dot radius animates over 100ms between half of innerDotRadius and zero. For example, 24
    // gives a 12dp radius.
    val innerCircleSize: Dp by animateDpAsState(
        targetValue = if (activate) innerDotRadius.dp / 2 else 0.dp,
        animationSpec = tween(100), label = ""
    )

    val interactionSource = remember { MutableInteractionSource() }
    val indication: Indication =
        ripple(bounded = false, radius = 40.dp / 2)

    // minimumInteractiveComponentSize and selectable come before padding and requiredSize, so the
    // touch target is at least the minimum interactive size while the drawing stays buttonSize.
    Canvas(
        modifier = Modifier
            .minimumInteractiveComponentSize()
            .then(
                Modifier.selectable(
                    selected = activate,
                    onClick = { activate = !activate },
                    role = Role.RadioButton,
                    interactionSource = interactionSource,
                    indication = indication,
                )
            )
            .wrapContentSize(Alignment.Center)
            .padding(2.dp)
            .requiredSize(buttonSize.dp)
    ) {
        // Halving means outerBorderRadius acts as a diameter: 32 gives 16dp. Subtracting half the
        // stroke keeps the ring's outer edge on that radius. At density 1, a 1dp stroke gives a
        // centerline at 15.5px.
        val radius = (outerBorderRadius.dp / 2).toPx()
        val strokeWidth = outerBorderWidth.dp.toPx()
        val strokeWidthValue = strokeWidth / 2
        val borderRadius = radius - strokeWidthValue

        // The branch tests the animated size rather than activate, so the selected ring stays
        // until the dot has fully shrunk to zero.
        if (innerCircleSize > 0.dp) {
            // The dot also subtracts half the stroke width and is centered on the canvas, which is
            // drawCircle's default center.
            drawCircle(
                selectedDotColor,
                radius = innerCircleSize.toPx() - strokeWidthValue,
                style = Fill
            )
            drawCircle(
                selectedBorderColor,
                radius = borderRadius,
                style = Stroke(strokeWidth)
            )
        } else {
            drawCircle(
                unselectedBorderColor,
                radius = borderRadius,
                style = Stroke(strokeWidth)
            )
        }
    }
}

@Preview
@Composable
fun TogglesPreview() {
    // The preview lays the three controls in a column with the medium spacing token between them.
    Column(
        modifier = Modifier
            .padding(
                start = Sizes.Spacing.m
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSwitchSimple(
            modifier = Modifier,
            checkedThumbColor = Color.White,
            uncheckedThumbColor = Color.White,
            checkedBackgroundColor = localColorScheme.current.contentBrandAccent,
            uncheckedBackgroundColor = Color.Gray,
            checkedStrokeColor = Color.Transparent,
            uncheckedStrokeColor = Color.Transparent
        )
        Spacer(Modifier.height(Sizes.Spacing.m))
        // The checkbox border width here reuses the small radius token as a Dp.
        CustomCheckbox(
            checkedBackgroundColor = localColorScheme.current.contentBrandAccent,
            uncheckedBorderColor = Color.LightGray,
            checkMarkColor = Color.White,
            boxSize = 48.dp,
            checkMarkHeight = 40.dp,
            checkMarkWidth = 45.dp,
            strokeWidth = Sizes.Radius.small
        )
        Spacer(Modifier.height(Sizes.Spacing.m))
        // With these values the dot's radius is 12dp and the ring's is 16dp, inside a 48dp canvas
        // with a 1dp stroke.
        CustomRadioButton(
            selectedDotColor = localColorScheme.current.contentBrandAccent,
            selectedBorderColor = localColorScheme.current.contentBrandAccent,
            unselectedBorderColor = Color.LightGray,
            innerDotRadius = 24,
            buttonSize = 48,
            outerBorderWidth = 1,
            outerBorderRadius = 32,
        )
    }
}
