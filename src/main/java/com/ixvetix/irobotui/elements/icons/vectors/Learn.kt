/*
 * Defines four 52-by-52 vector images as filled polygons, arcs and cubic curves, and exposes each
 * as a read-only extension property on ComposeVectors.Learn. Each getter reads a private Lazy, so
 * an image is built only on its first read and that same ImageVector is returned on every later
 * read. Within one image, paths are painted in the order they are declared, so a later path covers
 * an earlier one wherever they overlap. Every image uses a viewport equal to its default size in
 * dp, so one viewport unit is one dp when the image is drawn at its default size.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

import com.ixvetix.irobotui.elements.icons.ComposeVectors

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * The builder block runs once, on the first read of value, and its result is kept.
 * LazyThreadSafetyMode.NONE takes no lock, so that first read has to come from a single thread;
 * two threads reading it at once could each run the builder.
 */
private val stairsLazy: Lazy<ImageVector> = lazy(mode = LazyThreadSafetyMode.NONE) {
  ImageVector.Builder(name = "Stairs", defaultWidth = 52.0.dp, defaultHeight = 52.0.dp,
    viewportWidth = 52f, viewportHeight = 52f).apply {
    // A four-sided shape with corners (48,38), (48,14), (27,14) and (27,47). It is painted first,
    // so all six later faces lie over it wherever they overlap.
    path(fill = SolidColor(Color(0xFFECD4B1)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 48f, y = 38f)
      verticalLineTo(y = 14f)
      horizontalLineTo(x = 27f)
      verticalLineTo(y = 47f)
      lineTo(x = 48f, y = 38f)
      close()
    }
    // Parallelogram whose left and right edges are each 8 units tall, from 30.051 to 38 and from
    // 39 to 47. Its sloped edges rise 9 units over 22 across, the same slope as the top faces
    // below.
    path(fill = SolidColor(Color(0xFFD5BE9D)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 5f, y = 30.051f)
      lineTo(x = 27f, y = 39f)
      verticalLineTo(y = 47f)
      lineTo(x = 5f, y = 38f)
      verticalLineTo(y = 30.051f)
      close()
    }
    // The same parallelogram as the one above, shifted by (+7, −11): 5+7 gives 12, and 39−11 gives
    // 28. That offset is the step from one stair to the next.
    path(fill = SolidColor(Color(0xFFD5BE9D)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 12f, y = 19f)
      lineTo(x = 34f, y = 28f)
      verticalLineTo(y = 36f)
      lineTo(x = 12f, y = 27f)
      verticalLineTo(y = 19f)
      close()
    }
    // Rhombus with corners (5,30), (12,27), (34,36) and (27,39). Its edge from (5,30) to (27,39)
    // runs along the top edge of the lowest front face, so it sits directly on that face.
    path(fill = SolidColor(Color(0xFFF4DDBE)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 5f, y = 30f)
      lineTo(x = 12f, y = 27f)
      lineTo(x = 34f, y = 36f)
      lineTo(x = 27f, y = 39f)
      lineTo(x = 5f, y = 30f)
      close()
    }
    // The lowest top face shifted by (+7, −11): (5,30) becomes (12,19), and (34,36) becomes
    // (41,25).
    path(fill = SolidColor(Color(0xFFFAEAD4)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 12f, y = 19f)
      lineTo(x = 19f, y = 16f)
      lineTo(x = 41f, y = 25f)
      lineTo(x = 34f, y = 28f)
      lineTo(x = 12f, y = 19f)
      close()
    }
    // Shifted again by (+7, −11) from the middle top face: (12,19) becomes (19,8), and (41,25)
    // becomes (48,14). It shares its corner (48,14) with the first backing shape.
    path(fill = SolidColor(Color(0xFFF7EAD8)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 19f, y = 8f)
      lineTo(x = 26f, y = 5f)
      lineTo(x = 48f, y = 14f)
      lineTo(x = 41f, y = 17f)
      lineTo(x = 19f, y = 8f)
      close()
    }
    // Front face of the top step. It is the middle front face moved by (+7, −11), for example
    // (34,28) becomes (41,17). It is declared after the top faces, so along their shared edge
    // (19,8) to (41,17) it is painted over them.
    path(fill = SolidColor(Color(0xFFD5BE9D)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 19f, y = 8f)
      lineTo(x = 41f, y = 17f)
      verticalLineTo(y = 25f)
      lineTo(x = 19f, y = 16f)
      lineTo(x = 19f, y = 8f)
      close()
    }
  }.build()
}

