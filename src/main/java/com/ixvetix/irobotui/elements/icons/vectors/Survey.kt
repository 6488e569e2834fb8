/*
 * Builds the icon set for a five-step rating scale as ImageVector extension properties on
 * ComposeVectors.Survey, with each step in a normal and a Disabled form, ten images in all. Every
 * getter follows one lazy pattern: it checks its own file-private nullable backing var, and only
 * when that is null does it run ImageVector.Builder, store the result and return it, so the path
 * construction cost is paid on the first read. Each image is a 48 dp square with a 48-unit
 * viewport, clipped to that square. It paints a filled circle first and dark shapes over it,
 * because paths draw in the order they are added. The Disabled forms repeat the normal path
 * coordinates unchanged and differ only in fill color and alpha. The getters share no state with
 * each other, so they can be read in any order.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultStrokeLineCap
import androidx.compose.ui.graphics.vector.DefaultStrokeLineJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.elements.icons.ComposeVectors

/**
 * Returns the rating-1 image, building it on the first read and handing back the stored instance
 * on every later read, so after the first build, callers that compare by reference get the same
 * object each time.
 */
val ComposeVectors.Survey.sentimentSurveyRating1: ImageVector
    get() {
        // A non-null cache means an earlier read finished building this image, so the whole
        // builder block below is skipped; with a single calling thread the paths are constructed
        // once per process.
        if (_SentimentSurveyRating1 != null) {
            // The !! is needed because a mutable top-level property cannot be smart-cast after a
            // null check; nothing in this file ever writes null back, so it does not throw once
            // the check has passed.
            return _SentimentSurveyRating1!!
        }
        // Default size and viewport are both 48, so one path unit maps to one dp at the default
        // size; drawn at 24 dp instead, every coordinate scales by 0.5, and the circle center (24,
        // 24) lands at (12, 12) dp. The apply block adds every group and path before build() turns
        // them into the ImageVector that is stored.
        _SentimentSurveyRating1 = ImageVector.Builder(name = "SentimentSurveyRating1", defaultWidth = 48.0.dp,
                defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            // Every path inside this group is cut to the clip square; the circle reaches exactly 0
            // and 48 on both axes, so it touches all four edges without being cut.
            group(name = "", clipPathData = PathBuilder().apply {
                // The clip traces the whole viewport: start at (0, 0), go 48 right to (48, 0), 48
                // down to (48, 48) and 48 left to (0, 48), then close back to the origin. Relative
                // commands are measured from the previous point, and .nodes hands the recorded
                // list to group as clipPathData.
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The background circle: fillAlpha 0.85 lets 15 percent of whatever lies under the
                // icon show through. Stroke is null, so no outline is drawn and the line width,
                // cap, join and miter values have no effect on the pixels. Because it is added
                // first, it sits under every later path in the group.
                path(fill = SolidColor(Color(0xFFEA616B)), fillAlpha = 0.85f, stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    // The circle is centered on (24, 24) with radius 24; the relative move shifts
                    // the pen 24 units left of the center to (0, 24), the leftmost point, where
                    // both arcs start and end.
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    // A full circle needs two arcs, because an SVG-style arc whose end point
                    // equals its start point draws nothing. This arc has radius 24 and ends 48
                    // units to the right at (48, 24), a full diameter away, so it spans exactly
                    // 180 degrees; with sweep set to true it runs clockwise on screen, over the
                    // top half.
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    // The second arc returns 48 units left to (0, 24) through the bottom half. No
                    // close() follows, because the pen already sits on the start point and the
                    // fill treats the contour as closed either way.
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Both upper dark shapes live in one path as two contours with even-odd filling.
                // Their anchor x values pair up to sum 48 (18.0 with 30.0, 22.098 with 25.902,
                // 22.115 with 25.885), so the left shape mirrors the right about x = 24, the
                // circle's center line. The right contour stays at x 25 or more and the left at 23
                // or less, so even-odd filling cannot cut one shape out of the other.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                    // The right contour starts at its lower outer corner (29.527, 21.516) and
                    // rounds up to (30.0, 21.043). It then runs a straight edge from (29.558,
                    // 20.402) to the inner top at (25.885, 19.012); y grows downward, so that edge
                    // rises 1.39 units toward the center.
                    moveTo(29.527f, 21.516f)
                    curveTo(29.788f, 21.516f, 30.0f, 21.304f, 30.0f, 21.043f)
                    curveTo(30.0f, 20.758f, 29.824f, 20.503f, 29.558f, 20.402f)
                    lineTo(25.885f, 19.012f)
                    curveTo(25.547f, 18.884f, 25.17f, 19.055f, 25.042f, 19.392f)
                    curveTo(25.014f, 19.466f, 25.0f, 19.545f, 25.0f, 19.624f)
                    curveTo(25.0f, 20.187f, 25.365f, 20.685f, 25.902f, 20.854f)
                    lineTo(27.266f, 21.284f)
                    curveTo(27.752f, 21.438f, 28.26f, 21.516f, 28.77f, 21.516f)
                    // horizontalLineTo takes an absolute x and keeps y, so this lands on (29.527,
                    // 21.516), the contour's own start point; close() then adds only a zero-length
                    // edge and ends the contour.
                    horizontalLineTo(29.527f)
                    close()
                    // A moveTo after close() starts a separate contour, so no connecting edge is
                    // drawn between the two shapes; this left shape runs from its inner end
                    // (22.098, 20.854) out to the outer corner (18.0, 21.043).
                    moveTo(22.098f, 20.854f)
                    curveTo(22.635f, 20.685f, 23.0f, 20.187f, 23.0f, 19.624f)
                    curveTo(23.0f, 19.263f, 22.707f, 18.97f, 22.346f, 18.97f)
                    curveTo(22.267f, 18.97f, 22.189f, 18.984f, 22.115f, 19.012f)
                    lineTo(18.442f, 20.402f)
                    curveTo(18.176f, 20.503f, 18.0f, 20.758f, 18.0f, 21.043f)
                    curveTo(18.0f, 21.304f, 18.212f, 21.516f, 18.473f, 21.516f)
                    horizontalLineTo(19.23f)
                    curveTo(19.74f, 21.516f, 20.248f, 21.438f, 20.734f, 21.284f)
                    lineTo(22.098f, 20.854f)
                    close()
                }
                // The lower shape is a single band with the default nonzero fill. Its upper edge
                // is one cubic from (17.037, 30.711) to (30.964, 30.711) with both control points
                // at y 23.426. At t = 0.5 the curve sits at y = (30.711 + 3 × 23.426 + 3 × 23.426
                // + 30.711) / 8 ≈ 25.25, about 5.5 units higher on screen than its ends.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(17.037f, 30.711f)
                    curveTo(19.058f, 23.426f, 28.943f, 23.426f, 30.964f, 30.711f)
                    // This short curve and the final one round off the band's two tips, turning
                    // down from y 30.711 to about y 31.95 where the return edge begins.
                    curveTo(31.167f, 31.444f, 30.51f, 32.127f, 29.77f, 31.952f)
                    // The return edge bows only slightly, with controls at y 31.045 between ends
                    // near y 31.94, so its midpoint lies near y 31.27 and the band is about 6
                    // units thick in the middle.
                    curveTo(25.935f, 31.045f, 21.116f, 31.045f, 18.301f, 31.932f)
                    curveTo(17.545f, 32.171f, 16.825f, 31.476f, 17.037f, 30.711f)
                    close()
                }
            }
        }.build()
        // Returns the object just stored, so this first read and every later read yield one
        // identical instance.
        return _SentimentSurveyRating1!!
    }

