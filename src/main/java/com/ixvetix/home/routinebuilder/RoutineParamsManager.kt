/*
 * Tracks the cleaning parameters and cleaning mode for each region of a routine being edited, and
 * builds a RoutineCommand from them. Values come in layers: the selected profile first, then user
 * edits, then values loaded from a command or favorite, then defaults. Selecting a profile or
 * mode, or editing one region, updates the exposed StateFlows and recomputes customState. Call
 * setRegionIds and setCleaningProfiles before loading a command, because profile matching reads
 * cleaningProfiles and the bulk write-backs loop over regionIds. The maps are concurrent and the
 * scalar fields are volatile, but updates that touch several fields are not atomic.
 */
package com.ixvetix.home.routinebuilder

import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.maps.datamodels.mission.RoutineCommandBuilder
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue.CleaningMode
import com.ixvetix.data.missioncommand.datamodels.OperatingModeBitmask
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.data.missioncommand.datamodels.toSelector
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.findMatchedProfile
import com.ixvetix.irobotdata.maps.domainmodels.geometry.SpotGeometry
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCleanZoneInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo

import com.ixvetix.primemodels.common.primelogger

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class RoutineParamsManager {
    /**
     * Per-region params with only user-modifiable fields kept. setDefaultParams overwrites its
     * entries, while command loading fills only keys that are still absent.
     */
    private val initialParams = ConcurrentHashMap<RegionUiType, CommandParams>()
    /**
     * Overrides initialParams in getParamsNoModeOverride. It is written by onUserModifyRoomParams
     * and by the profile-clearing snapshot, and emptied by clearUserModifications and clearAll.
     */
    private val userModifiedParams = ConcurrentHashMap<RegionUiType, CommandParams>()
    /**
     * Modes are stored as CleaningMode selectors; getOperatingMode reads their .mode to get back
     * an OperatingModeBitmask.
     */
    private val initialCleaningMods = ConcurrentHashMap<RegionUiType, CleaningMode>()
    private val userModifiedCleaningMods = ConcurrentHashMap<RegionUiType, CleaningMode>()

    /**
     * Only these regions are snapshotted by the bulk write-backs and checked by
     * checkIfAllModesEqual. A region missing from this list keeps no value when the selected mode
     * or profile is cleared.
     */
    @Volatile private var regionIds: List<RegionUiType> = emptyList()
    @Volatile private var cleaningProfiles: List<CleaningProfile> = emptyList()

    /**
     * The user-modifiable part of a loaded command's common params. getCommonParams prefers it
     * over defaultCommonParams.
     */
    @Volatile private var initialCommonParams: CommandParams? = null
    /**
     * The non-modifiable part of a loaded command's common params. It fills blanks in
     * getCommonParamsForCommand, and its cleaningProfile is dropped when a manual edit clears the
     * profile.
     */
    @Volatile private var initialCommonNonModifiableParams: CommandParams? = null

    /**
     * The per-region fallback used last, after profile, user and initial params. isEmpty checks
     * it.
     */
    @Volatile var defaultParams: CommandParams? = null
        private set
    /**
     * The final fallback in getOperatingMode, used only when no selected, user-modified or initial
     * mode exists.
     */
    @Volatile private var defaultCleaningMode: OperatingModeBitmask? = null
    /**
     * Returned as-is by getParamsNoModeOverride for COMMON_KEY, and used by getCommonParams when
     * no command common params are loaded.
     */
    @Volatile private var defaultCommonParams: CommandParams? = null

    private val _userSelectedProfile = MutableStateFlow<CleaningProfile?>(null)
    val userSelectedProfile: StateFlow<CleaningProfile?> = _userSelectedProfile

    private val _userSelectedMode = MutableStateFlow<CleaningMode?>(null)
    val userSelectedMode: StateFlow<CleaningMode?> = _userSelectedMode

    /**
     * Set only by updateCustomState and reset to null only by clearAll.
     */
    private val _customState = MutableStateFlow<ProfileCustomState?>(null)
    val customState: StateFlow<ProfileCustomState?> = _customState

    /**
     * isChanged is false only when neither the mode nor any other field of the region's params
     * changed.
     */
    data class ModificationResult(
        val isChanged: Boolean,
        val isProfileCleared: Boolean
    )

    data class OnProfileSelectedResult(
        val wasChanged: Boolean,
    )

    data class OnModeSelectedResult(
        val wasChanged: Boolean,
    )

    val selectedProfile: CleaningProfile?
        get() = _userSelectedProfile.value

    val selectedMode: CleaningMode?
        get() = _userSelectedMode.value

    /**
     * Re-selecting the same non-null profile reports no change and skips the recompute. A selected
     * profile overrides every region's user-modified params, because getParamsNoModeOverride reads
     * the profile first.
     */
    fun onUserSelectProfile(profile: CleaningProfile?): OnProfileSelectedResult {
        val previousProfile = _userSelectedProfile.value
        val wasChanged = previousProfile != profile

        log("onUserSelectProfile: wasChanged=$wasChanged, profile=$profile")
        _userSelectedProfile.value = profile

        // A null selection always recomputes, so checkIfAllModesEqual can restore a shared mode
        // even when the value was already null.
        if (wasChanged || profile == null) {
            updateCustomState()
        }

        log("State: ${describe()}")
        return OnProfileSelectedResult(wasChanged)
    }

    fun onUserSelectMode(mode: CleaningMode?): OnModeSelectedResult {
        val previousMode = _userSelectedMode.value
        val wasChanged = previousMode != mode

        log("onUserSelectMode: $mode, wasChanged=$wasChanged")
        _userSelectedMode.value = mode

        // Same rule as onUserSelectProfile: a null mode always recomputes the state.
        if (wasChanged || mode == null) {
            updateCustomState()
        }

        log("State: ${describe()}")
        return OnModeSelectedResult(wasChanged)
    }

    /**
     * Needs params.operatingMode to be non-null; otherwise error() throws IllegalStateException.
     * For example, if mode X is selected for rooms A, B and C and the user sets A to mode Y, then
     * B and C get X stored as user-modified, the selected mode is cleared, and A gets Y.
     */
    fun onUserModifyRoomParams(regionId: RegionUiType, params: CommandParams): ModificationResult {
        val prevParams = getParams(regionId)
        val prevCleaningMode: OperatingModeBitmask? = getOperatingMode(regionId)
        val newCleaningMode = params.operatingMode ?: error("params.operatingMode is null")
        // The previous mode is the region's effective mode, which is the selected mode if one is
        // set.
        val isCleaningModChanged = !(prevCleaningMode == newCleaningMode)

        log("onUserModifyRoomParams: regionId=$regionId, previousCleaningMod=$prevCleaningMode, newCleaningMod=$newCleaningMode, isCleaningModChanged=$isCleaningModChanged")

        if (isCleaningModChanged) {
            val prev = _userSelectedMode.value
            val new = params.operatingMode?.mode?.toSelector()
            log("onUserModifyRoomParams: cleared mode due to manual modification, previous=$prev, new=$new")
            // The snapshot must come before the selected mode is cleared, because getOperatingMode
            // returns the selected mode first. Without it, other regions would fall back to their
            // older modes.
            writeAllCleanModsAsUserModified()
            _userSelectedMode.value = null
        }

        // This is written even when the mode is unchanged, so the region's mode is pinned as
        // user-modified.
        userModifiedCleaningMods[regionId] = newCleaningMode.mode.toSelector()

        // If the region had no params from any source, prevParams is null, the comparison is
        // false, and the edit counts as a non-mode change.
        val paramsEqualIgnoringMode = prevParams?.copy(operatingMode = null) == params.copy(operatingMode = null)

        // Should clear a profile if a user modified something other than a profile.
        // Should not clear a profile if the profile hasn't yet been set.
        val shouldClearProfile =
            !paramsEqualIgnoringMode && _userSelectedProfile.value != null

        if (shouldClearProfile) {
            log("onUserModifyRoomParams: cleared profile due to manual modification, previous=${_userSelectedProfile.value}")
            // This snapshot also has to run before the profile is cleared, since getParams reads
            // the profile's params first. Each snapshot drops cleaningProfile.
            writeAllEffectiveParamsAsUserModified()
            _userSelectedProfile.value = null

            // After this, the value merged in getCommonParamsForCommand carries no cleaningProfile
            // from the loaded command.
            initialCommonNonModifiableParams =
                initialCommonNonModifiableParams?.copy(cleaningProfile = null)
        }

        // This comes after the snapshot, so the edited region's new params replace the value just
        // snapshotted for it.
        userModifiedParams[regionId] = params

        // If this edit makes every region's mode the same again, checkIfAllModesEqual re-selects
        // that mode.
        updateCustomState()

        log("onUserModifyRoomParams: $regionId -> $params")
        log("State: ${describe()}")

        return ModificationResult(
            isChanged = if (!isCleaningModChanged && paramsEqualIgnoringMode) false else true,
            isProfileCleared = shouldClearProfile
        )
    }

    /**
     * Saves the effective cleaning mode of every saved regionId as user-modified, so that each
     * region keeps its mode once the common selected mode is cleared.
     */
    private fun writeAllCleanModsAsUserModified() {
        log("writeAllCleanModsAsUserModified: wrote mods as user-modified")
        regionIds.forEach { regionId ->
            val mode = getOperatingMode(regionId)
            if (mode != null) {
                // Regions with no mode from any source are skipped and keep no entry.
                userModifiedCleaningMods[regionId] = mode.mode.toSelector()
            }
        }
        log("userModifiedCleaningMods after writeAllCleanModsAsUserModified: $userModifiedCleaningMods")
    }

    /**
     * Save effective params for all saved regionIds, as user-modified. When a profile is
     * deselected, all settings previously derived from the profile, for all regions, should become
     * user-modified.
     */
    private fun writeAllEffectiveParamsAsUserModified() {
        log("writeAllEffectiveParamsAsUserModified: wrote params as user-modified")
        regionIds.forEach { regionId ->
            val p = getParams(regionId)
            if (p != null) {
                // cleaningProfile is removed so the snapshot no longer carries the profile
                // reference.
                userModifiedParams[regionId] = p.copy(cleaningProfile = null)
            }
        }
        log("userModifiedParams after writeAllEffectiveParamsAsUserModified: $userModifiedParams")
    }

    /**
     * Checks if all saved regionIds have a single common cleaning mode, and sets it as current.
     * Invoked before updating a custom state.
     */
    private fun checkIfAllModesEqual() {
        // Regions with no mode are ignored. For example, if no mode is selected and the room modes
        // are [X, X, null], the distinct list is [X] and X becomes selected. An empty list or
        // mixed modes leave the selection unchanged; this method never clears it.
        val modes = regionIds.mapNotNull { getOperatingMode(it) }.distinct()
        if (modes.size == 1) {
            _userSelectedMode.value = modes.first().mode.toSelector()
            log("commonMode: all regions have the same mode: ${_userSelectedMode.value}")
        }
    }

    /**
     * Updates the [ProfileCustomState] from the selected mode and profile.
     */
    private fun updateCustomState() {
        checkIfAllModesEqual()

        val mode = _userSelectedMode.value
        val profile = _userSelectedProfile.value

        log("updateCustomState: hasMode=${mode != null}, hasProfile=${profile != null}")
        // Each of the four null/non-null combinations of mode and profile maps to one
        // ProfileCustomState.
        _customState.value = when {
            // User selected both a mode and a profile.
            mode != null && profile != null -> ProfileCustomState.BothProfileAndMode(profile, mode)
            mode != null && profile == null -> ProfileCustomState.CustomProfileMode(mode)
            // User did not select a mode, but selected a known profile.
            mode == null && profile != null -> ProfileCustomState.CustomCleaningMode(profile)
            // User did not select a mode or profile. This is a fully custom flow.
            else -> ProfileCustomState.BothCustomMode
        }
        log("updateCustomState: ${_customState.value}")
    }

    /**
     * Replaces the whole list; existing per-region entries are neither pruned nor added.
     */
    fun setRegionIds(regionIds: List<RegionUiType>) {
        log("RegionIds: initialized ${regionIds.size} regions")
        this.regionIds = regionIds
    }

    fun setCleaningProfiles(cleaningProfiles: List<CleaningProfile>) {
        log("setCleaningProfiles: ${cleaningProfiles.size} profiles")
        this.cleaningProfiles = cleaningProfiles
    }

    /**
     * Sets the default parameters and cleaning mode used as a last-resort
     * fallback when no initial or user-modified values are available.
     *
     * Per-region params are stored as initial params and cleaning modes.
     */
    fun setDefaultParams(
        params: CommandParams,
        paramsByRegion: Map<RegionUiType, CommandParams> = emptyMap()
    ) {
        log("setDefaultParams: common=$params, perRegion=$paramsByRegion")
        // The defaults are split so per-region lookups see only user-modifiable fields, while the
        // command-level fields become defaultCommonParams.
        defaultParams = params.onlyUserModifiableParams()
        defaultCommonParams = params.onlyNonUserModifiableParams()
        defaultCleaningMode = params.operatingMode
        // These writes are unconditional, unlike setInitialParamsFromCommand, so later defaults
        // replace values loaded from an earlier command.
        paramsByRegion.forEach { (id, regionParams) ->
            initialParams[id] = regionParams.onlyUserModifiableParams()
            regionParams.operatingMode?.mode?.toSelector()?.let { initialCleaningMods[id] = it }
        }
    }

    /**
     * Initializes data from a routine command.
     *
     * @param command The command containing routine parameters.
     * @param updateState Whether to call [updateCustomState] at the end of the method.
     */
    fun setInitialParamsFromCommand(command: RoutineCommand, updateState: Boolean = true) {
        log("setInitialParamsFromCommand: $command")
        // Initialize common params and mode from command params
        command.params?.let { cmdParams ->
            initialCommonParams = cmdParams.onlyUserModifiableParams()
            initialCommonNonModifiableParams = cmdParams.onlyNonUserModifiableParams()
            // COMMON_KEY entries are filled only when absent, so earlier defaults or loads take
            // priority over this command.
            if (initialParams[RegionUiType.COMMON_KEY] == null) {
                initialParams[RegionUiType.COMMON_KEY] = cmdParams.onlyUserModifiableParams()
            }
            if (initialCleaningMods[RegionUiType.COMMON_KEY] == null) {
                cmdParams.operatingMode?.mode?.toSelector()?.let {
                    initialCleaningMods[RegionUiType.COMMON_KEY] = it
                }
            }
        }
        // Initialize per-region params for regions that carry their own params.
        command.regions?.forEach { region ->
            region.params?.let { params ->
                val uiType = region.uiType(command.furnitureIdByRegionId)
                if (initialParams[uiType] == null) {
                    initialParams[uiType] = params.onlyUserModifiableParams()
                }
                if (initialCleaningMods[uiType] == null) {
                    params.operatingMode?.mode?.toSelector()?.let {
                        initialCleaningMods[uiType] = it
                    }
                }
            }
        }
        // Set selected profile from command if we can match it
        val matchedProfile = command.findMatchedProfile(cleaningProfiles)
        if (matchedProfile != null) {
            log("Matched profile from command: $matchedProfile")
            _userSelectedProfile.value = matchedProfile
        }
        // A common operating mode on the command replaces any selected mode.
        command.commonOperationMode?.let {
            log("Common operating mode from command: $it")
            _userSelectedMode.value = it.toSelector()
        }

        if (updateState) {
            updateCustomState()
        }
    }

    /**
     * Initializes parameters and cleaning modes from the first command of a [Favorite].
     */
    fun setInitialParamsFromFavorite(favorite: Favorite) {
        log("setInitialParamsFromFavorite: $favorite")
        // A favorite with no commands returns early, so nothing is loaded and customState is not
        // recomputed.
        val command = favorite.commands.firstOrNull() ?: return
        // updateState is false here so the state is recomputed exactly once, after loading.
        setInitialParamsFromCommand(command, updateState = false)
        updateCustomState()
    }

    /**
     * Initializes parameters and cleaning modes from the first command definition of a
     * [FavoriteV1].
     */
    fun setInitialParamsFromFavoriteV1(favoriteV1: FavoriteV1) {
        log("setInitialParamsFromFavoriteV1: $favoriteV1")
        val command = favoriteV1.commandDefs?.firstOrNull() ?: return
        setInitialParamsFromCommand(command, updateState = false)
        updateCustomState()
    }

    /**
     * Only params are cleared; user-modified cleaning modes and the selections stay.
     */
    fun clearUserModifications() {
        userModifiedParams.clear()
        updateCustomState()
        log("clearUserModifications")
    }

    fun clearUserSelectedMode() {
        _userSelectedMode.value = null
        updateCustomState()
        log("clearUserSelectedMode")
    }

    /**
     * Priority is selected mode, then the region's user-modified mode, then its initial mode, then
     * the default. For example, with no selection, a user mode Y and an initial mode X, the result
     * is Y.
     */
    fun getOperatingMode(region: RegionUiType): OperatingModeBitmask? {
        return _userSelectedMode.value?.mode
            ?: userModifiedCleaningMods[region]?.mode
            ?: initialCleaningMods[region]?.mode
            ?: defaultCleaningMode
    }

    private fun getCommonParams(): CommandParams? {
        val selectedProfile: CleaningProfile? = _userSelectedProfile.value
        // A profile's common params are returned as they are, without the mode override applied
        // below.
        selectedProfile?.params(RegionUiType.COMMON_KEY)?.let { return it }
        return (initialCommonParams ?: defaultCommonParams)
            ?.copy(operatingMode = getOperatingMode(RegionUiType.COMMON_KEY))
    }

    /**
     * Returns null when neither a profile, command or default common params exist. routineType is
     * removed because build sets it on the builder separately.
     */
    fun getCommonParamsForCommand(): CommandParams? {
        val mergedParams = getCommonParams()
            ?.onlyNonUserModifiableParams()
            ?.fillBlanksWith(initialCommonNonModifiableParams)
            ?: return null
        return mergedParams.copy(routineType = null)
    }

    /**
     * Returns effective params for a region.
     */
    fun getParams(regionId: RegionUiType): CommandParams? {
        // The effective mode is applied last, so a selected mode overrides every region's own
        // mode.
        return getParamsNoModeOverride(regionId)?.copy(operatingMode = getOperatingMode(regionId))
    }

    /**
     * Returns effective params for command, with mop params stripped for vacuum-only params and
     * vacuum params stripped for mop-only params.
     */
    private fun getParamsForCommand(regionId: RegionUiType): CommandParams? {
        val params: CommandParams? = getParams(regionId)
        if (params == null) {
            return null
        }

        // The vacuum-only check runs first; params that are neither vacuum-only nor mop-only pass
        // through unchanged.
        return if (params.isVacuumOnly()) {
            params.stripMopParams()
        } else if (params.isMopOnly()) {
            params.stripVacuumParams()
        } else {
            params
        }
    }

    /**
     * Returns effective params for the region, without overriding with the currently selected mode.
     */
    private fun getParamsNoModeOverride(regionId: RegionUiType): CommandParams? {
        if (regionId == RegionUiType.COMMON_KEY) {
            log("*** getParamsWithoutMode: should not use COMMON_KEY with regionId; it is for common params only ***")
            // COMMON_KEY bypasses profile, user and initial params and gets the raw default common
            // params, or null.
            return defaultCommonParams
        }

        val profileParams = _userSelectedProfile.value?.params(regionId)
        val modifiedParams = userModifiedParams[regionId]
        val originalParams = initialParams[regionId]
        // Per-region priority is profile, then user-modified, then initial, then default params.
        val params = profileParams
            ?: modifiedParams
            ?: originalParams
            ?: defaultParams

        return params
            ?.fillBlanksWith(getCommonParams())
            ?.onlyUserModifiableParams()
    }

    /**
     * Nothing is recomputed afterwards, so customState stays null until the next selection or
     * load.
     */
    fun clearAll() {
        initialParams.clear()
        userModifiedParams.clear()
        initialCleaningMods.clear()
        userModifiedCleaningMods.clear()
        regionIds = emptyList()
        cleaningProfiles = emptyList()
        initialCommonParams = null
        initialCommonNonModifiableParams = null
        defaultParams = null
        defaultCommonParams = null
        defaultCleaningMode = null
        _userSelectedProfile.value = null
        _userSelectedMode.value = null
        _customState.value = null
        log("clearAll: cleared all params and selections")
    }

    /**
     * Only defaults and initial per-region params count; user edits and command common params are
     * ignored.
     */
    fun isEmpty(): Boolean =
        (defaultParams == null) && initialParams.isEmpty()

    fun describe(): String = buildString {
        append("RoutineParamsManager:")
        appendLine()
        appendLine("  userSelectedProfile: ${_userSelectedProfile.value}")
        appendLine("  userSelectedMode: ${_userSelectedMode.value}")
        appendLine("  customState: ${_customState.value}")
        appendLine("  userModifiedParams: $userModifiedParams")
        appendLine("  initialParams: $initialParams")
        appendLine("  initialCommonParams: $initialCommonParams")
        appendLine("  initialCommonNonModifiableParams: $initialCommonNonModifiableParams")
        appendLine("  defaultParams: $defaultParams")
        appendLine("  defaultCommonParams: $defaultCommonParams")
        appendLine("  defaultCleaningMode: $defaultCleaningMode")
    }

    /**
     * Builds a new or modified [RoutineCommand] from the provided inputs,
     * using current edits managed by [RoutineParamsManager].
     */
    fun build(
        forSchedule: Boolean,
        isFromSpot: Boolean,
        assetId: String,
        spotGeometry: SpotGeometry?,
        favoriteCmd: List<RoutineCommand>?,
        favoriteId: String?,
        selected: List<RegionUiState>,
        regionByPosition: (Int) -> Region?,
        furnitureByPosition: (Int) -> P2MapFurnitureInfo?,
        zoneByPosition: (Int) -> P2MapCleanZoneInfo?,
        mapId: String,
        mapVersion: String,
        hotWater: Boolean?
    ): RoutineCommand {
        // Determine if we should schedule as smart profile.
        // Only allowed for schedules
        val selectedProfile = selectedProfile
        // A smart profile is flagged only when building a schedule; otherwise the flag is false.
        val scheduleAsSmartProfile =
            forSchedule && selectedProfile is CleaningProfile.Smart

        // A spot clean takes its mode from the COMMON_KEY effective mode, since it has no
        // per-region entries.
        val builder = if (isFromSpot) {
            RoutineCommandBuilder(
                CommandType.CLEAN_SPOT,
                assetId,
                getCommonParamsForCommand()
            ).setSpotGeometry(spotGeometry)
                .setRoutineType(RoutineTypeParam.SPOT_CLEAN)
                .setHotWater(hotWater)
                .setOperationMode(getOperatingMode(RegionUiType.COMMON_KEY))
        } else {
            // Otherwise the command is an ordered start, and its routine type is copied from the
            // favorite's first command when there is one.
            RoutineCommandBuilder(
                CommandType.START,
                assetId,
                getCommonParamsForCommand()
            ).setFromFavorite(
                favoriteId,
                favoriteCmd
            )
                .setOrdered(true)
                .setRoutineType(
                    favoriteCmd?.firstOrNull()?.params?.routineType
                )
        }
        builder.setMapId(mapId)
            .setMapVersionId(mapVersion)
            .setScheduleSmartProfile(scheduleAsSmartProfile)

        // An item whose position lookup returns null is skipped, and item types other than room,
        // furniture and zone add nothing.
        selected.forEach { item ->
            when (val type = item.type) {
                is RegionUiType.Room -> {
                    val region = regionByPosition(item.originalPosition)
                        ?: return@forEach

                    builder.addRoomRegion(
                        region.copy(
                            params = getParamsForCommand(type)
                        )
                    )
                }

                is RegionUiType.Furniture -> {
                    val furnitureInfo = furnitureByPosition(item.originalPosition)
                        ?: return@forEach
                    val id = furnitureInfo.id
                    val params: CommandParams? = getParamsForCommand(type)
                    // The furniture's cleaningArea is preferred, and its geometry is used only
                    // when there is no cleaningArea.
                    val polygon = furnitureInfo.cleaningArea?.toCommandPolygon(true)
                        ?: furnitureInfo.geometry.toCommandPolygon(true)
                    builder.addAdhocRegion(
                        id,
                        params,
                        polygon
                    )
                }

                is RegionUiType.Zone -> {
                    val region = zoneByPosition(item.originalPosition)
                        ?: return@forEach
                    val zoneRegion = Region(
                        id = region.id,
                        type = RegionType.ZID,
                        params = getParamsForCommand(type)
                    )
                    builder.addZoneRegion(zoneRegion)
                }

                else -> Unit
            }
        }

        return builder.build()
    }

    /**
     * Logging does nothing when primelogger is null.
     */
    private fun log(msg: String) = primelogger?.d("RoutineParamsManager", msg)
}
