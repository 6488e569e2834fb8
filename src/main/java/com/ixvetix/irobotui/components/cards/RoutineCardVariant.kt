/*
 * Enumerates the two variants a routine card can be shown in.
 */
package com.ixvetix.irobotui.components.cards

enum class RoutineCardVariant {
    Default,
    Recommendation
}
