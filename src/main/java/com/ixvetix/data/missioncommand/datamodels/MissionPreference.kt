package com.ixvetix.data.missioncommand.datamodels

/**
 * Model that represents mission preferences
 */
sealed interface MissionPreference {

    val type: MissionPreferenceType

    /**
     * Simple switcher between 2 values - on or off
     */
    data class Switcher(
        override val type: MissionPreferenceType.Switcher,
        val isOn: Boolean
    ) : MissionPreference {

        /**
         * Indicates selected option
         *
         * 0 = false
         * 1 = true
         */
        val selected: Int
            get() = if (isOn) 1 else 0

        /**
         * Equality uses only type and isOn; selected is derived from isOn, so it needs no check of
         * its own.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Switcher) return false

            if (type != other.type) return false
            if (isOn != other.isOn) return false

            return true
        }

        /**
         * Hashes the same two fields as equals, so equal switchers always hash alike.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + isOn.hashCode()
            return result
        }

        override fun toString(): String {
            return "Switcher(type=$type, isOn=$isOn)"
        }
    }

    /**
     * Selector that has multiple options to choose
     */
    data class Selector(
        override val type: MissionPreferenceType.Selector<*>,
        val selected: Int,
        val possibleValues: List<MissionPreferenceValue>
    ) : MissionPreference

    companion object {

        /**
         * Read mission preferences on backend level to user level
         *
         * @param uid name of the [MissionPreferenceType]
         * @param selected selected value, looked up in possibleValues
         * @param toggle whether a switcher is on
         * @param possibleValues raw values a selector can take
         *
         * @return converted preference
         */
        fun from(
            uid: String,
            selected: String?,
            toggle: Boolean?,
            possibleValues: List<String>?
        ): Result<MissionPreference> {
            // Any exception from the lookups below becomes a failed Result instead of being thrown
            // to the caller.
            return runCatching {
                val missionPreference = MissionPreferenceType.valueOf(uid)
                // A null toggle counts as off. A selected value missing from possibleValues gives
                // index -1, and a null possibleValues gives index 0 with an empty list.
                when (missionPreference) {
                    is MissionPreferenceType.Switcher ->
                        Switcher(
                            type = missionPreference,
                            isOn = toggle == true
                        )
                    is MissionPreferenceType.Selector<*> ->
                        Selector(
                            type = missionPreference,
                            selected = possibleValues?.indexOf(selected ?: "") ?: 0,
                            possibleValues = possibleValues?.map { missionPreference.valueOf(it) }
                                ?: emptyList()
                        )
                }
            }
        }

        /**
         * Read values in command params and return them as a [MissionPreference]
         *
         * @param type defines type of preference
         * @param commandParams commands params where we store values stored by the [MissionPreferenceType]
         *
         * @return [MissionPreference] from the [commandParams]
         * null - if there's no info about mission preference in them
         */
        fun read(
            type: MissionPreferenceType,
            commandParams: CommandParams
        ): MissionPreference? {
            return when (type) {
                is MissionPreferenceType.Selector<*> -> {
                    val values = type.knownValues().toList()
                    // Needs at least one known value. The value is read through the first one, and
                    // a read value not among the known values gives index -1.
                    val selectedValue = values[0].read(commandParams) ?: return null
                    Selector(
                        type = type,
                        selected = values.indexOf(selectedValue),
                        possibleValues = values
                    )
                }
                is MissionPreferenceType.Switcher -> {
                    // The read goes through the Switcher type that was passed. A
                    // non-null result that is not a Boolean fails the cast and throws.
                    val selected = type
                        .read(commandParams) as Boolean?
                        ?: return null

                    Switcher(type = type, isOn = selected)
                }
            }
        }

        /**
         * 0 = off, 1 = on, anything else = unknown
         */
        fun isOnOrNull(value: Int?): Boolean? {
            // Reverses Switcher.selected, so 1 maps back to true and 0 to false.
            return when (value) {
                0 -> false
                1 -> true
                else -> null
            }
        }

    }

}
