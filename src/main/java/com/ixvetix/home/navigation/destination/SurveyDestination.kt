/*
 * Describes a serializable bottom-sheet destination that shows a survey for one asset, survey and
 * event. When the sheet is first composed it reports the survey as presented, then builds sheet
 * arguments with a small default size and a medium alternative. The sheet content gets or creates
 * a survey model keyed by all three ids and renders the survey view. That view's dismiss callback
 * hides the sheet, and its URL callback goes to app navigation.
 */
package com.ixvetix.home.navigation.destination

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.ixvetix.common.logging.Log
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.screens.survey.SurveyAggregateModel
import com.ixvetix.home.screens.survey.SurveyProviding
import com.ixvetix.home.screens.survey.SurveyView
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetArguments
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetArguments
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.ImmutableSet

import kotlinx.serialization.Serializable

/**
 *
 * Navigation/Destination class for survey sheets
 *
 */
@Serializable
data class SurveyDestination(
    val assetId: String,
    val surveyId: String,
    val eventId: String,
    val isDismissable: Boolean,
) : BottomSheetDestination() {
    @Composable
    override fun rememberBottomSheet(): BottomSheetArguments {
        val core = LocalAppCore.current
        // Keyed on Unit, this runs once each time the sheet enters composition rather than on
        // every recomposition, so the survey is reported as presented once per showing.
        LaunchedEffect(Unit) {
            core.coreInteraction.notifySurveyPresented(assetId, surveyId)
        }
        // The same sizes object goes to SurveyView, so the view can move the sheet between small
        // and medium.
        val sizes = rememberBottomSheetSizes(
            defaultSize = SheetSize.small,
            otherSizes = ImmutableSet.of(SheetSize.medium),
        )

        // Only the top corners are rounded. Because dragging is disabled, closing happens through
        // onDismissRequest, and a sheet that is not dismissable is also blocking; a null URL opens
        // nothing.
        return rememberBottomSheetArguments(
            sheetSizes = sizes,
            shape = RoundedCornerShape(
                Sizes.Radius.bottomSheet,
                Sizes.Radius.bottomSheet,
                0.dp,
                0.dp,
            ),
            isBottomSheetBlocking = !isDismissable,
            isDragIndicatorVisible = false,
            isDragGestureEnabled = false,
            sheetContent = { _, isDisplayed ->
                // One model per asset, survey and event
                val surveyId = "$assetId-${this@SurveyDestination.surveyId}-$eventId"

                val surveyViewModel: SurveyProviding = viewModel<SurveyAggregateModel>(
                    key = surveyId,
                ) {
                    // This factory runs only when no model exists yet under the key; for example,
                    // ids a1, s2 and e3 give the key a1-s2-e3.
                    SurveyAggregateModel(
                        assetId = assetId,
                        surveyId = this@SurveyDestination.surveyId,
                        eventId = this@SurveyDestination.eventId,
                    )
                }

                this@rememberBottomSheetArguments.SurveyView(
                    viewModel = surveyViewModel,
                    sheetSizes = sizes,
                    onDismissRequest = {
                        log("Handling dismiss request ${this@rememberBottomSheetArguments}")
                        isDisplayed.value = false
                    },
                    openWebUrl = { url, launchExternalApp ->
                        core.navigationActions.webUrl(
                            url = url ?: return@SurveyView,
                            externalBrowser = launchExternalApp,
                            assetId = assetId,
                        )
                    },
                )
            },
        )
    }
}

/**
 * Writes at debug level under the tag SurveyDestination.
 */
private fun log(message: String) {
    Log.globalLogger.d("SurveyDestination", message)
}
