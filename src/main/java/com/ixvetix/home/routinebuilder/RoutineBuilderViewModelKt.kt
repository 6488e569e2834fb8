/*
 * Converts map polygons into nested coordinate lists for routine commands, shares flows as
 * StateFlows in the calling view model's scope, and parses a routine details mode's JSON into a
 * RoutineCommand.
 */
package com.ixvetix.home.routinebuilder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.screens.util.MapRenderUtil
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

// Flattens all rings into one list of coordinate lists; makeOpen drops each ring's closing position
internal fun Polygon.toCommandPolygon(makeOpen: Boolean = false): List<List<Double>> =
    coordinates.flatMap {
        (if (makeOpen) with(MapRenderUtil) { it.toOpenPositions() } else it.coordinates).map(Position::toList)
    }

/**
 * Needs a ViewModel in context; upstream collection stops 5000 ms after the last collector leaves,
 * so a shorter gap keeps it running.
 */
context(vm: ViewModel)
internal fun <T> Flow<T>.state(initialValue: T): StateFlow<T> =
    stateIn(vm.viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue)

/**
 * Parses routineJson again on every read, with no caching.
 */
internal val RoutineDetailsConfiguration.Mode.command: RoutineCommand
    get() = RoutineCommand.fromJson(routineJson)
