/*
 * Defines two stroke-only vector icons as extension properties on ComposeVectors.Qsc. Each is
 * built once through ImageVector.Builder on first read, and later reads return that same instance.
 * Both use one opaque stroke colour at width 2, on viewports that match their dp size, so one
 * viewport unit equals one dp. The wide icon draws a three-spoke figure with faded concentric arcs
 * on the left and a drop outline on the right. The square icon reuses that drop, moved to sit
 * around x 12.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import kotlin.LazyThreadSafetyMode

/**
 * The lazy initializer runs without locking, so two threads that read the property for the first
 * time at once are not synchronized with each other.
 */
public val ComposeVectors.Qsc.combo: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
        Builder(name = "QSCCombo", defaultWidth = 40.0.dp, defaultHeight = 24.0.dp,
                viewportWidth = 40.0f, viewportHeight = 24.0f).apply {
            // Empty group clipped to the full viewport
            group(clipPathData = PathData {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(40.0f)
                verticalLineToRelative(24.0f)
                horizontalLineTo(0.0f)
                close()
            }) {
            }
            // The clip is a 24-unit square turned 30 degrees: from (7,-4) its sides run
            // (20.78,12), (-12,20.79) and (-20.78,-12), so the spokes and arcs below are trimmed
            // to that tilted square.
            group(clipPathData = PathData {
                moveTo(7.0f, -4.0f)
                lineTo(27.78f, 8.0f)
                lineToRelative(-12.0f, 20.79f)
                lineToRelative(-20.78f, -12.0f)
                close()
            }) {
                path(stroke = SolidColor(Color(0xFF1A1A19)),
                        strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                    // As the first command, moveToRelative starts from (0,0), so the spoke starts
                    // at (16.4,3.73) and ends at the hub (11.4,12.39), 10 units away.
                    moveToRelative(16.4f, 3.73f)
                    lineToRelative(-5.0f, 8.66f)
                }
                // Both arcs are centred on the hub: the radius-10 arc ends at (8.8,2.73), and the
                // move by (5.6,4.47) lands on (14.4,7.2), 6 units from the hub, where the radius-6
                // arc starts.
                path(fillAlpha = 0.4f, stroke = SolidColor(Color(0xFF1A1A19)), strokeAlpha = 0.4f,
                        strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(16.4f, 3.73f)
                    arcToRelative(10.0f, 10.0f, 0.0f, false, false, -7.6f, -1.0f)
                    moveToRelative(5.6f, 4.47f)
                    arcToRelative(6.0f, 6.0f, 0.0f, false, false, -4.56f, -0.6f)
                }
                path(stroke = SolidColor(Color(0xFF1A1A19)),
                        strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                    // Mirrors the first spoke about y 12.39 and meets the same hub.
                    moveToRelative(16.4f, 21.05f)
                    lineToRelative(-5.0f, -8.66f)
                }
                // Outer arc ends at (21.05,14.98); the relative move reaches (14.4,17.59), again 6
                // units from the hub.
                path(fillAlpha = 0.4f, stroke = SolidColor(Color(0xFF1A1A19)), strokeAlpha = 0.4f,
                        strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(16.4f, 21.05f)
                    arcToRelative(10.0f, 10.0f, 0.0f, false, false, 4.65f, -6.07f)
                    moveToRelative(-6.65f, 2.61f)
                    arcToRelative(6.0f, 6.0f, 0.0f, false, false, 2.79f, -3.64f)
                }
                path(stroke = SolidColor(Color(0xFF1A1A19)),
                        strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                    // The horizontal spoke, 10 units long, also ends at the hub.
                    moveTo(1.4f, 12.4f)
                    horizontalLineToRelative(10.0f)
                }
                path(fillAlpha = 0.4f, stroke = SolidColor(Color(0xFF1A1A19)), strokeAlpha = 0.4f,
                        strokeLineWidth = 2.0f, strokeLineCap = StrokeCap.Round, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    // (5.4,12.4) is 6 units left of the hub, so the inner arc keeps the same
                    // centre.
                    moveTo(1.4f, 12.4f)
                    arcToRelative(10.0f, 10.0f, 0.0f, false, false, 2.92f, 7.06f)
                    moveTo(5.4f, 12.4f)
                    arcToRelative(6.0f, 6.0f, 0.0f, false, false, 1.75f, 4.24f)
                }
            }
            // Lies outside the clip group, so the tilted square does not trim the drop.
            path(stroke = SolidColor(Color(0xFF1A1A19)),
                    strokeLineWidth = 2.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The 5.44-radius arc has both flags true, so it goes the long way below the
                // 8.54-unit chord; the line then rises to the tip at (31.76,5.61), and close
                // returns to the start.
                moveTo(36.03f, 11.03f)
                arcToRelative(5.44f, 5.44f, 0.0f, true, true, -8.54f, 0.0f)
                lineToRelative(4.27f, -5.42f)
                close()
            }
        }
        .build()
    }

public val ComposeVectors.Qsc.liquidAmountMop: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
        Builder(name = "QSCLiquidAmountMop", defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(stroke = SolidColor(Color(0xFF1A1A19)),
                    strokeLineWidth = 2.0f, strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f, pathFillType = DefaultFillType) {
                // The combo drop moved 19.76 units left, so its chord spans x 7.73 to 16.27 around
                // x 12 and the tip is at (12,5.6).
                moveTo(16.27f, 11.03f)
                arcToRelative(5.44f, 5.44f, 0.0f, true, true, -8.54f, 0.0f)
                lineTo(12.0f, 5.6f)
                close()
            }
        }
        .build()
    }
