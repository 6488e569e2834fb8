/*
 * Exposes the integer code each implementing enum constant is serialized as.
 */
package com.ixvetix.irobotdata.maps.internal.helpers

interface IntEnum {
    val value: Int
}
