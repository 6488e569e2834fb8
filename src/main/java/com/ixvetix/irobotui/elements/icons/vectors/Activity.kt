/*
 * Lazily builds a 16x16 outlined icon: a rounded-rectangle frame, a horizontal divider near the
 * top and a row of three small filled squares, all in one gray. The public extension property only
 * reads a private lazy value, so the vector is built on first read and the same instance is
 * returned afterwards. All three paths sit inside one group that clips drawing to the full
 * viewport.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

import kotlin.LazyThreadSafetyMode

/**
 * Activity feature icon, 16x16, clipped to its viewport.
 */
val ComposeVectors.FeatureIcons.activity: ImageVector
    get() = activityIcon

/**
 * With LazyThreadSafetyMode.NONE the builder block runs on the first read without locking.
 */
private val activityIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val __vector = ImageVector.Builder(
        name = "Activity",
        defaultWidth = 16.dp,
        defaultHeight = 16.dp,
        viewportWidth = 16f,
        viewportHeight = 16f,
    )
    // The clip covers the whole viewport. The frame's 1.5 stroke, centered on x 1.75, reaches out
    // to 1.0, so it stays inside the clip.
    __vector.addGroup(
        name = "",
        rotate = 0f,
        pivotX = 0f,
        pivotY = 0f,
        scaleX = 1f,
        scaleY = 1f,
        translationX = 0f,
        translationY = 0f,
        clipPathData = PathBuilder().apply {
            // Traces (0,0) → (16,0) → (16,16) → (0,16), then closes.
            moveTo(0f, 0f)
            horizontalLineToRelative(16f)
            verticalLineToRelative(16f)
            horizontalLineTo(0f)
            close()
        }.nodes,
    )
    __vector.addPath(
        pathData = PathBuilder().apply {
            // The frame spans x 1.75 to 14.25 and y 2.75 to 13.25, with corner radius 1.917 (3.667
            // - 1.75).
            moveTo(3.667f, 2.75f)
            lineTo(12.333f, 2.75f)
            // Each arc has sweep true and large-arc false, giving a quarter-circle corner. For
            // example, (12.333,2.75) to (14.25,4.667) moves 1.917 on each axis, equal to the
            // radius.
            arcTo(1.917f, 1.917f, 0f, false, true, 14.25f, 4.667f)
            lineTo(14.25f, 11.333f)
            arcTo(1.917f, 1.917f, 0f, false, true, 12.333f, 13.25f)
            lineTo(3.667f, 13.25f)
            arcTo(1.917f, 1.917f, 0f, false, true, 1.75f, 11.333f)
            lineTo(1.75f, 4.667f)
            arcTo(1.917f, 1.917f, 0f, false, true, 3.667f, 2.75f)
            close()
        }.nodes,
        pathFillType = DefaultFillType,
        name = "",
        fill = null,
        fillAlpha = 1f,
        stroke = SolidColor(Color(0xFF696763)),
        strokeAlpha = 1f,
        strokeLineWidth = 1.5f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4f,
        trimPathStart = 0f,
        trimPathEnd = 1f,
        trimPathOffset = 0f,
    )
    __vector.addPath(
        pathData = PathBuilder().apply {
            // Runs from x 2 to 14 at y 6, overlapping the frame stroke's inner edges at 2.5 and
            // 13.5.
            moveTo(2f, 6f)
            horizontalLineToRelative(12f)
        }.nodes,
        pathFillType = DefaultFillType,
        name = "",
        fill = null,
        fillAlpha = 1f,
        stroke = SolidColor(Color(0xFF696763)),
        strokeAlpha = 1f,
        strokeLineWidth = 1.5f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4f,
        trimPathStart = 0f,
        trimPathEnd = 1f,
        trimPathOffset = 0f,
    )
    __vector.addPath(
        pathData = PathBuilder().apply {
            // Three 1.5-unit squares sit at y 9 to 10.5. Their gaps are 1.25 each (6→7.25,
            // 8.75→10), and the middle square is centered at x 8.
            moveTo(4.5f, 9f)
            horizontalLineTo(6f)
            verticalLineToRelative(1.5f)
            horizontalLineTo(4.5f)
            close()
            moveTo(10f, 9f)
            horizontalLineToRelative(1.5f)
            verticalLineToRelative(1.5f)
            horizontalLineTo(10f)
            close()
            moveTo(7.25f, 9f)
            horizontalLineToRelative(1.5f)
            verticalLineToRelative(1.5f)
            // Closing with a relative -1.5 lands back on x 7.25, the same shape as the absolute
            // form above.
            horizontalLineToRelative(-1.5f)
            close()
        }.nodes,
        pathFillType = DefaultFillType,
        name = "",
        fill = SolidColor(Color(0xFF696763)),
        fillAlpha = 1f,
        stroke = null,
        strokeAlpha = 1f,
        strokeLineWidth = 0f,
        strokeLineCap = DefaultStrokeLineCap,
        strokeLineJoin = DefaultStrokeLineJoin,
        strokeLineMiter = 4f,
        trimPathStart = 0f,
        trimPathEnd = 1f,
        trimPathOffset = 0f,
    )
    // Ends the clipping group so all three paths stay inside it, then build returns the finished
    // vector.
    __vector.clearGroup()
    __vector.build()
}
