/*
 * Converts schedule records between the core library's ScheduleData and the automations data
 * model. The forward direction builds the data class directly from each field, while the reverse
 * direction goes through ScheduleDataBuilder. Enums are mapped by exhaustive when expressions, so
 * adding a constant on either side stops compilation until it is mapped here.
 */
package com.ixvetix.home.automations

import com.ixvetix.core.ScheduleData
import com.ixvetix.core.ScheduleDataBuilder
import com.ixvetix.core.ScheduleFrequency
import com.ixvetix.core.ScheduleLocationType
import com.ixvetix.data.maps.datamodels.automations.ScheduleData as AutomationsScheduleData
import com.ixvetix.data.maps.datamodels.automations.ScheduleFrequency as AutomationsScheduleFrequency
import com.ixvetix.data.maps.datamodels.automations.ScheduleLocationType as AutomationsScheduleLocationType

/**
 * Converts each element in order and returns a new ArrayList; the source list is left as it is.
 */
fun ArrayList<ScheduleData>.transformScheduleDataList(): ArrayList<AutomationsScheduleData> =
    ArrayList(map { it.transformScheduleData() })

/**
 * Copies every field one to one, mapping only the frequency and location enums.
 */
fun ScheduleData.transformScheduleData(): AutomationsScheduleData {
    return AutomationsScheduleData(
        scheduleFrequency = scheduleFrequency.transformScheduleFrequency(),
        isEnabled = isEnabled,
        days = days,
        hour = hour,
        minute = minute,
        locationType = locationType.transformLocationType(),
        genericCommandDefString = genericCommandDefString,
        commandDefString = commandDefString,
        scheduleId = scheduleId,
        assetId = assetId
    )
}

/**
 * ScheduleDataBuilder has no location type setter, so the reverse mapping leaves locationType to
 * the builder; every other field is set.
 */
fun AutomationsScheduleData.transformCoreScheduleData(): ScheduleData {
    return ScheduleDataBuilder.create(null)
        .setScheduleFrequency(scheduleFrequency.transformCoreScheduleFrequency())
        .setEnabled(isEnabled)
        .setDays(days)
        .setHour(hour)
        .setMinute(minute)
        .setGenericCommandDefString(genericCommandDefString)
        .setCommandDefString(commandDefString)
        .setScheduleId(scheduleId)
        .setAssetId(assetId)
        .build()
}

/**
 * Maps each constant to the one with the same name on the other side.
 */
private fun ScheduleFrequency.transformScheduleFrequency(): AutomationsScheduleFrequency = when (this) {
    ScheduleFrequency.Invalid -> AutomationsScheduleFrequency.Invalid
    ScheduleFrequency.Once -> AutomationsScheduleFrequency.Once
    ScheduleFrequency.Weekly -> AutomationsScheduleFrequency.Weekly
}

private fun ScheduleLocationType.transformLocationType(): AutomationsScheduleLocationType = when (this) {
    ScheduleLocationType.Everywhere -> AutomationsScheduleLocationType.Everywhere
    ScheduleLocationType.Room -> AutomationsScheduleLocationType.Room
}

private fun AutomationsScheduleFrequency.transformCoreScheduleFrequency(): ScheduleFrequency = when (this) {
    AutomationsScheduleFrequency.Invalid -> ScheduleFrequency.Invalid
    AutomationsScheduleFrequency.Once -> ScheduleFrequency.Once
    AutomationsScheduleFrequency.Weekly -> ScheduleFrequency.Weekly
}

private fun AutomationsScheduleLocationType.transformCoreLocationType(): ScheduleLocationType = when (this) {
    AutomationsScheduleLocationType.Everywhere -> ScheduleLocationType.Everywhere
    AutomationsScheduleLocationType.Room -> ScheduleLocationType.Room
}