/**
 * All paths sit inside one group that has no rotation, scale or translation arguments, so the
 * group only bundles them and does not move them.
 */
private val doorsLazy: Lazy<ImageVector> = lazy(mode = LazyThreadSafetyMode.NONE) {
  ImageVector.Builder(name = "Doors", defaultWidth = 52.0.dp, defaultHeight = 52.0.dp,
    viewportWidth = 52f, viewportHeight = 52f).apply {
    group {
      // fillAlpha 0.32 scales the fill's opacity, so whatever is beneath shows through. One edge
      // runs down to y = 53, past the 52-unit viewport. The shape is painted first, so the panel
      // covers it where the two overlap.
      path(fill = SolidColor(Color(0xFFB0B0B0)), stroke = null, strokeLineWidth = 0.0f,
          strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
          DefaultFillType, fillAlpha = 0.32f) {
        moveTo(x = 26f, y = 2.33f)
        verticalLineTo(y = 37.793f)
        lineTo(x = 42f, y = 53f)
        verticalLineTo(y = 16.494f)
        // The two cubic curves round off the corners near (42,15) and (26,2), in place of sharp
        // vertices.
        curveTo(x1 = 42f, y1 = 15.672f, x2 = 41.663f, y2 = 14.886f, x3 = 41.067f,
            y3 = 14.32f)
        lineTo(x = 27.689f, y = 1.605f)
        curveTo(x1 = 27.052f, y1 = 1.0f, x2 = 26f, y2 = 1.451f, x3 = 26f,
            y3 = 2.33f)
        close()
      }
      // Panel with corners (10,14.082), (27,3), (27,36.543) and (10,50). The next two strips trace
      // its left and top edges.
      path(fill = SolidColor(Color(0xFFF1D7B3)), stroke = null, strokeLineWidth = 0.0f,
          strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
          DefaultFillType) {
        moveTo(x = 10f, y = 14.082f)
        lineTo(x = 27f, y = 3f)
        verticalLineTo(y = 36.543f)
        lineTo(x = 10f, y = 50f)
        verticalLineTo(y = 14.082f)
        close()
      }
      // Strip one unit wide, from x 9 to 10, running down the panel's left edge from y 13.5 to 50.
      path(fill = SolidColor(Color(0xFF8D7654)), stroke = null, strokeLineWidth = 0.0f,
          strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
          DefaultFillType) {
        moveTo(x = 9f, y = 13.5f)
        lineTo(x = 10f, y = 14f)
        verticalLineTo(y = 50f)
        lineTo(x = 9f, y = 49.5f)
        verticalLineTo(y = 13.5f)
        close()
      }
      // Thin band that follows the panel's top edge from (27,3) to (10,14), set half a unit up and
      // one unit to the left.
      path(fill = SolidColor(Color(0xFF8D7654)), stroke = null, strokeLineWidth = 0.0f,
          strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
          DefaultFillType) {
        moveTo(x = 26f, y = 2.5f)
        lineTo(x = 9f, y = 13.5f)
        lineTo(x = 10f, y = 14f)
        lineTo(x = 27f, y = 3f)
        lineTo(x = 26f, y = 2.5f)
        close()
      }
      // Rounded bar spanning x 13 to 14 and y 28 to 32, with arcs of radius 0.5. Because the bar
      // is 1 unit wide, each pair of arcs forms a full semicircular end. The lineTo on the next
      // line goes to the same point and has zero length.
      path(fill = SolidColor(Color(0xFF424242)), stroke = null, strokeLineWidth = 0.0f,
          strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
          DefaultFillType) {
        moveTo(x = 13.5f, y = 28f)
        lineTo(x = 13.5f, y = 28f)
        arcTo(0.5f, 0.5f, 0f, false, true, 14f, 28.5f)
        lineTo(x = 14f, y = 31.5f)
        arcTo(0.5f, 0.5f, 0f, false, true, 13.5f, 32f)
        lineTo(x = 13.5f, y = 32f)
        arcTo(0.5f, 0.5f, 0f, false, true, 13f, 31.5f)
        lineTo(x = 13f, y = 28.5f)
        arcTo(0.5f, 0.5f, 0f, false, true, 13.5f, 28f)
        close()
      }
    }
  }.build()
}

