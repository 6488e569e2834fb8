/*
 * Lazily builds once a 24-unit icon holding only an outlined ring inside a full-viewport clip
 * group. It is the same ring path the other icons here draw.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 24x24 stroke empty circle — 0% complete icon.
 */
val MissionHistory.percentComplete0: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val b = ImageVector.Builder("PercentComplete0", 24.dp, 24.dp, 24f, 24f)
    b.addGroup("", 0f,0f,0f, 1f,1f,0f,0f, PathBuilder().apply {
        moveTo(0f, 0f); horizontalLineToRelative(24f); verticalLineToRelative(24f); horizontalLineTo(0f); close()
    }.nodes)
    b.addPath(PathBuilder().apply {
        moveTo(12f, 12f)
        // Moves to (1,12), the ring's left edge. The two half arcs of radius 11 then close the
        // circle, so with width 2 the stroke runs from radius 10 to 12 and fills the viewport edge
        // to edge.
        moveToRelative(-11f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
    }.nodes, pathFillType = DefaultFillType, stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    // Pops the clip group before build.
    b.clearGroup()
    b.build()
}
