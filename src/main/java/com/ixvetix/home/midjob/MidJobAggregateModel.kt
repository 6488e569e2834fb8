/*
 * Backs the mid-job screen by turning asset, status, map, timeline and mid-job data providers into
 * StateFlows and by turning button clicks into mission commands. initOnce must run with non-null
 * params: it stores the asset id and starts the provider fetches. The asset id starts as null. The
 * mission-id flow filters out null until initOnce sets it, and the timeline block and commands
 * wait on filterNotNull().first(), so clicks made earlier suspend rather than fail. Most flows
 * share with WhileSubscribed and run only while collected, but midJobState is eager.
 */
package com.ixvetix.home.midjob

import androidx.lifecycle.SavedStateHandle
import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.primemodels.dataproviders.skuType
import com.ixvetix.home.datarepository.MidJobRepository
import com.ixvetix.home.datarepository.MissionRepository
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.datarepository.OnboardingRepository
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.viewModelScope
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.AssetStatusProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MidjobDataProvider
import com.ixvetix.primemodels.dataproviders.MissionStatusDataProvider
import com.ixvetix.primemodels.dataproviders.TimelineDataProvider
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

private const val FIRST_MOP_EDUCATION_DELAY_MS = 20000L

private const val LOG_TAG = "MidJobAggregateModel"

