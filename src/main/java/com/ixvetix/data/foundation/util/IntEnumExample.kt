/*
 * Shows an enum serialized through EnumAsIntSerializer, so FIRST is written as 1 and an input of 3
 * decodes to THIRD.
 */
package com.ixvetix.data.foundation.util

import kotlinx.serialization.Serializable

@Serializable(with = IntEnumSerializer::class)
private enum class IntEnumExample(override val value: Int): IntEnum<IntEnumExample> {

	/**
	 * Values
	 */
	FIRST(1),
	SECOND(2),
	THIRD(3),
}

/**
 * Example of implementation
 */
private class IntEnumSerializer: EnumAsIntSerializer<IntEnumExample>(IntEnumExample.entries)
