/*
 * Turns mission preferences into CommandParams by folding each one onto the params, and reads
 * preferences back from params.
 */
package com.ixvetix.data.missioncommand.datamodels

class CommandParamsBuilder(private var values: CommandParams = CommandParams()) {

    /**
     * Each setter returns a new CommandParams that replaces the held one; apply returns the
     * builder for chaining.
     */
    fun set(setter: CommandParams.() -> CommandParams) = apply { values = values.setter() }

    fun applyPrefs(prefs: List<MissionPreference>) = set { withPreferences(prefs) }

    fun build() = values

}

fun CommandParams.withPreference(preference: MissionPreference) = when (preference) {
    is MissionPreference.Selector -> preference.type.select(preference).apply(this)
    is MissionPreference.Switcher -> preference.type.apply(this, preference.selected)
}

/**
 * Applies preferences in list order, each to the previous result; an empty list returns the params
 * unchanged.
 */
fun CommandParams.withPreferences(prefs: List<MissionPreference>) = prefs.fold(this) { params, preference ->
    params.withPreference(preference)
}

fun List<MissionPreference>.toCommandParams() = CommandParamsBuilder().applyPrefs(this).build()

/**
 * Types for which read gives null are left out.
 */
fun CommandParams.toMissionPreferences() = MissionPreferenceType.allTypes
    .mapNotNull { MissionPreference.read(it, this) }
