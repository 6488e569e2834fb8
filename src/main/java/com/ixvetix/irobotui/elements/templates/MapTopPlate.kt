/*
 * Draws one tappable map-top icon. A square Box of size Sizes.Spacing.L holds the click handler
 * and the spoken label, and it centers a tinted icon inside itself.
 */
package com.ixvetix.irobotui.elements.templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text

@Composable
fun MapTopButtonIcon(
    button: MapTopButton,
) {
    // The current Context is passed to text() to turn the voice-over string resource into the
    // label.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .semantics(properties = {
                contentDescription = button.voiceOverText.text(context)
            })
            .size(Sizes.Spacing.L)
            .clickable(onClick = { button.onClick() }),
        contentAlignment = Alignment.Center
    ) {
        // The icon's own description is null, so screen readers announce only the Box's label,
        // once.
        Icon(
            painter = button.image.painter(),
            contentDescription = null,
            modifier = Modifier.size(Sizes.Spacing.L),
            tint = LocalColorScheme.current.contentSecondary,
        )
    }
}
