/*
 * Renders up to two full-width buttons stacked in a column with small spacing, showing each only
 * when its label is non-null and non-empty. The caller picks which one sits on top through
 * primaryOnTop. The primary button's enabled state comes from a flag, while the secondary button's
 * depends on whether an action is given. Each click lambda is remembered against its action, so
 * recomposition reuses it until the action changes.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.ui.theme.OasisAppTheme

/**
 * Every parameter is optional, so with no labels this renders an empty Column. primaryIconSize
 * applies only to the primary button, and the secondary button uses StyledButton's default size.
 */
@Composable
fun ButtonSheet(
    modifier: Modifier = Modifier,
    primaryButtonLabel: String? = null,
    isEnabledPrimaryButton: Boolean = true,
    primaryButtonAction: (() -> Unit)? = null,
    @DrawableRes primaryIcon: Int? = null,
    primaryIconSize: Dp = Sizes.Spacing.L,
    secondaryButtonLabel: String? = null,
    secondaryButtonAction: (() -> Unit)? = null,
    @DrawableRes secondaryIcon: Int? = null,
    primaryOnTop: Boolean = true,
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
        horizontalAlignment = Alignment.Start
    ) {
        @Composable
        fun PrimaryButton() {
            // isNullOrEmpty smart-casts the label to String, and an empty label such as "" hides
            // the button even when an action is supplied.
            if (!primaryButtonLabel.isNullOrEmpty()) {
                // The wrapper is keyed on primaryButtonAction, so passing a new action instance
                // rebuilds the click lambda.
                StyledButton(
                    modifier = Modifier.padding(),
                    icon = primaryIcon,
                    label = primaryButtonLabel,
                    iconSize = primaryIconSize,
                    isEnabled = isEnabledPrimaryButton,
                    variant = ButtonVariant.PrimaryMaxWidth,
                    onClick = remember(primaryButtonAction) {
                        {
                            // With a null action the click does nothing, yet the button stays
                            // enabled while isEnabledPrimaryButton is true.
                            primaryButtonAction?.invoke()
                        }
                    }
                )
            }
        }

        // The secondary button is only enabled when an action is supplied
        @Composable
        fun SecondaryButton() {
            // The label check works the same way as for the primary button, so a label with a null
            // action shows a visible, disabled button.
            if (!secondaryButtonLabel.isNullOrEmpty()) {
                StyledButton(
                    modifier = Modifier.padding(),
                    icon = secondaryIcon,
                    label = secondaryButtonLabel,
                    isEnabled = secondaryButtonAction != null,
                    variant = ButtonVariant.SecondaryMaxWidth,
                    onClick = remember(secondaryButtonAction) {
                        {
                            secondaryButtonAction?.invoke()
                        }
                    },
                )
            }
        }

        // Both helpers run in each branch, so primaryOnTop changes only their order and never
        // which buttons appear.
        if (primaryOnTop) {
            PrimaryButton()
            SecondaryButton()
        } else {
            SecondaryButton()
            PrimaryButton()
        }
    }
}

@Composable
@Preview
private fun PreviewButtonSheet() = OasisAppTheme {
    // Empty actions are passed so that both buttons render enabled in the preview.
    ButtonSheet(
        primaryButtonLabel = "Primary",
        primaryButtonAction = {},
        secondaryButtonLabel = "Secondary",
        secondaryButtonAction = {},
    )
}
