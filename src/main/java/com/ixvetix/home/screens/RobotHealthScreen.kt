/*
 * Renders a scrollable list of robot part health cards from RobotHealthAggregateModel, plus
 * dialogs for load errors and for confirming a part reset. The main composable collects the
 * model's loading, error and item flows, calls fetchData(false) once on entering composition, and
 * shows either a loading view or the list. Each item's category sets its button label, alert text
 * and primary action. The reset button only stores the item in local state, and the confirmation
 * dialog is what calls resetPart. Helpers build that dialog's title and the remaining-count label,
 * and every message goes through one tagged debug logger.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCountType
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCounterCategory
import com.ixvetix.home.R
import com.ixvetix.home.navigation.LocalAppCore
import com.ixvetix.home.robothealth.RobotHealthAggregateModel
import com.ixvetix.home.robothealth.RobotHealthItem
import com.ixvetix.home.util.DateFormatHandlerImpl
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.components.cards.PartHealthCard
import com.ixvetix.irobotui.components.cards.PartHealthData
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * Tag passed by log() at the bottom of the file with every debug message.
 */
private const val LOG_TAG = "RobotHealthScreen"

/**
 * The screen's callbacks are all wired up here: assetId goes into each card's description
 * resource, onWebView gets a part's buy URL, onHowToCleanClick gets its guide URL, goBack runs
 * from the error dialog's button, and onShopClick runs from the shop button.
 */
