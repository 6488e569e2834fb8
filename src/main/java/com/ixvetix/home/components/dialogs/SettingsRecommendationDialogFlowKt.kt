@file:JvmName("SettingsRecommendationDialogFlowKt")

package com.ixvetix.home.components.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.data.SettingsRecommendationType

import kotlinx.coroutines.flow.StateFlow

/**
 * remember has no keys, so the first arguments are kept for the composition's lifetime and later
 * changes to them are ignored.
 */
@Composable
fun rememberSettingsRecommendationDialogFlow(
    robotNameFlow: StateFlow<String?>,
    robotSkuTypeFlow: StateFlow<SkuType?>,
    viewedState: (SettingsRecommendationType) -> MutableState<Boolean>,
    markViewed: (Boolean, SettingsRecommendationType) -> Unit
) = remember { SettingsRecommendationDialogFlow(robotNameFlow, robotSkuTypeFlow, viewedState, markViewed) }
