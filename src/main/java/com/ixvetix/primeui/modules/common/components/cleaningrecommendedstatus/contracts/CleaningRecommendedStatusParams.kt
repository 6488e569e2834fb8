/*
 * Map id and version; the view joins both into its presenter lookup key.
 */
package com.ixvetix.primeui.modules.common.components.cleaningrecommendedstatus.contracts

data class CleaningRecommendedStatusParams(
    val mapId: String,
    val mapVersion: String,
)