/**
 * Cache for the rating-1 image; it is private to this file, is assigned only by the getter above
 * and stays null until that getter first runs.
 */
private var _SentimentSurveyRating1: ImageVector? = null

/**
 * Disabled rating 1 repeats the rating-1 geometry point for point but has its own cache, so
 * reading one form never builds or reuses the other.
 */
val ComposeVectors.Survey.sentimentSurveyRating1Disabled: ImageVector
    get() {
        // This cache is independent of the normal form's, so the first read here still runs the
        // builder even when the normal rating-1 image is already stored.
        if (_SentimentSurveyRating1Disabled != null) {
            return _SentimentSurveyRating1Disabled!!
        }
        // Size and viewport match the normal form at 48 by 48, so at default size both forms
        // occupy the same 48 dp square; only the name string gains the Disabled suffix.
        _SentimentSurveyRating1Disabled = ImageVector.Builder(name = "SentimentSurveyRating1Disabled",
                defaultWidth = 48.0.dp, defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The circle uses 0xFFCCCCCC instead of the rating color and fillAlpha 0.425,
                // exactly half of the normal form's 0.85, so the disc is both recolored and half
                // as opaque.
                path(fill = SolidColor(Color(0xFFCCCCCC)), fillAlpha = 0.425f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    // This is the same radius-24 circle built from two half arcs from (0, 24);
                    // both arcs are needed here for the same reason as in the normal form.
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // The color's alpha byte is FF, so fillAlpha 0.5 alone sets these shapes to half
                // opacity, drawn over a disc that is itself only 0.425 opaque. The coordinates
                // repeat the normal form exactly, so any shape edit has to be made in both places
                // to keep the pair matched.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                        pathFillType = PathFillType.EvenOdd) {
                    moveTo(29.527f, 21.516f)
                    curveTo(29.788f, 21.516f, 30.0f, 21.304f, 30.0f, 21.043f)
                    curveTo(30.0f, 20.758f, 29.824f, 20.503f, 29.558f, 20.402f)
                    lineTo(25.885f, 19.012f)
                    curveTo(25.547f, 18.884f, 25.17f, 19.055f, 25.042f, 19.392f)
                    curveTo(25.014f, 19.466f, 25.0f, 19.545f, 25.0f, 19.624f)
                    curveTo(25.0f, 20.187f, 25.365f, 20.685f, 25.902f, 20.854f)
                    lineTo(27.266f, 21.284f)
                    curveTo(27.752f, 21.438f, 28.26f, 21.516f, 28.77f, 21.516f)
                    horizontalLineTo(29.527f)
                    close()
                    moveTo(22.098f, 20.854f)
                    curveTo(22.635f, 20.685f, 23.0f, 20.187f, 23.0f, 19.624f)
                    curveTo(23.0f, 19.263f, 22.707f, 18.97f, 22.346f, 18.97f)
                    curveTo(22.267f, 18.97f, 22.189f, 18.984f, 22.115f, 19.012f)
                    lineTo(18.442f, 20.402f)
                    curveTo(18.176f, 20.503f, 18.0f, 20.758f, 18.0f, 21.043f)
                    curveTo(18.0f, 21.304f, 18.212f, 21.516f, 18.473f, 21.516f)
                    horizontalLineTo(19.23f)
                    curveTo(19.74f, 21.516f, 20.248f, 21.438f, 20.734f, 21.284f)
                    lineTo(22.098f, 20.854f)
                    close()
                }
                // The lower band at half opacity keeps the normal geometry, including the upper
                // edge's peak near y 25.25.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(17.037f, 30.711f)
                    curveTo(19.058f, 23.426f, 28.943f, 23.426f, 30.964f, 30.711f)
                    curveTo(31.167f, 31.444f, 30.51f, 32.127f, 29.77f, 31.952f)
                    curveTo(25.935f, 31.045f, 21.116f, 31.045f, 18.301f, 31.932f)
                    curveTo(17.545f, 32.171f, 16.825f, 31.476f, 17.037f, 30.711f)
                    close()
                }
            }
        }.build()
        // Returns the stored Disabled image; it is the same object on every read after the first.
        return _SentimentSurveyRating1Disabled!!
    }

/**
 * Cache for the Disabled rating-1 image; only the getter above writes it.
 */
private var _SentimentSurveyRating1Disabled: ImageVector? = null

