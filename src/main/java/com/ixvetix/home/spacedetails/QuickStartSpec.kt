/*
 * Picks the two quick-start default profile/mode pairs from a few robot flags. Two flat tables
 * hold four cells per row: two 0/1 flags and two ProfileModeSpec values. At load time each table
 * is split into rows and keyed by first flag * 2 + second flag, giving a four-slot array per
 * table. lookup chooses the table by pad relevance and indexes into it with the matching flag
 * pair.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.data.missioncommand.datamodels.OperatingMode
import com.ixvetix.data.missioncommand.datamodels.ProfileType

object QuickStartSpec {
    /**
     * Ordered pair of defaults; callers destructure it as (default1, default2).
     */
    data class DefaultSpecs(
        val default1: ProfileModeSpec,
        val default2: ProfileModeSpec
    )

    data class ProfileModeSpec(
        val profile: ProfileType,
        val mode: OperatingMode
    )

    private val Smart = ProfileType.Smart
    /**
     * Tables write Standard, but the value is ProfileType.Normal.
     */
    private val Standard = ProfileType.Normal
    private val Deep = ProfileType.Deep

    private val Mop = OperatingMode.MopOnly
    private val Vac = OperatingMode.Vacuuming
    private val Combo = OperatingMode.VacMopComboOnly

    /**
     * Lets table rows spell a pair as Profile + Mode.
     */
    private operator fun ProfileType.plus(mode: OperatingMode) = ProfileModeSpec(this, mode)
    private fun Boolean.toInt() = if (this) 1 else 0

    /**
     * Y and N are the 0/1 cells the index formula multiplies, so each row key is its flags read as
     * two bits.
     */
    private const val Y = 1
    private const val N = 0

    // Each row: canSmart, canCombo, default1, default2
    private val defaultSpecTable = listOf(
        Y, Y, Smart + Combo, Smart + Vac,
        Y, N, Smart + Vac, Deep + Vac,
        N, Y, Standard + Combo, Standard + Vac,
        N, N, Standard + Vac, Deep + Vac
    )

    // Each row: canSmart, padAttached, default1, default2
    private val padRelevantSpecTable = listOf(
        Y, Y, Smart + Mop, Deep + Mop,
        Y, N, Smart + Vac, Deep + Vac,
        N, Y, Standard + Mop, Deep + Mop,
        N, N, Standard + Vac, Deep + Vac
    )

    // One array per table, indexed by (first flag * 2 + second flag)
    private val spec = listOf(defaultSpecTable, padRelevantSpecTable)
        .map { table ->
            table.chunked(4).associate { l ->
                (l[0] as Int) * 2 + (l[1] as Int) to DefaultSpecs(
                    l[2] as ProfileModeSpec,
                    l[3] as ProfileModeSpec
                )
            }.let { map -> Array(4) { i -> map[i]!! } }
        }

    /**
     * Only the pad table reads padAttached, and only the default table reads canCombo. Example:
     * canSmart=true, isPadRelevant=true, padAttached=false gives table 1, slot 1*2+0=2, which is
     * Smart+Vac then Deep+Vac.
     */
    fun lookup(
        canSmart: Boolean,
        canCombo: Boolean,
        padAttached: Boolean,
        isPadRelevant: Boolean,
    ) = spec[isPadRelevant.toInt()][canSmart.toInt() * 2 +
            if (isPadRelevant) padAttached.toInt() else canCombo.toInt()
    ]
}
