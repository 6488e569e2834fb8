/*
 * Maps a JSON object onto a GaugeDescriptor by argument position: level as a Short, icon and both
 * accessibility fields as nullable strings, and isCharging as a Boolean. Absent or malformed
 * fields become 0, null or false.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.GaugeDescriptor

class GaugeDescriptorDeserializer : GenericDeserializer<GaugeDescriptor>() {
    val kLevel = "level"
    val kIcon = "icon"
    val kAccessibilityIdentifier = "accessibilityIdentifier"
    val kAccessibilityDescription = "accessibilityDescription"
    val kIsCharging = "isCharging"

    override fun create(): GaugeDescriptor {
        return GaugeDescriptor(
                parseShort(kLevel),
                parseString(kIcon),
                parseString(kAccessibilityIdentifier),
                parseString(kAccessibilityDescription),
                parseBoolean(kIsCharging)
        )
    }
}
