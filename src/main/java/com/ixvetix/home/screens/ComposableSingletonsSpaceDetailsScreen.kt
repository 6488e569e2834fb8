/*
 * Fixed composable content for the space details screen: a routines menu stub and a full-width
 * note that mopping is not available.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixvetix.home.R
import com.ixvetix.home.spacedetails.MyRoutinesMenuStub
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText

object `ComposableSingletons$SpaceDetailsScreenKt` {
  internal val `lambda$-1422232925`: @Composable () -> Unit = {
    MyRoutinesMenuStub(modifier = Modifier)
  }

  /**
   * Style and colour are read from the current theme and local colour scheme at composition, so
   * the text follows theme changes.
   */
  internal val `lambda$1479247264`: @Composable () -> Unit = {
    StyledText(
      text = stringResource(R.string.mopping_not_available_desc),
      textStyle = MaterialTheme.typography.labelLarge,
      modifier = Modifier.fillMaxWidth(),
      color = localColorScheme.current.contentPrimary,
    )
  }
}
