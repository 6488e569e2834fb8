/*
 * Immutable record of one part, pairing display strings with text ids, plus image references and a
 * PartCategoryItem. Only guideUrl, buyUrl and scriptedId are nullable, and scriptedId alone
 * defaults to null.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

data class MaintenancePartV2(
    val partId: String,
    val partName: String,
    val partNameId: String,
    val cleanInterval: String,
    val cleanIntervalTextId: String,
    val replaceInterval: String,
    val replaceIntervalTextId: String,
    val image: String,
    val guideUrl: String?,
    val robotHealthImage: String,
    val robotHealthDescriptionId: String,
    val sfccId: String,
    val scriptedId: String? = null,
    val partCategory: PartCategoryItem,
    val buyUrl: String?
)
