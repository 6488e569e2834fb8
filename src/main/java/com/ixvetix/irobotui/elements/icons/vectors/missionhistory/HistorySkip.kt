/*
 * Lazily builds once a 24-unit icon of a ring, a filled right-pointing triangle and an upright bar
 * at its tip, all inside a viewport clip group. Later paths paint over earlier ones.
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
 * 24x24 stroke circle with filled play triangle and vertical bar — skipped mission icon.
 */
val MissionHistory.historySkip: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val b = ImageVector.Builder("HistorySkip", 24.dp, 24.dp, 24f, 24f)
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
        // The vertices are (15,12), (7.5,16.3) and (7.5,7.7). The path is fill only with no
        // stroke, so its edges stay exactly on these points.
        moveToRelative(15f, 12f); lineToRelative(-7.5f, 4.3f); verticalLineTo(7.7f); close()
    }.nodes, fill = SolidColor(Color(0xFF1A1A19)))
    b.addPath(PathBuilder().apply {
        // The bar's x=15 equals the triangle tip, so its 2-wide stroke (x 14..16) covers the tip.
        // It is added last so it lies on top.
        moveTo(15f, 8f); verticalLineToRelative(8f)
    }.nodes, pathFillType = DefaultFillType, stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.clearGroup()
    b.build()
}