/**
 * Rating 2 uses the same lazy pattern and 48-unit frame as rating 1; what changes is the circle
 * color and the geometry of the three dark shapes.
 */
val ComposeVectors.Survey.sentimentSurveyRating2: ImageVector
    get() {
        if (_SentimentSurveyRating2 != null) {
            return _SentimentSurveyRating2!!
        }
        _SentimentSurveyRating2 = ImageVector.Builder(name = "SentimentSurveyRating2", defaultWidth = 48.0.dp,
                defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // Only the fill color differs from rating 1; the circle is again built from (0,
                // 24) with two half arcs, at 0.85 alpha.
                path(fill = SolidColor(Color(0xFFEF8551)), fillAlpha = 0.85f, stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Two upper contours with even-odd filling. Their x values pair to sum 47.722
                // (18.861 with 28.861, 22.861 with 24.861, 20.861 with 26.861), so they mirror
                // about x ≈ 23.861, about 0.14 units left of the circle's center rather than on
                // it.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                    // The left contour starts at (22.861, 20.567) on its inner flat side;
                    // verticalLineTo takes an absolute y, so this short edge rises to (22.861,
                    // 20.31) before the curves sweep out to the outer tip near x 18.861.
                    moveTo(22.861f, 20.567f)
                    verticalLineTo(20.31f)
                    curveTo(22.861f, 19.797f, 22.613f, 19.316f, 22.195f, 19.019f)
                    curveTo(21.795f, 18.736f, 21.261f, 18.736f, 20.861f, 19.019f)
                    lineTo(19.247f, 20.165f)
                    curveTo(19.005f, 20.337f, 18.861f, 20.615f, 18.861f, 20.912f)
                    curveTo(18.861f, 21.208f, 19.005f, 21.487f, 19.247f, 21.659f)
                    lineTo(19.651f, 21.945f)
                    curveTo(20.005f, 22.196f, 20.428f, 22.331f, 20.861f, 22.331f)
                    curveTo(21.295f, 22.331f, 21.718f, 22.196f, 22.072f, 21.945f)
                    lineTo(22.195f, 21.858f)
                    curveTo(22.613f, 21.561f, 22.861f, 21.08f, 22.861f, 20.567f)
                    close()
                    moveTo(28.476f, 21.659f)
                    curveTo(28.718f, 21.487f, 28.861f, 21.208f, 28.861f, 20.912f)
                    curveTo(28.861f, 20.615f, 28.718f, 20.337f, 28.476f, 20.165f)
                    lineTo(26.861f, 19.019f)
                    curveTo(26.462f, 18.736f, 25.927f, 18.736f, 25.528f, 19.019f)
                    curveTo(25.11f, 19.316f, 24.861f, 19.797f, 24.861f, 20.31f)
                    verticalLineTo(20.567f)
                    curveTo(24.861f, 21.08f, 25.11f, 21.561f, 25.528f, 21.858f)
                    lineTo(25.651f, 21.945f)
                    curveTo(26.005f, 22.196f, 26.428f, 22.331f, 26.861f, 22.331f)
                    curveTo(27.295f, 22.331f, 27.718f, 22.196f, 28.072f, 21.945f)
                    lineTo(28.476f, 21.659f)
                    close()
                }
                // The band's upper edge runs from (17.156, 29.497) to (30.845, 29.497) with
                // controls at y 25.093, and its lower edge returns with controls at y 27.402; the
                // tips near (17.465, 30.877) and (30.536, 30.877) are each rounded by a pair of
                // short curves.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(18.845f, 30.568f)
                    curveTo(18.549f, 31.034f, 17.931f, 31.173f, 17.465f, 30.877f)
                    curveTo(16.998f, 30.581f, 16.86f, 29.963f, 17.156f, 29.497f)
                    curveTo(19.948f, 25.093f, 28.052f, 25.093f, 30.845f, 29.497f)
                    curveTo(31.14f, 29.963f, 31.002f, 30.581f, 30.536f, 30.877f)
                    curveTo(30.069f, 31.173f, 29.451f, 31.034f, 29.156f, 30.568f)
                    // This lower edge peaks at y = (2 × 30.568 + 6 × 27.402) / 8 ≈ 28.19, against
                    // the upper edge's (2 × 29.497 + 6 × 25.093) / 8 ≈ 26.19, so the band is about
                    // 2 units thick in the middle.
                    curveTo(27.148f, 27.402f, 20.852f, 27.402f, 18.845f, 30.568f)
                    close()
                }
            }
        }.build()
        // Returns the same cached rating-2 instance that every later read receives.
        return _SentimentSurveyRating2!!
    }

/**
 * Cache for the rating-2 image; only its getter assigns it.
 */
private var _SentimentSurveyRating2: ImageVector? = null

/**
 * Disabled rating 2 repeats the rating-2 coordinates exactly; only the fills differ, and it keeps
 * its own cache.
 */
