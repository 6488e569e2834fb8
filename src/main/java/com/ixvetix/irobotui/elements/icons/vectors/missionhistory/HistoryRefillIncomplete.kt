/*
 * Lazily builds once a 24-unit icon from whatever VectorBuilderUtils.drawDashedCircle adds to the
 * builder, then a solid teardrop on top. Both sit inside a viewport clip group that clearGroup
 * closes.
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
import com.ixvetix.irobotui.elements.icons.vectors.VectorBuilderUtils

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 24x24 dashed circle with water drop — incomplete refill icon.
 */
val MissionHistory.historyRefillIncomplete: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
    val b = ImageVector.Builder("HistoryRefillIncomplete", 24.dp, 24.dp, 24f, 24f)
    b.addGroup("", 0f,0f,0f, 1f,1f,0f,0f, PathBuilder().apply {
        moveTo(0f, 0f); horizontalLineToRelative(24f); verticalLineToRelative(24f); horizontalLineTo(0f); close()
    }.nodes)
    // Runs inside the open clip group and before the drop, so its output is clipped and painted
    // beneath the drop.
    with(VectorBuilderUtils) { b.drawDashedCircle() }
    b.addPath(PathBuilder().apply {
        // Same teardrop as the refill icon, with its tip at (12,7.5), shoulders at y 11.1 and base
        // near y 17. The 2-wide stroke in the fill colour adds a unit around the edge.
        moveToRelative(12f, 7.5f); lineToRelative(2.8f, 3.6f); arcToRelative(3.6f, 3.6f, 0f, true, true, -5.6f, 0f); close()
    }.nodes, pathFillType = DefaultFillType, fill = SolidColor(Color(0xFF1A1A19)), stroke = SolidColor(Color(0xFF1A1A19)), strokeLineWidth = 2f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin)
    b.clearGroup()
    b.build()
}
