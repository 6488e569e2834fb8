/*
 * Names the two sources that may reset a health counter.
 */
package com.ixvetix.data.maps.datamodels.RobotHealth

enum class RobotHealthResetBy {
    User,
    Cloud,
}