val ComposeVectors.Survey.sentimentSurveyRating2Disabled: ImageVector
    get() {
        if (_SentimentSurveyRating2Disabled != null) {
            return _SentimentSurveyRating2Disabled!!
        }
        _SentimentSurveyRating2Disabled = ImageVector.Builder(name = "SentimentSurveyRating2Disabled",
                defaultWidth = 48.0.dp, defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // Grey disc at 0.425 alpha, half the normal 0.85; the arcs and radius match every
                // other circle in this file.
                path(fill = SolidColor(Color(0xFFCCCCCC)), fillAlpha = 0.425f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // The eye contours keep the 23.861 mirror axis of the normal form at half opacity;
                // even-odd still cannot cut one out of the other, because they are separated by
                // about 2 units in x.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                        pathFillType = PathFillType.EvenOdd) {
                    moveTo(22.861f, 20.567f)
                    verticalLineTo(20.31f)
                    curveTo(22.861f, 19.797f, 22.613f, 19.316f, 22.195f, 19.019f)
                    curveTo(21.795f, 18.736f, 21.261f, 18.736f, 20.861f, 19.019f)
                    lineTo(19.247f, 20.165f)
                    curveTo(19.005f, 20.337f, 18.861f, 20.615f, 18.861f, 20.912f)
                    curveTo(18.861f, 21.208f, 19.005f, 21.487f, 19.247f, 21.659f)
                    lineTo(19.651f, 21.945f)
                    curveTo(20.005f, 22.196f, 20.428f, 22.331f, 20.861f, 22.331f)
                    curveTo(21.295f, 22.331f, 21.718f, 22.196f, 22.072f, 21.945f)
                    lineTo(22.195f, 21.858f)
                    curveTo(22.613f, 21.561f, 22.861f, 21.08f, 22.861f, 20.567f)
                    close()
                    moveTo(28.476f, 21.659f)
                    curveTo(28.718f, 21.487f, 28.861f, 21.208f, 28.861f, 20.912f)
                    curveTo(28.861f, 20.615f, 28.718f, 20.337f, 28.476f, 20.165f)
                    lineTo(26.861f, 19.019f)
                    curveTo(26.462f, 18.736f, 25.927f, 18.736f, 25.528f, 19.019f)
                    curveTo(25.11f, 19.316f, 24.861f, 19.797f, 24.861f, 20.31f)
                    verticalLineTo(20.567f)
                    curveTo(24.861f, 21.08f, 25.11f, 21.561f, 25.528f, 21.858f)
                    lineTo(25.651f, 21.945f)
                    curveTo(26.005f, 22.196f, 26.428f, 22.331f, 26.861f, 22.331f)
                    curveTo(27.295f, 22.331f, 27.718f, 22.196f, 28.072f, 21.945f)
                    lineTo(28.476f, 21.659f)
                    close()
                }
                // The lower band at half opacity keeps the normal thickness of about 2 units at
                // its middle.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(18.845f, 30.568f)
                    curveTo(18.549f, 31.034f, 17.931f, 31.173f, 17.465f, 30.877f)
                    curveTo(16.998f, 30.581f, 16.86f, 29.963f, 17.156f, 29.497f)
                    curveTo(19.948f, 25.093f, 28.052f, 25.093f, 30.845f, 29.497f)
                    curveTo(31.14f, 29.963f, 31.002f, 30.581f, 30.536f, 30.877f)
                    curveTo(30.069f, 31.173f, 29.451f, 31.034f, 29.156f, 30.568f)
                    curveTo(27.148f, 27.402f, 20.852f, 27.402f, 18.845f, 30.568f)
                    close()
                }
            }
        }.build()
        // Returns the cached Disabled rating-2 image.
        return _SentimentSurveyRating2Disabled!!
    }

/**
 * Cache for the Disabled rating-2 image, set only by its getter.
 */
private var _SentimentSurveyRating2Disabled: ImageVector? = null

/**
 * Rating 3 draws its two upper shapes as separate paths rather than as contours of one even-odd
 * path, so each uses the default nonzero fill.
 */
val ComposeVectors.Survey.sentimentSurveyRating3: ImageVector
    get() {
        if (_SentimentSurveyRating3 != null) {
            return _SentimentSurveyRating3!!
        }
        _SentimentSurveyRating3 = ImageVector.Builder(name = "SentimentSurveyRating3", defaultWidth = 48.0.dp,
                defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The circle matches the other steps except for its fill color; it is still at
                // 0.85 alpha.
                path(fill = SolidColor(Color(0xFFFED339)), fillAlpha = 0.85f, stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // The left shape's x values pair with the right shape's to sum 48.159 (18.861 with
                // 29.298, 19.854 with 28.305, 21.851 with 26.308), so the two mirror about x ≈
                // 24.08, slightly right of the circle's center.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(22.591f, 19.632f)
                    curveTo(22.916f, 20.026f, 23.029f, 20.539f, 22.896f, 21.018f)
                    curveTo(22.77f, 21.468f, 22.345f, 21.782f, 21.851f, 21.788f)
                    lineTo(19.854f, 21.813f)
                    curveTo(19.539f, 21.817f, 19.239f, 21.68f, 19.044f, 21.444f)
                    curveTo(18.849f, 21.208f, 18.781f, 20.899f, 18.861f, 20.612f)
                    lineTo(18.988f, 20.156f)
                    curveTo(19.098f, 19.761f, 19.341f, 19.413f, 19.68f, 19.162f)
                    curveTo(20.019f, 18.912f, 20.436f, 18.774f, 20.868f, 18.769f)
                    lineTo(21.035f, 18.767f)
                    curveTo(21.559f, 18.761f, 22.059f, 18.989f, 22.384f, 19.382f)
                    lineTo(22.591f, 19.632f)
                    close()
                }
                // The right shape's contour runs the other way round from the left one, starting
                // at its inner point (25.568, 19.632); fill results do not depend on that
                // direction here because the contour does not overlap itself.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(25.568f, 19.632f)
                    lineTo(25.774f, 19.382f)
                    curveTo(26.1f, 18.989f, 26.6f, 18.761f, 27.124f, 18.767f)
                    lineTo(27.29f, 18.769f)
                    curveTo(27.723f, 18.774f, 28.139f, 18.912f, 28.479f, 19.162f)
                    curveTo(28.817f, 19.413f, 29.06f, 19.761f, 29.17f, 20.156f)
                    lineTo(29.298f, 20.612f)
                    curveTo(29.378f, 20.899f, 29.31f, 21.208f, 29.115f, 21.444f)
                    curveTo(28.92f, 21.68f, 28.62f, 21.817f, 28.305f, 21.813f)
                    lineTo(26.308f, 21.788f)
                    curveTo(25.774f, 21.788f, 25.389f, 21.468f, 25.263f, 21.018f)
                    curveTo(25.129f, 20.539f, 25.242f, 20.026f, 25.568f, 19.632f)
                    close()
                }
                // The lower shape is a wavy strip from x ≈ 20.0 to x ≈ 27.97 that is not mirrored
                // about any vertical line. Its upper edge passes (24.008, 27.631) and its lower
                // edge (23.851, 29.617), so it is about 2 units thick near the middle.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(20.746f, 29.493f)
                    // These two curves round the left tip through (20.005, 28.619); the right tip
                    // is rounded the same way through (27.966, 28.184), about 0.4 units higher.
                    curveTo(20.381f, 29.559f, 20.049f, 29.168f, 20.005f, 28.619f)
                    curveTo(19.961f, 28.071f, 20.222f, 27.573f, 20.587f, 27.507f)
                    curveTo(21.684f, 27.309f, 22.529f, 27.367f, 24.008f, 27.631f)
                    curveTo(25.445f, 27.886f, 25.926f, 27.925f, 26.577f, 27.756f)
                    curveTo(26.764f, 27.708f, 26.945f, 27.64f, 27.123f, 27.551f)
                    curveTo(27.472f, 27.377f, 27.85f, 27.66f, 27.966f, 28.184f)
                    curveTo(28.082f, 28.708f, 27.894f, 29.274f, 27.544f, 29.449f)
                    curveTo(27.302f, 29.57f, 27.056f, 29.662f, 26.804f, 29.727f)
                    curveTo(25.978f, 29.941f, 25.424f, 29.896f, 23.851f, 29.617f)
                    curveTo(22.469f, 29.371f, 21.712f, 29.319f, 20.746f, 29.493f)
                    close()
                }
            }
        }.build()
        // Returns the cached rating-3 image.
        return _SentimentSurveyRating3!!
    }

