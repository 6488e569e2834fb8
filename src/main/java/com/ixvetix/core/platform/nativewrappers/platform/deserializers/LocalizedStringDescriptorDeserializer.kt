/*
 * Reads a LocalizedStringDescriptor from its id and args fields. A missing id becomes null, and a
 * missing or malformed args array becomes an empty list.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.ixvetix.core.LocalizedStringDescriptor

class LocalizedStringDescriptorDeserializer : GenericDeserializer<LocalizedStringDescriptor>() {
    val kId = "id"
    val kArgs = "args"

    override fun create(): LocalizedStringDescriptor {
        return LocalizedStringDescriptor(
            parseString(kId),
            parseStringArray(kArgs)
        )
    }
}
