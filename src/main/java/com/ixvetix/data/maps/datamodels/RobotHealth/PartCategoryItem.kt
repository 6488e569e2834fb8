/*
 * Two-value enum used as the partCategory of MaintenancePartV2.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

enum class PartCategoryItem {
    Robot,
    Dock
}