/**
 * Cache for the rating-3 image; only its getter writes it.
 */
private var _SentimentSurveyRating3: ImageVector? = null

/**
 * Disabled rating 3 repeats rating 3 point for point, with the grey disc and half-opacity shapes
 * and its own cache.
 */
val ComposeVectors.Survey.sentimentSurveyRating3Disabled: ImageVector
    get() {
        if (_SentimentSurveyRating3Disabled != null) {
            return _SentimentSurveyRating3Disabled!!
        }
        _SentimentSurveyRating3Disabled = ImageVector.Builder(name = "SentimentSurveyRating3Disabled",
                defaultWidth = 48.0.dp, defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The grey disc at 0.425 alpha is the same for every Disabled step, so only the
                // dark shapes tell the Disabled forms apart.
                path(fill = SolidColor(Color(0xFFCCCCCC)), fillAlpha = 0.425f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Each upper shape here is its own path with fillAlpha 0.5; if the two ever
                // overlapped, the overlap would come out darker than either, but their x ranges
                // stay about 2.7 units apart.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(22.591f, 19.632f)
                    curveTo(22.916f, 20.026f, 23.029f, 20.539f, 22.896f, 21.018f)
                    curveTo(22.77f, 21.468f, 22.345f, 21.782f, 21.851f, 21.788f)
                    lineTo(19.854f, 21.813f)
                    curveTo(19.539f, 21.817f, 19.239f, 21.68f, 19.044f, 21.444f)
                    curveTo(18.849f, 21.208f, 18.781f, 20.899f, 18.861f, 20.612f)
                    lineTo(18.988f, 20.156f)
                    curveTo(19.098f, 19.761f, 19.341f, 19.413f, 19.68f, 19.162f)
                    curveTo(20.019f, 18.912f, 20.436f, 18.774f, 20.868f, 18.769f)
                    lineTo(21.035f, 18.767f)
                    curveTo(21.559f, 18.761f, 22.059f, 18.989f, 22.384f, 19.382f)
                    lineTo(22.591f, 19.632f)
                    close()
                }
                // The right upper shape at half opacity, in the same position as in the normal
                // form.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(25.568f, 19.632f)
                    lineTo(25.774f, 19.382f)
                    curveTo(26.1f, 18.989f, 26.6f, 18.761f, 27.124f, 18.767f)
                    lineTo(27.29f, 18.769f)
                    curveTo(27.723f, 18.774f, 28.139f, 18.912f, 28.479f, 19.162f)
                    curveTo(28.817f, 19.413f, 29.06f, 19.761f, 29.17f, 20.156f)
                    lineTo(29.298f, 20.612f)
                    curveTo(29.378f, 20.899f, 29.31f, 21.208f, 29.115f, 21.444f)
                    curveTo(28.92f, 21.68f, 28.62f, 21.817f, 28.305f, 21.813f)
                    lineTo(26.308f, 21.788f)
                    curveTo(25.774f, 21.788f, 25.389f, 21.468f, 25.263f, 21.018f)
                    curveTo(25.129f, 20.539f, 25.242f, 20.026f, 25.568f, 19.632f)
                    close()
                }
                // The wavy lower strip at half opacity, with no change to its coordinates.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(20.746f, 29.493f)
                    curveTo(20.381f, 29.559f, 20.049f, 29.168f, 20.005f, 28.619f)
                    curveTo(19.961f, 28.071f, 20.222f, 27.573f, 20.587f, 27.507f)
                    curveTo(21.684f, 27.309f, 22.529f, 27.367f, 24.008f, 27.631f)
                    curveTo(25.445f, 27.886f, 25.926f, 27.925f, 26.577f, 27.756f)
                    curveTo(26.764f, 27.708f, 26.945f, 27.64f, 27.123f, 27.551f)
                    curveTo(27.472f, 27.377f, 27.85f, 27.66f, 27.966f, 28.184f)
                    curveTo(28.082f, 28.708f, 27.894f, 29.274f, 27.544f, 29.449f)
                    curveTo(27.302f, 29.57f, 27.056f, 29.662f, 26.804f, 29.727f)
                    curveTo(25.978f, 29.941f, 25.424f, 29.896f, 23.851f, 29.617f)
                    curveTo(22.469f, 29.371f, 21.712f, 29.319f, 20.746f, 29.493f)
                    close()
                }
            }
        }.build()
        // Returns the cached Disabled rating-3 image.
        return _SentimentSurveyRating3Disabled!!
    }

/**
 * Cache for the Disabled rating-3 image, assigned only by its getter.
 */
