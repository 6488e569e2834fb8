/*
 * Builds preview content for the navigation bar and its badge, held as fixed composable values.
 * The first value fills the area with the positive-action color and stacks a NavigationBar above a
 * text line that echoes the current selection index and badge set. Selection and badges live in
 * remembered state shared by the bar, the click handler, the text and a LaunchedEffect. A click
 * writes the index, which recomposes the text and, through the effect, empties the badge set. The
 * second value places a Badge, shifted slightly right, inside an animated visibility scope.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.automations
import com.ixvetix.irobotui.elements.icons.vectors.automationsFilled
import com.ixvetix.irobotui.elements.icons.vectors.home
import com.ixvetix.irobotui.elements.icons.vectors.homeFilled
import com.ixvetix.irobotui.elements.icons.vectors.store
import com.ixvetix.irobotui.elements.icons.vectors.storeFilled
import com.ixvetix.irobotui.elements.icons.vectors.support
import com.ixvetix.irobotui.elements.icons.vectors.supportFilled
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.ImmutableList
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.irobotui.util.StringResource

object ComposableSingletonsNavigationBar {
  internal val lambda318148014: @Composable () -> Unit = @Composable {
    val iRobotUiComponentsCoreModifier = Modifier
      .fillMaxSize()
    // The color scheme comes from the composition local, so the background follows whichever
    // scheme the enclosing theme provides.
    val colorScheme = localColorScheme.current
    val iRobotUiComponentsCoreModifier2 = iRobotUiComponentsCoreModifier
      .background(
        color = colorScheme.actionPositive
      )
    Column(
      modifier = iRobotUiComponentsCoreModifier2,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      content = { 
        val iRobotUiComponentsCoreSelection = remember {
          // Index of the selected item, starting at 0 so the first entry, Home, is selected on
          // first display; remember keeps it across recompositions.
          mutableIntStateOf(0)
        }
        val iRobotUiComponentsCoreLightBulbsState = remember {
          // Set of Int entries passed to NavigationBar as alertBadges; the state holder itself is
          // passed, not a snapshot of its current value.
          mutableStateOf(
            ImmutableSet.empty<Int>()
          )
        }
        val iRobotUiComponentsCoreState = NavigationBarState(
          items = ImmutableList.of(
            NavigationBarItem(
              title = StringResource.Value("Home"),
              iconDefault = ImageResource.Vector(ComposeVectors.Nav.home),
              iconSelected = ImageResource.Vector(ComposeVectors.Nav.homeFilled)
            ),
            NavigationBarItem(
              title = StringResource.Value("Automations"),
              iconDefault = ImageResource.Vector(ComposeVectors.Nav.automations),
              iconSelected = ImageResource.Vector(ComposeVectors.Nav.automationsFilled)
            ),
            NavigationBarItem(
              title = StringResource.Value("Support"),
              iconDefault = ImageResource.Vector(ComposeVectors.Nav.support),
              iconSelected = ImageResource.Vector(ComposeVectors.Nav.supportFilled)
            ),
            NavigationBarItem(
              title = StringResource.Value("Store"),
              iconDefault = ImageResource.Vector(ComposeVectors.Nav.store),
              iconSelected = ImageResource.Vector(ComposeVectors.Nav.storeFilled)
            )
          )
        )
        // Restarts whenever the selected item changes
        LaunchedEffect(iRobotUiComponentsCoreSelection.intValue) {
          // Each time the key changes, for example from 0 to 2 after a click, any badges are
          // cleared, so the text then reads "Selected: 2" with an empty bulb list.
          iRobotUiComponentsCoreLightBulbsState.value = ImmutableSet.empty()
        }
        val onSelectionChange = remember {
          // Remembered so the same function instance reaches NavigationBar on every recomposition;
          // writing intValue is what changes the LaunchedEffect key and the text below.
          fun(i: Int) { iRobotUiComponentsCoreSelection.intValue = i }
        }
        NavigationBar(
          selected = iRobotUiComponentsCoreSelection,
          alertBadges = iRobotUiComponentsCoreLightBulbsState,
          state = iRobotUiComponentsCoreState,
          onClick = onSelectionChange,
          modifier = Modifier.padding(all = Sizes.Spacing.L)
        )
        val iRobotUiComponentsCoreModifier2 = Modifier
          .padding(
            all = Sizes.Spacing.L
          )
        val iRobotUiComponentsCoreText = "Selected: ${iRobotUiComponentsCoreSelection.intValue}, bulbs: ${iRobotUiComponentsCoreLightBulbsState.value.map { it }}"
        val modifier2 = iRobotUiComponentsCoreModifier2
        StyledText(
          text = iRobotUiComponentsCoreText,
          textStyle = MaterialTheme.typography.labelMedium,
          modifier = modifier2
        )
      }
    )
  }

  /**
   * The receiver lets this content be passed where it runs inside animated visibility; the 2 dp x
   * offset nudges the Badge right while leaving its vertical position unchanged.
   */
  internal val lambda1433132872: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
    val previewModifier = Modifier
      .offset(
        x = 2.dp,
        y = 0.dp
      )
    Badge(
      modifier = previewModifier
    )
  }
}
