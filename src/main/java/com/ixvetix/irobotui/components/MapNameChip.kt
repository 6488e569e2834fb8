/*
 * Shows a map icon next to a single-line map name, laid out as a horizontal row that becomes a
 * button-role clickable only when onClick is given. The name is resolved once and used both as the
 * icon's content description and as the visible label. Long names are cut with an ellipsis instead
 * of wrapping. A preview draws the chip inside the app theme and BackGroundScaffold.
 */
package com.ixvetix.irobotui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

@Composable
fun MapNameChip(
    mapName: StringResource,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Remembered so the same interaction source survives recomposition and keeps press state for
    // the clickable modifier.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .then(
                onClick?.let {
                    // Clickable sits before the padding in the chain, so the xs padding is part of
                    // the touch area. A null onClick yields a plain Modifier, giving no ripple and
                    // no button role.
                    Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        role = Role.Button,
                        onClick = onClick
                    )
                } ?: Modifier
            )
            .padding(Sizes.Spacing.xs),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Resolved once here so the icon description and the label always show the same string.
        val text = mapName.text()
        Icon(
            painterResource(R.drawable.ic_features_maps),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = Sizes.Spacing.s)
                .size(18.dp),
            tint = LocalColorScheme.current.contentDisabled,
            contentDescription = text
        )
        // Text takes the remaining width but does not force the row to fill it
        Box(
            modifier = Modifier
                .padding(horizontal = Sizes.Spacing.s)
                .weight(1f, fill = false)
                .widthIn(max = Dp.Infinity)
                .align(Alignment.CenterVertically)
        ) {
            // Clearing lineHeight drops the labelLarge line height, so the vertical padding alone
            // sets the spacing. With maxLines 1, a name wider than the space left ends in an
            // ellipsis.
            StyledText(
                text = text,
                textStyle = MaterialTheme.typography.labelLarge.copy(lineHeight = TextUnit.Unspecified),
                modifier = Modifier
                    .padding(vertical = Sizes.Spacing.s)
                    .defaultMinSize(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun PreviewMapNameChip() {
    OasisAppTheme {
        BackGroundScaffold {
            // Passes a plain string, so the preview does not depend on a string resource.
            MapNameChip(mapName = StringResource.Raw("Kitchen"))
        }
    }
}
