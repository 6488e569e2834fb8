/*
 * Pairs a Short-ranged time estimate with a confidence level.
 */
package com.ixvetix.data.maps.datamodels.favorites

data class TimeEstimateInfo(val estimate: Short, val confidence: ConfidenceType) {
    companion object {
        /**
         * Always builds the same sample: estimate 75 with GoodConfidence.
         */
        fun mock(): TimeEstimateInfo {
            return TimeEstimateInfo(75, ConfidenceType.GoodConfidence)
        }
    }

}
