/*
 * Builds property sets for routine, automation, favorite and preference events, and passes each
 * one to trackAnalytics with an event name, a screen name and an asset id. Two volatile fields
 * carry state from one call to the next. routineSource is set by trackQuickstartRoutine or
 * trackMapRoutine and is read when a start-now or schedule event is built. routineType is set by
 * the quickstart call, is read by resolveRoutineType, and is cleared after each start-now or
 * schedule event. So the source only shows up on trackStartNow or trackSchedule if a quickstart or
 * map call came first.
 */
package com.ixvetix.home.analytics

import com.ixvetix.core.PropertyBuilder
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.home.spacedetails.type
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration

object AnalyticsRoutineBuilder {
    private const val SAVE_ROUTINE_EVENT = "saveRoutine"

    private const val ROUTINE_PROFILE_PROPERTY = "routineProfile"
    private const val ROUTINE_MODE_PROPERTY = "routineMode"
    private const val ROUTINE_TYPE_PROPERTY = "routineType"
    private const val SELECTED_ROOM_PROPERTY = "selectedRoom"
    private const val ROUTINE_SOURCE_PROPERTY = "routineSource"
    private const val SCHEDULE_DETAILS_PROPERTY = "scheduleDetails"
    private const val PREFERENCES_JSON_PROPERTY = "preferencesJson"
    private const val REGION_TYPE_PROPERTY = "regionType"

    private const val ROUTINE_TYPE_QUICKSTART = "quickStart"
    private const val ROUTINE_TYPE_FAVORITE = "favorite"

    /**
     * Holds the source from the last quickstart or map call. Nothing in this object resets it, so
     * it carries over into every later start-now or schedule event.
     */
    @Volatile
    private var routineSource: String? = null

    /**
     * Holds the routine type from the last quickstart call. resolveRoutineType prefers it when it
     * is favorite and falls back to it when the command gives no type.
     */
    @Volatile
    private var routineType: String? = null

    fun trackQuickstartRoutine(
        assetId: String,
        type: RoutineType?,
        cmd: RoutineCommand? = null
    ) {
        routineSource = "quickstartRoutine"
        // An explicit type wins; otherwise the command decides, so a CLEAN_ALL param gives
        // quickStart. resolveRoutineType still sees the previous routineType here, because the
        // field is only overwritten on the next line.
        val resolvedRoutineType = type?.value ?: resolveRoutineType(cmd)
        // The stored type falls back to quickStart even when nothing resolved, though the event
        // property is then left out.
        routineType = resolvedRoutineType ?: ROUTINE_TYPE_QUICKSTART
        // No properties are sent when the routine type could not be resolved
        val properties =
            PropertyBuilder.create().let { builder ->
                resolvedRoutineType?.let { builder.addString(ROUTINE_TYPE_PROPERTY, it) }
            }
        trackAnalytics("quickStartRoutine", "homeDetail", assetId, properties)
    }

    fun trackStartNow(assetId: String, command: RoutineCommand?) {
        trackStartNowOrSchedule(isSchedule = false, assetId, command)
    }

    fun trackSchedule(assetId: String, command: RoutineCommand?) {
        trackStartNowOrSchedule(isSchedule = true, assetId, command)
    }

    private fun trackStartNowOrSchedule(
        isSchedule: Boolean,
        assetId: String,
        command: RoutineCommand?
    ) {
        val event = if (isSchedule) "scheduleRoutine" else "startNow"
        // getPropertyBuilder also reads the routineType field through resolveRoutineType, so it
        // must run before the field is reset below.
        val properties = getPropertyBuilder(command, routineSource)
        trackAnalytics(event, "routineDetail", assetId, properties)

        // Clearing the type stops a quickstart or favorite type from leaking into the next
        // routine. The source is kept.
        routineType = null
    }

    fun trackMapRoutine() {
        // Only records the source. No event is sent until trackStartNow or trackSchedule.
        routineSource = "mapRoutine"
    }

    fun trackAddAutomations(assetId: String, automationEnabled: Boolean) {
        val properties =
            PropertyBuilder.create().apply {
                addString("Automation", if (automationEnabled) "on" else "off")
                addBool("forAnalytics", true)
            }
        trackAnalytics("addAutomations", "routineAutomationScreen", assetId, properties)
    }

    fun trackAutomationSaved(assetId: String, days: WeekSelection.MondayFirst, hour: Int, minute: Int) {
        val properties =
            PropertyBuilder.create().apply {
                // Turns zero-based indices into sorted one-based day numbers, so indices {4, 0}
                // become "1,5".
                val weekDays = days.selectedIndices
                    .map { it + 1 }
                    .sorted()
                    .joinToString(",")
                // The list holds the days first, then the time. The time is not zero-padded, so
                // hour 9 and minute 5 give "9:5".
                addStringList(SCHEDULE_DETAILS_PROPERTY, arrayListOf(weekDays, "$hour:$minute"))
            }
        trackAnalytics("automationSaved", "automationDetailScreen", assetId, properties)
    }

