/*
 * A full-screen Compose view for the Matter privacy setting: a navigation bar with a back button,
 * a scrolling header and description, a checkbox row for allowing sharing, and a bottom sheet with
 * a save button. The caller supplies the checkbox value and the button's enabled flag, and every
 * user action goes back out through a callback. Apart from the scroll position, the view keeps no
 * state of its own.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * Both checkbox and button are driven only by parameters: the caller must feed the new value back
 * into isSharingAllowed from onCheckedChanged, or the box will not appear to change.
 * isButtonEnabled is not derived from isSharingAllowed; the caller decides it.
 */
@Composable
 fun MatterPrivacyView(
        isSharingAllowed:Boolean,

        onCheckedChanged:(Boolean)->Unit,

        isButtonEnabled:Boolean,

        onButtonPressed:()->Unit,

        onBackPressed:()->Unit
) {

    // statusBarsPadding keeps the navigation bar below the system status bar, while the
    // surfaceInvert background still fills the whole screen.
    Column(
            modifier = Modifier
                    .fillMaxSize()
                    .background(LocalColorScheme.current.surfaceInvert)
                    .statusBarsPadding()
    ) {

        PageNav(
                title = StringResource.Id(R.string.connected_services),
                modifier = Modifier.padding(Sizes.Spacing.L, vertical = Sizes.Spacing.M),
                leadingButton = {

            PageNavBackButton(onBackPressed)

        })

        // weight(1f) gives this column only the height left over after PageNav and ButtonSheet are
        // measured. Long text therefore scrolls inside this region instead of pushing the save
        // button off screen.
        Column(Modifier
                .weight(weight = 1f)
                .verticalScroll(rememberScrollState())
                .padding(Sizes.Spacing.L, vertical = Sizes.Spacing.XL)
        ) {

            // MARK: - message title
            StyledText(
                    textKey = StringResource.Id(R.string.matter_privacy_header),
                    typography = StyledTypography.titleM,
                    color = LocalColorScheme.current.contentPrimary
            )

            Spacer(Modifier.height(Sizes.Spacing.S))

            // MARK: - message description
            StyledText(
                    textKey = StringResource.Id(R.string.matter_privacy_description),
                    typography = StyledTypography.bodyM,
                    color = LocalColorScheme.current.contentSecondary
            )

            // The 38.dp gap is a fixed value, unlike the other spacings, which come from Sizes.
            Row(
                    modifier = Modifier
                            .padding(top = 38.dp),
                            verticalAlignment = Alignment.CenterVertically
            ) {

                // onCheckedChanged receives the requested new state, for example true when the
                // unchecked box is tapped.
                Checkbox(
                        checked = isSharingAllowed,
                        onCheckedChange = onCheckedChanged
                )

                Spacer(Modifier.width(Sizes.Spacing.S))

                // The label has no click handler, so only the checkbox itself toggles the value.
                StyledText(
                        textKey = StringResource.Id(R.string.allow_sharing),
                        typography = StyledTypography.labelL
                )


            }

        }

        // primaryButtonAction only fires when isEnabledPrimaryButton is true.
        ButtonSheet(
                modifier = Modifier
                        .padding(Sizes.Spacing.L, vertical = Sizes.Spacing.M),
                primaryButtonLabel = StringResource.Id(R.string.save_changes).text(),
                isEnabledPrimaryButton = isButtonEnabled,
                primaryButtonAction = onButtonPressed
        )


    }

}


@Preview
@Composable
private fun MatterPrivacyPreview() {
    OasisPreviewTheme {

        // The trailing lambda binds to onBackPressed, the last parameter.
        MatterPrivacyView(
                isSharingAllowed = false,
                onCheckedChanged = { /* nothing to do for preview */ },
                isButtonEnabled = false,
                onButtonPressed = { /* nothing to do for preview */ }
        ) {
            // nothing to do for preview
        }

    }
}
