/*
 * Holds two composable lambdas that both render the 3D-maps education content with the localized
 * title and the shared items list; one runs inside a bottom sheet's box scope, the other takes no
 * receiver.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.SheetSize

/**
 * The sheet lambda discards its size and visibility arguments, so the content is the same at every
 * sheet size.
 */
public object `ComposableSingletons$Map3dEducationBottomSheetKt` {
  // Sheet content shown inside the bottom sheet component
  internal val `lambda$_1818875628`: @Composable BoxScope.(SheetSize, MutableState<Boolean>) -> Unit =
    { _: SheetSize, _: MutableState<Boolean> ->
      Map3dEducationBottomSheetContent(
        stringResource(R.string.introducing_3d_maps_title),
        items
      )
    }

  /**
   * Shows the same content with no sheet scope or arguments, so it can be called on its own.
   */
  internal val `lambda$_859682053`: @Composable () -> Unit =
    {
      Map3dEducationBottomSheetContent(
        stringResource(R.string.introducing_3d_maps_title),
        items
      )
    }
}
