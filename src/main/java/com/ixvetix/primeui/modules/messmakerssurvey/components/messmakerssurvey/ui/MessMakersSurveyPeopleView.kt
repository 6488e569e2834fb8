/*
 * Draws the household-size step of the survey: two counters for adults and children, a
 * prefer-not-to-answer toggle, and a title and description chosen from those values. The view
 * keeps no state of its own. It reads everything from MessMakersSurveyUiState and reports each tap
 * through the lambdas it is given, so the numbers change only when the caller updates the state
 * and recomposes. createPeopleCountState turns that same state into the title and description pair
 * by testing its cases in order. The preview renders the screen with a default state and empty
 * callbacks.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.ixvetix.common.ui.v2.components.header.HeaderComponent
import com.ixvetix.common.ui.v2.components.header.HeaderData
import com.ixvetix.common.ui.v2.components.media.ImageData
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState

/**
 * The modifier argument is applied only to the content column, not to the outer Box or the header.
 * navigateBack is wired to the header's back arrow and navigateToPets to the bottom button. The
 * other callbacks go straight to the two counters and the checkbox.
 */
@Composable
fun MessMakersSurveyPeopleView(
    modifier: Modifier = Modifier,
    state: MessMakersSurveyUiState,
    increaseAdults: () -> Unit,
    decreaseAdults: () -> Unit,
    increaseChildren: () -> Unit,
    decreaseChildren: () -> Unit,
    preferNotAnswer: (Boolean) -> Unit,
    navigateToPets: () -> Unit,
    navigateBack: () -> Unit
) {

    // Derived on each composition from the same state the counters read, so the summary follows
    // the counters and the toggle. For example, 2 adults and 1 child yields the family-focused
    // pair.
    val (peopleTitle, peopleDescription) = createPeopleCountState(
        state = state
    )

    // Box places its children in the same top-left spot, so the header and the content column
    // overlap instead of stacking vertically.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // zIndex 1 draws the header above the content column, which keeps the default of 0. This
        // keeps the back arrow on top of the household image, and the header's transparent
        // background lets the image show through.
        Column(modifier = Modifier.zIndex(1f)) {
            HeaderComponent(
                headerData = HeaderData(
                    text = text(StringResource.Id(R.string.mess_maker_survey_home_profile)),
                    startImageData = ImageData(
                        com.ixvetix.common.ui.R.drawable.ic_arrow_back,
                        "",
                        onClick = navigateBack
                    ),
                    backgroundColor = Color.Transparent
                )
            )
        }
        Column(
            modifier = modifier.fillMaxSize()
        ) {
            // weight(1f) gives this scrolling column all the height left after the button, which
            // keeps the Next button pinned at the bottom and outside the scroll.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // The image has a fixed 300dp height. FillWidth scales the picture to the full
                // width, and the clip rounds only the bottom two corners.
                Image(
                    painterResource(R.drawable.prime_mess_makers_survey_household),
                    contentDescription = "householdImagePeople",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .clip(RoundedCornerShape(bottomStart = 12.dp, bottomEnd = 12.dp)),
                    contentScale = ContentScale.FillWidth
                )

                Spacer(Modifier.height(Sizes.Spacing.M))
                // The negative y offset draws the text Xl4 higher, pulling it up toward the image.
                // Offset does not change the space the text takes in layout, so the Spacers around
                // it still reserve their full heights.
                StyledText(
                    text = StringResource.Id(R.string.mess_maker_survey_household_question),
                    typography = StyledTypography.titleM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .offset(y = -Sizes.Spacing.Xl4)
                        .padding(horizontal = Sizes.Spacing.L)
                )

                Spacer(Modifier.height(Sizes.Spacing.L))
                // The card gets the same upward offset as the question text, so the gap between
                // the two stays as the Spacer sets it.
                Card(
                    modifier = Modifier
                        .offset(y = -Sizes.Spacing.Xl4)
                        .padding(horizontal = Sizes.Spacing.L),
                    shape = RoundedCornerShape(Sizes.Radius.Round),
                    backgroundColor = localColorScheme.current.surfaceWhite
                ) {
                    Column(modifier = Modifier) {
                        Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                        // The adults count is also passed to PluralId, so the label's plural form
                        // matches the number shown, as with 1 versus 2. This counter passes
                        // minValue 1, and the children counter below passes no minValue.
                        MessMakersSurveyCounterView(
                            label = text(
                                StringResource.PluralId(
                                    R.plurals.mess_maker_survey_adult,
                                    state.adultsCount
                                )
                            ),
                            value = state.adultsCount,
                            minValue = 1,
                            onDecrease = decreaseAdults,
                            onIncrease = increaseAdults,
                            preferNotAnswer = state.preferNotAnswerPeople
                        )
                        Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                        // The children counter is built the same way as the adults one, with its
                        // plural label taken from childrenCount. It receives the same
                        // prefer-not-to-answer flag.
                        MessMakersSurveyCounterView(
                            label = text(
                                StringResource.PluralId(
                                    R.plurals.mess_maker_survey_children,
                                    state.childrenCount
                                )
                            ),
                            value = state.childrenCount,
                            onDecrease = decreaseChildren,
                            onIncrease = increaseChildren,
                            preferNotAnswer = state.preferNotAnswerPeople
                        )
                        Spacer(modifier = Modifier.height(Sizes.Spacing.L))
                        // The checked state comes from preferNotAnswerPeople, the flag that both
                        // counters receive and that createPeopleCountState tests first. Toggling
                        // it therefore switches the summary to the default-settings text, whatever
                        // the counts are.
                        PreferNotToAnswerOption(
                            checked = state.preferNotAnswerPeople,
                            onCheckedChange = preferNotAnswer
                        )
                    }
                }
                Spacer(Modifier.height(Sizes.Spacing.L))
                // The title is drawn in bold, with the description below it in regular weight.
                // Both get the same upward offset as the other texts.
                StyledText(
                    text = peopleTitle,
                    typography = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    weight = FontWeight.Bold,
                    modifier = Modifier
                        .offset(y = -Sizes.Spacing.Xl4)
                        .padding(horizontal = Sizes.Spacing.L)
                )
                Spacer(Modifier.height(Sizes.Spacing.M))
                StyledText(
                    text = peopleDescription,
                    typography = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier
                        .offset(y = -Sizes.Spacing.Xl4)
                        .padding(horizontal = Sizes.Spacing.L)
                )
            }
            // The button sits outside the scrolling column, so it stays visible. Tapping it only
            // calls navigateToPets and does no check of the counts here.
            StyledButton(
                modifier = Modifier.padding(Sizes.Spacing.L),
                widthMode = ButtonVariant.primaryMaxWidth,
                text = text(StringResource.Id(R.string.next_button_label)),
                onClick = navigateToPets
            )
        }
    }
}

