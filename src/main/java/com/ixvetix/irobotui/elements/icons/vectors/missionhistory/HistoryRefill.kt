/*
 * Lazily builds, once, a 24-unit icon of an outlined radius-11 ring around a solid teardrop. Both
 * shapes are clipped to the viewport by one group that clearGroup closes before build.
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
 * 24x24 stroke circle with water drop — refill-complete mission icon.
 */
val MissionHistory.historyRefill: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val b = ImageVector.Builder("HistoryRefill", 24.dp, 24.dp, 24f, 24f)
    b.addGroup("", 0f,0f,0f, 1f,1f,0f,0f, PathBuilder().apply {
        moveTo(0f, 0f); horizontalLineToRelative(24f); verticalLineToRelative(24f); horizontalLineTo(0f); close()
    }.nodes)
    b.addPath(PathBuilder().apply {
        moveTo(12f, 12f)
        // This is the same ring as the other history icons: radius 11 about (12,12), with a stroke
        // covering radius 10 to 12.
        moveToRelative(-11f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, 22f, 0f)
        arcToRelative(11f, 11f, 0f, true, true, -22f, 0f)
    }.nodes, pathFillType = DefaultFillType, stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.addPath(PathBuilder().apply {
        // As the path's first command, the relative move lands at (12,7.5). The line reaches
        // (14.8,11.1), and the large radius-3.6 arc swings below to (9.2,11.1), its lowest point
        // near y 17. Close then returns to the tip.
        moveToRelative(12f, 7.5f); lineToRelative(2.8f, 3.6f); arcToRelative(3.6f, 3.6f, 0f, true, true, -5.6f, 0f); close()
    }.nodes, pathFillType = DefaultFillType, fill = SolidColor(Color(0xFF1A1A19)), stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.clearGroup()
    b.build()
}
