/*
 * Records a mission's start time, its nMssn value and a mission id that may be null.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

data class MissionInfo(
    val startTime: Int,
    val nMssn: Float,
    val missionId: String?
) {
    companion object {
        /**
         * Gives zero for both numbers and a null missionId.
         */
        fun mock(): MissionInfo {
            return MissionInfo(
                startTime = 0,
                nMssn = 0.0f,
                missionId = null
            )
        }
    }
}
