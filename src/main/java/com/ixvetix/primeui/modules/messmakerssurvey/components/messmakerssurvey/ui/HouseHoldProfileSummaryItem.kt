package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.icons.vectors.adults
import com.ixvetix.irobotui.elements.icons.vectors.children
import com.ixvetix.irobotui.elements.icons.vectors.pets
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.R
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState
import java.util.Locale

/**
 * Renders the household profile summary card: a header with an edit icon, then one row each for
 * adults, children and pets. Each row is built from the counts and prefer-not-to-answer flags in
 * summaryStateUI. maxValue is the count at which a row shows "N+" instead of the plain number, and
 * it defaults to 3.
 */
@Composable
fun HouseHoldProfileSummaryItem(
    modifier: Modifier,
    maxValue: Int = 3,
    summaryStateUI: MessMakersSurveyUiState,
    onChangeClick: () -> Unit
) {
    val shape = RoundedCornerShape(Sizes.Radius.round)
    // The color scheme is read once here and reused for both the card background and the header
    // text color.
    val colorScheme = LocalColorScheme.current
    Card(modifier = modifier, shape = shape, backgroundColor = colorScheme.surfaceWhite) {
        Column(
            modifier = Modifier.padding(
                start = Sizes.Spacing.l,
                top = Sizes.Spacing.m,
                end = Sizes.Spacing.l,
                bottom = Sizes.Spacing.m
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The title is uppercased with the device's default locale, so that locale's case
                // rules apply to the translated string.
                StyledText(
                    text = stringResource(id = R.string.home_tab_title_top).uppercase(Locale.getDefault()),
                    style = StyledTypography.labelL,
                    color = colorScheme.contentBrandAccent
                )
                // The weighted spacer takes all remaining width, which pushes the edit icon to the
                // end of the header row.
                Spacer(modifier = Modifier.weight(1f))

                // Tapping the 24dp icon calls onChangeClick. This card holds no state of its own,
                // so any change can only show up through a new summaryStateUI.
                Icon(
                    painter = Icons.Mapping.edit,
                    contentDescription = "HouseHoldProfileSummaryItem edit",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable(onClick = onChangeClick)
                )
            }
            Spacer(modifier = Modifier.height(Sizes.Spacing.s))
            // Each row is given disabled(true) when its count is zero, whatever text it shows. For
            // example, with the flag set and a zero count, the row shows "-" and also gets
            // disabled(true).
            HouseHoldProfileSummaryRow(
                modifier = Modifier.disabled(summaryStateUI.adultsCount == 0),
                painter = painter(ImageResource.Vector(ComposeVectors.MessMakersSurvey.adults)),
                value = when {
                    // The cap test runs before the prefer-not-to-answer test, so a count equal to
                    // maxValue shows maxValue followed by "+" even when that flag is set.
                    summaryStateUI.adultsCount == maxValue -> "$maxValue+"
                    summaryStateUI.preferNotAnswerPeople -> "-"
                    else -> summaryStateUI.adultsCount.toString()
                },
                label = text(
                    StringResource.PluralId(
                        com.ixvetix.irobotui.R.plurals.mess_maker_survey_adult,
                        summaryStateUI.adultsCount
                    )
                )
            )
            Spacer(modifier = Modifier.height(Sizes.Spacing.s))
            HouseHoldProfileSummaryRow(
                modifier = Modifier.disabled(summaryStateUI.childrenCount == 0),
                painter = painter(ImageResource.Vector(ComposeVectors.MessMakersSurvey.children)),
                value = when {
                    // This row uses the same test order as the adults row and the same
                    // preferNotAnswerPeople flag, so one answer drives the dash on both people
                    // rows.
                    summaryStateUI.childrenCount == maxValue -> "$maxValue+"
                    summaryStateUI.preferNotAnswerPeople -> "-"
                    else -> summaryStateUI.childrenCount.toString()
                },
                label = text(
                    StringResource.PluralId(
                        com.ixvetix.irobotui.R.plurals.mess_maker_survey_children,
                        summaryStateUI.childrenCount
                    )
                )
            )
            Spacer(modifier = Modifier.height(Sizes.Spacing.s))
            HouseHoldProfileSummaryRow(
                modifier = Modifier.disabled(summaryStateUI.petsCount == 0),
                painter = painter(ImageResource.Vector(ComposeVectors.MessMakersSurvey.pets)),
                value = when {
                    summaryStateUI.petsCount == maxValue -> "$maxValue+"
                    // Pets use their own preferNotAnswerPets flag, so the pets row can show "-"
                    // while the people rows show numbers. With maxValue 3, petsCount 1 and the
                    // flag false gives "1", and petsCount 3 gives "3+" whatever the flag is.
                    summaryStateUI.preferNotAnswerPets -> "-"
                    else -> summaryStateUI.petsCount.toString()
                },
                label = text(
                    StringResource.PluralId(
                        com.ixvetix.irobotui.R.plurals.mess_maker_survey_shedding_pets,
                        summaryStateUI.petsCount
                    )
                )
            )
        }
    }
}

/**
 * Lays out one summary line as icon, value and label from left to right, with the caller's
 * modifier applied to the whole row.
 */
@Composable
private fun HouseHoldProfileSummaryRow(
    modifier: Modifier,
    painter: Painter,
    value: String,
    label: String
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Icon(
            painter = painter,
            contentDescription = "HouseHoldProfileSummaryItem $label icon",
            modifier = Modifier.size(24.dp)
        )
        // A small gap separates the icon from the value, and an extra-small gap separates the
        // value from the label.
        Spacer(modifier = Modifier.width(Sizes.Spacing.s))
        StyledText(text = value, style = StyledTypography.labelL)
        Spacer(modifier = Modifier.width(Sizes.Spacing.xs))
        StyledText(text = label, style = StyledTypography.labelL)
    }
}
