/*
 * Renders the pets question of the survey as a Compose screen: a transparent back-arrow header
 * floats over a scrolling column with an image, the question and helper text, a card holding a pet
 * counter and a prefer-not-to-answer option, and a title and description picked from the current
 * answer. A pinned Next button sits below that column. The view only reads MessMakersSurveyUiState
 * and holds no state of its own. Every change goes out through the caller's lambdas, so the screen
 * updates only when the caller supplies a new state. createPetsCountState picks the two result
 * texts before the layout is built.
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
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState

/**
 * The modifier parameter is applied only to the content column, not to the outer Box or the
 * header. The back arrow calls navigateBack directly, with nothing checked first.
 */
@Composable
fun MessMakersSurveyPetsView(
    state: MessMakersSurveyUiState,
    modifier: Modifier = Modifier,
    increasePets: () -> Unit,
    decreasePets: () -> Unit,
    preferNotAnswer: (Boolean) -> Unit,
    navigateToSummary: () -> Unit,
    navigateBack:()->Unit
) {
    // Recomputed on every recomposition, so the title and description follow the latest petsCount
    // and preferNotAnswerPets.
    val (textSectionTitle, textSectionDescription) = createPetsCountState(state)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Inside a Box, children declared later draw on top. zIndex(1f) lifts this header above
        // the content column declared after it, so the back arrow stays visible and clickable over
        // the image.
        Column(
            modifier = Modifier.zIndex(1f)
        ) {
            HeaderComponent(
                HeaderData(
                    text = text(StringResource.Id(R.string.mess_maker_survey_home_profile)),
                    startImageData = ImageData(resId = com.ixvetix.common.ui.R.drawable.ic_arrow_back, contentDescription = "", onClick =  navigateBack),
                    backgroundColor = Color.Transparent
                )
            )
        }
        Column(
            modifier = modifier
                .fillMaxSize()
        ) {
            // weight(1f) gives this scrolling part all the height the Next button leaves over. The
            // button stays pinned at the bottom while everything above it scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // The image starts at the very top of the scrolling content, so it sits under the
                // transparent header.
                Image(
                    painter = painterResource(id = R.drawable.prime_mess_makers_survey_pet),
                    contentDescription = "householdImagePeople",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(300.dp)
                        .clip(
                            shape = RoundedCornerShape(
                                bottomEnd = 12.dp,
                                bottomStart = 12.dp
                            )
                        ),
                    contentScale = ContentScale.Crop,
                )
                // The negative offset draws the text higher, nearer the image's bottom edge.
                // Offset moves only the drawing, so the layout and the spacers below still measure
                // from the unshifted position.
                StyledText(
                    text = StringResource.Id(R.string.mess_maker_survey_furry_friends_question),
                    typography = StyledTypography.titleM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier =
                    Modifier
                        .padding(horizontal = Sizes.Spacing.l)
                        .offset(y = -Sizes.Spacing.xl4)
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.m))
                StyledText(
                    text = StringResource.Id(R.string.mess_maker_survey_furry_friends_helper),
                    typography = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier =
                    Modifier
                        .padding(horizontal = Sizes.Spacing.l)
                        .offset(y = -Sizes.Spacing.xl4)
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.m))
                // The card is lifted by xl5 rather than the xl4 used for the texts, so it shifts
                // up a little further than the text around it.
                Card(
                    modifier = Modifier
                        .padding(
                            start = Sizes.Spacing.l,
                            end = Sizes.Spacing.l,
                            bottom = Sizes.Spacing.xl
                        )
                        .offset(y = -(Sizes.Spacing.xl5)),
                    shape = RoundedCornerShape(Sizes.Radius.round),
                    backgroundColor = LocalColorScheme.current.surfaceWhite
                ) {
                    Column {
                        Spacer(modifier = Modifier.height(Sizes.Spacing.m))
                        // The plural resource is chosen by petsCount, so the label's wording
                        // follows the count, for example one form for 1 and another for 2. The
                        // empty list passes no format arguments. The counter also gets the opt-out
                        // flag, the same value the checkbox below shows.
                        MessMakersSurveyCounterView(
                            label = text(
                                StringResource.PluralIdArgs(
                                    R.plurals.mess_maker_survey_shedding_pets,
                                    state.petsCount,
                                    emptyList()
                                )
                            ),
                            value = state.petsCount,
                            onIncrease = { increasePets() },
                            onDecrease = { decreasePets() },
                            preferNotAnswer = state.preferNotAnswerPets
                        )
                        Spacer(modifier = Modifier.height(Sizes.Spacing.s))
                        // The new checked value goes straight to preferNotAnswer. The box changes
                        // only once the caller's state reflects it.
                        PreferNotToAnswerOption(
                            checked = state.preferNotAnswerPets,
                            onCheckedChange = preferNotAnswer,
                        )
                        Spacer(modifier = Modifier.height(Sizes.Spacing.m))
                    }
                }
                Spacer(modifier = Modifier.height(Sizes.Spacing.s))
                // The title and description come from createPetsCountState, so they switch between
                // the default, pet-free and pet-friendly texts as the answer changes.
                StyledText(
                    text = textSectionTitle,
                    typography = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    modifier =
                    Modifier
                        .padding(horizontal = Sizes.Spacing.l)
                        .offset(y = -Sizes.Spacing.xl4),
                )
                Spacer(modifier = Modifier.height(Sizes.Spacing.s))
                StyledText(
                    text = textSectionDescription,
                    typography = StyledTypography.bodyM,
                    color = MaterialTheme.colorScheme.primary,
                    modifier =
                    Modifier
                        .padding(horizontal = Sizes.Spacing.l)
                        .offset(y = -Sizes.Spacing.xl4),
                )
            }
            // Kept outside the weighted scrolling column so it stays in view. navigateToSummary
            // runs without any check of the current answer in this view.
            StyledButton(
                text = text(StringResource.Id(R.string.next_button_label)),
                modifier = Modifier.padding(Sizes.Spacing.l),
                variant = ButtonVariant.primaryMaxWidth,
                onClick = navigateToSummary
            )
        }
    }
}