    fun trackSavePreference(assetId: String, preferencesJson: String) {
        val properties =
            PropertyBuilder.create().apply {
                addString(PREFERENCES_JSON_PROPERTY, preferencesJson)
            }
        trackAnalytics("savePreference", "routineCleaningPreference", assetId, properties)
    }

    fun trackEditPreference(assetId: String, hasChanges: Boolean, selectedRegion: RegionUiType) {
        // Used as an expression with no else, this when must cover every RegionType. Note that TID
        // is reported as "fid".
        val regionType = when (selectedRegion.type()) {
            RegionType.RID -> "rid"
            RegionType.ZID -> "zid"
            RegionType.TID -> "fid"
        }
        val event = if (hasChanges) "savePreferenceChange" else "noChangePreference"
        val properties =
            PropertyBuilder.create().apply {
                addString(REGION_TYPE_PROPERTY, regionType)
                addString("regionId", selectedRegion.id)
            }
        trackAnalytics(event, "editPreference", assetId, properties)
    }

    fun trackFavoriteRoutineDetailsSaved(
        config: RoutineDetailsConfiguration,
        favoriteId: String
    ) {
        // AddNew is reported as create and EditExisting as edit.
        val saveDetail = when (config.mode) {
            is RoutineDetailsConfiguration.Mode.AddNew -> SAVE_DETAIL_CREATE
            is RoutineDetailsConfiguration.Mode.EditExisting -> SAVE_DETAIL_EDIT
        }
        trackAnalytics(
            FAVORITE_ROUTINE_REFERENCE_DATA_SAVE_EVENT,
            FAVORITE_ROUTINE_DETAILS_SCREEN,
            config.assetId,
            PropertyBuilder.create().apply {
                addString(FAVORITE_ID_PROPERTY, favoriteId)
                addString("pmapId", config.mapId)
                addString(SAVE_DETAIL_PROPERTY, saveDetail)
            }
        )
    }

    fun trackFavoriteRoutineMetadataSaved(
        favoriteId: String,
        assetId: String?,
        mapId: String?,
        blocked: Boolean
    ) {
        // Nothing is tracked when either id is missing, because both are required, as the asset id
        // and as pmapId.
        if (assetId == null || mapId == null) return
        trackAnalytics(
            FAVORITE_ROUTINE_METADATA_SAVE_EVENT,
            FAVORITE_ROUTINE_METADATA_SCREEN,
            assetId,
            PropertyBuilder.create().apply {
                addString(FAVORITE_ID_PROPERTY, favoriteId)
                addString("pmapId", mapId)
                addBool(BLOCKED_PROPERTY, blocked)
            }
        )
    }

    fun trackSaveRoutine(
        saveType: SaveType,
        blocked: Boolean,
        command: RoutineCommand,
        assetId: String
    ) {
        // A null region list counts as empty, so all three has-flags are false. A null mapId is
        // sent as an empty pmapId.
        val cleanRegions = command.regions ?: emptyList()
        val properties =
            PropertyBuilder
                .create()
                .addString(SAVE_TYPE_PROPERTY, saveType.value)
                .addBool(BLOCKED_PROPERTY, blocked)
                .addBool(
                    HAS_REGION_PROPERTY,
                    cleanRegions.any { it.type == RegionType.RID },
                )
                .addBool(
                    HAS_CLEAN_ZONE_PROPERTY,
                    cleanRegions.any { it.type == RegionType.ZID },
                )
                .addBool(
                    HAS_FURNITURE_PROPERTY,
                    cleanRegions.any { it.type == RegionType.TID },
                ).addString("pmapId", command.mapId ?: "")

        trackAnalytics(SAVE_ROUTINE_EVENT, "routineDetail", assetId, properties)
    }

    fun trackAutomationDetailMetadataSave(
        assetId: String,
        mapId: String,
        scheduleId: String,
        changeType: ChangeType,
        blocked: Boolean
    ) {
        trackAnalytics(
            AUTOMATION_DETAIL_METADATA_SAVE_EVENT,
            "automationDetailScreen",
            assetId,
            PropertyBuilder.create().apply {
                addString(CHANGE_TYPE_PROPERTY, changeType.value)
                addBool(BLOCKED_PROPERTY, blocked)
                addString(SCHEDULE_ID_PROPERTY, scheduleId)
                addString("pmapId", mapId)
            }
        )
    }

