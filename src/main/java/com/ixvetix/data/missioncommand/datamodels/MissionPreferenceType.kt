/*
 * Models the kinds of mission preference, each keyed by a string uid. Selector kinds turn a uid or
 * a chosen index into one of a fixed set of values. Switcher kinds read and write one on/off field
 * of CommandParams. The companion maps uids, including alias uids, to these kinds. Callers first
 * resolve a kind with valueOf and then use that kind's value lookup or its read and apply
 * functions.
 */
package com.ixvetix.data.missioncommand.datamodels

sealed interface MissionPreferenceType {
    val uid: String

    sealed class Selector<Value : MissionPreferenceValue>(
        override val uid: String,
        val knownValues: () -> Array<Value>
    ) : MissionPreferenceType {

        /**
         * Does a linear scan of knownValues for a matching uid. The array supplier is called again
         * only on failure, so the exception message can list every known uid.
         */
        fun valueOf(uid: String): Value =
            knownValues().find { it.uid == uid }
                ?: throw IllegalArgumentException(
                    "Can't decide value: no enum value found for $uid, $this, known values: ${knownValues().joinToString { it.uid }}"
                )

        /**
         * The cast is unchecked, so a possibleValues list holding another selector's values fails
         * only when the result is used. An out-of-range selected index throws when indexed.
         */
        @Suppress("UNCHECKED_CAST")
        fun select(selector: MissionPreference.Selector): Value =
            selector.possibleValues[selector.selected] as Value

        object VacuumPower : Selector<MissionPreferenceValue.VacuumPower>(
            uid = "vacuum_power",
            knownValues = MissionPreferenceValue.VacuumPower::values
        )

        object ComboLiquidAmount : Selector<MissionPreferenceValue.ComboLiquidAmount>(
            uid = "combo_liquid_amount",
            knownValues = MissionPreferenceValue.ComboLiquidAmount::values
        )

        object LiquidAmount : Selector<MissionPreferenceValue.LiquidAmount>(
            uid = "liquid_amount",
            knownValues = MissionPreferenceValue.LiquidAmount::values
        )

        object CleaningPasses : Selector<MissionPreferenceValue.CleaningPasses>(
            uid = "cleaning_passes",
            knownValues = MissionPreferenceValue.CleaningPasses::values
        )

        object SoftwareScrub : Selector<MissionPreferenceValue.SoftwareScrub>(
            uid = "software_scrub",
            knownValues = MissionPreferenceValue.SoftwareScrub::values
        )

        object CleaningMode : Selector<MissionPreferenceValue.CleaningMode>(
            uid = "cleaning_mode",
            knownValues = MissionPreferenceValue.CleaningMode::values
        )

    }

    /**
     * read turns one CommandParams field into Boolean?, and apply returns a copy with the raw Int
     * written back. The original params are left unchanged.
     */
    enum class Switcher(
        override val uid: String,
        val read: (CommandParams) -> Boolean?,
        val apply: (CommandParams, Int) -> CommandParams
    ) : MissionPreferenceType {
        CarefulDrive(
            uid = "careful_drive",
            read = { MissionPreference.isOnOrNull(it.gentleMode) },
            apply = { params, raw -> params.copy(gentleMode = raw) }
        ),
        ObstacleDetection(
            uid = "obstacle_detection",
            read = { MissionPreference.isOnOrNull(it.odoaMode) },
            apply = { params, raw -> params.copy(odoaMode = raw) }
        ),
        /**
         * Unlike the other switchers, the stored field is already Boolean?. So read passes it
         * through, and apply runs the raw value through isOnOrNull before storing it.
         */
        EdgeClean(
            uid = "edge_clean",
            read = { it.openOnly },
            apply = { params, raw -> params.copy(openOnly = MissionPreference.isOnOrNull(raw)) }
        ),
        PadWashAfter(
            uid = "pad_wash_after",
            read = { MissionPreference.isOnOrNull(it.padWashAfter) },
            apply = { params, raw -> params.copy(padWashAfter = raw) }
        );
    }

    companion object {

        /**
         * Both properties are lazy because uidToObj is declared after this one. With plain
         * initializers, allTypes would read uidToObj before it is set. The values hold each
         * type once, even though Selector.CleaningMode is mapped from several alias uids.
         */
        val allTypes: Collection<MissionPreferenceType> by lazy {
            uidToObj.values.distinct()
        }

        /**
         * associateBy keeps the last entry for a duplicate uid. In the map sum, entries on the
         * right win on any key collision. The two aliases add extra keys that point at the same
         * CleaningMode object.
         */
        private val uidToObj: Map<String, MissionPreferenceType> by lazy {
            (listOf(
                Selector.CleaningMode,
                Selector.CleaningPasses,
                Selector.LiquidAmount,
                Selector.ComboLiquidAmount,
                Selector.SoftwareScrub,
                Selector.VacuumPower,
            ) + Switcher.values().toList()).associateBy { it.uid } +

                    // extra uids that also resolve to the cleaning mode selector
                    mapOf(
                        "cleaning_mode_vac_then_mop" to Selector.CleaningMode,
                        "cleaning_mode_mop_only" to Selector.CleaningMode,
                    )
        }

        /**
         * Fails on unknown uids rather than returning null. The message prints the whole uid map,
         * aliases included.
         */
        fun valueOf(uid: String): MissionPreferenceType =
            uidToObj[uid]
                ?: throw IllegalArgumentException("Can't decide type: no enum value found for $uid, known types: $uidToObj")
    }
}
