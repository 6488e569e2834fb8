/*
 * Runs a looping demo of the settings recommendation bottom sheet. One second after no sheet is
 * shown, it shows one with a random state, and dismissing clears the state so another follows a
 * second later. Both actions only log, and the don't-show toggle logs and keeps its value in local
 * state.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.ixvetix.home.data.SettingsRecommendationType

import kotlinx.coroutines.delay

object `ComposableSingletons$SettingsRecommendationViewKt` {
  internal val `lambda$919567935`: @Composable () -> Unit = {
    val showerSchedulingSheetState = remember { mutableStateOf<SettingsRecommendationState?>(null)
        }
    LaunchedEffect(key1 = showerSchedulingSheetState.value) {
      // The effect restarts on every state change, and this check stops it from replacing a sheet
      // that is already shown.
      if(showerSchedulingSheetState.value == null) {
        delay(timeMillis = 1000)
        showerSchedulingSheetState.value = makeRandomState()
      }}
    val skipViewScheduleSheet = remember { mutableStateOf(false) }
    val it = showerSchedulingSheetState.value
    if(it != null) {
      SettingsRecommendationBottomSheet(startAction = {
        log(message = "Start action clicked") }, settingsAction = {
        log(message = "Settings action clicked") }, dontShow = skipViewScheduleSheet,
          dontShowToggle = {
        toggled -> log(message = "Don't show toggled to $toggled")
          skipViewScheduleSheet.value = toggled }, onDismiss = { 
          showerSchedulingSheetState.value = null }, state = it, )
    }
  }

  /**
   * Action variant and type are drawn independently, each with roughly even odds.
   */
  private fun makeRandomState(): SettingsRecommendationState = SettingsRecommendationState(actionVariant =
      if(Math.random() > 0.5) SettingsRecommendationAction.Start else
      SettingsRecommendationAction.Schedule, type = if(Math.random() > 0.5)
      SettingsRecommendationType.Combo else SettingsRecommendationType.Mop, assetName = "Roomba")
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("SettingsRecommendationView", message)
