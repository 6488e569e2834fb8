/*
 * Builds the display data for a schedule card: robot name, a day label, a comma-joined
 * rooms-and-map title and a cleaning mode with its title. getScheduleCardData is the entry point,
 * and it reads mostly from the schedule's optional routine command. Helpers map operating modes
 * and profile types to string resource ids, and count regions by type into plural strings. The
 * stored Sunday-first day selection is converted to Monday-first before it is labelled. A missing
 * command falls back to a custom cleaning mode and an empty region list.
 */
package com.ixvetix.home.screens.util

import com.ixvetix.data.maps.datamodels.automations.ScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency
import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.ProfileType
import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.R
import com.ixvetix.home.automations.ScheduleLocationUiState
import com.ixvetix.home.automations.ScheduleUiState
import com.ixvetix.home.automations.WeekSelection
import com.ixvetix.home.automations.WeekSelection.Companion.toMondayFirst
import com.ixvetix.home.automations.label
import com.ixvetix.irobotui.components.cards.CleaningModeData
import com.ixvetix.irobotui.components.cards.CleaningModeType
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.concat
import com.ixvetix.irobotui.util.CapitalizeTransform
import com.ixvetix.irobotui.util.modify

object ScheduleCardUtil {

    private const val LOG_TAG = "ScheduleCard"

    /**
     * One-time schedules get no day title. Smart-clean schedules replace the region list with a
     * single dirty-rooms label. The map name is always appended as the last item of the
     * comma-joined title.
     */
    fun ScheduleUiState.getScheduleCardData(locationState: ScheduleLocationUiState) =
        ScheduleCardData(
            robotName = StringResource.Value(assetName),
            daysTitle = if (schedule.scheduleFrequency == ScheduleFrequency.Once) {
                StringResource.None
            } else {
                schedule.getTextForDayIndicator()
            },
            roomsAndMapTitle = StringResource.Concat(
                ", ",
                if (schedule.isSmartClean()) {
                    listOf(StringResource.Id(R.string.schedule_dirty_rooms))
                } else {
                    schedule.getPluralRegions()
                }.plus(
                    locationState.map.name,
                )
            ),
            cleaningModeData = schedule.getCleaningModeData()
        )

    /**
     * Without a command the card shows the Custom mode titled only with the custom string, not the
     * profile-plus-mode pair built from a command.
     */
    fun ScheduleData.getCleaningModeData(): CleaningModeData = command?.getCleaningModeData()
        ?: CleaningModeData(CleaningModeType.Custom, StringResource.Id(CleaningModeType.Custom.titleRes))

    fun ScheduleData.isSmartClean(): Boolean = this.command?.profileType == ProfileType.Smart

    /**
     * The title puts the profile's short title first and the mode title second. For example, a
     * Deep profile with Vacuuming gives the deep short title, a comma, then the vacuum mode title.
     */
    fun RoutineCommand.getCleaningModeData(): CleaningModeData {
        val cleaningModeType = cleaningModeType
        // A missing profile is shown as a custom one
        val type = profileType ?: ProfileType.Custom
        val profileTitle = StringResource.Id(type.shortTitle)
        val modeTitle = StringResource.Id(cleaningModeType.titleRes)
        val concat = StringResource.Concat(", ", listOf(profileTitle, modeTitle))
        return CleaningModeData(
            cleaningModeType,
            concat
        )
    }

    /**
     * Any operating mode other than these four, including null, is shown as Custom.
     */
    private val RoutineCommand.cleaningModeType: CleaningModeType
        get() = when (commonOperationMode) {
            OperatingMode.Vacuuming -> CleaningModeType.Vacuum
            OperatingMode.MopOnly -> CleaningModeType.Mop
            OperatingMode.VacMopComboOnly -> CleaningModeType.VacuumAndMop
            OperatingMode.VacThenMop -> CleaningModeType.VacuumThenMop
            else -> CleaningModeType.Custom
        }

    /**
     * Custom shares the generic custom string with the Custom cleaning mode.
     */
    val ProfileType.shortTitle: Int
        get() = when (this) {
            ProfileType.Smart -> R.string.smart_profile_short_title
            ProfileType.Light -> R.string.light_profile_short_title
            ProfileType.Normal -> R.string.normal_profile_short_title
            ProfileType.Deep -> R.string.deep_profile_short_title
            ProfileType.Custom -> R.string.custom
        }

    private val CleaningModeType.titleRes: Int
        get() = when (this) {
            CleaningModeType.VacuumAndMop -> R.string.vac_mop_cleaning_mode_title
            CleaningModeType.Vacuum -> R.string.vac_cleaning_mode_title
            CleaningModeType.Mop -> R.string.mop_cleaning_mode_title
            CleaningModeType.VacuumThenMop -> R.string.vac_then_mop_cleaning_mode_title
            CleaningModeType.Custom -> R.string.custom
        }

    fun ScheduleData.getPluralRegions(): List<StringResource> = command?.getPluralRegions() ?: emptyList()

    /**
     * Regions with a null type are dropped before counting. Output order follows this map (rooms,
     * zones, furniture), not the order of regions. For example, three RID regions and one TID
     * region give a rooms plural with count 3 and then a furniture plural with count 1. If nothing
     * is counted, including when regions is null, a single everywhere label is returned.
     */
    fun RoutineCommand.getPluralRegions(): List<StringResource> {
        val pluralResources = mapOf(
            RegionType.RID to R.plurals.schedule_rooms,
            RegionType.ZID to R.plurals.schedule_zones,
            RegionType.TID to R.plurals.schedule_furniture
        )
        val regionCounts = regions
            ?.mapNotNull { it.type }
            ?.groupingBy { it }
            ?.eachCount()
            ?: emptyMap()
        return mutableListOf<StringResource>().apply {
            pluralResources.forEach { (regionType, pluralResId) ->
                regionCounts[regionType]?.takeIf { it > 0 }?.let {
                    add(StringResource.PluralId(pluralResId, it))
                }
            }
        }.takeIf { it.isNotEmpty() } ?: listOf(StringResource.Id(R.string.schedule_everywhere))
    }

    /**
     * Days are stored Sunday first, so they are reordered to line up with the Monday-first
     * abbreviation list below.
     */
    fun ScheduleData.getTextForDayIndicator() =
        WeekSelection.SundayFirst(days).toMondayFirst().getTextForDayIndicator()

    fun WeekSelection.getTextForDayIndicator(): StringResource {
        val textResources = listOf(

            R.string.monday_abbreviated,
            R.string.tuesday_abbreviated,
            R.string.wednesday_abbreviated,
            R.string.thursday_abbreviated,
            R.string.friday_abbreviated,
            R.string.saturday_abbreviated,
            R.string.sunday_abbreviated
        )
        // When the label supplies a resource id it is returned as is. Otherwise each index picks a
        // capitalized abbreviation, index 0 being Monday and 6 Sunday, and the results are joined
        // with commas. Null indices yield a lone None.
        with(label) {
            resId?.let { return StringResource.Id(it) }
            return concat(
                ", ",
                indices?.map {
                    StringResource.Id(textResources[it]).modify(CapitalizeTransform)
                } ?: listOf(StringResource.None)
            )
        }
    }

    /**
     * daysTitle is None for one-time schedules; cleaningModeData carries both the mode type and
     * its combined title.
     */
    data class ScheduleCardData(
        val robotName: StringResource,
        val daysTitle: StringResource,
        val roomsAndMapTitle: StringResource,
        val cleaningModeData: CleaningModeData
    )
}
