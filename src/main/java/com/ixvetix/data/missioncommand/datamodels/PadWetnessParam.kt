/*
 * Holds optional pad wetness levels, serializable, whose string form lists only the fields that
 * are set.
 */
package com.ixvetix.data.missioncommand.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class PadWetnessParam(
    val reusable: Int? = null,
    val disposable: Int? = null,
    val padPlate: Int? = null,
) {
    override fun toString(): String = buildString {
        reusable?.let { append("reusable=$it, ") }
        disposable?.let { append("disposable=$it, ") }
        padPlate?.let { append("padPlate=$it, ") }
        // Drops the trailing comma and space, so Moderate prints as padPlate=2; with no field set,
        // the empty builder is returned unchanged.
        if (isNotEmpty()) {
            delete(length - 2, length)
        }
    }

    companion object {
        val Damp = PadWetnessParam(padPlate = 1)
        val Moderate = PadWetnessParam(padPlate = 2)
        val Wet = PadWetnessParam(padPlate = 3)
    }
}
