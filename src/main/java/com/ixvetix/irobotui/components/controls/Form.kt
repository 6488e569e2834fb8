/*
 * Draws a single-line text input in a column, with an optional title above it and an optional hint
 * below it. One FormFieldState value drives the border, text, icon and hint colors, each read from
 * the current LocalColorScheme, so the caller changes the whole look by passing a different state.
 * The field is controlled: it shows whatever the text argument resolves to. Edits reach the caller
 * only through onValueChange, which must pass a new text back before typing appears. The previews
 * render the field in each of four states and in a bare form.
 */
package com.ixvetix.irobotui.components.controls

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * A single-line text input field with an optional title and hint text.
 *
 * Built on [OutlinedTextField]. The visual state comes from [FormFieldState]:
 * border color, text color, icon vector, icon tint, and hint text color
 * all switch together. Typography is locked to [StyledTypography.labelL].
 *
 * Values are delivered through [onValueChange].
 */
@Composable
fun Form(
    text: StringResource,
    state: FormFieldState,
    modifier: Modifier = Modifier,
    title: StringResource = StringResource.None,
    showTitle: Boolean = false,
    hintText: StringResource = StringResource.None,
    showHintText: Boolean = false,
    showIcon: Boolean = true,
    onValueChange: (String) -> Unit = { },
) {
    // Read once per composition and shared by the title, the field colors and the hint, so every
    // part picks up a new scheme together.
    val scheme = LocalColorScheme.current

    // spacedBy puts the small gap only between children that are present. With neither title nor
    // hint, the column holds just the field and adds no extra space.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.s, Alignment.Top),
    ) {
        // ── Optional title above the field ───────────────────
        if (showTitle) {
            // Drawn only when showTitle is true, so a title passed while showTitle is false is
            // ignored. Its color is fixed to contentPrimary and does not follow the state.
            StyledText(
                text = title,
                textStyle = StyledTypography.labelL,
                modifier = Modifier.fillMaxWidth(),
                color = scheme.contentPrimary,
            )
        }
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // isError stays false because the state supplies the colors, not Material's error
            // styling. With the default empty onValueChange, keystrokes are dropped and the field
            // keeps showing the original text.
            OutlinedTextField(
                value = text(text),
                onValueChange = onValueChange,
                readOnly = false,
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
                textStyle = StyledTypography.labelL,
                shape = RoundedCornerShape(Sizes.Radius.small),
                isError = false,
                trailingIcon = {
                    if (showIcon) {
                        // The trailing slot is always supplied. When showIcon is false, the slot
                        // is composed empty.
                        Icon(
                            imageVector = state.iconVector,
                            contentDescription = "",
                            modifier = Modifier,
                            tint = state.iconTint(scheme),
                        )
                    }
                },
                colors = OutlinedTextFieldDefaults.colors().copy(
                    // Text and border colors follow the field state, focused or not.
                    focusedTextColor = state.textColor(scheme),
                    unfocusedTextColor = state.textColor(scheme),
                    focusedIndicatorColor = state.borderColor(scheme),
                    unfocusedIndicatorColor = state.borderColor(scheme),
                ),
            )
        }
        // ── Optional hint text below the field ──
        if (showHintText) {
            // Unlike the title, the hint color follows the state through hintTextColor.
            StyledText(
                text = hintText,
                textStyle = StyledTypography.bodyS,
                modifier = Modifier.fillMaxWidth(),
                color = state.hintTextColor(scheme),
            )
        }
    }
}

// ============================================================================
// Previews
// ============================================================================

@Preview
@Composable
private fun FormEmptyPreview() {
    // Empty state with both the title and the hint turned on.
    Form(
        text = StringResource.Value("Select a time"),
        state = FormFieldState.Empty,
        title = StringResource.Value("Schedule"),
        showTitle = true,
        hintText = StringResource.Value("Choose when to run this routine"),
        showHintText = true,
    )
}

@Preview
@Composable
private fun FormSelectedPreview() {
    Form(
        text = StringResource.Value("Every Monday at 9:00 AM"),
        state = FormFieldState.Selected,
        title = StringResource.Value("Schedule"),
        showTitle = true,
        hintText = StringResource.Value("Tap to edit schedule"),
        showHintText = true,
    )
}

@Preview
@Composable
private fun FormSuccessPreview() {
    Form(
        text = StringResource.Value("Schedule saved successfully"),
        state = FormFieldState.Success,
        title = StringResource.Value("Schedule"),
        showTitle = true,
        hintText = StringResource.Value("Your routine has been scheduled"),
        showHintText = true,
    )
}

@Preview
@Composable
private fun FormErrorPreview() {
    // Shows the Error state's colors while the field's own isError flag remains false.
    Form(
        text = StringResource.Value("Invalid schedule"),
        state = FormFieldState.Error,
        title = StringResource.Value("Schedule"),
        showTitle = true,
        hintText = StringResource.Value("Please select a valid time"),
        showHintText = true,
    )
}

@Preview
@Composable
private fun FormMinimalPreview() {
    // Passes only the required arguments, so the title and hint stay hidden by default. showIcon
    // defaults to true, so the Empty state's icon is still drawn.
    Form(
        text = StringResource.Value("No schedule set"),
        state = FormFieldState.Empty,
    )
}