private val batteryLazy: Lazy<ImageVector> = lazy(mode = LazyThreadSafetyMode.NONE) {
  ImageVector.Builder(name = "Battery", defaultWidth = 52.0.dp, defaultHeight = 52.0.dp,
    viewportWidth = 52f, viewportHeight = 52f).apply {
    path(fill = SolidColor(Color(0xFFC89C60)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 34.45f, y = 10.5f)
      lineTo(x = 39f, y = 12.45f)
      lineTo(x = 24.7f, y = 22.2f)
      lineTo(x = 20.15f, y = 20.9f)
      lineTo(x = 34.45f, y = 10.5f)
      close()
    }
    path(fill = SolidColor(Color(0xFFC89C60)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 20.15f, y = 5.95f)
      lineTo(x = 24.7f, y = 7.9f)
      lineTo(x = 27.95f, y = 5.95f)
      lineTo(x = 23.4f, y = 4f)
      lineTo(x = 20.15f, y = 5.95f)
      close()
    }
    path(fill = SolidColor(Color(0xFFAC8B5E)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 13f, y = 31.95f)
      lineTo(x = 17.55f, y = 33.9f)
      lineTo(x = 24.7f, y = 7.9f)
      lineTo(x = 20.15f, y = 5.95f)
      lineTo(x = 13f, y = 31.95f)
      close()
    }
    // The gradient's start and end points are in viewport coordinates. Stop 0.0 sits at
    // (22.1,47.55) near the bottom of the band and stop 1.0 at (27.3,26.1) higher up. The default
    // Clamp tile mode repeats the end colours beyond those points.
    path(fill = Brush.linearGradient(
        0.0f to Color(0xFFAC8B5E), 1.0f to Color(0xFF293136),
        start = Offset(x = 22.1f, y = 47.55f),
        end = Offset(x = 27.3f, y = 26.1f)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 18.2f, y = 46.9f)
      lineTo(x = 22.75f, y = 48.85f)
      lineTo(x = 29.9f, y = 22.85f)
      lineTo(x = 25.35f, y = 20.9f)
      lineTo(x = 18.2f, y = 46.9f)
      close()
    }
    // An eight-vertex outline painted last, over the three earlier bars. Its edge from (24.7,7.9)
    // to (17.55,33.9) runs along the right edge of the left bar, and its vertex (22.75,48.85) is a
    // corner of the gradient band.
    path(fill = SolidColor(Color(0xFFF4DDBE)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 27.95f, y = 5.95f)
      lineTo(x = 24.7f, y = 7.9f)
      lineTo(x = 17.55f, y = 33.9f)
      lineTo(x = 28.6f, y = 27.4f)
      lineTo(x = 22.75f, y = 48.85f)
      lineTo(x = 26.65f, y = 45.6f)
      lineTo(x = 39f, y = 12.45f)
      lineTo(x = 26.65f, y = 20.9f)
      lineTo(x = 27.95f, y = 5.95f)
      close()
    }
  }.build()
}

