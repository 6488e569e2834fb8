/*
 * Draws a full-width row with a secondary-colored label and, after a small gap, a badge whose text
 * sits on a positive-action background. The badge is a nested row, clipped to a small rounded
 * shape before its background is painted. The badge text is centered vertically inside it.
 */
package com.ixvetix.irobotui.components.timeline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

@Composable
fun TimeLineBeta(
    textTimeline: String,
    textBeta: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Sizes.Spacing.L, end = 0.dp, top = 0.dp, bottom = Sizes.Spacing.L),
        verticalAlignment = Alignment.CenterVertically
    ) {

        StyledText(
            text = textTimeline,
            textStyle = StyledTypography.bodyM,
            color = localColorScheme.current.contentSecondary
        )
        // The Spacer has no size of its own, so its start padding alone sets the gap between label
        // and badge.
        Spacer(modifier = Modifier.padding(start = Sizes.Spacing.S))
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(Sizes.Radius.XSmall))
                .background(
                    color = localColorScheme.current.actionPositive,
                ),
            verticalAlignment = Alignment.Top
        ) {
            StyledText(
                text = textBeta,
                textStyle = StyledTypography.labelXS,
                color = localColorScheme.current.contentOnDark,
                modifier = Modifier
                    .defaultMinSize()
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = Sizes.Spacing.S, vertical = Sizes.Spacing.Xs),
            )
        }
    }
}
