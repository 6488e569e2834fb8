/*
 * Renders a summary screen in which a transparent back-arrow header floats over a scrolling
 * column, and one primary button sits below the scroll area. The scrolling column holds an image,
 * the profile summary item and three text blocks. getSummaryCountState turns the
 * MessMakersSurveyCountState into a SummaryState holding the image and the three texts, and the
 * view reads those fields. The survey UI state is passed unchanged to HouseHoldProfileSummaryItem.
 * Every action goes back to the caller through the lambdas, and the view holds no state of its own
 * beyond the scroll position.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.v2.components.header.HeaderComponent
import com.ixvetix.common.ui.v2.components.header.HeaderData
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyCountState
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.SummaryState
import com.ixvetix.common.ui.R as CommonR
import com.ixvetix.primeui.R as PrimeR

/**
 * isHomeProfile only picks the button label and isStateChanged only decides whether the button is
 * enabled. Both labels call setUpRobot, so the caller decides what a click means in each mode.
 * onChangeClick is handed unchanged to the summary item and navigateBack to the header arrow.
 */
@Composable
fun MessMakersSurveySummaryView(
    modifier: Modifier = Modifier,
    isHomeProfile: Boolean,
    summaryStateUI: MessMakersSurveyUiState,
    countState: MessMakersSurveyCountState,
    onChangeClick: () -> Unit,
    setUpRobot: () -> Unit,
    isStateChanged: Boolean,
    navigateBack: () -> Unit,
) {

    // This is recomputed on each recomposition from countState alone, with no remember, so a new
    // countState swaps the image and all three texts together.
    val summaryCountState = getSummaryCountState(countState)
    // The Box stacks its two children in the same space, so the header column and the full-size
    // content column overlap rather than sit one above the other.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {

        // zIndex(1f) draws the header above the content column, which is declared later and would
        // otherwise paint on top, so the back arrow stays over the image.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .zIndex(1f)
        ) {
            // The transparent background lets the image beneath show through the header.
            HeaderComponent(
                headerData = HeaderData(
                    text = text(StringResource.Id(R.string.mess_maker_survey_home_profile)),
                    backgroundColor = Color.Transparent,
                    startImageData = ImageData(
                        resId = CommonR.drawable.ic_arrow_back,
                        contentDescription = "",
                        onClick = navigateBack,
                    ),
                )
            )
        }

        // This column splits the height between the weighted scroll area and the button, so the
        // button keeps its place at the bottom however long the texts are.
        Column(
            modifier = Modifier
                .fillMaxSize(),
        ) {

            // weight(1f) gives this column only the height left after the button is measured, and
            // verticalScroll lets its content run past that height. Without the weight, the scroll
            // column could take the full height and leave no room for the button.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {

                // The image is full width and a fixed 300 dp tall, and FillWidth scales the
                // drawable by width while keeping its aspect ratio.
                Image(
                    painter = painterResource(id = summaryCountState.image),
                    contentDescription = "householdImagePeople",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp),
                    contentScale = ContentScale.FillWidth,
                )

                // overlapHalfHeight comes before the horizontal padding in the chain, so it acts
                // on the padded item as a whole.
                HouseHoldProfileSummaryItem(
                    modifier = Modifier
                        .overlapHalfHeight()
                        .padding(horizontal = Sizes.Spacing.L),
                    summaryStateUI = summaryStateUI,
                    onChangeClick = onChangeClick,
                )

                // offset(y = -L) moves each text up by L only when placed, without changing its
                // measured size. The Spacers keep their full height, the whole text block sits L
                // higher, and an empty L gap is left at the bottom of the scroll content.
                StyledText(
                    text = summaryCountState.title,
                    style = StyledTypography.titleM,
                    modifier = Modifier
                        .padding(horizontal = Sizes.Spacing.L)
                        .offset(y = -Sizes.Spacing.L),
                    color = MaterialTheme.colorScheme.primary,
                )
                // A medium gap separates the title from the first description, and the gap before
                // the second description is smaller.
                Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                StyledText(
                    text = summaryCountState.description,
                    style = StyledTypography.bodyM,
                    modifier = Modifier
                        .padding(horizontal = Sizes.Spacing.L)
                        .offset(y = -Sizes.Spacing.L),
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.S))
                StyledText(
                    text = summaryCountState.description2,
                    style = StyledTypography.bodyM,
                    modifier = Modifier
                        .padding(horizontal = Sizes.Spacing.L)
                        .offset(y = -Sizes.Spacing.L),
                    color = MaterialTheme.colorScheme.primary,
                )

            }

            // Padding on all sides separates the button from the scroll area and the screen edges.
            StyledButton(
                modifier = Modifier.padding(Sizes.Spacing.L),
                text = text(
                    StringResource.Id(
                        if (isHomeProfile) {
                            PrimeR.string.save
                        } else {
                            PrimeR.string.mess_maker_survey_setup_robot
                        }
                    )
                ),
                enabled = isStateChanged,
                variant = ButtonVariant.primaryMaxWidth,
                onClick = setUpRobot,
            )
        }
    }
}

