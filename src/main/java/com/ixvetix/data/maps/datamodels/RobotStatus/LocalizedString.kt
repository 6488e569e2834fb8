/*
 * Pairs a string identifier with an optional list of argument strings; args may be null.
 */
package com.ixvetix.data.maps.datamodels.RobotStatus

data class LocalizedString(
    val id: String,
    val args: List<String>?
)
