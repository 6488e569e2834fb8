/*
 * Bundles a list of maintenance parts with one set of content request details.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

data class RobotParts(
    var maintenancePartV2: List<MaintenancePartV2>,
    var contentReqDetails: ContentStackRequestDetails
)