private var _SentimentSurveyRating3Disabled: ImageVector? = null

/**
 * Rating 4 uses the same lazy pattern; its lower band is the rating-2 band flipped vertically.
 */
val ComposeVectors.Survey.sentimentSurveyRating4: ImageVector
    get() {
        if (_SentimentSurveyRating4 != null) {
            return _SentimentSurveyRating4!!
        }
        _SentimentSurveyRating4 = ImageVector.Builder(name = "SentimentSurveyRating4", defaultWidth = 48.0.dp,
                defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The circle differs from the other steps only in fill color, still at 0.85 alpha.
                path(fill = SolidColor(Color(0xFF9DE26E)), fillAlpha = 0.85f, stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Two upper contours with even-odd filling, mirrored about x ≈ 23.861 as in rating
                // 2: x pairs such as 18.909 with 28.813, 22.963 with 24.759 and 20.04 with 27.682
                // each sum to 47.722.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                    moveTo(22.963f, 20.774f)
                    curveTo(23.037f, 20.283f, 22.862f, 19.787f, 22.491f, 19.436f)
                    lineTo(22.256f, 19.213f)
                    curveTo(21.885f, 18.862f, 21.361f, 18.697f, 20.841f, 18.767f)
                    lineTo(20.676f, 18.789f)
                    curveTo(20.248f, 18.847f, 19.851f, 19.035f, 19.545f, 19.325f)
                    curveTo(19.239f, 19.614f, 19.04f, 19.99f, 18.979f, 20.395f)
                    lineTo(18.909f, 20.864f)
                    curveTo(18.864f, 21.158f, 18.969f, 21.456f, 19.191f, 21.667f)
                    curveTo(19.414f, 21.877f, 19.728f, 21.976f, 20.04f, 21.934f)
                    lineTo(22.02f, 21.667f)
                    curveTo(22.509f, 21.6f, 22.893f, 21.237f, 22.963f, 20.774f)
                    close()
                    moveTo(27.682f, 21.934f)
                    curveTo(27.993f, 21.976f, 28.308f, 21.877f, 28.531f, 21.667f)
                    curveTo(28.753f, 21.456f, 28.858f, 21.158f, 28.813f, 20.864f)
                    lineTo(28.743f, 20.395f)
                    curveTo(28.681f, 19.99f, 28.483f, 19.614f, 28.177f, 19.325f)
                    curveTo(27.871f, 19.035f, 27.474f, 18.847f, 27.045f, 18.789f)
                    lineTo(26.881f, 18.767f)
                    curveTo(26.361f, 18.697f, 25.837f, 18.862f, 25.466f, 19.213f)
                    lineTo(25.231f, 19.436f)
                    curveTo(24.86f, 19.787f, 24.685f, 20.283f, 24.759f, 20.774f)
                    curveTo(24.829f, 21.237f, 25.213f, 21.6f, 25.702f, 21.667f)
                    lineTo(27.682f, 21.934f)
                    close()
                }
                // The y values pair with rating 2's band to sum about 59.17 (28.604 with 30.568,
                // 34.08 with 25.093, 31.77 with 27.402), so this band is that one flipped about y
                // ≈ 29.59, with its middle bent down instead of up.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(18.845f, 28.604f)
                    // The upper edge reaches y = (2 × 28.604 + 6 × 31.77) / 8 ≈ 30.98 at its
                    // middle, and the lower edge built on controls at 34.08 reaches ≈ 32.98,
                    // giving the same 2-unit thickness as rating 2.
                    curveTo(20.852f, 31.77f, 27.148f, 31.77f, 29.156f, 28.604f)
                    curveTo(29.451f, 28.138f, 30.069f, 28.0f, 30.536f, 28.295f)
                    curveTo(31.002f, 28.591f, 31.14f, 29.209f, 30.845f, 29.675f)
                    curveTo(28.052f, 34.08f, 19.948f, 34.08f, 17.156f, 29.675f)
                    curveTo(16.86f, 29.209f, 16.998f, 28.591f, 17.465f, 28.295f)
                    curveTo(17.931f, 28.0f, 18.549f, 28.138f, 18.845f, 28.604f)
                    close()
                }
            }
        }.build()
        // Returns the cached rating-4 image.
        return _SentimentSurveyRating4!!
    }

/**
 * Cache for the rating-4 image; only its getter writes it.
 */
private var _SentimentSurveyRating4: ImageVector? = null

/**
 * Disabled rating 4 keeps rating 4's geometry exactly and its own independent cache.
 */
