/*
 * Lazily builds one 24-unit vector of a ring with two upright bars inside a full-viewport clip
 * group. Every later read returns that same ImageVector, and the unlocked lazy mode expects the
 * first read not to race across threads.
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
 * 24x24 stroke circle with double vertical bar — paused mission icon.
 */
val MissionHistory.historyPaused: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val b = ImageVector.Builder("HistoryPaused", 24.dp, 24.dp, 24f, 24f)
    // Identity transform with no rotation, scale 1 and no translation, so the group only clips
    // drawing to the 0..24 square until clearGroup closes it.
    b.addGroup("", 0f,0f,0f, 1f,1f,0f,0f, PathBuilder().apply {
        moveTo(0f, 0f); horizontalLineToRelative(24f); verticalLineToRelative(24f); horizontalLineTo(0f); close()
    }.nodes)
    b.addPath(PathBuilder().apply {
        moveTo(12f, 12f)
        // From (1,12), two radius-11 half arcs reach (23,12) and come back, so the 2-wide stroke
        // spans radius 10 to 12 and meets the viewport edge.
        moveToRelative(-11f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
    }.nodes, pathFillType = DefaultFillType, stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.addPath(PathBuilder().apply {
        // The bars at x=10 and x=14 straddle the centre, covering x 9..11 and 13..15 over y 8..16.
        moveTo(10f, 8f); verticalLineToRelative(8f)
        moveToRelative(4f, -8f); verticalLineToRelative(8f)
    }.nodes, pathFillType = DefaultFillType, stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.clearGroup()
    b.build()
}