/**
 * Builds the (title, description) pair. preferNotAnswerPets takes precedence over the count. For
 * example, preferNotAnswerPets true with petsCount 3 gives the default-settings texts; false with
 * 0 gives the pet-free texts; false with 2 gives the pet-friendly texts. Any count other than 0,
 * including a negative one, falls to the else branch.
 */
@Composable
fun createPetsCountState(state: MessMakersSurveyUiState): Pair<String, String> {
    val textSectionTitle = if (state.preferNotAnswerPets)
        text(StringResource.Id(R.string.mess_maker_survey_default_settings))
    else
        when (state.petsCount) {
            0 -> text(StringResource.Id(R.string.mess_maker_survey_pet_free_home))
            else -> text(StringResource.Id(R.string.mess_maker_survey_pet_friendly_cleaning))
        }

    // Uses the same branching as the title, so the description always matches the title's case.
    val textSectionDescription = if (state.preferNotAnswerPets)
        text(StringResource.Id(R.string.mess_maker_survey_default_settings_description))
    else
        when (state.petsCount) {
            0 -> text(StringResource.Id(R.string.mess_maker_survey_pet_free_home_description))
            else -> text(StringResource.Id(R.string.mess_maker_survey_pet_friendly_cleaning_description))
        }
    // The pair's order matters: the caller destructures the first value as the title and the
    // second as the description.
    return Pair(textSectionTitle, textSectionDescription)
}

/**
 * Uses a default-constructed state and no-op callbacks, so pressing the counter or the checkbox in
 * the preview changes nothing.
 */
@Preview
@Composable
fun SampleMessMakersSurveyPetsPreview() {
    OasisPreviewTheme {
        MessMakersSurveyPetsView(
            state = MessMakersSurveyUiState(),
            increasePets = {},
            decreasePets = {},
            navigateToSummary = {},
            preferNotAnswer = {},
            navigateBack = {}
        )
    }
}