@Composable
fun getSummaryCountState(
    countState: MessMakersSurveyCountState,
) = when (countState) {
    // DEFAULT pairs the default home image with the standard cleaning title, and this is the case
    // the preview renders.
    MessMakersSurveyCountState.DEFAULT -> {
        SummaryState(
            image = PrimeR.drawable.prime_mess_makers_survey_default_home,
            title = text(StringResource.Id(PrimeR.string.mess_maker_survey_standard_day_to_day_cleaning)),
            description = text(StringResource.Id(PrimeR.string.mess_maker_survey_recommend_standard)),
            description2 = text(StringResource.Id(PrimeR.string.mess_maker_survey_update_settings_any_time)),
        )
    }

    MessMakersSurveyCountState.ADULTS_ONLY -> {
        SummaryState(
            image = PrimeR.drawable.prime_mess_makers_survey_calm_home,
            title = text(StringResource.Id(PrimeR.string.mess_maker_survey_balanced_everyday_cleaning)),
            description = text(StringResource.Id(PrimeR.string.mess_maker_survey_standard_day_to_day_cleaning_description)),
            description2 = text(StringResource.Id(PrimeR.string.mess_maker_survey_standard_day_to_day_cleaning_description_2)),
        )
    }

    MessMakersSurveyCountState.ADULTS_AND_KIDS -> {
        SummaryState(
            image = PrimeR.drawable.prime_mess_makers_survey_busy_home,
            title = text(StringResource.Id(PrimeR.string.mess_maker_survey_family_focused_cleaning)),
            description = text(StringResource.Id(PrimeR.string.mess_maker_survey_family_focused_cleaning_description)),
            description2 = text(StringResource.Id(PrimeR.string.mess_maker_survey_family_focused_cleaning_description_2)),
        )
    }

    MessMakersSurveyCountState.ADULTS_AND_PET -> {
        SummaryState(
            image = PrimeR.drawable.prime_mess_makers_survey_pet_home,
            title = text(StringResource.Id(PrimeR.string.mess_maker_survey_people_and_pets_focused)),
            description = text(StringResource.Id(PrimeR.string.mess_maker_survey_people_and_pets_focused_description)),
            description2 = text(StringResource.Id(PrimeR.string.mess_maker_survey_people_and_pets_focused_description_2)),
        )
    }

    // Every case fills all four SummaryState fields, so the view always has an image and three
    // texts to show whichever state arrives.
    MessMakersSurveyCountState.ADULTS_KIDS_AND_PET -> {
        SummaryState(
            image = PrimeR.drawable.prime_mess_makers_survey_full_home,
            title = text(StringResource.Id(PrimeR.string.mess_maker_survey_high_activity_home)),
            description = text(StringResource.Id(PrimeR.string.mess_maker_survey_high_activity_home_description)),
            description2 = text(StringResource.Id(PrimeR.string.mess_maker_survey_high_activity_home_description_2)),
        )
    }
}

/**
 * Previews the DEFAULT case with isHomeProfile false, so the setup-robot label shows.
 * isStateChanged is true, so the button is enabled, and every callback does nothing.
 */
@TypePreviews
@Composable
fun SampleMessMakersSurveySummaryViewPreview() {
    OasisPreviewTheme {
        MessMakersSurveySummaryView(
            isHomeProfile = false,
            summaryStateUI = MessMakersSurveyUiState(),
            countState = MessMakersSurveyCountState.DEFAULT,
            onChangeClick = { /* Preview */ },
            setUpRobot = { /* Preview */ },
            isStateChanged = true,
            navigateBack = {},
        )
    }
}
