/*
 * Backs a screen listing saved routines grouped into categories, and runs the edit, delete and
 * reorder actions on them. The list combines the routines data provider's latest successful result
 * with a set of favorite ids hidden while a delete is pending, then attaches save parameters to
 * eligible FromFavorite routines. handleAction routes each RoutineAction to a handler that returns
 * a Result: deletes hide the routine first and restore it if the API call fails, while successful
 * deletes and reorders force a favorites refetch. initOnce supplies the asset and map ids that
 * edit name and icon requires and that the save parameters fall back on.
 */
package com.ixvetix.primemodels.myroutineslist

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.spacedetails.MyRoutinesListParams
import com.ixvetix.home.spacedetails.MyRoutinesListProviding
import com.ixvetix.home.spacedetails.MyRoutinesListUi
import com.ixvetix.home.spacedetails.RoutineAction
import com.ixvetix.home.spacedetails.RoutineElementData
import com.ixvetix.home.spacedetails.getFavoriteV1
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.dataproviders.FavoritesDataProvider
import com.ixvetix.primemodels.dataproviders.RoutinesDataProvider
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveableRoutineState

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * The SavedStateHandle is passed in through the assisted Factory when the ViewModel is created;
 * every other dependency is injected.
 */
class MyRoutinesListViewModel @AssistedInject constructor(
    @Assisted private val handle: SavedStateHandle,
    private val routinesDataProvider: RoutinesDataProvider,
    private val favoritesDataProvider: FavoritesDataProvider,
    private val favoritesAPI: FavoritesApiRepository,
    private val navigation: NavigationActions,
    private val argsProvider: ArgsProvider,
) : ScreenViewModel(), MyRoutinesListProviding {
    /**
     * Tags log lines so that messages from separate instances can be told apart; it is used for
     * nothing else.
     */
    private val id: Int = System.identityHashCode(this)

    /**
     * Stays null until the first initOnce call, and nothing replaces it after that.
     */
    private val paramsFlow = MutableStateFlow<MyRoutinesListParams?>(null)

    /**
     * Holds FavoriteV1 ids of routines with a delete in flight. An id is added before the API call
     * and removed only if the call fails, so after a successful delete it stays in the set.
     */
    private val locallyRemovedFavoriteIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * combine emits whenever either source changes. Null provider values and failed results are
     * dropped, so the state keeps its last good list and stays MyRoutinesListUi.Initial until the
     * first successful fetch.
     */
    override val routinesList: StateFlow<MyRoutinesListUi> = combine(
        routinesDataProvider.routinesList
            .filterNotNull()
            .map { it.getOrNull() }
            .filterNotNull(),
        locallyRemovedFavoriteIds,
    ) { routinesList, removedIds ->
        routinesList.copy(
            routines = routinesList.routines.map { category ->
                category.copy(routines = category.routines.filterNot { routine ->
                    val favorite = (routine.data as? RoutineElementData.FromFavoriteV1)?.getFavoriteV1()
                    // Only FromFavoriteV1 routines with a non-null id can be hidden; all other
                    // routines always pass through.
                    favorite?.id?.let { it in removedIds } ?: false
                })
            }
        )
    }.map { routines ->
        routines.copy(
            routines = routines.routines.map { category ->
                category.copy(
                    routines = category.routines.map { routine ->
                        when (val routineData = routine.data) {
                            is RoutineElementData.FromFavorite -> {
                                (routineData.favoriteIn as? Favorite)?.let { favorite ->
                                    val command = favorite.commands?.firstOrNull()
                                    // Only the first command of the favorite is checked; a
                                    // favorite with no commands gets no save parameters.
                                    val routineType = command?.params?.routineType
                                    val isDustRoutine = routineType == RoutineTypeParam.CLEAN_DIRTY
                                    val isRecommendation =
                                        routine.uiState.type == QuickStartType.recommendation
                                    val hasFurniture = command?.hasFurniture() ?: false
                                    // paramsFlow is read when a list is emitted, not combined as a
                                    // source, so a later initOnce has no effect until the provider
                                    // or the removed set emits again.
                                    val assetId = command?.assetId
                                        ?: paramsFlow.value?.assetId
                                    val mapId = command?.mapId
                                        ?: paramsFlow.value?.mapId
                                    // Example: a command of type CLEAN_DIRTY, or a routine shown
                                    // as a recommendation, gets null here. So does one with
                                    // furniture, or one where neither the command nor the params
                                    // give both an asset id and a map id.
                                    val saveRoutineComponentParams = when {
                                        // All five conditions must hold. Then the command is
                                        // serialized as a custom routine that can be saved.
                                        command != null && isDustRoutine == false && isRecommendation == false && hasFurniture == false && assetId != null && mapId != null -> SaveRoutineComponentParams(
                                            assetId = assetId,
                                            mapId = mapId,
                                            saveableState = SaveableRoutineState.CanSaveCustom(
                                                RoutineCommand.toJson(command),
                                            )
                                        )
                                        else -> null
                                    }
                                    // Routines that cannot be saved are left unchanged
                                    saveRoutineComponentParams?.let {
                                        routine.copy(saveRoutineParams = it)
                                    } ?: routine
                                } ?: routine
                            }

                            else -> routine
                        }
                    }
                )
            }
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        MyRoutinesListUi.Initial
    )

    /**
     * The fetch starts when the ViewModel is created, whether or not anything is collecting
     * routinesList yet.
     */
    init {
        log("Created MyRoutinesListViewModel instance $id")
        viewModelScope.launch {
            routinesDataProvider.fetch()
        }
    }

    /**
     * Repeated calls are ignored, so the first params passed stay in use for the ViewModel's
     * lifetime.
     */
    override fun initOnce(params: MyRoutinesListParams) {
        if (paramsFlow.value == null) {
            paramsFlow.value = params
            log("Initialized with params: $params")
        }
    }

    /**
     * For Reorder, a prev or next that is not a FavoriteV1 becomes null, which changes how the
     * move is anchored in handleReorder.
     */
    override suspend fun handleAction(action: RoutineAction): Result<Any> {
        log("Handling action: $action")
        return when (action) {
            is RoutineAction.EditNameAndIcon -> handleEditNameAndIcon(action.data)
            is RoutineAction.EditRoutine -> handleEditRoutine(action.data)
            is RoutineAction.Delete -> handleDelete(action.data)
            is RoutineAction.Reorder -> handleReorder(
                action.prev as? FavoriteV1,
                action.next as? FavoriteV1,
                action.moved as FavoriteV1
            )
        }
    }

    /**
     * Fails without navigating if initOnce has not run, or if data is not a FromFavoriteV1 holding
     * a FavoriteV1.
     */
    private fun handleEditNameAndIcon(data: RoutineElementData): Result<Unit> {
        log("Edit name and icon: $data")
        val params = paramsFlow.value ?: return Result.failure(
            IllegalStateException("Params not initialized for edit name and icon action")
        )
        val favoriteV1 =
            when (data) {
                is RoutineElementData.FromFavoriteV1 -> data.favoriteV1In as? FavoriteV1
                else -> null
            }
        return if (favoriteV1 != null) {
            // Only the favorite's first command is passed to the details screen.
            val routineCommand = RoutineCommand.toJson(favoriteV1.commands.first())
            // A null id, name, icon or color is passed on as an empty string.
            navigation.routineDetails(
                RoutineDetailsConfiguration(
                    RoutineDetailsConfiguration.Mode.EditExisting(
                        routineId = favoriteV1.favoriteId ?: "",
                        routineJson = routineCommand,
                        name = favoriteV1.name ?: "",
                        emoji = favoriteV1.icon ?: "",
                        colorHex = favoriteV1.color ?: ""
                    ),
                    assetId = params.assetId,
                    mapId = params.mapId
                )
            )
            Result.success(Unit)
        } else Result.failure(IllegalArgumentException("Invalid data for edit name and icon action: $data"))
    }

    /**
     * Passes the data unchanged to whatever reads the SpaceDetailsQuickStartEdit key, and reports
     * success without waiting for it.
     */
    private fun handleEditRoutine(data: RoutineElementData): Result<Unit> {
        log("Edit routine: $data")
        argsProvider.send(ArgsKey.SpaceDetailsQuickStartEdit, data)
        return Result.success(Unit)
    }

    private suspend fun handleDelete(data: RoutineElementData): Result<Any> {
        log("Delete routine: $data")
        val deleteData =
            when (data) {
                is RoutineElementData.FromFavoriteV1 -> data.getFavoriteV1()
                else -> null
            } ?: return Result.failure(
                IllegalArgumentException("Invalid data for delete action: $data")
            )

        // Hiding the routine before the network call removes it from routinesList at once.
        locallyRemovedFavoriteIds.update {
            it + deleteData.id
        }

        // The caller suspends in await until the API call and any refetch finish. Because a new
        // SupervisorJob is in the context, this coroutine's parent is that job and not the scope's
        // job.
        return viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
            val deleteRoutine = favoritesAPI.deleteFavorite(deleteData.favoriteId ?: "")
            when {
                deleteRoutine.isSuccess -> {
                    log("Successfully deleted routine: ${deleteData.favoriteId}")
                    // The refetch runs inside the same coroutine, so it completes before the
                    // result is returned.
                    favoritesDataProvider.fetch(forceRefresh = true)
                }
            }

            // Restoring the id makes the routine show up again on the next emission of the list.
            deleteRoutine.exceptionOrNull()?.let { error ->
                locallyRemovedFavoriteIds.update { it - deleteData.id }
                log("Failed to delete routine: ${error.message}")
            }
            deleteRoutine
        }.await()
    }

    private suspend fun handleReorder(
        prev: FavoriteV1?,
        next: FavoriteV1?,
        moved: FavoriteV1
    ): Result<Any> {
        log("Reorder routines: prev=$prev, next=$next, moved=$moved")
        // A blank id is rejected before any network call.
        val favoriteId = moved.id.takeIf { it.isNotBlank() } ?: run {
            log("Favorite id is null or blank for moved routine: $moved, cannot reorder")
            return Result.failure(
                IllegalArgumentException("Favorite id is null or blank for moved routine: ${moved.name}")
            )
        }
        // prev and next are the routine's new neighbours; their ids become the anchors for the
        // move.
        val insertBefore = next?.id
        val insertAfter = prev?.id
        log("Detected move of favoriteId $favoriteId prev $insertAfter next $insertBefore")
        // Example: prev "A", next "B" sends insertAfter "A" and insertBefore null. Prev null, next
        // "B" sends insertBefore "B". Both null sends no anchor at all.
        return viewModelScope.async(Dispatchers.IO + SupervisorJob()) {
            // anchor after prev when there is one, otherwise before next
            val result = favoritesAPI.orderFavorite(
                favoriteId = favoriteId,
                insertBefore = if (insertAfter == null) insertBefore else null,
                insertAfter = insertAfter,
            )
            when {
                result.isSuccess -> {
                    log("Successfully reordered routine: $favoriteId, prev: $insertAfter, next: $insertBefore")
                    favoritesDataProvider.fetch(forceRefresh = true)
                }
            }

            // No local state changes before the call, so a failure only needs to be logged.
            result.exceptionOrNull()?.let { error ->
                log("Failed to reorder routine: ${error.message}, favoriteId: $favoriteId, insertAfter: $insertAfter, insertBefore: $insertBefore")
            }
            return@async result
        }.await()
    }

    /**
     * Nothing is logged while primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d("MyRoutinesListViewModel-$id", msg)

    @AssistedFactory
    interface Factory : AssistedVmFactory<MyRoutinesListViewModel>
}
