/*
 * Wraps an Int whose set bits mark active OperatingMode values. plus sets a mode's bit, minus
 * clears it, and contains checks that every bit of another mask is present. Being a serializable
 * inline value class, it is encoded as its plain Int.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class OperatingModeBitmask(public val value: Int) {

    public operator fun plus(mode: OperatingMode): OperatingModeBitmask {
        return OperatingModeBitmask(value or mode.mask.value)
    }

    public operator fun minus(mode: OperatingMode): OperatingModeBitmask {
        // For example, 6 (Vacuuming plus MopOnly) minus MopOnly gives 6 and inv(4) = 2. Clearing a
        // bit that is not set leaves the value unchanged.
        return OperatingModeBitmask(value and mode.mask.value.inv())
    }

    override fun toString(): String {
        return buildString {
            append("OperatingMode(")
            append(value)
            append("(bx")
            append(value.toString(radix = 2))
            append("), ")
            // This prints null unless the value equals exactly one mode's mask, as with combined
            // masks.
            append(OperatingMode.entries.firstOrNull { it.mask == this@OperatingModeBitmask })
            append(')')
        }
    }

    /** The single mode matching this mask exactly, or [OperatingMode.Vacuuming] if none does. */
    public val mode: OperatingMode
        get() = OperatingMode.entries.firstOrNull { it.mask.value == value }
            ?: OperatingMode.Vacuuming

    public operator fun contains(mask: OperatingModeBitmask): Boolean {
        // For example, 6 contains mask 2, but 2 does not contain 6. An empty mask of 0 is
        // contained in every value.
        return value.and(mask.value) == mask.value
    }
}
