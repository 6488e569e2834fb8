/*
 * Sealed set of image sources for the UI: nothing, a static ImageVector or one built in
 * composition, a composable Painter factory, a drawable id, a resource name in two variants, or an
 * already decoded Bitmap. Because of their @Composable type, the lambda variants can only be
 * called from composable code.
 */
package com.ixvetix.irobotui.util

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

sealed interface ImageResource {
    object None : ImageResource

    class Vector(val vector: ImageVector) : ImageResource
    class AnimatedVector(val vector: @Composable () -> ImageVector) : ImageResource
    class ComposePainter(val providePainter: @Composable () -> Painter) : ImageResource
    class Id(@DrawableRes val resId: Int) : ImageResource
    class IdName(val idName: String) : ImageResource
    class IdNameDrb(val idName: String) : ImageResource
    class AndroidBitmap(val bitmap: Bitmap) : ImageResource
}
