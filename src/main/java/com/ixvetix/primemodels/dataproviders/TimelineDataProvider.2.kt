package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.screens.util.MapStatus

/**
 * Resolves the map id of a timeline item: the routine command's map is used first,
 * otherwise the first entry with a non-blank map id.
 */
fun GenericTimeline.mapId(): String? {
    (cmd.mapId() as? MapStatus.HasId)?.id?.also {
        return it
    }
    // Entries are checked in order, so the earliest non-blank map id wins; null or blank ids are
    // skipped.
    entries.forEach { entry ->
        entry.mapId.takeIf { !it.isNullOrBlank() }?.also { return it }
    }
    return null
}

fun GenericTimeline.isTraining(): Boolean? = cmd?.isTrainig()

/**
 * Gives a map status only when the command, its map id and its pmap version id are all present;
 * otherwise null.
 */
fun RoutineCommand?.mapId(): MapStatus.ReadyToUse? {
    this ?: return null
    val mapId = this.mapId ?: return null
    val version = this.pmapVersionId ?: return null
    return MapStatus.ReadyToUse(mapId, version, "")
}