private val naviLazy: Lazy<ImageVector> = lazy(mode = LazyThreadSafetyMode.NONE) {
  ImageVector.Builder(name = "Navi", defaultWidth = 52.0.dp, defaultHeight = 52.0.dp,
    viewportWidth = 52f, viewportHeight = 52f).apply {
    // Two relative arcs with radii 20 by 11.5, each moving 40 units sideways. Since 40 equals
    // twice the horizontal radius, each arc is exactly half an ellipse. Together they form a full
    // ellipse centred at (26,30.5), spanning x 6 to 46 and y 19 to 42.
    path(fill = SolidColor(Color(0xFF3E6959)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 6f, y = 30.5f)
      arcToRelative(a = 20f, b = 11.5f, theta = 0f, isMoreThanHalf = true, isPositiveArc =
          false, dx1 = 40f, dy1 = 0f)
      arcToRelative(a = 20f, b = 11.5f, theta = 0f, isMoreThanHalf = true, isPositiveArc =
          false, dx1 = -40f, dy1 = 0f)
      close()
    }
    // Rectangle from (6,22) to (46,30), as wide as the ellipses above and below it.
    path(fill = SolidColor(Color(0xFF3E6959)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 6f, y = 22f)
      horizontalLineToRelative(dx = 40f)
      verticalLineToRelative(dy = 8f)
      horizontalLineToRelative(dx = -40f)
      close()
    }
    // Four cubic curves that approximate an ellipse centred at (26,24) with radii 20 and 13. Each
    // control point sits about 0.552 of the radius from its end point: 7.18 divided by 13 and
    // 11.046 divided by 20 both give roughly 0.552.
    path(fill = SolidColor(Color(0xFFBEFFBD)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 46f, y = 24f)
      curveTo(x1 = 46f, y1 = 31.18f, x2 = 37.046f, y2 = 37f, x3 = 26f, y3 = 37f)
      curveTo(x1 = 14.954f, y1 = 37f, x2 = 6f, y2 = 31.18f, x3 = 6f, y3 = 24f)
      curveTo(x1 = 6f, y1 = 16.82f, x2 = 14.954f, y2 = 11f, x3 = 26f, y3 = 11f)
      curveTo(x1 = 37.046f, y1 = 11f, x2 = 46f, y2 = 16.82f, x3 = 46f, y3 = 24f)
      close()
    }
    path(fill = SolidColor(Color(0xFFF4DDBE)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      moveTo(x = 46f, y = 24f)
      curveTo(x1 = 46f, y1 = 31.18f, x2 = 37.046f, y2 = 37f, x3 = 26f, y3 = 37f)
      curveTo(x1 = 14.954f, y1 = 37f, x2 = 6f, y2 = 31.18f, x3 = 6f, y3 = 24f)
      curveTo(x1 = 6f, y1 = 16.82f, x2 = 14.954f, y2 = 11f, x3 = 26f, y3 = 11f)
      curveTo(x1 = 37.046f, y1 = 11f, x2 = 46f, y2 = 16.82f, x3 = 46f, y3 = 24f)
      close()
    }
    // The outline runs along the upper arc of the same ellipse from (45.229,27.586) to
    // (6.771,27.586). It then returns along an inner curve that peaks at (26,16), which leaves a
    // curved band under the ellipse's top edge.
    path(fill = SolidColor(Color(0xFFCDB698)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        PathFillType.EvenOdd) {
      moveTo(x = 45.229f, y = 27.586f)
      curveTo(x1 = 45.731f, y1 = 26.447f, x2 = 46f, y2 = 25.244f, x3 = 46f,
          y3 = 24f)
      curveTo(x1 = 46f, y1 = 16.82f, x2 = 37.046f, y2 = 11f, x3 = 26f, y3 = 11f)
      curveTo(x1 = 14.954f, y1 = 11f, x2 = 6f, y2 = 16.82f, x3 = 6f, y3 = 24f)
      curveTo(x1 = 6f, y1 = 25.244f, x2 = 6.269f, y2 = 26.447f, x3 = 6.771f, y3 =
          27.586f)
      curveTo(x1 = 9.166f, y1 = 20.896f, x2 = 16.868f, y2 = 16f, x3 = 26f,
          y3 = 16f)
      curveTo(x1 = 35.132f, y1 = 16f, x2 = 42.834f, y2 = 20.896f, x3 = 45.229f, y3 =
          27.586f)
      close()
    }
    path(fill = SolidColor(Color(0xFF3E6959)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      // The start point (26.139,23.421) is the exact midpoint of (22.386,24.826) and
      // (29.892,22.016). The shape is therefore a triangle with its apex at (20.361,16.933).
      moveTo(x = 26.139f, y = 23.421f)
      lineTo(x = 29.892f, y = 22.016f)
      lineTo(x = 20.361f, y = 16.933f)
      lineTo(x = 22.386f, y = 24.826f)
      lineTo(x = 26.139f, y = 23.421f)
      close()
    }
    path(fill = SolidColor(Color(0xFFFFFFFF)), stroke = null, strokeLineWidth = 0.0f,
        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f, pathFillType =
        DefaultFillType) {
      // Mirror of the triangle above: the start point is again the midpoint of the base, and the
      // apex is at (32.168,30.124), on the opposite side. The base is shifted by about (0.25,0.21)
      // from the first triangle's base.
      moveTo(x = 26.39f, y = 23.635f)
      lineTo(x = 22.637f, y = 25.04f)
      lineTo(x = 32.168f, y = 30.124f)
      lineTo(x = 30.143f, y = 22.231f)
      lineTo(x = 26.39f, y = 23.635f)
      close()
    }
  }.build()
}

/**
 * Each getter only reads the Lazy, so the first access pays the cost of building the image and
 * later accesses return the cached instance.
 */
public val ComposeVectors.Learn.stairs: ImageVector
  get() = stairsLazy.value

public val ComposeVectors.Learn.doors: ImageVector
  get() = doorsLazy.value

public val ComposeVectors.Learn.battery: ImageVector
  get() = batteryLazy.value

public val ComposeVectors.Learn.navi: ImageVector
  get() = naviLazy.value
