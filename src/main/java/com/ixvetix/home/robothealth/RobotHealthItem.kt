/*
 * Flattened, UI-facing record for one robot part. It takes catalog fields from a maintenance part
 * and health counters from the matching health part.
 */
package com.ixvetix.home.robothealth

import com.ixvetix.data.maps.datamodels.RobotHealth.MaintenancePartV2
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCountType
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCounterCategory
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart

data class RobotHealthItem(
    val id: String,
    val titleId: String,
    val level: Int,
    val countRemaining: Long?,
    val countType: RobotHealthCountType,
    val imageId: String,
    val descriptionId: String,
    val category: RobotHealthCounterCategory,
    val guideUrl: String?,
    val buyUrl: String?
) {
    /**
     * Worked out once at construction from the counter: a level of 89 is not critical, while 90 or
     * more is.
     */
    val isCritical = level >= 90

    /**
     * Identity, text, image and link fields come from the maintenance part, and the counters and
     * category come from the health part. Callers must pair parts whose partId equals the health
     * part's id.
     */
    constructor(part: MaintenancePartV2, healthPart: RobotHealthPart) : this(
        id = part.partId,
        titleId = part.partName,
        level = healthPart.counter,
        countRemaining = healthPart.countRemaining,
        countType = healthPart.countType,
        imageId = part.robotHealthImage,
        descriptionId = part.robotHealthDescriptionId,
        category = healthPart.counterCategory,
        guideUrl = part.guideUrl,
        buyUrl = part.buyUrl
    )
}
