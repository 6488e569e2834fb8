/*
 * Builds a 32×32 filled icon on first read and returns that same ImageVector through a TinyIcons
 * property afterwards; NONE mode adds no locking around the first read. One path traces a closed
 * outline of a head circle joined to a shoulder band, then adds a smaller circle that is cut out
 * of the head.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

import kotlin.LazyThreadSafetyMode

private val userProfilePersonImage: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    ImageVector.Builder(
        name = "UserProfilePerson",
        defaultWidth = 32.dp,
        defaultHeight = 32.dp,
        viewportWidth = 32f,
        viewportHeight = 32f
    )
        .addPath(
            pathData = PathBuilder().apply {
                // Head and shoulders outline
                moveTo(16f, 4f)
                // The head circle has center (16, 10.667) and radius 6.667; this quarter arc runs
                // from its top to its right edge, clockwise on screen.
                arcToRelative(6.667f, 6.667f, 0f, false, true, 6.666f, 6.667f)
                arcToRelative(6.65f, 6.65f, 0f, false, true, -2.335f, 5.065f)
                arcTo(9.33f, 9.33f, 0f, false, true, 25.334f, 24f)
                verticalLineToRelative(2.667f)
                horizontalLineToRelative(-2.668f)
                verticalLineTo(24f)
                // The chord of 13.332 is twice the radius, so this is a half circle forming the
                // inner edge of the shoulder band.
                arcToRelative(6.667f, 6.667f, 0f, false, false, -13.332f, 0f)
                verticalLineToRelative(2.667f)
                horizontalLineTo(6.667f)
                verticalLineTo(24f)
                arcToRelative(9.33f, 9.33f, 0f, false, true, 5.002f, -8.268f)
                arcTo(6.667f, 6.667f, 0f, false, true, 16f, 4f)
                // Inner circle (smaller)
                moveToRelative(0f, 2.667f)
                // Radius 4 around the head center leaves a ring 2.667 wide; its sweep flags run
                // opposite to the outer outline, so under the default non-zero fill this circle
                // becomes a hole.
                arcToRelative(4f, 4f, 0f, true, false, 0f, 8f)
                arcToRelative(4f, 4f, 0f, false, false, 0f, -8f)
            }.nodes,
            fill = SolidColor(Color(0xFFFFFEFA))
        )
        .build()
}

internal val ComposeVectors.TinyIcons.userProfilePerson: ImageVector
    get() = userProfilePersonImage
