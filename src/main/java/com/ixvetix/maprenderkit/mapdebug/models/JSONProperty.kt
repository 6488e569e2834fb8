/*
 * Holds one key and value of parsed JSON, gives it a random UUID identity, and reads the value's
 * runtime type to decide whether it can be drilled into and which JSONPropertyType it reports.
 */
package com.ixvetix.maprenderkit.mapdebug.models

import com.ixvetix.maprenderkit.mapdebug.interfaces.Identifiable
import java.util.UUID

data class JSONProperty(val key: String, var value: Any) : Identifiable<UUID> {
    /**
     * A new UUID is drawn for every instance, including copies, and it is not part of data-class
     * equality.
     */
    override val identifier: UUID = UUID.randomUUID()

    /**
     * Only Map and List values are clickable, matching ObjectType and ArrayType.
     */
    val isClickable: Boolean
        get() = when (value) {
            is Boolean -> false
            is String -> false
            is Number -> false
            is Map<*, *> -> true
            is List<*> -> true
            else -> false
        }

    val type: JSONPropertyType
        get() = when (value) {
            is Boolean -> JSONPropertyType.BooleanType
            is String -> JSONPropertyType.StringType
            is Number -> JSONPropertyType.NumberType
            is Map<*, *> -> JSONPropertyType.ObjectType
            is List<*> -> JSONPropertyType.ArrayType
            else -> JSONPropertyType.UnexpectedType
        }
}
