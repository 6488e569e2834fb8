/*
 * Builds a CriticalPartResult by reading the hasCriticalPart boolean through GenericDeserializer's
 * parseBoolean.
 */
package com.ixvetix.core.platform.nativewrappers.platform.robotHealth

import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer

class CriticalPartResultDeserializer : GenericDeserializer<CriticalPartResult>() {
    /**
     * Key string handed to parseBoolean in create() to read the flag.
     */
    private val kCriticalPart = "hasCriticalPart"

    override fun create(): CriticalPartResult {
        return CriticalPartResult(parseBoolean(kCriticalPart))
    }
}
