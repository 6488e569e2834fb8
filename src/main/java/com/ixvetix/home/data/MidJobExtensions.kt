/*
 * Translates the mission-command data model's CommandType into the core CommandType.
 */
package com.ixvetix.home.data

import com.ixvetix.core.CommandType

/**
 * Each listed data-model value maps to the core value with the same name, except CLEAN_SPOT. The
 * when is an expression with an else branch, so it compiles even if the data enum gains values
 * that are not listed here.
 */
fun com.ixvetix.data.missioncommand.datamodels.CommandType.transform(): CommandType {
    return when (this) {
        com.ixvetix.data.missioncommand.datamodels.CommandType.CLEAN -> CommandType.CLEAN
        com.ixvetix.data.missioncommand.datamodels.CommandType.QUICK -> CommandType.QUICK
        com.ixvetix.data.missioncommand.datamodels.CommandType.SPOT -> CommandType.SPOT
        com.ixvetix.data.missioncommand.datamodels.CommandType.DOCK -> CommandType.DOCK
        com.ixvetix.data.missioncommand.datamodels.CommandType.START -> CommandType.START
        com.ixvetix.data.missioncommand.datamodels.CommandType.PAUSE -> CommandType.PAUSE
        com.ixvetix.data.missioncommand.datamodels.CommandType.RESUME -> CommandType.RESUME
        com.ixvetix.data.missioncommand.datamodels.CommandType.STOP -> CommandType.STOP
        com.ixvetix.data.missioncommand.datamodels.CommandType.WAKE -> CommandType.WAKE
        com.ixvetix.data.missioncommand.datamodels.CommandType.RESET -> CommandType.RESET
        com.ixvetix.data.missioncommand.datamodels.CommandType.FIND -> CommandType.FIND
        com.ixvetix.data.missioncommand.datamodels.CommandType.WIPE -> CommandType.WIPE
        com.ixvetix.data.missioncommand.datamodels.CommandType.IPDONE -> CommandType.IPDONE
        com.ixvetix.data.missioncommand.datamodels.CommandType.PROVDONE -> CommandType.PROVDONE
        com.ixvetix.data.missioncommand.datamodels.CommandType.RECHRG -> CommandType.RECHRG
        com.ixvetix.data.missioncommand.datamodels.CommandType.TRAIN -> CommandType.TRAIN
        com.ixvetix.data.missioncommand.datamodels.CommandType.EVAC -> CommandType.EVAC
        com.ixvetix.data.missioncommand.datamodels.CommandType.STOPEVAC -> CommandType.STOPEVAC
        com.ixvetix.data.missioncommand.datamodels.CommandType.QUERYDOCK -> CommandType.QUERYDOCK
        com.ixvetix.data.missioncommand.datamodels.CommandType.TIDY -> CommandType.TIDY
        com.ixvetix.data.missioncommand.datamodels.CommandType.SKIP -> CommandType.SKIP
        com.ixvetix.data.missioncommand.datamodels.CommandType.FLREFILL -> CommandType.FLREFILL
        // CLEAN_SPOT is the only case whose core name differs and becomes POINTCLEAN. The else
        // branch turns any other value into STOP, so an unmapped command reaches callers as STOP
        // rather than as an error.
        com.ixvetix.data.missioncommand.datamodels.CommandType.CLEAN_SPOT -> CommandType.POINTCLEAN
        else -> CommandType.STOP
    }
}