@Composable
fun RobotHealthScreen(
    assetId: String,
    robotHealthAggregateModel: RobotHealthAggregateModel,
    onShopClick: () -> Unit,
    onWebView: (String) -> Unit,
    onHowToCleanClick: (String) -> Unit,
    goBack: () -> Unit
) {
    val loading by robotHealthAggregateModel.loadingState.collectAsStateWithLifecycle()
    val presentErrorAlert by robotHealthAggregateModel.presentErrorAlert.collectAsStateWithLifecycle()
    // Holds the item waiting for reset confirmation, and a non-null value is what shows the reset
    // dialog. Being remembered rather than saved, it survives recomposition but is lost if the
    // composable leaves composition.
    val itemForReset = remember {
        mutableStateOf<RobotHealthItem?>(null)
    }

    // A null item list is treated as empty, so the screen still shows the title and description
    // with no cards.
    val robotHealthItems = robotHealthAggregateModel.items.collectAsStateWithLifecycle().value ?: emptyList()

    val windowInsets = WindowInsets.statusBars
    // Converts the status bar's top inset from pixels to dp so the list content starts below it.
    // For example, a 72 px inset at density 3 gives 24.dp.
    val topPadding: Dp = LocalDensity.current.let { density ->
        density.run { windowInsets.getTop(density).toDp() }
    }

    // Keyed on Unit, so the fetch runs once per entry into composition and is not repeated by
    // recompositions.
    LaunchedEffect(Unit) {
        robotHealthAggregateModel.fetchData(false)
    }

    // Tapping outside only clears the error flag, while the button clears it and also navigates
    // back.
    if (presentErrorAlert) {
        AlertDialog(
            onDismissRequest = { robotHealthAggregateModel.dismissErrorAlert() },
            confirmButton = {
                TextButton(onClick = {
                    robotHealthAggregateModel.dismissErrorAlert()
                    goBack()
                }) {
                    Text(stringResource(R.string.back))
                }
            },
            text = {
                Text(stringResource(R.string.call_support))
            }
        )
    }

    // Each button clears itemForReset first so the dialog closes. Only the confirm button passes
    // the captured item to resetPart.
    itemForReset.value?.let { item ->
        AlertDialog(
            onDismissRequest = { itemForReset.value = null },
            confirmButton = {
                TextButton(onClick = {
                    itemForReset.value = null
                    robotHealthAggregateModel.resetPart(item)
                    log("Reset confirmed button pressed for robotHealthItem: $item")
                }) {
                    Text(stringResource(R.string.reset))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    itemForReset.value = null
                    log("Reset cancelled button pressed for robotHealthItem: $item")

                }) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = {
                val replaceConfirmationTitle = getReplaceConfirmationAlertTitle(item)
                Text(replaceConfirmationTitle)
            }
        )
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // While loading, the whole list is replaced by a 600.dp-tall loading view.
        if (loading) {
            LoadingView(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(600.dp)
                    .padding(top = Sizes.Spacing.xxl)
            )
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .testId("robotHealth"),
                contentPadding = PaddingValues(top = topPadding, bottom = Sizes.Spacing.xxl),
                verticalArrangement = Arrangement.spacedBy(space = Sizes.Spacing.m)
            ) {
                item {
                    Text(
                        modifier = Modifier
                            .padding(start = Sizes.Spacing.l)
                            .fillMaxWidth(),
                        text = stringResource(R.string.page_title_robot_health),
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Medium
                    )
                }

                item {
                    Text(
                        modifier = Modifier
                            .padding(
                                start = Sizes.Spacing.l,
                                end = Sizes.Spacing.l,
                                bottom = Sizes.Spacing.m
                            )
                            .fillMaxWidth(),
                        text = stringResource(R.string.robot_health_desc),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
                // Because this sits in the LazyColumn content lambda, it logs each time the list
                // content is rebuilt, not once per visible card.
                log("Robot health screen shown with items: $robotHealthItems")
                items(robotHealthItems) { robotHealthItem ->

                    val buttonLabel = when (robotHealthItem.category) {
                        RobotHealthCounterCategory.Replacement -> stringResource(R.string.order_new_part)
                        RobotHealthCounterCategory.Maintenance -> stringResource(R.string.show_me_how_to_clean)
                    }
                    // Replacement items always get the alert text, and Maintenance items get it
                    // only when critical. A null here is dropped when the card label is built.
                    val alertText = when (robotHealthItem.category) {
                        RobotHealthCounterCategory.Replacement -> stringResource(R.string.robot_health_state_alert)
                        RobotHealthCounterCategory.Maintenance -> {
                            if (robotHealthItem.isCritical) {
                                stringResource(R.string.robot_health_state_alert)
                            } else {
                                null
                            }
                        }
                    }
                    // Replacement opens buyUrl through onWebView and does nothing with a null URL.
                    // Maintenance passes a non-null guideUrl on through howToCleanPressed. In both
                    // cases the press is logged even when there is no URL.
                    val onButtonPressed: () -> Unit = when (robotHealthItem.category) {
                        RobotHealthCounterCategory.Replacement -> {
                            {
                                robotHealthItem.buyUrl?.let { url ->
                                    onWebView(url)
                                }
                                log("Order part button pressed for robotHealthItem: $robotHealthItem")
                            }
                        }

                        RobotHealthCounterCategory.Maintenance -> {
                            {
                                robotHealthItem.guideUrl.let { url ->
                                    if (url != null) {
                                        howToCleanPressed(robotHealthItem) {
                                            onHowToCleanClick(url)
                                        }
                                    }
                                }
                                log("Show me how to clean pressed for robotHealthItem: $robotHealthItem")
                            }
                        }
                    }

                    // The label joins the alert text and level description with a space, for
                    // example "A" and "B" give "A B". When both are null the join gives an empty
                    // string, which becomes null so the card shows no label.
                    PartHealthCard(
                        data = PartHealthData(
                            header = text(StringResource.IdName(robotHealthItem.titleId)),
                            level = robotHealthItem.level,
                            imageDescription = "",
                            title = stringResource(R.string.why_replace_part),
                            content = text(StringResource.IdNameAndAsset(robotHealthItem.descriptionId, assetId)),
                            label = listOfNotNull(alertText, getLevelDescription(robotHealthItem)).joinToString(" ").ifEmpty { null },
                            image = ImageResource.IdNameDrb(robotHealthItem.imageId),
                            primaryButtonLabel = buttonLabel,
                            primaryButtonAction = onButtonPressed,
                            secondaryButtonLabel = stringResource(R.string.robot_health_reset_btn),
                            secondaryButtonAction = {
                                itemForReset.value = robotHealthItem
                                log("Reset button pressed for robotHealthItem: $robotHealthItem")

                            }
                        ),
                        modifier = Modifier.padding(horizontal = Sizes.Spacing.l)
                    )
                }
                item {
                    // The shop button appears only when items exist and the app core has a store
                    // URL. An empty item list hides it.
                    if (!loading && robotHealthItems.isNotEmpty() && LocalAppCore.current.storeUrl != null) {
                        StyledButton(
                            modifier = Modifier.padding(
                                start = Sizes.Spacing.l,
                                end = Sizes.Spacing.l,
                                bottom = Sizes.Spacing.m
                            ),
                            text = stringResource(R.string.shop_accessories),
                            variant = ButtonVariant.secondaryMaxWidth,
                            startIcon = R.drawable.store_icon,
                            onClick = {
                                log("Shop button pressed")
                                onShopClick()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both a null item and a Replacement item get the plain replaced title. A Maintenance item gets a
 * formatted title that includes the item's own title text.
 */
@Composable
fun getReplaceConfirmationAlertTitle(robotItem: RobotHealthItem?): String {
    val replaceConfirmationTitle = stringResource(R.string.robot_health_part_replaced_title)
    return robotItem?.let {
        when (robotItem.category) {
            RobotHealthCounterCategory.Replacement -> replaceConfirmationTitle
            RobotHealthCounterCategory.Maintenance -> {
                stringResource(
                    R.string.robot_health_part_replaced_maintenance_title,
                    text(StringResource.IdName(robotItem.titleId))
                )
            }
        }
    } ?: replaceConfirmationTitle
}

/**
 * Runs the callback before logging, so the log line is written only if the callback returns
 * normally.
 */
fun howToCleanPressed(item: RobotHealthItem, onHowToCleanClick: () -> Unit) {
    onHowToCleanClick()
    log("How to clean button pressed for item: $item")

}

/**
 * Returns null when countRemaining is null or when the count type yields no message. Otherwise the
 * count message is wrapped in the remaining-estimator string.
 */
@Composable
private fun getLevelDescription(robotHealthItem: RobotHealthItem): String? {
    return robotHealthItem.countRemaining?.let {
        val remaining = it
        val countMessage = when (robotHealthItem.countType) {
            RobotHealthCountType.Minutes -> {
                // Minute counts under 10 give no message, so 5 gives null. A value such as 90 is
                // passed to formatTimeToHourMinutesDisplay, and an empty result from it also
                // becomes null.
                if (remaining < 10L) {
                    null
                } else {
                    val timeFormatted = DateFormatHandlerImpl().formatTimeToHourMinutesDisplay(
                        remaining
                    )
                    timeFormatted.ifEmpty {
                        null
                    }
                }
            }

            // Each count-based type puts the raw remaining number into its own format string.
            RobotHealthCountType.Missions -> stringResource(R.string.missions, remaining)
            RobotHealthCountType.ComboMissions -> stringResource(R.string.combo_missions, remaining)
            RobotHealthCountType.Evacs -> stringResource(R.string.evacs, remaining)
            RobotHealthCountType.PadWashesUsed -> stringResource(R.string.pad_washes_used, remaining)
            RobotHealthCountType.Sqft -> stringResource(R.string.sqft, remaining)
            // Battery items never get a level description.
            RobotHealthCountType.Battery -> null
        }
        countMessage?.let { count ->
            stringResource(R.string.part_health_remaining_estimator_msg, count)
        }

    }
}

/**
 * All screen messages are written at debug level under LOG_TAG through the global logger.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d(LOG_TAG, msg)
}