val ComposeVectors.Survey.sentimentSurveyRating4Disabled: ImageVector
    get() {
        if (_SentimentSurveyRating4Disabled != null) {
            return _SentimentSurveyRating4Disabled!!
        }
        _SentimentSurveyRating4Disabled = ImageVector.Builder(name = "SentimentSurveyRating4Disabled",
                defaultWidth = 48.0.dp, defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The grey disc at 0.425 alpha is identical to every other Disabled circle.
                path(fill = SolidColor(Color(0xFFCCCCCC)), fillAlpha = 0.425f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Upper contours at half opacity; even-odd filling and the 23.861 mirror axis are
                // kept from the normal form.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                        pathFillType = PathFillType.EvenOdd) {
                    moveTo(22.963f, 20.774f)
                    curveTo(23.037f, 20.283f, 22.862f, 19.787f, 22.491f, 19.436f)
                    lineTo(22.256f, 19.213f)
                    curveTo(21.885f, 18.862f, 21.361f, 18.697f, 20.841f, 18.767f)
                    lineTo(20.676f, 18.789f)
                    curveTo(20.248f, 18.847f, 19.851f, 19.035f, 19.545f, 19.325f)
                    curveTo(19.239f, 19.614f, 19.04f, 19.99f, 18.979f, 20.395f)
                    lineTo(18.909f, 20.864f)
                    curveTo(18.864f, 21.158f, 18.969f, 21.456f, 19.191f, 21.667f)
                    curveTo(19.414f, 21.877f, 19.728f, 21.976f, 20.04f, 21.934f)
                    lineTo(22.02f, 21.667f)
                    curveTo(22.509f, 21.6f, 22.893f, 21.237f, 22.963f, 20.774f)
                    close()
                    moveTo(27.682f, 21.934f)
                    curveTo(27.993f, 21.976f, 28.308f, 21.877f, 28.531f, 21.667f)
                    curveTo(28.753f, 21.456f, 28.858f, 21.158f, 28.813f, 20.864f)
                    lineTo(28.743f, 20.395f)
                    curveTo(28.681f, 19.99f, 28.483f, 19.614f, 28.177f, 19.325f)
                    curveTo(27.871f, 19.035f, 27.474f, 18.847f, 27.045f, 18.789f)
                    lineTo(26.881f, 18.767f)
                    curveTo(26.361f, 18.697f, 25.837f, 18.862f, 25.466f, 19.213f)
                    lineTo(25.231f, 19.436f)
                    curveTo(24.86f, 19.787f, 24.685f, 20.283f, 24.759f, 20.774f)
                    curveTo(24.829f, 21.237f, 25.213f, 21.6f, 25.702f, 21.667f)
                    lineTo(27.682f, 21.934f)
                    close()
                }
                // The flipped lower band at half opacity, unchanged in shape.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(18.845f, 28.604f)
                    curveTo(20.852f, 31.77f, 27.148f, 31.77f, 29.156f, 28.604f)
                    curveTo(29.451f, 28.138f, 30.069f, 28.0f, 30.536f, 28.295f)
                    curveTo(31.002f, 28.591f, 31.14f, 29.209f, 30.845f, 29.675f)
                    curveTo(28.052f, 34.08f, 19.948f, 34.08f, 17.156f, 29.675f)
                    curveTo(16.86f, 29.209f, 16.998f, 28.591f, 17.465f, 28.295f)
                    curveTo(17.931f, 28.0f, 18.549f, 28.138f, 18.845f, 28.604f)
                    close()
                }
            }
        }.build()
        // Returns the cached Disabled rating-4 image.
        return _SentimentSurveyRating4Disabled!!
    }

/**
 * Cache for the Disabled rating-4 image, set only by its getter.
 */
private var _SentimentSurveyRating4Disabled: ImageVector? = null

/**
 * Rating 5 uses the same lazy pattern; its lower shape is the rating-1 band flipped vertically.
 */
val ComposeVectors.Survey.sentimentSurveyRating5: ImageVector
    get() {
        if (_SentimentSurveyRating5 != null) {
            return _SentimentSurveyRating5!!
        }
        _SentimentSurveyRating5 = ImageVector.Builder(name = "SentimentSurveyRating5", defaultWidth = 48.0.dp,
                defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The circle differs from the other steps only in fill color, at the usual 0.85
                // alpha.
                path(fill = SolidColor(Color(0xFF7ED284)), fillAlpha = 0.85f, stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Two upper contours with even-odd filling whose anchor x values pair to sum 48
                // (18.0 with 30.0, 19.945 with 28.055, 22.145 with 25.855), centered on x = 24.
                // The left contour starts at its inner end (22.401, 21.169) and the right at its
                // outer end (29.306, 21.264), so the start points do not mirror even though the
                // outlines do.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f, pathFillType = PathFillType.EvenOdd) {
                    moveTo(22.401f, 21.169f)
                    curveTo(22.732f, 21.169f, 23.0f, 20.901f, 23.0f, 20.57f)
                    curveTo(23.0f, 19.992f, 22.667f, 19.466f, 22.145f, 19.219f)
                    lineTo(22.0f, 19.15f)
                    curveTo(21.357f, 18.846f, 20.623f, 18.796f, 19.945f, 19.01f)
                    lineTo(18.902f, 19.339f)
                    curveTo(18.365f, 19.508f, 18.0f, 20.007f, 18.0f, 20.57f)
                    curveTo(18.0f, 20.64f, 18.011f, 20.711f, 18.032f, 20.778f)
                    curveTo(18.147f, 21.144f, 18.537f, 21.347f, 18.902f, 21.231f)
                    lineTo(19.945f, 20.903f)
                    curveTo(20.623f, 20.689f, 21.357f, 20.739f, 22.0f, 21.043f)
                    lineTo(22.145f, 21.111f)
                    curveTo(22.225f, 21.149f, 22.312f, 21.169f, 22.401f, 21.169f)
                    close()
                    moveTo(29.306f, 21.264f)
                    curveTo(29.689f, 21.264f, 30.0f, 20.953f, 30.0f, 20.57f)
                    curveTo(30.0f, 20.007f, 29.635f, 19.508f, 29.098f, 19.339f)
                    lineTo(28.055f, 19.01f)
                    curveTo(27.377f, 18.796f, 26.643f, 18.846f, 26.0f, 19.15f)
                    lineTo(25.855f, 19.219f)
                    curveTo(25.333f, 19.466f, 25.0f, 19.992f, 25.0f, 20.57f)
                    curveTo(25.0f, 20.658f, 25.02f, 20.746f, 25.058f, 20.826f)
                    curveTo(25.199f, 21.125f, 25.556f, 21.253f, 25.855f, 21.111f)
                    lineTo(26.0f, 21.043f)
                    curveTo(26.643f, 20.739f, 27.377f, 20.689f, 28.055f, 20.903f)
                    lineTo(29.098f, 21.231f)
                    curveTo(29.165f, 21.253f, 29.236f, 21.264f, 29.306f, 21.264f)
                    close()
                }
                // The y values pair with rating 1's band to sum about 58.17 (27.462 with 30.711,
                // 34.748 with 23.426, 27.129 with 31.045), so this shape is that band flipped
                // about y ≈ 29.09.
                path(fill = SolidColor(Color(0xFF1A1A19)), stroke = null, strokeLineWidth = 0.0f,
                        strokeLineCap = DefaultStrokeLineCap, strokeLineJoin = DefaultStrokeLineJoin,
                        strokeLineMiter = 4.0f) {
                    moveTo(17.037f, 27.462f)
                    curveTo(16.825f, 26.698f, 17.545f, 26.003f, 18.301f, 26.241f)
                    curveTo(21.116f, 27.129f, 25.935f, 27.129f, 29.77f, 26.222f)
                    curveTo(30.51f, 26.047f, 31.167f, 26.729f, 30.964f, 27.462f)
                    // This lower edge reaches y = (2 × 27.462 + 6 × 34.748) / 8 ≈ 32.93 at its
                    // middle, the mirror of rating 1's peak near 25.25, and the shape is about 6
                    // units thick there.
                    curveTo(28.943f, 34.748f, 19.058f, 34.748f, 17.037f, 27.462f)
                    close()
                }
            }
        }.build()
        // Returns the cached rating-5 image.
        return _SentimentSurveyRating5!!
    }

