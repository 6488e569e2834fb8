/*
 * Maps mission preferences onto CommandParams and back. Each enum constant holds a string uid and
 * one raw value. apply returns a copy of the params with only its own field replaced, so several
 * preferences can be chained by passing each result into the next apply. read inspects the same
 * field, ignores which constant it is called on, and returns the matching constant of its enum, or
 * null when the field is unset or nothing matches.
 */
package com.ixvetix.data.missioncommand.datamodels

public sealed interface MissionPreferenceValue {
    public val uid: String

    public fun apply(params: CommandParams): CommandParams

    public fun read(params: CommandParams): MissionPreferenceValue?

    public enum class VacuumPower(
        override val uid: String,
        private val suctionLevel: Int,
    ) : MissionPreferenceValue {
        Quiet(uid = "cleaning_power_quiet", suctionLevel = 0x01),
        Low(uid = "cleaning_power_low", suctionLevel = 0x02),
        Normal(uid = "cleaning_power_balanced", suctionLevel = 0x03),
        High(uid = "cleaning_power_max", suctionLevel = 0x04),
        ;

        override fun apply(params: CommandParams): CommandParams =
            params.copy(suctionLevel = suctionLevel)

        // Returns null for an unset level, otherwise the first constant with an equal level: 0x03
        // gives Normal, while a level such as 0x05 matches nothing and also gives null.
        override fun read(params: CommandParams): VacuumPower? {
            if (params.suctionLevel == null) {
                return null
            }

            return entries.firstOrNull { it.suctionLevel == params.suctionLevel }
        }
    }

    public enum class LiquidAmount(
        override val uid: String,
        public val wetness: PadWetnessParam,
    ) : MissionPreferenceValue {
        Low(uid = "liquid_amount_low", wetness = PadWetnessParam.Damp),
        Normal(uid = "liquid_amount_normal", wetness = PadWetnessParam.Moderate),
        High(uid = "liquid_amount_high", wetness = PadWetnessParam.Wet),
        ;

        override fun apply(params: CommandParams): CommandParams {
            return params.copy(padWetness = wetness)
        }

        override fun read(params: CommandParams): LiquidAmount? {
            // There is no null guard, but an unset padWetness matches no constant because every
            // wetness here is non-null, so the result is null. A match needs the whole
            // PadWetnessParam to compare equal.
            return entries.firstOrNull { it.wetness == params.padWetness }
        }
    }

    public enum class ComboLiquidAmount(
        override val uid: String,
        public val wetness: PadWetnessParam,
    ) : MissionPreferenceValue {
        Low(uid = "liquid_amount_low", wetness = PadWetnessParam.Damp),
        Normal(uid = "liquid_amount_normal", wetness = PadWetnessParam.Moderate),
        High(uid = "liquid_amount_high", wetness = PadWetnessParam.Wet),
        ;

        override fun apply(params: CommandParams): CommandParams {
            return params.copy(padWetness = wetness)
        }

        override fun read(params: CommandParams): ComboLiquidAmount? {
            // An unset padWetness returns null before padPlate or reusable is read.
            val padWetness = params.padWetness ?: return null

            // Match by pad plate when the robot reports one, otherwise by the reusable setting
            if (padWetness.padPlate != null) {
                // Only padPlate is compared in this branch. If no plate matches, the result is
                // null and the reusable comparison below is never tried.
                return entries.firstOrNull {
                    it.wetness.padPlate ==
                        padWetness.padPlate
                }
            }

            // This is reached only when padPlate is null. Constants are checked in declaration
            // order, so if several share the same reusable value, the earliest one (Low first)
            // wins.
            return entries.firstOrNull {
                it.wetness.reusable == padWetness.reusable
            }
        }
    }

    public enum class CleaningPasses(
        override val uid: String,
        private val twoPass: Boolean,
    ) : MissionPreferenceValue {
        Single(uid = "cleaning_passes_single", twoPass = false),
        Double(uid = "cleaning_passes_double", twoPass = true),
        ;

        override fun apply(params: CommandParams): CommandParams {
            return params.copy(twoPass = twoPass)
        }

        /**
         * Any set value maps to a constant: true gives Double and false gives Single.
         */
        override fun read(params: CommandParams): CleaningPasses? {
            if (params.twoPass == null) {
                return null
            }

            return if (params.twoPass == true) {
                Double
            } else {
                Single
            }
        }
    }

    public enum class CleaningMode(
        override val uid: String,
        public val mode: OperatingModeBitmask,
    ) : MissionPreferenceValue {
        /**
         * Each constant stores a single-bit mask, for example MopOnly is bit 2, so its mask is 4.
         */
        Vacuum(uid = "vacuum", mode = OperatingMode.Vacuuming.mask),
        VacuumAndMop(uid = "vacuum_and_mop", mode = OperatingMode.VacMopComboOnly.mask),
        Mop(uid = "mop", mode = OperatingMode.MopOnly.mask),
        Mopping(uid = "mopping", mode = OperatingMode.Mopping.mask),
        VacThenMop(uid = "vacuum_then_mop", mode = OperatingMode.VacThenMop.mask),
        ;

        override fun apply(params: CommandParams): CommandParams {
            return params.copy(operatingMode = mode)
        }

        override fun read(params: CommandParams): CleaningMode? {
            // Matching is on the whole mask, so a combined mask such as Vacuuming plus Mopping (2
            // or 256 = 258) matches no constant and gives null.
            return entries.firstOrNull { it.mode == params.operatingMode }
        }
    }

    public enum class SoftwareScrub(
        override val uid: String,
        private val scrab: Int,
    ) : MissionPreferenceValue {
        Off(uid = "off", scrab = 0),
        On(uid = "on", scrab = 1),
        ;

        override fun apply(params: CommandParams): CommandParams {
            return params.copy(scrub = scrab)
        }

        override fun read(params: CommandParams): SoftwareScrub? {
            // Only scrub values 0 and 1 map to a constant; any other value, or null, gives null.
            return entries.firstOrNull { it.scrab == params.scrub }
        }
    }
}
