/*
 * Lazily builds once a 24-unit icon of an outlined ring around a solid disc, both clipped to the
 * viewport by one group.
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
 * 24x24 stroke circle with filled inner circle — 100% complete icon.
 */
val MissionHistory.percentComplete100: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val b = ImageVector.Builder("PercentComplete100", 24.dp, 24.dp, 24f, 24f)
    b.addGroup("", 0f,0f,0f, 1f,1f,0f,0f, PathBuilder().apply {
        moveTo(0f, 0f); horizontalLineToRelative(24f); verticalLineToRelative(24f); horizontalLineTo(0f); close()
    }.nodes)
    b.addPath(PathBuilder().apply {
        moveTo(12f, 12f)
        moveToRelative(-11f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
    }.nodes, pathFillType = DefaultFillType, stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.addPath(PathBuilder().apply {
        moveTo(12f, 12f)
        // Starts at (12,20), the disc's bottom. Arcs of radius 8 go up to (12,4) and back, making
        // a fill-only disc of radius 8 that leaves a 2-unit gap to the ring's inner edge at radius
        // 10.
        moveToRelative(0f, 8f); arcToRelative(8f, 8f, 0f, true, true, 0f, -16f); arcToRelative(8f, 8f, 0f, true, true, 0f, 16f)
    }.nodes, fill = SolidColor(Color(0xFF1A1A19)))
    b.clearGroup()
    // build turns the builder's node tree into the ImageVector that the lazy delegate caches.
    b.build()
}