/**
 * Cache for the rating-5 image; only its getter assigns it.
 */
private var _SentimentSurveyRating5: ImageVector? = null

/**
 * Disabled rating 5 repeats rating 5's coordinates with the grey disc and half-opacity shapes,
 * cached on its own.
 */
val ComposeVectors.Survey.sentimentSurveyRating5Disabled: ImageVector
    get() {
        if (_SentimentSurveyRating5Disabled != null) {
            return _SentimentSurveyRating5Disabled!!
        }
        _SentimentSurveyRating5Disabled = ImageVector.Builder(name = "SentimentSurveyRating5Disabled",
                defaultWidth = 48.0.dp, defaultHeight = 48.0.dp, viewportWidth = 48.0f, viewportHeight = 48.0f).apply {
            group(name = "", clipPathData = PathBuilder().apply {
                moveTo(0.0f, 0.0f)
                horizontalLineToRelative(48.0f)
                verticalLineToRelative(48.0f)
                horizontalLineToRelative(-48.0f)
                close()
            }.nodes) {
                // The grey disc at 0.425 alpha, half the normal opacity, built from the same two
                // half arcs.
                path(fill = SolidColor(Color(0xFFCCCCCC)), fillAlpha = 0.425f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(24.0f, 24.0f)
                    moveToRelative(-24.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, 48.0f, 0.0f)
                    arcToRelative(24.0f, 24.0f, 0.0f, true, true, -48.0f, 0.0f)
                }
                // Upper contours at half opacity, keeping the x = 24 mirror and the even-odd fill
                // of the normal form.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f,
                        pathFillType = PathFillType.EvenOdd) {
                    moveTo(22.401f, 21.169f)
                    curveTo(22.732f, 21.169f, 23.0f, 20.901f, 23.0f, 20.57f)
                    curveTo(23.0f, 19.992f, 22.667f, 19.466f, 22.145f, 19.219f)
                    lineTo(22.0f, 19.15f)
                    curveTo(21.357f, 18.846f, 20.623f, 18.796f, 19.945f, 19.01f)
                    lineTo(18.902f, 19.339f)
                    curveTo(18.365f, 19.508f, 18.0f, 20.007f, 18.0f, 20.57f)
                    curveTo(18.0f, 20.64f, 18.011f, 20.711f, 18.032f, 20.778f)
                    curveTo(18.147f, 21.144f, 18.537f, 21.347f, 18.902f, 21.231f)
                    lineTo(19.945f, 20.903f)
                    curveTo(20.623f, 20.689f, 21.357f, 20.739f, 22.0f, 21.043f)
                    lineTo(22.145f, 21.111f)
                    curveTo(22.225f, 21.149f, 22.312f, 21.169f, 22.401f, 21.169f)
                    close()
                    moveTo(29.306f, 21.264f)
                    curveTo(29.689f, 21.264f, 30.0f, 20.953f, 30.0f, 20.57f)
                    curveTo(30.0f, 20.007f, 29.635f, 19.508f, 29.098f, 19.339f)
                    lineTo(28.055f, 19.01f)
                    curveTo(27.377f, 18.796f, 26.643f, 18.846f, 26.0f, 19.15f)
                    lineTo(25.855f, 19.219f)
                    curveTo(25.333f, 19.466f, 25.0f, 19.992f, 25.0f, 20.57f)
                    curveTo(25.0f, 20.658f, 25.02f, 20.746f, 25.058f, 20.826f)
                    curveTo(25.199f, 21.125f, 25.556f, 21.253f, 25.855f, 21.111f)
                    lineTo(26.0f, 21.043f)
                    curveTo(26.643f, 20.739f, 27.377f, 20.689f, 28.055f, 20.903f)
                    lineTo(29.098f, 21.231f)
                    curveTo(29.165f, 21.253f, 29.236f, 21.264f, 29.306f, 21.264f)
                    close()
                }
                // The flipped lower shape at half opacity, with the same middle depth near y
                // 32.93.
                path(fill = SolidColor(Color(0xFF1A1A19)), fillAlpha = 0.5f, stroke = null, strokeAlpha = 0.5f,
                        strokeLineWidth = 0.0f, strokeLineCap = DefaultStrokeLineCap,
                        strokeLineJoin = DefaultStrokeLineJoin, strokeLineMiter = 4.0f) {
                    moveTo(17.037f, 27.462f)
                    curveTo(16.825f, 26.698f, 17.545f, 26.003f, 18.301f, 26.241f)
                    curveTo(21.116f, 27.129f, 25.935f, 27.129f, 29.77f, 26.222f)
                    curveTo(30.51f, 26.047f, 31.167f, 26.729f, 30.964f, 27.462f)
                    curveTo(28.943f, 34.748f, 19.058f, 34.748f, 17.037f, 27.462f)
                    close()
                }
            }
        }.build()
        // Returns the cached Disabled rating-5 image.
        return _SentimentSurveyRating5Disabled!!
    }

/**
 * Cache for the Disabled rating-5 image; only its getter writes it.
 */
private var _SentimentSurveyRating5Disabled: ImageVector? = null
