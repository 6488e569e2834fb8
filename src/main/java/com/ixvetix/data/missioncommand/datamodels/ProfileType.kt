package com.ixvetix.data.missioncommand.datamodels

/**
 * Type of profile indicating the level of how deep cleaning the profile runs. These values are the expected ones but there
 * might be new values or new profile types.
 */
enum class ProfileType(val key: String) {

    Smart("smart"),

    Light("light"),

    Normal("normal"),

    Deep("deep"),

    Custom("custom"),

    ;

    companion object {
        /**
         * Case-sensitive match on key; null or unrecognized keys return null instead of throwing.
         */
        fun fromRaw(raw: String?): ProfileType? =
            entries.firstOrNull { it.key == raw }
    }

}
