/*
 * Lists the codes that mark how a mission ended. Each constant is tied by @SerialName to the short
 * string used in the JSON, so kotlinx.serialization reads and writes that string instead of the
 * constant name.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DoneCode {
    /**
     * Wire names are matched exactly, case included, so renaming a constant leaves the JSON
     * unchanged.
     */
    @SerialName("bat")
    BATTERY,

    @SerialName("batcncl")
    BATTERY_CANCEL,

    @SerialName("busy")
    BUSY,

    @SerialName("cncl")
    CANCEL,

    @SerialName("dndEnd")
    DND_END,

    @SerialName("empty")
    EMPTY,

    @SerialName("full")
    FULL,

    @SerialName("inc")
    INCOMPLETE,

    @SerialName("none")
    NONE,

    @SerialName("ok")
    OK,

    @SerialName("plcDoc")
    PLACE_DOCK,

    @SerialName("returnHomeEnd")
    RETURN_HOME_END,

    @SerialName("schErr")
    SCHEDULE_ERROR,

    @SerialName("stuck")
    STUCK,

    @SerialName("timeboxEnd")
    TIMEBOX_END,

    @SerialName("usrEnd")
    USER_END,

    @SerialName("usrRbt")
    USER_REBOOT,

    @SerialName("usrSlp")
    USER_SLEEP,

    @SerialName("usrSpt")
    USER_SPOT
}
