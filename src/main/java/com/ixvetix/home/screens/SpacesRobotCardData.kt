/*
 * Holds the text, click handler and disabled flag one card renders.
 */
package com.ixvetix.home.screens

data class SpacesRobotCardData(
    val title: String,
    val content: String,
    val primaryButtonLabel: String,
    val buttonAction: () -> Unit,
    val disableButton: Boolean,
)