    /**
     * Maps the command to start-now or schedule properties. The first operation mode is matched to
     * an OperatingMode by mask and then to a CleaningMode by enum name; the profile key is matched
     * to a CleaningProfile by value. The profile is omitted for quickStart and SPOT_CLEAN, and is
     * "custom" when unmatched. The routine type is omitted for map routines. selectedRoom is
     * always added, and is empty when the command or its regions are null.
     */
    private fun getPropertyBuilder(command: RoutineCommand?, routineSource: String?): PropertyBuilder {
        val profileType = command?.profileType?.key
        val mode = command?.operationModes?.firstOrNull()
        val modeParam =
            OperatingMode.entries.firstOrNull { it.mask == mode }
        val profile = CleaningProfile.entries.firstOrNull { it.value == profileType }
        // An OperatingMode whose name matches no CleaningMode constant leaves routineMode out.
        val selectedMode = CleaningMode.entries.firstOrNull { it.name == modeParam?.name }
        // This local shadows the routineType field, but it is resolved from that field and the
        // command.
        val routineType = resolveRoutineType(command)
        val selectedRooms = command?.regions?.map { it.id } ?: emptyList()
        return PropertyBuilder.create().apply {
            // SPOT_CLEAN is compared against the raw param name that resolveRoutineType returns
            // for types other than CLEAN_ALL.
            if (routineType != ROUTINE_TYPE_QUICKSTART && routineType != "SPOT_CLEAN") {
                addString(ROUTINE_PROFILE_PROPERTY, profile?.value ?: "custom")
            }
            selectedMode?.let { addString(ROUTINE_MODE_PROPERTY, it.value) }
            routineSource?.let {
                addString(ROUTINE_SOURCE_PROPERTY, it)
            }
            if (routineSource != "mapRoutine" && routineType != null) {
                addString(ROUTINE_TYPE_PROPERTY, routineType)
            }
            addStringList(SELECTED_ROOM_PROPERTY, ArrayList(selectedRooms))
        }
    }

    /**
     * Checks in order: a stored favorite type, then a command replaying a saved favorite, then the
     * command's routine type param (CLEAN_ALL becomes quickStart, any other param its enum name),
     * then the stored field. For example, a stored null with a CLEAN_ALL param gives quickStart,
     * and a stored quickStart with no param also gives quickStart.
     */
    private fun resolveRoutineType(command: RoutineCommand?): String? =
        if (routineType == ROUTINE_TYPE_FAVORITE) {
            ROUTINE_TYPE_FAVORITE
        } else if (command?.isSavedFavoriteReplay() == true) {
            ROUTINE_TYPE_FAVORITE
        } else {
            command?.params?.routineType?.let {
                if (it == RoutineTypeParam.CLEAN_ALL) {
                    ROUTINE_TYPE_QUICKSTART
                } else {
                    it.name
                }
            } ?: routineType
        }

    /**
     * Constant names must equal OperatingMode entry names, because getPropertyBuilder pairs them
     * by name. The value is the text that is sent.
     */
    enum class CleaningMode(val value: String) {
        Vacuuming("Vac Only"),
        MopOnly("Mop Only"),
        VacMopComboOnly("Vac & Mop"),
        VacThenMop("Vac then Mop")
    }

    /**
     * Matched by value against the command's profile key. A key with no match is reported as
     * custom.
     */
    enum class CleaningProfile(val value: String) {
        SMART("smart"),
        DEEP("deep"),
        NORMAL("normal"),
        LIGHT("light")
    }

    /**
     * Values are passed to trackQuickstartRoutine. SPOT_CLEAN keeps an upper-case value, which is
     * what getPropertyBuilder checks for.
     */
    enum class RoutineType(val value: String) {
        RECENT("recent"),
        QUICK_START("quickStart"),
        NEW_ROUTINE("newRoutine"),
        FIRST_CLEAN("firstClean"),
        SPOT_CLEAN("SPOT_CLEAN"),
        FAVORITE("favorite")
    }

    enum class ChangeType(val value: String) {
        TIME("time"),
        ROUTINE("routine")
    }

    enum class SaveType(val value: String) {
        FAVORITE("favorite"),
        SCHEDULE("schedule")
    }

    private const val FAVORITE_ROUTINE_REFERENCE_DATA_SAVE_EVENT = "favoriteRoutineReferencedataSave"
    private const val FAVORITE_ROUTINE_DETAILS_SCREEN = "favoriteRoutineName"
    private const val SAVE_DETAIL_PROPERTY = "saveDetail"
    private const val SAVE_DETAIL_CREATE = "create"
    private const val SAVE_DETAIL_EDIT = "edit"
    private const val FAVORITE_ROUTINE_METADATA_SAVE_EVENT = "favoriteRoutineMetadataSave"
    private const val FAVORITE_ROUTINE_METADATA_SCREEN = "favoriteRoutineMetadata"
    private const val FAVORITE_ID_PROPERTY = "favoriteId"
    private const val SCHEDULE_ID_PROPERTY = "scheduleId"
    private const val SAVE_TYPE_PROPERTY = "saveType"
    private const val BLOCKED_PROPERTY = "blocked"
    private const val HAS_REGION_PROPERTY = "hasRegion"
    private const val HAS_CLEAN_ZONE_PROPERTY = "hasCleanZone"
    private const val HAS_FURNITURE_PROPERTY = "hasFurniture"

    private const val AUTOMATION_DETAIL_METADATA_SAVE_EVENT = "automationDetailMetadataSave"
    private const val CHANGE_TYPE_PROPERTY = "changeType"
}
