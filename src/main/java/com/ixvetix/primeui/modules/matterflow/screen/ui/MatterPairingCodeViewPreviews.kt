/*
 * Holds three composable lambdas for the pairing-code screen: two centered, full-width labels that
 * take their text from shared string resources and their color from the current color scheme, and
 * the content view fed a fixed sample code.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource

/**
 * The primary content color and the larger label style set this label apart from the expiration
 * note.
 */
val matterPairingCodeCopiedLabel = @Composable {
    StyledText(
        text = StringResource.Id(R.string.matter_pairing_code_copied),
        textStyle = StyledTypography.labelL,
        color = LocalColorScheme.current.contentPrimary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}
/**
 * The secondary color and the small body style keep this note less prominent than the copied
 * label.
 */
val matterPairingCodeExpirationLabel = @Composable {
    StyledText(
        text = StringResource.Id(R.string.matter_pairing_code_code_expiration),
        textStyle = StyledTypography.bodyS,
        color = LocalColorScheme.current.contentSecondary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth()
    )
}
/**
 * Passes a fixed numeric code, null as the second argument and three no-op callbacks, all by
 * position in the content's parameter order.
 */
val matterPairingCodeContent = @Composable {
    MatterPairingCodeContent("349701123326552132769", null, {}, {}, {})
}
