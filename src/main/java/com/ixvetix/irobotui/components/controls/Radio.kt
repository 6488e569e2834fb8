/*
 * Draws a circular radio button as a Spacer: a ring whose colour marks the checked state, with a
 * filled inner dot when checked. It keeps no state of its own. A click reports the opposite of
 * checked through onToggleClick, and the caller must pass the new value back in as checked. A
 * preview shows both states.
 */
package com.ixvetix.irobotui.components.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme

@Composable
fun Radio(modifier: Modifier = Modifier, checked: Boolean, onToggleClick: (Boolean) -> Unit) {
    val colorScheme = localColorScheme.current
    val border = if (checked) colorScheme.borderBrand else colorScheme.borderPrimary
    Spacer(
        modifier = modifier
            .size(Sizes.Spacing.l)
            .clip(CircleShape)
            .clickable {  onToggleClick(!checked) }
            .border(Sizes.Border.bold, border, CircleShape)
            .padding(3.dp)
            .background(
                color = if (checked) colorScheme.actionPositive else Color.Transparent,
                CircleShape
            )


    )
}

@Preview(showBackground = true)
@Composable
private fun RadioxPreview() {
    OasisPreviewTheme {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.s),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both callbacks do nothing, so clicking in the preview never changes either button.
            Radio(checked = true, onToggleClick = {})
            Radio(checked = false, onToggleClick = {})
        }
    }
}
