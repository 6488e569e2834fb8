/*
 * Groups mission time estimate lists keyed by region and by zone, plus a clean-all list.
 */
package com.ixvetix.data.maps.datamodels.mission

data class MissionTimeEstimateDetail(
    val regions: HashMap<String, List<MissionTimeEstimatePair>>,
    val zones: HashMap<String, List<MissionTimeEstimatePair>>,
    val cleanAll: List<MissionTimeEstimatePair>
)
