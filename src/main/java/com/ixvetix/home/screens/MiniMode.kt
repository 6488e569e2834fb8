/*
 * Three constants, Normal and two onboarding modes, with no data or logic.
 */
package com.ixvetix.home.screens

enum class MiniMode {
    Normal,
    OnboardingVac,
    OnboardingMop,
}