/**
 * Returns the title first and the description second, matching the destructuring order in
 * MessMakersSurveyPeopleView. The branches are tested top to bottom and the first true one wins.
 */
@Composable
fun createPeopleCountState(state: MessMakersSurveyUiState): Pair<String, String> {
    return when {
        // Tested first, so this flag overrides the counts completely. For example, 5 adults with
        // prefer-not-to-answer on still gives the default-settings pair.
        state.preferNotAnswerPeople -> Pair(
            text(StringResource.Id(R.string.mess_maker_survey_default_settings)),
            text(StringResource.Id(R.string.mess_maker_survey_default_settings_description))
        )
        // A count of 3 or more matches here, and this check runs before the adults-only
        // branch. So 3 adults with 0 children shows the high-activity text, and 3 adults with 1
        // child does too.
        state.adultsCount >= 3 || state.childrenCount >= 3 -> Pair(
            text(StringResource.Id(R.string.mess_maker_survey_high_activity_home)),
            text(StringResource.Id(R.string.mess_maker_survey_more_people_description))
        )
        // Any adults with no children, for example 1 and 0 or 2 and 0, gives balanced everyday
        // cleaning.
        state.adultsCount > 0 && state.childrenCount == 0 -> Pair(
            text(StringResource.Id(R.string.mess_maker_survey_balanced_everyday_cleaning)),
            text(StringResource.Id(R.string.mess_maker_survey_balanced_everyday_cleaning_description))
        )
        // Reached only when both counts are below 3 and children is not 0. So 2 adults with 1
        // child, or 1 adult with 2 children, gives family-focused cleaning. Anything left over,
        // such as 0 adults with 2 children, falls to the else branch and reuses the
        // balanced-everyday text.
        state.adultsCount in 1..2 && state.childrenCount in 1..2 -> Pair(
            text(StringResource.Id(R.string.mess_maker_survey_family_focused_cleaning)),
            text(StringResource.Id(R.string.mess_maker_survey_more_little_feet_description))
        )
        else -> Pair(
            text(StringResource.Id(R.string.mess_maker_survey_balanced_everyday_cleaning)),
            text(StringResource.Id(R.string.mess_maker_survey_balanced_everyday_cleaning_description))
        )
    }
}

/**
 * The preview's callbacks all do nothing, so tapping the counters or the toggle never changes what
 * it shows.
 */
@Preview(showBackground = true)
@Composable
fun SampleMessMakersSurveyPeoplePreview() {
    OasisPreviewTheme {
        // With 0 adults and 0 children, the summary text falls through to the final else branch.
        MessMakersSurveyPeopleView(
            state = MessMakersSurveyUiState(),
            increaseAdults = {},
            decreaseAdults = {},
            increaseChildren = {},
            decreaseChildren = {},
            navigateToPets = {},
            preferNotAnswer = {},
            navigateBack = {}
        )
    }
}
