/*
 * Closed set of dock missions, each a singleton data object with generated equality and toString.
 */
package com.ixvetix.home.aggregateModel

sealed class DockControlMissionType {
    /**
     * Returns the instance itself, so any mission serves as its own id.
     */
    val id: DockControlMissionType
        get() = this

    data object PadDry : DockControlMissionType()

    data object StopPadDry : DockControlMissionType()

    data object PadWash : DockControlMissionType()

    data object EmptyBin : DockControlMissionType()

    data object RefillTank : DockControlMissionType()

    data object DockSelfClean : DockControlMissionType()

}
