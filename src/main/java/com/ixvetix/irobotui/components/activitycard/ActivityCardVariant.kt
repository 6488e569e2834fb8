package com.ixvetix.irobotui.components.activitycard

import com.ixvetix.irobotui.util.StringResource

/**
 * Variant for the activity card, carrying an optional subtitle.
 */
sealed interface ActivityCardVariant {
    /** Optional subtitle text; null by default. */
    val subtitle: StringResource?
        get() = null

    /**
     * The three history variants override subtitle with a non-null value; only NoHistory falls
     * back to the null getter.
     */
    data class Cleaned(
        override val subtitle: StringResource,
    ) : ActivityCardVariant

    data class InProgress(
        override val subtitle: StringResource,
    ) : ActivityCardVariant

    data class Planned(
        override val subtitle: StringResource,
    ) : ActivityCardVariant

    /** No history, no subtitle. */
    data object NoHistory : ActivityCardVariant
}
