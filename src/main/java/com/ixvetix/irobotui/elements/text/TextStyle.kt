/*
 * Renders a design-time sheet of the typography scale, from display large down to the extra-small
 * label. Each Text shows a style's name drawn in that style. It reads the same sources that
 * StyledTypography wraps, so it shows what those getters return inside this theme.
 */
package com.ixvetix.irobotui.elements.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.ui.theme.labelExtraSmall

@Preview
@Composable
fun PreviewNewDesignSystem() {
    // The MaterialTheme reads below resolve to whatever OasisAppTheme provides; outside any theme
    // they would fall back to Material's default values.
    OasisAppTheme {
        // The background is fixed to white rather than taken from the color scheme, so every
        // sample shows as primary-colored text on white.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // All thirteen rows share the same color and Spec.typographySpacing modifier, so the
            // style alone decides how each row looks.
            Text("DISPLAY LARGE",
                style = MaterialTheme.typography.displayLarge,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("DISPLAY MEDIUM",
                style = MaterialTheme.typography.displayMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("DISPLAY SMALL",
                style = MaterialTheme.typography.displaySmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("TITLE LARGE",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("TITLE MEDIUM",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("TITLE SMALL",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("BODY LARGE",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("BODY MEDIUM",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("BODY SMALL",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("LABEL LARGE",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("LABEL MEDIUM",
                style = MaterialTheme.typography.labelMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            Text("LABEL SMALL",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )

            // This row reads labelExtraSmall directly, matching StyledTypography.labelXS and
            // Label.XS.
            Text("LABEL EXTRA SMALL",
                style = labelExtraSmall,
                color = MaterialTheme.colorScheme.primary,
                modifier = Spec.typographySpacing
            )
        }
    }
}
