/*
 * Builds and holds the spaces selector state and reacts to the user picking a space or the classic
 * app. initOnce starts a pipeline that merges spaces, asset error state and classic robots into
 * SpaceItem lists, picks an initial index from the saved choice, moves the index onto a newly
 * appeared asset and hands each state to SpacesSelectorDataCollector. The selection callbacks emit
 * into the shared SharedSelection and call changeSelectedIndex, and a further collector reapplies
 * that shared selection to the index whenever the list, the selection or the mid-job flag changes.
 * _state is the shared source that prefetching, new-asset detection and index updates all read.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.primemodels.common.primelogger
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.maps.datamodels.favorites.StoredSpaceItem
import com.ixvetix.home.analytics.CardType
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.MyHomeScreenStartedEvent
import com.ixvetix.home.analytics.MyHomeScreenStoppedEvent
import com.ixvetix.home.analytics.SpacesSelectorClickEvent
import com.ixvetix.home.datarepository.SpaceItemStorage
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spacedetails.AssetErrorState
import com.ixvetix.home.spacedetails.hasErrorFor
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.R
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.ClassicRobotsDataProvider
import com.ixvetix.primemodels.dataproviders.IsMidjobProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MyHomePrefetcher
import com.ixvetix.primemodels.dataproviders.SpacesDataProvider
import com.ixvetix.primemodels.myhome.analytics.SpacesSelectorAnalytics
import com.ixvetix.primemodels.myhome.shared.SharedSelection
import com.ixvetix.primemodels.myhome.util.SpaceSelectorNameGenerator
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorProviding
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpacesSelectorUiState
import com.ixvetix.primeui.modules.myhome.screen.contracts.ClassicRobotItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal const val START_PAGE_PREFETCH_DELAY_MS = 1000L // 1s

/**
 * Uses a safe call, so when primelogger is null the message is simply dropped.
 */
internal fun logSpacesSelector(msg: String) = primelogger?.d("SpacesSelectorViewModel", msg)

/**
 * repositoryDispatcher defaults to Dispatchers.IO, and the SavedStateHandle is the only assisted
 * argument, supplied when Factory creates the instance.
 */
