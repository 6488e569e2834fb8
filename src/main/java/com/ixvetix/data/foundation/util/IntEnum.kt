/*
 * Marks types carrying an integer value, which EnumAsIntSerializer uses to encode enums.
 */
package com.ixvetix.data.foundation.util

interface IntEnum<T : IntEnum<T>> {
	val value: Int
}
