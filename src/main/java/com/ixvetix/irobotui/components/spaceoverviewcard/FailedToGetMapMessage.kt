/*
 * Shows the refresh_maps_description string as centered, padded text in the scheme's
 * contentDisabled color, placed in the middle of a Box that fills all the space its parent allows.
 * A preview renders it inside OasisPreviewTheme.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource

@Composable
fun FailedToGetMapMessage() {
    // fillMaxSize makes the Box as large as its parent allows, so Alignment.Center puts the text
    // in the middle of that area rather than at its top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        StyledText(
            text = StringResource.Id(R.string.refresh_maps_description),
            textStyle = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(Sizes.Spacing.m),
            textAlign = TextAlign.Center,
            color = LocalColorScheme.current.contentDisabled,
        )
    }
}

@Preview
@Composable
fun FailedToGetMapCardPreview() {
    // Renders the message inside OasisPreviewTheme for the IDE preview.
    OasisPreviewTheme { FailedToGetMapMessage() }
}
