/*
 * Holds at most one pending onboarding alert in Compose state and renders the matching screen.
 * showAlertIfNeeded sets the alert after an async check, and each screen's hide callback sets it
 * back to null.
 */
package com.ixvetix.home.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ixvetix.primemodels.common.primelogger

class OnboardingFlow {
    /**
     * Because it is backed by mutableStateOf, assigning it recomposes Render.
     */
    var alert: OnboardingType? by mutableStateOf(null)

    @Composable
    fun Render() {
        // Reading it into a local lets the smart cast hold in each branch.
        when (val alert = alert) {
            is OnboardingType.MopPadAlert -> {
                MopPadAlertDialog(alert) { this.alert = null }
            }
            is OnboardingType.PlaceOnFloor -> {
                PaceRobotOnFloorEducation(alert) { this.alert = null }
            }
            null -> Unit
        }
    }

    suspend fun showAlertIfNeeded(type: OnboardingType, shouldShow: suspend () -> Boolean): Boolean {
        val show = shouldShow()
        // A false result leaves any current alert untouched.
        if (show) {
            alert = type
        }
        return show
    }
}

private fun log(message: String) = primelogger?.d("OnboardingFlow", message)
