/*
 * Holds one map region's id, name, polygon outline and optional type, tags, policies and floor
 * type, plus a non-null list of suggested region types.
 */
package com.ixvetix.data.maps.datamodels.mission

import com.ixvetix.data.missioncommand.datamodels.RegionType
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon

data class RegionInfo(
    val id: String,
    val name: String,
    val type: RegionType?,
    val tags: ArrayList<String>?,
    val geometry: Polygon,
    val policies: Policies?,
    val floorType: FloorTypeCase?,
    val regionTypeSuggestions: ArrayList<SuggestionType>
)
