/*
 * Provides two 24 by 24 star icons, each built once on first access by a lazy delegate and
 * returned by an extension property on ComposeVectors.Star. Both trace the same outer contour:
 * five points with tips rounded by radius-1 arcs, in a solid dark fill with no stroke. outline
 * adds an inner star contour that is cut out of the fill, leaving a band, while Fill keeps only
 * the outer contour, so the whole star is solid.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

import kotlin.LazyThreadSafetyMode

/**
 * LazyThreadSafetyMode.NONE skips locking. The first read builds the vector and later reads get
 * the cached instance, with no guarantee for concurrent first reads.
 */
private val outlineIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
        ImageVector.Builder(
                name = "Outline",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f).apply {
            // Only the fill paints; stroke is null, so the width, cap, join and miter settings
            // have no visible effect.
            path(
                    fill = SolidColor(Color(0xFF1A1A19)),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                    // The outer contour starts at the top tip (12, 2) and runs clockwise on
                    // screen. The arc ends at (12.96, 2.7), the next line at (14.86, 8.87), and
                    // horizontalLineTo carries it to the right arm at (21, 8.87).
                    moveTo(12.0f, 2.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.96f, 0.7f)
                    lineToRelative(1.9f, 6.17f)
                    horizontalLineTo(21.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.6f, 1.8f)
                    lineToRelative(-5.0f, 3.83f)
                    lineToRelative(1.92f, 6.2f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.57f, 1.1f)
                    lineToRelative(0.61f, -0.8f)
                    lineToRelative(-0.6f, 0.8f)
                    // (12, 18) is the notch between the two lower points.
                    lineTo(12.0f, 18.0f)
                    lineToRelative(-4.96f, 3.78f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.56f, -1.08f)
                    lineToRelative(1.92f, -6.2f)
                    lineToRelative(-5.0f, -3.83f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.6f, -1.8f)
                    horizontalLineToRelative(6.14f)
                    lineToRelative(1.9f, -6.16f)
                    lineToRelative(0.06f, -0.16f)
                    // The closing arc lands exactly on (12, 2), so the outer contour ends where it
                    // began.
                    arcTo(1.0f, 1.0f, 0.0f, false, true, 12.0f, 2.0f)
                    // Starts the inner contour at (10.83, 10.17), measured from (12, 2). It runs
                    // the other way round (left arm, bottom, right arm, top), so the default
                    // non-zero fill rule leaves it as a hole.
                    moveToRelative(-1.17f, 8.17f)
                    lineToRelative(-0.06f, 0.15f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -0.9f, 0.55f)
                    horizontalLineTo(5.95f)
                    lineToRelative(3.22f, 2.46f)
                    lineToRelative(-0.6f, 0.8f)
                    lineToRelative(0.6f, -0.8f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.35f, 1.09f)
                    lineToRelative(-1.2f, 3.89f)
                    lineToRelative(3.07f, -2.35f)
                    lineToRelative(0.14f, -0.1f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 1.08f, 0.1f)
                    lineToRelative(3.07f, 2.35f)
                    lineToRelative(-1.2f, -3.89f)
                    lineToRelative(-0.03f, -0.15f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.38f, -0.94f)
                    lineToRelative(0.6f, 0.8f)
                    lineToRelative(-0.6f, -0.8f)
                    lineToRelative(3.21f, -2.45f)
                    horizontalLineToRelative(-3.92f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -0.9f, -0.56f)
                    lineToRelative(-0.05f, -0.15f)
                    // Ends on the inner top point (12, 6.4); close joins it back to the inner
                    // contour's start.
                    lineTo(12.0f, 6.4f)
                    close()
                }
            }
            .build()
    }

/**
 * Every read returns the same cached outlineIcon instance.
 */
public val ComposeVectors.Star.outline: ImageVector
  get() = outlineIcon

/**
 * Built like outlineIcon but with the outer contour only.
 */
private val fillIcon: ImageVector by lazy(LazyThreadSafetyMode.NONE) {
        ImageVector.Builder(
                name = "Fill",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f).apply {
            path(
                    fill = SolidColor(Color(0xFF1A1A19)),
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = DefaultStrokeLineCap,
                    strokeLineJoin = DefaultStrokeLineJoin,
                    strokeLineMiter = 4.0f,
                    pathFillType = DefaultFillType) {
                    moveTo(12.0f, 2.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.96f, 0.7f)
                    lineToRelative(1.9f, 6.17f)
                    horizontalLineTo(21.0f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.6f, 1.8f)
                    lineToRelative(-5.0f, 3.83f)
                    lineToRelative(1.92f, 6.2f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.57f, 1.1f)
                    // Here the lower right tip at (16.95, 21.8) leads straight to the notch at
                    // (12, 18).
                    lineTo(12.0f, 18.0f)
                    lineToRelative(-4.96f, 3.78f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, -1.56f, -1.08f)
                    lineToRelative(1.92f, -6.2f)
                    lineToRelative(-5.0f, -3.83f)
                    arcToRelative(1.0f, 1.0f, 0.0f, false, true, 0.6f, -1.8f)
                    horizontalLineToRelative(6.14f)
                    lineToRelative(1.9f, -6.16f)
                    lineToRelative(0.06f, -0.16f)
                    // With one contour and no hole, the entire star area is filled.
                    arcTo(1.0f, 1.0f, 0.0f, false, true, 12.0f, 2.0f)
                }
            }
            .build()
    }

/**
 * Every read returns the same cached fillIcon instance.
 */
public val ComposeVectors.Star.Fill: ImageVector
  get() = fillIcon
