/*
 * Renders a horizontal counter row for a survey question: a minus icon, a centred number with its
 * label beneath, and a plus icon, with fixed 24dp gaps at both ends. The component holds no state.
 * The caller owns value, changes it through the onDecrease and onIncrease callbacks, then
 * recomposes with the new value. Each icon's modifier is passed through disabled with a flag
 * derived from value and the bounds.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

/**
 * Both callbacks are optional. When one is null, a tap still reaches clickable, but the safe call
 * invokes nothing. maxValue defaults to 3 and minValue to 0.
 */
@Composable
fun MessMakersSurveyCounterView(
    label: String, value: Int, maxValue: Int = 3, minValue: Int = 0,
    onDecrease: (() -> Unit)? = null, onIncrease: (() -> Unit)? = null,
    preferNotAnswer: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(24.dp))
        // The flag for the minus icon is value == minValue, an exact match, so with minValue 0 a
        // value of -1 yields false.
        Image(
            painter = Icons.Survey.minus,
            contentDescription = "ic_minus",
            modifier = disabled(
                Modifier
                    .size(Sizes.Spacing.xl)
                    .clickable(
                        onClick = {
                            onDecrease?.invoke()
                        }),
                value == minValue
            ),
            contentScale = ContentScale.Crop,
        )
        // The two weighted spacers split the leftover width equally, which keeps the value column
        // centred between the icons whatever the width of its text.
        Spacer(Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // maxValue followed by "+" is shown whenever value equals maxValue. It takes
            // precedence over preferNotAnswer, which shows "-" only below that.
            StyledText(
                text = if (value == maxValue) "$maxValue+"
                else
                    if (preferNotAnswer) "-" else value.toString(),
                style = StyledTypography.displayS,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.primary
            )
            // The label is shown as given, under the number, in the smaller bodyM style.
            StyledText(
                text = label,
                style = StyledTypography.bodyM,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.primary
            )
        }
        Spacer(Modifier.weight(1f))
        // The flag passed to disabled is value >= maxValue, so it is true from maxValue on.
        Image(
            painter = Icons.Survey.plus,
            contentDescription = "ic_plus",
            modifier = disabled(
                Modifier
                    .size(32.dp)
                    .clickable(
                        onClick = {
                            onIncrease?.invoke()
                        }
                    ),
                value >= maxValue
            ),
            contentScale = ContentScale.Crop,

            )
        // Matches the leading 24dp gap, so both icons sit the same distance from the row edges.
        Spacer(Modifier.width(24.dp))
    }
}
