/*
 * Pairs a survey id with a response type, both non-null strings.
 */
package com.ixvetix.data.messaging.datamodels.notificationCenter

data class NotificationDetailsResponseItem(
    val surveyId: String,
    val responseType: String,
)
