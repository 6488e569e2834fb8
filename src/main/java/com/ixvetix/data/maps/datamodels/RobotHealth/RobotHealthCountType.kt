/*
 * Seven named kinds of count, as plain constants carrying no data.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

enum class RobotHealthCountType {
    Minutes,
    Missions,
    ComboMissions,
    Evacs,
    Battery,
    PadWashesUsed,
    Sqft
}
