/*
 * Tells recommendation-based quick-start routines apart from default ones.
 */
package com.ixvetix.home.spacedetails

enum class QuickStartRoutineType {
    Recommendation,
    Defaults,
}
