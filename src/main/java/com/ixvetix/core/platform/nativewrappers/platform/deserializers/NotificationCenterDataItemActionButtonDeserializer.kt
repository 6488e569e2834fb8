/*
 * Decodes a notification action button from five string fields, passed by position in the order
 * text, textId, destinationType, destinationUrl, destinationUrlId. Each absent or JSON-null field
 * arrives as null.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.NotificationCenterDataItemActionButton

class NotificationCenterDataItemActionButtonDeserializer: GenericDeserializer<NotificationCenterDataItemActionButton>() {
    val kText = "text"
    val kTextId = "textId"
    val kDestinationType = "destinationType"
    val kDestinationUrl = "destinationUrl"
    val kDestinationUrlId = "destinationUrlId"

    override fun create(): NotificationCenterDataItemActionButton {
        return NotificationCenterDataItemActionButton(
            parseString(kText),
            parseString(kTextId),
            parseString(kDestinationType),
            parseString(kDestinationUrl),
            parseString(kDestinationUrlId),
        )
    }
}
