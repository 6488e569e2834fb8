/*
 * Backs the screen that names, decorates and saves a routine as a favorite, and exposes
 * RoutineDetailsUiState through a StateFlow. initOnce stores the configuration, seeds the form
 * when editing, then loads existing favorite names so onNameChanged can flag duplicates.
 * saveRoutine validates the name and rechecks duplicates against the loaded names, then creates or
 * updates the favorite through FavoritesApiRepository. On success it records analytics, sends
 * OpenRoutinesList and pops navigation; on failure it shows the error in nameError.
 */
package com.ixvetix.primemodels.routinedetails

import kotlin.time.Duration.Companion.seconds
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteIdResponse
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.routinebuilder.command
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.args.ArgsKey
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.scope.AssistedVmFactory
import com.ixvetix.primemodels.common.scope.ScreenViewModel
import com.ixvetix.primemodels.common.scope.viewModelScope
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsProviding
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsUiState
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.parseColor
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.flow.update

/**
 * Upper bound on how long saveRoutine waits for favorite names to load; on timeout the duplicate
 * check is skipped and the save goes ahead.
 */
internal val FAVORITES_AWAIT_DURATION = 4.seconds

class RoutineDetailsViewModel @AssistedInject constructor(
    private val favoritesRepository: FavoritesApiRepository,
    private val navigation: NavigationActions,
    private val argsProvider: ArgsProvider,
    private val routineDetailsAnalytics: RoutineDetailsAnalytics,
    @Assisted private val handle: SavedStateHandle
) : ScreenViewModel(), RoutineDetailsProviding {
    // Keep configuration for saving later
    @Volatile
    private var configuration: RoutineDetailsConfiguration? = null

    /**
     * Identity hash used only to tag log lines, so messages from different instances can be told
     * apart.
     */
    private val id = System.identityHashCode(this)

    private val _state = MutableStateFlow(RoutineDetailsUiState())
    override val state: StateFlow<RoutineDetailsUiState> = _state

    /** Sentinel set marking that existing favorite names have not been loaded yet (compared by identity). */
    private val initialEmptyObject: Set<String> = HashSet()
    /**
     * Holds initialEmptyObject until loadExistingFavoriteNames replaces it with a new set, even an
     * empty one, which is how saveRoutine tells loaded names from not loaded yet.
     */
    private val existingFavoriteNames = MutableStateFlow(initialEmptyObject)

    /**
     * The work runs in a coroutine, so configuration and state are set after this call returns.
     */
    override fun initOnce(params: RoutineDetailsConfiguration?) {
        viewModelScope.launch {
            log("Init RoutineDetailsViewModel($id) with config mode=${params?.mode}")
            // Save configuration for later use
            configuration = params

            // With null params the screen pops itself; configuration stays null, so a later
            // saveRoutine returns without saving.
            when (val mode = params?.mode) {
                is RoutineDetailsConfiguration.Mode.AddNew -> {
                    // No need to update state for new routine, we use defaults
                }

                is RoutineDetailsConfiguration.Mode.EditExisting -> {
                    // Seeds the form with the edited routine's name, emoji and parsed color.
                    _state.update {
                        it.copy(
                            name = mode.name,
                            emoji = mode.emoji,
                            color = parseColor(mode.colorHex),
                        )
                    }
                }

                null -> {
                    log("No configuration provided")
                    navigation.pop()
                }
            }

            // Load existing favorite names (for duplicate detection).
            loadExistingFavoriteNames(params?.mode)
        }
    }

    /**
     * Waits for the favorites flow to complete and keeps its last emission; a failed result, no
     * emission or a thrown error all give an empty set, and favorites without a name are dropped.
     */
    private suspend fun loadExistingFavoriteNames(mode: RoutineDetailsConfiguration.Mode?) {
        val names = runCatching {
            favoritesRepository.favorites().lastOrNull()?.getOrNull()?.mapNotNull { it.name }?.toSet()
        }.onFailure { log("Failed to load favorite names: ${it.message}") }
            .getOrNull() ?: emptySet()
        // The routine being edited may keep its own name
        existingFavoriteNames.value = if (mode is RoutineDetailsConfiguration.Mode.EditExisting) {
            // Example: favorites "Morning" and "Night" while editing "Night" leave {"Morning"}, so
            // keeping the name "Night" is not flagged.
            names - mode.name
        } else {
            names
        }
        log("Loaded ${existingFavoriteNames.value.size} existing favorite names")
        // Re-validates the name already in the form, because duplicates could not be detected
        // before the names arrived.
        onNameChanged(_state.value.name)
    }

    override fun onNameChanged(name: String) {
        // Only the comparison is trimmed; the stored name keeps its spacing, so "Morning " matches
        // "Morning" but would be saved with the trailing space.
        val isDuplicate = name.trim() in existingFavoriteNames.value
        _state.update {
            it.copy(
                name = name,
                nameError = if (isDuplicate) {
                    StringResource.Id(R.string.routine_name_already_exists)
                } else {
                    null
                },
                hasNameError = isDuplicate
            )
        }
    }

    override fun onEmojiChanged(emoji: String) {
        _state.update { it.copy(emoji = emoji) }
    }

    override fun onColorChanged(color: Color) {
        _state.update { it.copy(color = color) }
    }

    override fun saveRoutine() {
        viewModelScope.launch {
            val config = configuration ?: return@launch
            val currentState = _state.value

            // Quick sync validation; avoid network if obviously invalid
            if (currentState.name.isBlank()) {
                // A blank name sets a plain-text error but leaves hasNameError unchanged and never
                // enters the saving state.
                _state.update { it.copy(nameError = StringResource.Value("Please enter a routine name")) }
                return@launch
            }

            // The saving flag is raised only after the cheap check passes, and any earlier error
            // text is cleared.
            _state.update { it.copy(isSaving = true, nameError = null) }

            val mode = config.mode
            // Determine if we should check duplicates on save (only when name differs for edit)
            val needsDuplicateCheck = when (mode) {
                is RoutineDetailsConfiguration.Mode.AddNew -> true
                is RoutineDetailsConfiguration.Mode.EditExisting ->
                    currentState.name.trim() != mode.name.trim()
            }

            // When editing, an unchanged trimmed name skips the check, e.g. renaming "Night" to "
            // Night " counts as the same name.
            if (needsDuplicateCheck) {
                // Acquire the latest loaded favorites without hanging forever
                val namesOnSave = withTimeoutOrNull(FAVORITES_AWAIT_DURATION) {
                    // Waits for the first value that is not the sentinel, which is the set written
                    // by loadExistingFavoriteNames and may already be present.
                    existingFavoriteNames
                        .filter { it !== initialEmptyObject } // skip initial sentinel set
                        .first()
                }

                // A timeout yields null, which counts as not a duplicate.
                val duplicateOnSave = namesOnSave?.contains(currentState.name.trim()) == true
                if (duplicateOnSave) {
                    _state.update {
                        it.copy(
                            isSaving = false,
                            nameError = StringResource.Id(R.string.routine_name_already_exists),
                            hasNameError = true
                        )
                    }
                    return@launch
                }
            }

            // Exceptions from the repository become a failed Result so they also reach the
            // onFailure branch below; the catch block sets the same error state first.
            val result = try {
                when (val currentMode = mode) {
                    is RoutineDetailsConfiguration.Mode.AddNew -> {
                        val command = currentMode.command
                        createNewRoutine(currentState, command)
                    }

                    is RoutineDetailsConfiguration.Mode.EditExisting -> {
                        val command = currentMode.command
                        updateExistingRoutine(currentMode.routineId, currentState, command)
                    }
                }
            } catch (e: Exception) {
                log("Failed to save routine: ${e.message} state = $currentState mode = ${config.mode}")
                _state.update {
                    it.copy(
                        isSaving = false,
                        nameError = StringResource.Value(e.message ?: "Failed to save routine")
                    )
                }
                Result.failure(e)
            }

            // The favorite id from the response goes to analytics before the screen closes.
            result.onSuccess { response ->
                log("Routine created/updated successfully: $response")
                routineDetailsAnalytics.trackFavoriteRoutineDetailsSaved(
                    config = config,
                    favoriteId = response.favoriteId
                )
                _state.update { it.copy(isSaving = false) }
                argsProvider.send(ArgsKey.OpenRoutinesList, Unit)
                navigation.pop()
            }.onFailure { error ->
                log("Failed to create/update routine: ${error.message} state = $currentState, mode = ${config.mode}")
                _state.update {
                    it.copy(
                        isSaving = false,
                        nameError = StringResource.Value(error.message ?: "Failed to save routine")
                    )
                }
            }
        }
    }

    /**
     * Leaves without saving but still sends OpenRoutinesList, the same exit taken after a
     * successful save.
     */
    override fun cancel() {
        argsProvider.send(ArgsKey.OpenRoutinesList, Unit)
        navigation.pop()
    }

    private suspend fun createNewRoutine(
        state: RoutineDetailsUiState,
        command: RoutineCommand
    ): Result<FavoriteIdResponse> {
        // A new favorite is sent with displayOrder 0 and the configuration's single command.
        val favorite = FavoriteV1(
            name = state.name,
            color = state.colorHex,
            icon = state.emoji,
            displayOrder = 0,
            commandDefs = listOf(command)
        )
        return favoritesRepository.createFavorite(favorite)
    }

    private suspend fun updateExistingRoutine(
        routineId: String,
        state: RoutineDetailsUiState,
        command: RoutineCommand
    ): Result<FavoriteIdResponse> {
        // routineId goes both as the call argument and in the body; displayOrder is not passed, so
        // FavoriteV1's default applies.
        val favorite = FavoriteV1(
            favoriteId = routineId,
            name = state.name,
            color = state.colorHex,
            icon = state.emoji,
            commandDefs = listOf(command)
        )
        return favoritesRepository.updateFavorite(routineId, favorite)
    }

    private fun log(msg: String) {
        // Nothing is logged while primelogger is null.
        primelogger?.d("RoutineDetailsViewModel($id)", msg)
    }

    /**
     * Assisted factory that receives the SavedStateHandle; RoutineDetailsVmBindingModule binds it
     * into the ViewModel factory map.
     */
    @AssistedFactory
    interface Factory : AssistedVmFactory<RoutineDetailsViewModel>
}