internal class SpacesSelectorViewModel @AssistedInject constructor(
    internal val sharedSelection: SharedSelection,
    private val assetStateModel: AssetStateModel,
    private val spacesProvider: SpacesDataProvider,
    internal val spaceItemStorage: SpaceItemStorage,
    private val classicRobotsDataProvider: ClassicRobotsDataProvider,
    private val mapData: MapDataProvider,
    internal val repositoryDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val analytics: SpacesSelectorAnalytics,
    internal val screenAnalytics: ScreenAnalytics,
    private val isMidJobProvider: IsMidjobProvider,
    internal val  myHomePrefetcher: MyHomePrefetcher,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), SpacesSelectorProviding {

    // Identity hash used only to tell instances apart in log lines; such hashes are not guaranteed
    // unique.
    internal val id = System.identityHashCode(this)
    // Starts with true as the first argument, while every state the initOnce pipeline builds
    // passes false.
    internal val _state = MutableStateFlow<SpacesSelectorUiState>(SpacesSelectorUiState(true))
    override val state = _state.asStateFlow()
    // A StateFlow emits its current value at once, so the combine in initOnce doesn't wait for
    // fetch(); the combiner receives null until a Result arrives.
    private val classicRobots: StateFlow<Result<List<ClassicRobotItem>>?> = classicRobotsDataProvider.classicRobotsViewData

    @AssistedFactory
    interface Factory : AssistedVmFactory<SpacesSelectorViewModel>

    // Acts only for ReadyToUse maps and ignores every other status; the index update and the
    // analytics event happen only for clicks.
    override fun onSpaceSelected(space: SpaceItem, fromClick: Boolean) {
        viewModelScope.launch {
            with(space) {
                if (map is MapStatus.ReadyToUse) {
                    with(sharedSelection) {
                        screenAnalytics.emit(
                            MyHomeScreenStoppedEvent
                        )
                        screenAnalytics.emit(
                            MyHomeScreenStartedEvent
                        )
                        // Runs before the new selection is emitted, so prefetch orders spaces by
                        // the selection that is in _state at this moment.
                        myHomePrefetcher.prefetch()
                        selectedOption.emit(space.copy(isClassicApp = false))
                        if(fromClick) {
                            changeSelectedIndex(space)
                            // The status check at the top of the method guarantees this cast
                            // succeeds; name exists only on ReadyToUse.
                            analytics.spaceSelected((map as MapStatus.ReadyToUse).name)
                        }
                    }
                }
            }
        }
    }

    // Unlike onSpaceSelected there is no map status check; the item is marked isClassicApp = true
    // before it is shared.
    override fun onClassicAppSelected(space: SpaceItem) {
        viewModelScope.launch {
            screenAnalytics.emit(
                MyHomeScreenStoppedEvent
            )
            screenAnalytics.emit(
                MyHomeScreenStartedEvent
            )
            classicRobotsDataProvider.fetch()
            with(sharedSelection) {
                selectedOption.emit(
                    space.copy(isClassicApp = true)
                )
                // Matching is by assetId and map only, so the index is found even though the
                // emitted copy differs in isClassicApp.
                changeSelectedIndex(space)
            }
        }
    }
    override fun createMapClick(space: SpaceItem) {
        // getOrNull on the Result yields null both before metadata loads and after a failure, so
        // pmapId is then null.
        val metadata: P2MapMetadata? = mapData.metadataFlow.value?.getOrNull()
        screenAnalytics.emit(
            SpacesSelectorClickEvent(
                clickElement = ClickElement.CARD,
                cardType = CardType.CREATE_MAP,
                pmapId = metadata?.id,
                assetId = space.assetId,
            )
        )
    }

    /**
     * Starts three collectors:
     *
     * 1. Spaces, asset error state and classic robots are combined into the selector items,
     *    which are published to [_state] on [repositoryDispatcher].
     * 2. [_state] itself is observed.
     * 3. The current state, the shared selection and the mid-job flag are combined to keep
     *    the selected index in sync.
     */
    override fun initOnce(params: Unit) {
       logSpacesSelector("Init SpacesSelectorViewModel($id)")
        // The first collector runs on repositoryDispatcher, and the classic robots fetch is
        // started before the pipeline is built.
        viewModelScope.launch(repositoryDispatcher) {
            logSpacesSelector("[$id] Starting classicRobotsDataProvider.fetch()")
            classicRobotsDataProvider.fetch()

            // Combine spaces, asset error state and classic robots into selector items
            val uiState = combine(
                spacesProvider.data.filterNotNull(),                  // spaces list
                assetStateModel.assetsErrorState                      // asset error state
            ) { spaces, errorState -> spaces to errorState }          // pack into pairs
                .combine(classicRobots) { spacesAndErrors, classic ->  // merge classic robots
                    SpacesSelectorCombiner(this@SpacesSelectorViewModel).combine(spacesAndErrors, classic)
                }

            // Empty item lists are dropped, so _state keeps its earlier content instead of being
            // cleared.
            val filteredState = uiState.filter { it.isNotEmpty() }
            // selectInitialItem runs for every emission and reloads the stored choice each time;
            // distinctUntilChanged then drops states equal to the previous one, index included.
            val filteredAndSortedState = filteredState.map { items ->
                SpacesSelectorUiState(false, items, selectInitialItem(items))
            }.distinctUntilChanged()
            // selectIfNewAsset reads _state.value, so it must run here, before the collector
            // publishes the new state, to compare against the previous list.
            val completeState = filteredAndSortedState.map { selectIfNewAsset(it) }
            completeState.collect(SpacesSelectorDataCollector(this@SpacesSelectorViewModel))
        }
        viewModelScope.launch {
            _state.collect {
                logSpacesSelector("[$id] State updated: selectedIndex=${it.selectedIndex}, assets=${it.getAssets()}")
            }
        }
        // Waits until spaces are non-empty and both the selection and the mid-job flag are
        // non-null; the mid-job value itself is ignored and only retriggers the update when it
        // changes.
        viewModelScope.launch {
            combine(
                _state.filter { it.spaces.isNotEmpty() },
                sharedSelection.selectedOption.filterNotNull(),
                isMidJobProvider.isMidJob.filterNotNull()
            ) { uiState, selected, isMidJob -> Triple(uiState.spaces, selected, isMidJob) }
                .distinctUntilChanged()
                .collect { (_, selected, _) -> changeSelectedIndex(selected) }
        }
    }

    /**
     * If a new asset has appeared compared to the currently known list,
     * select its item.
     */
    internal fun selectIfNewAsset(
        uiState: SpacesSelectorUiState
    ): SpacesSelectorUiState {
        val current = this._state.value
        val newIndex = indexOfNewAsset(current.spaces, uiState.spaces)

        // Keeps the computed state when no new asset exists or it is already selected; otherwise
        // only selectedIndex is overridden.
        return if (newIndex == -1 || current.selectedIndex == newIndex) {
            uiState
        } else {
            val oldSpaces = current.spaces.map { it.assetId }
            val newSpaces = uiState.spaces.map { it.assetId }
            logSpacesSelector("New asset detected, updating selectedIndex to $newIndex, oldSpaces=$oldSpaces, newSpaces=$newSpaces")
            uiState.copy(
                selectedIndex = newIndex
            )
        }
    }

    // Returns the first index in the new list whose non-blank assetId is absent from the old list,
    // e.g. old ids {A, B} and new [A, C, B] give 1; an empty old list gives -1, so the first load
    // keeps its initial selection.
    private fun indexOfNewAsset(old: List<SpaceItem>, new: List<SpaceItem>): Int {
        val oldIds = old.map { it.assetId }.toSet()
        if (oldIds.isEmpty()) return -1
        for (i in new.indices) {
            val item = new[i]
            if (item.assetId.isNotBlank() && item.assetId !in oldIds) {
                return i
            }
        }
        return -1
    }

    // Only empty asset ids are dropped; this is used for logging.
    fun SpacesSelectorUiState.getAssets() = spaces.mapNotNull { it.assetId.ifEmpty { null } }

    // Walks the maps from last to first and reverses the result, so the output keeps the input
    // order while generated names are requested from the end of the list backwards.
    internal fun getSelectorItems(
        sortedMaps: List<MapUiState>,
        errorState: AssetErrorState
    ): List<SpaceItem> {
        // Seeded with the names of all ReadyToUse maps so the name generator receives them.
        val usedNames = sortedMaps
            .mapNotNull { (it.mapStatus as? MapStatus.ReadyToUse)?.name }
            .toMutableSet()

        return sortedMaps.asReversed().map { item ->
            val status = item.mapStatus
            val title = when (status) {
                // Maps not yet created get a fixed string resource, not a generated name.
                MapStatus.NeedsMap -> {
                    StringResource.Id(R.string.space_selector_new_map)
                }
                MapStatus.Mapping -> StringResource.Value(
                    SpaceSelectorNameGenerator.generateNext(usedNames)
                )
                is MapStatus.FailedToGetMap,
                MapStatus.NoAssets -> status.statusLabelRes
                is MapStatus.ReadyForReview -> StringResource.Value(
                    status.generatedMapName.ifEmpty {
                        SpaceSelectorNameGenerator.generateNext(usedNames)
                    }
                )
                is MapStatus.ReadyToUse -> StringResource.Value(status.name)
            }
            val assetId = item.assetId
            // The item is flagged if the error state reports the asset or if its map failed to
            // load.
            val assetError = errorState.hasErrorFor(assetId)
                    || item.mapStatus is MapStatus.FailedToGetMap
            SpaceItem(
                map = status,
                assetId = assetId,
                displayName = title,
                hasIssue = assetError
            )
        }.reversed()
    }

    /**
     * Sort maps by asset, listing ready-to-use maps first within each asset.
     */
    internal fun sortMapsByPriority(maps: List<MapUiState>): List<MapUiState> {
        return maps.sortedWith(
            compareBy<MapUiState> { it.assetId }
                .thenByDescending { it.mapStatus is MapStatus.ReadyToUse }
        )
    }

    /**
     * Select the initial item to highlight in the UI.
     *
     * The selection should follow the user's last saved choice (stored as [StoredSpaceItem]),
     * falling back to the first available item if nothing matches.
     * Classic app items are never selected here.
     */
    internal fun selectInitialItem(items: List<SpaceItem>): Int {
        // Classic items are skipped for matching, but the result is an index into the full list,
        // found with indexOf; it returns -1 when only classic items exist.
        val filtered = items.filterNot { it.isClassicApp }
        if (filtered.isEmpty()) return -1
        // With nothing stored, the first non-classic item is chosen.
        val storedSpaceItem = spaceItemStorage.load()
        if (storedSpaceItem != null) {
            val exactMatchIndex = filtered.indexOfFirst { i ->
                val map = i.map
                // A null stored mapId or mapVersion matches anything; a non-null one requires a
                // HasId map with an equal value.
                i.assetId == storedSpaceItem.assetId &&
                        (storedSpaceItem.mapId == null || (map is MapStatus.HasId && map.id == storedSpaceItem.mapId)) &&
                        (storedSpaceItem.mapVersion == null || (map is MapStatus.HasId && map.version == storedSpaceItem.mapVersion))
            }
            // Fallback order for the stored asset is NeedsMap, then ReadyForReview, then Mapping,
            // e.g. stored (A, mapId 5) with items [classic, (A, ReadyToUse id 7), (A, NeedsMap)]
            // fails the exact match and returns 2.
            if (exactMatchIndex != -1) {
                val selected = filtered[exactMatchIndex]
                logSpacesSelector("Restored exact selection: $storedSpaceItem")
                return items.indexOf(selected)
            }
            val unmappedIndex = filtered.indexOfFirst { it.assetId == storedSpaceItem.assetId && it.map is MapStatus.NeedsMap }
            if (unmappedIndex != -1) {
                val selected = filtered[unmappedIndex]
                logSpacesSelector("Restored unmapped selection for asset=${storedSpaceItem.assetId}")
                return items.indexOf(selected)
            }
            val readyForReviewIndex = filtered.indexOfFirst { it.assetId == storedSpaceItem.assetId && it.map is MapStatus.ReadyForReview }
            if (readyForReviewIndex != -1) {
                val selected = filtered[readyForReviewIndex]
                logSpacesSelector("Restored ReadyForReview selection for asset=${storedSpaceItem.assetId}")
                return items.indexOf(selected)
            }
            val mappingIndex = filtered.indexOfFirst { it.assetId == storedSpaceItem.assetId && it.map is MapStatus.Mapping }
            if (mappingIndex != -1) {
                val selected = filtered[mappingIndex]
                logSpacesSelector("Restored Mapping selection for asset=${storedSpaceItem.assetId}")
                return items.indexOf(selected)
            }
        }
        // filtered was checked to be non-empty above, so first() can't throw.
        val fallback = filtered.first()
        logSpacesSelector("Fallback to first item: $fallback")
        return items.indexOf(fallback)
    }



    /**
     * Remembers the chosen space so the next start restores it (see [selectInitialItem]).
     */
    internal suspend fun spaceSelectedLoad(space: SpaceItem) {
        // Called from selectSpace inside a coroutine launched on repositoryDispatcher.
        SpaceSelectionSaver(this, space).save()
    }

    /**
     * Prefetches the data of every listed space that has a map, the selected one first.
     */
    private fun MyHomePrefetcher.prefetch() {
        // Puts the selected space first, matched by equality; if nothing is selected or it is not
        // in the list, the order stays unchanged.
        val spaces = _state.value.spaces
        val selected = _state.value.selectedSpace
        val ordered = spaces.filter { it == selected } + spaces.filterNot { it == selected }
        // Only spaces whose map is HasId with a non-null id are prefetched, each as an (assetId,
        // map id) pair.
        fetch(ordered.mapNotNull { item -> (item.map as? MapStatus.HasId)?.id?.let { item.assetId to it } })
    }

    // Matches on assetId and map only; if no item matches, the state is left unchanged.
    internal fun changeSelectedIndex(space: SpaceItem) {
        val uiState = _state.value
        val index = uiState.spaces.indexOfFirst { it.assetId == space.assetId && it.map == space.map }
        if (index != -1) {
            _state.value = uiState.copy(selectedIndex = index)
        }
    }
}
