/*
 * Lists the mission commands a routine command can carry; kotlinx.serialization writes and reads
 * each one as its @SerialName string. Under the default decoding settings, a string with no
 * matching SerialName fails to decode, so a command the app must send or receive needs a constant
 * here with its exact wire name.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A mission command as the robot takes it. On the wire each command is its name in lower case,
 * the spelling of com.ixvetix.irobotdata.foundation.models.CommandType.
 */
@Serializable
enum class CommandType {
    @SerialName("clean")
    CLEAN,

    @SerialName("quick")
    QUICK,

    @SerialName("spot")
    SPOT,

    @SerialName("dock")
    DOCK,

    @SerialName("start")
    START,

    @SerialName("pause")
    PAUSE,

    @SerialName("resume")
    RESUME,

    @SerialName("stop")
    STOP,

    @SerialName("wake")
    WAKE,

    @SerialName("reset")
    RESET,

    @SerialName("find")
    FIND,

    @SerialName("wipe")
    WIPE,

    @SerialName("ipdone")
    IPDONE,

    @SerialName("provdone")
    PROVDONE,

    @SerialName("rechrg")
    RECHRG,

    @SerialName("train")
    TRAIN,

    @SerialName("evac")
    EVAC,

    @SerialName("stopevac")
    STOPEVAC,

    @SerialName("querydock")
    QUERYDOCK,

    @SerialName("tidy")
    TIDY,

    @SerialName("skip")
    SKIP,

    @SerialName("flrefill")
    FLREFILL,

    /**
     * The only wire name with an underscore, kept as the constant's name in lower case.
     */
    @SerialName("clean_spot")
    CLEAN_SPOT,

    @SerialName("washpad")
    WASHPAD,

    @SerialName("drypad")
    DRYPAD,

    @SerialName("stoppaddry")
    STOPPADDRY
}
