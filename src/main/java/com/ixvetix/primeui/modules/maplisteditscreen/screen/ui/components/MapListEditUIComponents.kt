/*
 * Draws a map list header: a single-line title on the left and a tappable close icon at the end of
 * the same row. The caller supplies the text and the close action.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.R

/**
 * Only text is required. onCloseClick defaults to an empty lambda, so without it the icon still
 * shows a ripple but does nothing.
 */
@Composable
public fun MapListHeader(
  modifier: Modifier = Modifier,
  textStyle: TextStyle = StyledTypography.titleM,
  text: String,
  onCloseClick: () -> Unit = {}
) {
  // The caller's modifier is applied first, and fillMaxWidth is chained after it.
  Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment =
      Alignment.CenterVertically) {
    // With maxLines = 1 and ellipsis, a long title is cut off instead of wrapping and making the
    // row taller.
    StyledText(modifier = Modifier.weight(1f), style = textStyle, maxLines = 1,
        overflow = TextOverflow.Ellipsis, text = text)
    // The title fills the width left after this box, which keeps the close icon at the end of
    // the row; the box aligns its content TopEnd.
    Box(Modifier.padding(vertical = Sizes.Spacing.M), contentAlignment =
        Alignment.TopEnd) {
      // remember keeps one interaction source across recompositions, so press and ripple state is
      // not reset when the header recomposes.
      val interactionSource = remember { MutableInteractionSource() }
      // The close string is the icon's content description for accessibility. The unbounded
      // ripple's radius equals the icon size, so the ripple can spread past the icon's bounds.
      Image(painterResource(R.drawable.ic_navigation_close), text(StringResource.Id(R.string.close)),
          modifier = Modifier.size(Sizes.Spacing.L).clickable(interactionSource, ripple(bounded = false,
              radius = Sizes.Spacing.L)) { onCloseClick() })
    }
  }
}