class MidJobAggregateModel @AssistedInject constructor(
    private val onboardingRepository: OnboardingRepository,
    private val midJobRepository: MidJobRepository,
    private val missionRepository: MissionRepository,
    private val assetDataProvider: AssetDataProvider,
    private val assetStatusProvider: AssetStatusProvider,
    private val mapDataProvider: MapDataProvider,
    private val missionStatusDataProvider: MissionStatusDataProvider,
    private val timelineDataProvider: TimelineDataProvider,
    private val midjobDataProvider: MidjobDataProvider,
    timelineInteractor: TimelineInteractor,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), MidJobProviding {

    /**
     * Null until initOnce. Most readers wait through filterNotNull, but the first-mop check reads
     * the current value and uses "" when it is still null.
     */
    private val assetId = MutableStateFlow<String?>(null)
    /**
     * Backing value for the mop education prompt. It is set true after the wait below and reset by
     * hideFirstMopEducation.
     */
    private val _showFirstMopEducation = MutableStateFlow(false)

    val mapName = mapDataProvider.metadataFlow
        .mapNotNull { it?.getOrNull()?.name }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Each distinct sku type restarts this chain and cancels any pending wait. For MaxCombo with
     * the first-mop flag unset, it waits for the first timeline entry with a combo or mop-only
     * command, sleeps 20 seconds, raises the prompt and records it as viewed; for any other case
     * it emits false at once. flatMapMerge ignores those emitted values and subscribes to
     * _showFirstMopEducation, so after the first emission the exposed state follows that backing
     * flow.
     */
    val showFirstMopEducation = assetDataProvider.viewData
        .mapNotNull { it?.skuType }
        .distinctUntilChanged()
        .transformLatest { skuType ->
            log("Sku type: $skuType")

            emitAll(
                if (skuType == SkuType.MaxCombo &&
                    !onboardingRepository.isOnboardingViewed(OnboardingFlagType.FirstMop(assetId.value ?: ""))
                ) {
                    timelineDataProvider
                        .timeline.mapNotNull {
                            it.getOrNull()
                        }
                        // Wait for user to start the first mopping mission
                        .filter { timelineUiData ->
                            val cmd = timelineUiData.cmd
                            // A null command counts as not mopping, so timeline entries without a
                            // command are skipped.
                            val showFirstMopEducation = cmd != null && (cmd.isCombo() || cmd.isMopOnly())

                            log("Checking if first mop education should be shown: $showFirstMopEducation ${timelineUiData.cmd}")
                            showFirstMopEducation
                        }
                        .take(1)
                        .onEach {
                            log("First mop education needed, awaiting...")
                            // This wait suspends inside the chain, so a new sku type arriving
                            // during these 20 seconds cancels it before the prompt is raised.
                            delay(20.seconds)
                            log("Showing first mop education")
                            _showFirstMopEducation.value = true
                            // The flag is recorded here so that the isOnboardingViewed check above
                            // can send later sku emissions to the else branch.
                            onboardingRepository.setOnboardingViewed(OnboardingFlagType.FirstMop(assetId.value ?: ""), true)
                        }
                        .onStart { log("Observing first mop education") }
                        .onCompletion { log("Completed observing first mop education") }
                        .onEach { isFirstMopEducationNeeded -> log("First mop education state: $isFirstMopEducationNeeded") }
                } else {
                    log("First mop education not needed, sku type: $skuType")
                    flowOf(false)
                }
            )
        }
        .flowOn(dispatcher)
        .flatMapMerge { _showFirstMopEducation }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Third field of the mission status, switched to the new asset's stream whenever the asset id
     * changes; it reads 0 until a value arrives.
     */
    val currentMissionId = assetId.filterNotNull()
        .flatMapLatest { missionRepository.observeMissionStatus(it) }
        .map { missionStatus ->
            missionStatus.third
        }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    /**
     * Started eagerly, so it keeps collecting with no observer. A null or failed result shows as
     * Loading.
     */
    override val midJobState = assetStatusProvider.midJobState
        .map { state -> state?.getOrNull() ?: MidJobUiState.Loading }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.Eagerly, MidJobUiState.Loading)

    val midjobMapData = midjobDataProvider.midJobMapData
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Reads null until the interactor first reports whether the timeline is on.
     */
    val isTimeLineEnabled = timelineInteractor.isTimeLineEnabled(
        assetDataProvider.viewData.filterNotNull()
    )
        .distinctUntilChanged()
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Null titles are skipped, so the last known title stays; the value is Unknown until the first
     * title arrives.
     */
    val nextRegionTitle = midjobDataProvider.nextRegionTitle
        .filterNotNull()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), NextRegionResult.Unknown)

    /**
     * The block passed to guardByDigicap waits for the first non-null asset id and current map,
     * then observes with that pair. Later changes to either value are not picked up within one run
     * of the block. Until then the state is an empty TimelineUi.
     */
    val timelineUi = timelineInteractor.guardByDigicap(assetDataProvider.viewData.filterNotNull()) {
        val assetId = assetId.filterNotNull().first()
        val mapId = mapDataProvider.currentMap.filterNotNull().first()
        log("Observing timeline UI for asset $assetId and map $mapId")
        timelineInteractor.observeTimelineUi(
            assetId,
            mapId,
            timelineDataProvider.timeline.mapNotNull { it.getOrNull() }
        )
    }
        .flowOn(dispatcher)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), TimelineUi(emptyList()))

    /**
     * Null params leave everything unset, so flows and commands waiting on the asset id stay
     * suspended. The id is stored before the fetches start, and the map is fetched only when
     * params carry one.
     */
    override fun initOnce(params: MidJobParams?) {
        params ?: return
        assetId.value = params.assetId
        assetDataProvider.fetch(params.assetId)
        assetStatusProvider.fetch()
        missionStatusDataProvider.fetch()
        timelineDataProvider.fetch()
        midjobDataProvider.fetch()
        params.map?.let { mapDataProvider.fetch(it.id) }
    }

    private fun log(message: String) {
        Log.getGlobalLogger().d("MidJobAggregateModel", message)
    }

    fun hideFirstMopEducation() {
        _showFirstMopEducation.value = false
    }

    /**
     * Pause and resume map to their own command types, cancel sends DOCK, and end-now sends STOP.
     */
    override fun pauseClick() {
        startCommand(CommandType.PAUSE)
    }

    override fun skipClick() {
        // Skip goes through the mission repository's skip builder instead of startCommand.
        viewModelScope.launch {
            val assetId = assetId.filterNotNull().first()
            missionRepository.buildAndSendSkipCommand(assetId)
        }
    }

    override fun cancelClick() {
        startCommand(CommandType.DOCK)
    }

    override fun endNowClick() {
        startCommand(CommandType.STOP)
    }

    override fun resumeClick() {
        startCommand(CommandType.RESUME)
    }

    /**
     * Launches in viewModelScope and waits for the asset id. A command issued before initOnce is
     * sent once the id is set, or dropped if the scope is cancelled first.
     */
    private fun startCommand(cmd: CommandType) {
        viewModelScope.launch {
            midJobRepository.sendMissionCommand(
                assetId.filterNotNull().first(), cmd
            )
        }
    }

    @AssistedFactory
    interface Factory : AssistedVmFactory<MidJobAggregateModel>
}
