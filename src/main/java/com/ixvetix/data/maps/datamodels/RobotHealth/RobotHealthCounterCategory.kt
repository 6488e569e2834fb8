/*
 * Two-value enum with plain constants that carry no data or behaviour.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

enum class RobotHealthCounterCategory {
    Replacement,
    Maintenance
}
