/*
 * Produces the cards shown for a robot: at most one upcoming-schedule notice, followed by one card
 * per non-internal robot error the user has not dismissed. The state follows the asset id from
 * AssetDataProvider. For each id it combines robot status, the dismissed set, asset view data and
 * the upcoming schedule, caches that tuple under a per-asset key, and maps it into
 * RobotErrorCardsUiState. initOnce only triggers provider fetches; the state reacts when the
 * providers emit. Card actions open help pages, web URLs or troubleshooting, reset health parts,
 * or dismiss the card. A successful reset dismisses the card and forces fresh health and status
 * fetches.
 */
package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.data.maps.datamodels.RobotStatus.ErrorBucket
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2.ConditionalRobotError
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2.RobotError
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotOnFloorError
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.home.aggregateModel.ErrorCardDescriptor
import com.ixvetix.home.aggregateModel.ErrorCardType
import com.ixvetix.home.datarepository.RobotHealthRepository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.productDetails.ErrorCardViewDataProving
import com.ixvetix.home.screens.util.SchedulesInteractor
import com.ixvetix.home.screens.util.UpcomingSchedule
import com.ixvetix.home.util.cache.cached
import com.ixvetix.irobotui.components.cards.ErrorCardData
import com.ixvetix.primemodels.R
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.HelpInfoDataProvider
import com.ixvetix.primemodels.onboardingsflow.disableScheduleMop
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsParams
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsProviding
import com.ixvetix.primeui.modules.robotdetails.components.roboterrorcards.contracts.RobotErrorCardsUiState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

private fun log(msg: String) = primelogger?.d("RobotErrorCardsViewModel", msg)

/**
 * Shadows Kotlin's error() inside this file, so a call to error here logs at error level instead
 * of throwing.
 */
private fun error(msg: String) = primelogger?.e("RobotErrorCardsViewModel", msg)

/**
 * RobotErrorCardsViewModel is a [ScreenViewModel] used to render relevant robot error cards on
 * the main details screen.
 * It uses [AssetStatusProvider] data to construct UI representation of [RobotErrorCardsUiState].
 * As soon as the "Reset" action is selected on the user side, this VM executes the
 * [robotHealthRepository.resetRobotHealth].
 */
class RobotErrorCardsViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val assetStatus: AssetStatusProvider,
    private val robotHealthRepository: RobotHealthRepository,
    private val errorCardViewDataProvider: ErrorCardViewDataProving,
    private val helpInfoProvider: HelpInfoDataProvider,
    private val assetData: AssetDataProvider,
    private val navigation: NavigationActions,
    private val schedulesInteractor: SchedulesInteractor,
    @param:ApplicationContext private val context: Context
) : ScreenViewModel(), RobotErrorCardsProviding {
    // Identity hash that only tells instances apart in the init log line.
    private val id = System.identityHashCode(this)
    // Cards the user hid during this instance's life. The set is not written to the
    // SavedStateHandle, so it starts empty for each new instance. Membership uses
    // ErrorCardDescriptor equality, so a card stays hidden while an equal descriptor keeps being
    // reported.
    private val dismissedCards = MutableStateFlow<Set<ErrorCardDescriptor>>(emptySet())

    @AssistedFactory
    interface Factory : AssistedVmFactory<RobotErrorCardsViewModel>

    /**
     * Initializes the view model with the given initialization arguments.
     *
     * @param params The initialization arguments containing the asset ID, may be `null`.
     */
    override fun initOnce(params: RobotErrorCardsParams?) {
        viewModelScope.launch {
            log("Init RobotErrorCardsViewModel($id) with params $params")
            // A null or blank asset id skips every fetch. The state then keeps its initial loading
            // value until all the sources it combines have emitted.
            params?.assetId?.takeIf { it.isNotBlank() }?.let { assetId ->
                assetData.fetch(assetId)
                helpInfoProvider.fetch(assetId)
                // Only the status fetch asks for a forced refresh.
                assetStatus.fetch(forceRefresh = true)
            }
        }
    }

    // Switches to the schedule flow of each new asset id and drops the previous asset's flow. A
    // schedule passes on only when its scheduleId changes, so updates to the same schedule do not
    // rebuild the cards.
    private val upcomingScheduleFlow = assetData.assetIdState
        .filterNotNull()
        .transformLatest { assetId ->
            emitAll(
                schedulesInteractor.fetchSchedule(assetId, null)
                    .distinctUntilChangedBy { it?.schedule?.scheduleId }
            )
        }

    // Carries one combined snapshot from the cached combine step to the mapping step; the
    // destructuring in map relies on the order of its components.
    data class ErrorsAndScheduleStata(
        val robotStatusV2: RobotStatusV2,
        val dismissed: Set<ErrorCardDescriptor>,
        val asset: AssetViewData,
        val schedule: UpcomingSchedule?
    )

    /**
     * Represents the state of the robot error cards.
     *
     * This property holds an instance of [RobotErrorCardsUiState], which encapsulates
     * the current state of the robot error cards, including loading status and the list of error card data.
     * The state is updated as robot error statuses change.
     *
     * The state filters out dismissed error cards and internal error types.
     */
    override val state: StateFlow<RobotErrorCardsUiState> = assetData.assetIdState
        .filterNotNull()
        .transformLatest { assetId ->
            emitAll(
                combine(
                    assetStatus.robotStatusV2.filterNotNull().mapNotNull { it.getOrNull() },
                    dismissedCards,
                    assetData.viewData.filterNotNull(),
                    upcomingScheduleFlow
                ) { robotStatusV2, dismissed, data, schedule ->
                    val isNotOnFloorError = robotStatusV2.isNotOnFloorError()
                    // combine emits only after each of its four sources has emitted at least once,
                    // and null or failed status results are dropped before it. Until status, view
                    // data and a first schedule emission (possibly null) all arrive, the loading
                    // value remains. Name and sku are read here only for the log line.
                    val assetName = data.name()
                    val sku = data.sku()
                    log("Combine triggered: upcomingSchedule=$schedule, isNotOnFloorError=$isNotOnFloorError, assetName=$assetName, sku=$sku")
                    // The cache key includes the asset id, so each asset gets its own cache entry.
                    ErrorsAndScheduleStata(robotStatusV2, dismissed, data, schedule)
                }.cached("RobotErrorCardsUiState-$assetId")
            )
        }
        .map { (robotStatusV2, dismissed, data, schedule) ->
            val upcomingScheduleState = getUpcomingScheduleState(data, robotStatusV2, schedule)
            log("upcomingScheduleState=$upcomingScheduleState")

            // Yields at most one schedule card, and only when the schedule state has a
            // drawableKey; a null asset name becomes an empty string in the card text.
            val upcomingScheduleCards = upcomingScheduleState.drawableKey
                ?.let { imageKey ->
                    getUpcomingScheduleCardData(
                        data.name().orEmpty(),
                        imageKey
                    )
                }
                ?.let(::listOf)
                ?: emptyList()

            // Descriptors arrive from toCardDescriptors already free of internal errors and
            // de-duplicated by id; dismissed ones are then removed by equality.
            val errorCards = robotStatusV2.toCardDescriptors().filterNot { it in dismissed }

            log("ErrorCards combined ids=" + errorCards.joinToString { it.id.toString() })

            // Errors for which the provider returns null view data are skipped, so this list can
            // be shorter than errorCards. Each action captures its descriptor. For Error cards the
            // primary action passes the callback's string to openErrorHelp, which looks it up as a
            // help content id; HealthReminder cards open that string as a web URL. Reset and
            // dismiss run in viewModelScope.
            val errorViewDataList = buildList {
                errorCards.forEach { errorCardDescriptor ->
                    when (val errorViewData = errorCardViewDataProvider.getErrorViewData(
                        error = errorCardDescriptor,
                        assetId = data.id(),
                        primaryAction = { videoUrl ->
                            when (errorCardDescriptor.type) {
                                ErrorCardType.Error -> openErrorHelp(videoUrl)
                                ErrorCardType.HealthReminder -> navigation.webUrl(videoUrl, false)
                            }
                        },
                        secondaryAction = { viewModelScope.launch { resetHealthPart(errorCardDescriptor) } },
                        troubleshootingAction = { assetId, flowId -> navigation.troubleshooting(assetId, flowId) },
                        dismissAction = { viewModelScope.launch { dismissCard(errorCardDescriptor) } }
                    )) {
                        null -> Unit
                        else -> {
                            add(errorViewData)
                        }
                    }
                }
            }

            // The schedule card always comes before the error cards, and isLoading keeps its
            // default here. stateIn then keeps the upstream running only while someone collects
            // (WhileSubscribed with no timeout) and shows isLoading = true before the first value.
            RobotErrorCardsUiState(
                errorCards = upcomingScheduleCards + errorViewDataList,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RobotErrorCardsUiState(isLoading = true),
        )

    // HealthReminder buckets get their own card type and every other bucket becomes an Error card;
    // the robot's errorId becomes the card id.
    private fun RobotError.toCardDescriptor(): ErrorCardDescriptor {
        val type = when (bucket) {
            ErrorBucket.HealthReminder -> ErrorCardType.HealthReminder
            else -> ErrorCardType.Error
        }

        return ErrorCardDescriptor(
            id = errorId,
            type = type
        )
    }

    // Conditional errors come first, so when both lists report the same id, distinctBy keeps the
    // conditional entry and its type. Example: conditional [A HealthReminder] and errors [A Error,
    // B Error] give [A HealthReminder, B Error].
    private fun RobotStatusV2.toCardDescriptors(): List<ErrorCardDescriptor> {
        val conditionalErrors = conditionalErrors
            .filter { it.bucket != ErrorBucket.Internal }
            .map { it.toCardDescriptor() }
        val regularErrors =
            errors.filter { it.bucket != ErrorBucket.Internal }
                .map { it.toCardDescriptor() }

        return (conditionalErrors + regularErrors).distinctBy(ErrorCardDescriptor::id)
    }


    // Applies the same bucket-to-type mapping as the RobotError overload, here to conditional
    // errors.
    private fun ConditionalRobotError.toCardDescriptor(): ErrorCardDescriptor {
        val type = when (bucket) {
            ErrorBucket.HealthReminder -> ErrorCardType.HealthReminder
            else -> ErrorCardType.Error
        }

        return ErrorCardDescriptor(
            id = errorId,
            type = type
        )
    }

    /**
     * Opens the help page for a specific error based on its error ID.
     * Retrieves help information URL using the help info provider.
     *
     * @param errorId The ID of the error for which help is needed.
     */
    private fun openErrorHelp(errorId: String) {
        // Waits for the first non-null view data and asset id, then fetches help info for that
        // asset whether or not a sku exists. Help is read only when the sku is non-empty. Only a
        // non-blank content string opens a web page titled with the online help string; a failed
        // help result is only logged.
        viewModelScope.launch {
            val sku = assetData.viewData.filterNotNull().first().sku()
            val assetId = assetData.assetIdState.filterNotNull().first()
            helpInfoProvider.fetch(assetId)
            if (!sku.isNullOrEmpty()) {
                val helpInfo = helpInfoProvider.helpInfoState.filterNotNull().first()
                helpInfo
                    .onSuccess {
                        it.getContentById(errorId)?.content?.takeIf(String::isNotBlank)
                            ?.let { url ->
                                navigation.webUrl(url, false, title = R.string.online_help)
                            }
                    }
                    .onFailure { log("Failed to get help info: $it") }
            } else {
                log("Failed to get sku for $assetId")
            }
        }
    }

    /**
     * Dismisses a card from the UI.
     *
     * This function updates the [dismissedCards] set by adding the card's descriptor, effectively
     * removing it from the UI state.
     *
     * @param cardDescriptor The descriptor of the card to be dismissed.
     */
    fun dismissCard(cardDescriptor: ErrorCardDescriptor) {
        // Adding a descriptor that is already present yields an equal set, so the StateFlow emits
        // nothing new.
        dismissedCards.value = dismissedCards.value + cardDescriptor
        log("Dismissed card: $cardDescriptor")
    }

    // Sends the descriptor id, as a string, as the health part id. Only a success holding true
    // counts; false, null or a failure is logged and the card stays visible. On success the card
    // is dismissed first. Health parts are then force-refreshed, where a refresh failure is only
    // logged, and status is fetched again with both flags true.
    private suspend fun resetHealthPart(healthPartId: ErrorCardDescriptor) {
        val assetId = assetData.assetIdState.filterNotNull().first()
        val result = robotHealthRepository.resetRobotHealth(
            assetId,
            healthPartId.id.toString()
        )
        if (result.getOrNull() == true) {
            log("Reset health part: $healthPartId, success")
            dismissCard(healthPartId)
            robotHealthRepository.getRobotHealthParts(assetId, force = true)
                .exceptionOrNull()?.let {
                    log("Failed to refresh robot health parts after reset: $it")
                }
            assetStatus.fetch(true, true)
        } else {
            log("Reset health part: $healthPartId, failed")
        }
    }

    // The order of the checks matters. If disableScheduleMop is false or there is no schedule,
    // there is no notice. Next, not-on-floor wins over the mop-pad case, which needs a
    // pad-relevant status and a vacuum-only scheduled command. Example: disableScheduleMop true, a
    // schedule present, robot on the floor, pad relevant and a vacuum-only command give
    // DetachMopPad.
    private fun getUpcomingScheduleState(
        assetViewData: AssetViewData,
        robotStatusV2: RobotStatusV2,
        schedule: UpcomingSchedule?
    ): UpcomingScheduleState =
        when {
            !assetViewData.disableScheduleMop() -> UpcomingScheduleState.None
            schedule == null -> UpcomingScheduleState.None
            robotStatusV2.isNotOnFloorError() -> UpcomingScheduleState.IsNotOnFloor
            robotStatusV2.isPadRelevant() && schedule.schedule.command?.isVacuumOnly() == true ->
                UpcomingScheduleState.DetachMopPad
            else -> UpcomingScheduleState.None
        }

    // Title and body take the asset name as a format argument, and the image is resolved at
    // runtime from the drawable key. The remaining fields get empty strings and nulls, including
    // no secondary button action and no close action.
    private fun getUpcomingScheduleCardData(
        assetName: String,
        imageKey: String,
    ): ErrorCardData =
        ErrorCardData(
            context.getString(R.string.upcoming_schedule_card_title, assetName),
            DynamicResourcesUtils.getImage(context, imageKey),
            "",
            context.getString(R.string.upcoming_schedule_card_body, assetName),
            "",
            null,
            null,
            secondaryButtonAction = null,
            closeAction = null,
        )
}
