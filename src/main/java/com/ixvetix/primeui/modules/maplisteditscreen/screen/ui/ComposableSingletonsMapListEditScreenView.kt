/*
 * Holds three composable lambdas as object-level values. The first shows the centered map-list
 * delete confirmation message. The second renders MapListEditScreenView with fixed params. The
 * third runs the second inside a CompositionLocalProvider, so the screen gets a mock presenter.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams

object ComposableSingletonsMapListEditScreenView {
  /**
   * The text colour comes from localColorScheme.current, so it follows whichever colour scheme the
   * surrounding composition provides.
   */
  internal val lambda1234724187: @Composable () -> Unit = @Composable {
    StyledText(StringResource.Id(R.string.map_list_delete_confirmation_message),
        style = MaterialTheme.typography.labelMedium, modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center, color = localColorScheme.current.contentPrimary)
  }

  internal val lambda1637489878: @Composable () -> Unit = @Composable {
    // The arguments are constants, so every use shows the same input.
    MapListEditScreenView(MapListEditScreenParams("asset-1", 5))
  }

  /**
   * The screen renders inside the provider, so LocalCurrentPresenter resolves to
   * the mock from getMapListEditScreenMock() for everything lambda1637489878 composes.
   */
  internal val lambda1545275798: @Composable () -> Unit = @Composable {
    // getMapListEditScreenMock() is called on each composition of this lambda, not remembered.
    CompositionLocalProvider(LocalCurrentPresenter provides getMapListEditScreenMock(), lambda1637489878)
  }
}
