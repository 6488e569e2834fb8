/*
 * A closed set of onboarding alerts, each carrying the callbacks its screen calls when the user
 * responds.
 */
package com.ixvetix.home.screens

sealed interface OnboardingType {
    data class MopPadAlert(val done: () -> Unit, val neverAsk: () -> Unit, val dismiss: () -> Unit) : OnboardingType
    data class PlaceOnFloor(
        val assetName: String,
        val isMini: Boolean,
        val onGotItClick: () -> Unit,
        val onHide: () -> Unit,
    ) : OnboardingType
}
