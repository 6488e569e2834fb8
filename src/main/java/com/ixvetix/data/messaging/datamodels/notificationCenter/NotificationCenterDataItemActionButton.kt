/*
 * Holds an action button's text and destination URL, each with its own id string, plus a
 * destination type; every field is a non-null string.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

data class NotificationCenterDataItemActionButton(
    val text: String,
    val textId: String,
    val destinationType: String,
    val destinationUrl: String,
    val destinationUrlId: String,
)
