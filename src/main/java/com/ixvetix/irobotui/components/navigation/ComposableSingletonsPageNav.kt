/*
 * Holds preview content for PageNav: a title with an embedded line break, a back button in the
 * leading slot and a kebab-menu image in the trailing slot, each slot a BoxScope composable
 * referenced by the title's preview value.
 */
package com.ixvetix.irobotui.components.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.menuKebab
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter

object ComposableSingletonsPageNav {
  internal val lambda1251364736: @Composable () -> Unit = @Composable {
    PageNav(
      title = StringResource.Value("Title\nTitle"),
      leadingButton = lambda825591984,
      trailingButton = lambda693268239
    )
  }

  internal val lambda693268239: @Composable BoxScope.() -> Unit = @Composable {
    Image(
      painter = painter(ImageResource.Vector(ComposeVectors.GeneralIcons.menuKebab)),
      contentDescription = ""
    )
  }

  internal val lambda825591984: @Composable BoxScope.() -> Unit = @Composable {
    // The no-op click handler is remembered so the button gets the same lambda instance on every
    // recomposition.
    PageNavBackButton(
      onClick = remember {
        {}
      }
    )
  }
}
