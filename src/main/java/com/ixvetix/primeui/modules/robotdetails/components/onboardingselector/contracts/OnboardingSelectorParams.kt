package com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.contracts

/**
 * Parameters for the onboarding selector view.
 */
data class OnboardingSelectorParams(
    val assetId: String
)
