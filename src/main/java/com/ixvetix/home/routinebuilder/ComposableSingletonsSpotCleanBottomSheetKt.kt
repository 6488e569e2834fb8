/*
 * Holds composable lambdas for the spot-clean bottom sheet. Two of them render the heated-water
 * alert text, and two show the whole sheet with fixed sample arguments. The alert title uses the
 * large label style in the primary content colour, and the message uses the medium body style in
 * the secondary colour. Both fill the available width. Each sheet lambda keeps its own remembered
 * visibility state, which survives recomposition. The mode-changed and clean-tapped callbacks are
 * empty.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceType
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography

public object `ComposableSingletons$SpotCleanBottomSheetKt` {
  internal val `lambda$1758469623`: @Composable () -> Unit =
    {
      StyledText(
        stringResource(R.string.spot_clean_heated_water_alert_title),
        StyledTypography.labelL,
        Modifier.fillMaxWidth(),
        color = LocalColorScheme.current.contentPrimary
      )
    }

  internal val `lambda$1816451896`: @Composable () -> Unit =
    {
      StyledText(
        stringResource(R.string.spot_clean_heated_water_alert_message),
        StyledTypography.bodyM,
        Modifier.fillMaxWidth(),
        color = LocalColorScheme.current.contentSecondary
      )
    }

  /**
   * Sets isShown back to true on every recomposition, so after onHide sets it to false, the next
   * recomposition shows the sheet again. The cleaning-mode state starts as null, and
   * cleanButtonTitle is 0.
   */
  internal val `lambda$_1875036251`: @Composable () -> Unit =
    {
      val isShown = remember { mutableStateOf(true) }
      isShown.value = true
      SpotCleanBottomSheet(
        onHide = { isShown.value = false },
        backgroundColor = Color.White,
        isShown = isShown,
        cleaningModeState = remember { mutableStateOf(null) },
        onCleaningModeChanged = { },
        cleanButtonTitle = 0,
        showDefaultPrompt = true,
        onCleanTapped = { }
      )
    }

  /**
   * Passes no onHide, so nothing in this lambda ever sets isShown to false. It also switches
   * heatedCleanVisible on.
   */
  internal val `lambda$1481690178`: @Composable () -> Unit =
    {
      val isShown = remember { mutableStateOf(true) }
      SpotCleanBottomSheet(
        backgroundColor = Color.White,
        isShown = isShown,
        cleaningModeState = remember {
          // The selector is built once by remember, with 0 as its second argument and Vacuum and
          // VacuumAndMop as its options.
          mutableStateOf(
            MissionPreference.Selector(
              MissionPreferenceType.Selector.CleaningMode,
              0,
              listOf(
                MissionPreferenceValue.CleaningMode.Vacuum,
                MissionPreferenceValue.CleaningMode.VacuumAndMop
              )
            )
          )
        },
        onCleaningModeChanged = { },
        cleanButtonTitle = 0,
        heatedCleanVisible = true,
        showDefaultPrompt = true,
        onCleanTapped = { }
      )
    }
}
