/*
 * A closed set of four singleton cases that distinguish the contexts in which a map legend is
 * used.
 */
package com.ixvetix.home.routinebuilder

sealed class MapLegendType {
    data object RoutineBuilder : MapLegendType()
    data object MapEdit : MapLegendType()
    data object MissionHistory : MapLegendType()
    data object MidMission : MapLegendType()
}
