/*
 * Builds a NotificationDetailsResponseItem from the strings under mSurveyId and mResponseType,
 * passing parseString's results straight to the constructor with no "" fallback.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.NotificationDetailsResponseItem

class NotificationDetailsResponseItemDeserializer: GenericDeserializer<NotificationDetailsResponseItem>() {

    val kSurveyId = "mSurveyId"
    val kResponseType = "mResponseType"

    override fun create(): NotificationDetailsResponseItem {
        return NotificationDetailsResponseItem(parseString(kSurveyId), parseString(kResponseType))
    }

}
