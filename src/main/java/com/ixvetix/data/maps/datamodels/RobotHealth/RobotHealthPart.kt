/*
 * Describes one robot part's health counter with its count type, category and reset source;
 * remaining and used counts are optional and default to null.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

data class RobotHealthPart(
    var id: String,
    var counter: Int,
    var countType: RobotHealthCountType,
    var countRemaining: Long? = null,
    val countUsed: Long? = null,
    var counterCategory: RobotHealthCounterCategory,
    var resetBy: RobotHealthResetBy
) {
    companion object {
        const val ROBOT_HEALTH_ALERT = 75
    }
}
