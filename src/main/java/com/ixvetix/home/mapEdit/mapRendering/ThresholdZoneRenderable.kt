/*
 * Draws a polygonal zone as a solid fill crossed by parallel hatch lines, either directly on an
 * Android Canvas or as a textured libGDX model. The Canvas path projects each vertex through the
 * camera, fills an even-odd path, draws hatch lines clipped to it and strokes the outline last.
 * The GDX paths bake the fill and hatch into one bitmap texture spanning the polygon's bounding
 * box, map it onto a mesh whose triangle indices come from Earcut, and store the model and an
 * outline stroke in caches keyed by renderableHash. Both paths tilt the hatch 45 degrees from the
 * polygon's first edge, so the pattern turns with the shape. getRenderableStroke only reads the
 * stroke cache, so createGdx2d must first have stored a stroke under the current hash.
 */
package com.ixvetix.home.mapEdit.mapRendering

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import androidx.core.graphics.withSave
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.Mesh
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.VertexAttribute
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.jtshelpers.updateZPosition
import com.ixvetix.maprenderkit.renderables.Extrudable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.renderers.interactive.utils.Earcut
import com.ixvetix.maprenderkit.renderers.interactive.utils.GDXUtils
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Measure
import com.ixvetix.maprenderkit.styling.Stroke
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Renders a threshold zone on the map.
 *
 * Draws a filled + hatched region with an outline stroke
 */
data class ThresholdZoneRenderable(
    override val id: String,
    override var state: State,
) : Renderable<ThresholdZoneRenderable.State>,
    CanvasRenderable,
    GDX2dRenderable,
    GDX3dRenderable,
    GdxInteractable {

    /**
     * Mutable render state. Changing it does not update renderableHash by itself; this class
     * recomputes the hash from style, geometry and extrusion depth in createGdx2d and createGdx3d.
     */
    data class State(
        override var geometry: Geometry.Polygon,
        var style: Style,
        override var extrusionDepth: Float = 0f,
        override var zPosition: Float = 0f,
    ) : RenderableState<Geometry.Polygon>, Extrudable, WorldPositionable {
        override val type = "ThresholdZoneRenderable"
    }

    /**
     * fillArgb and strokeArgb are the colours the drawing code reads. hatchSpacing is the
     * world-unit gap between neighbouring hatch lines, measured across them; a value of zero or
     * less turns hatching off.
     */
    data class Style(
        val id: String,
        val fillColor: ColorSet,
        val stroke: Stroke,
        val fillArgb: Int,  // ARGB
        val strokeArgb: Int,
        val hatchSpacing: Float = 0.05f,
    )

    /**
     * Stays null until a GDX model is built or reused; createGdx3d always sets it, createGdx2d
     * sets it only when it builds a new model.
     */
    private var _hitBox: BoundingBox? = null

    /**
     * Cache key for both the model and stroke caches. Extrusion depth adds only its integer part,
     * so depths 2.1 and 2.9 both add 2.
     */
    override var renderableHash: Int = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt()

    override val hitBox: BoundingBox?
        get() = _hitBox

    /**
     * Convenience form that wraps the arguments in a State, leaving extrusion depth at 0.
     */
    constructor(
        id: String,
        geometry: Geometry.Polygon,
        style: Style,
        zPosition: Float = 0f,
    ) : this(id, State(geometry = geometry, style = style, zPosition = zPosition))


    /**
     * Drawing order is fill, then hatch, then outline, so the outline sits on top. A polygon with
     * no rings draws nothing.
     */
    override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
        val polygon = state.geometry
        if (polygon.coordinates.isEmpty()) return

        canvas.withSave {
            val path = buildScreenPath(polygon, camera)

            val style = state.style
            // Line width in screen pixels. World widths are converted by projecting (0,0) and
            // (units,0) and taking the x difference; for example, 0.02 units with 100 px per unit
            // gives 2 px. Any other measure falls back to 1 px.
            val strokePx = when (val m = style.stroke.measure) {
                is Measure.Screen -> m.points
                is Measure.World -> {
                    val oneUnit = run {
                        val p0 = camera.worldToScreen(0f, 0f)
                        val p1 = camera.worldToScreen(m.units, 0f)
                        p1.x - p0.x
                    }
                    oneUnit
                }
                else -> 1f
            }

            val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.color = style.fillArgb
                this.style = Paint.Style.FILL
            }
            canvas.drawPath(path, fillPaint)

            // The nested save scopes the clip to the hatch alone; without it the outline, which is
            // centred on the path, would lose its outer half.
            canvas.withSave {
                canvas.clipPath(path)
                drawHatchLines(canvas, polygon, camera, style.strokeArgb, strokePx)
            }

            val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = style.strokeArgb
                this.style = Paint.Style.STROKE
                strokeWidth = strokePx
            }
            canvas.drawPath(path, strokePaint)
        }
    }

    /**
     * Each non-empty ring becomes one closed subpath. EVEN_ODD makes inner rings cut holes
     * whatever their winding direction.
     */
    private fun buildScreenPath(polygon: Geometry.Polygon, camera: Camera<Matrix>): Path {
        val path = Path()
        path.fillType = Path.FillType.EVEN_ODD
        for (ring in polygon.coordinates) {
            if (ring.isEmpty()) continue
            val first = camera.worldToScreen(ring[0].x, ring[0].y)
            path.moveTo(first.x, first.y)
            for (pt in ring.drop(1)) {
                val s = camera.worldToScreen(pt.x, pt.y)
                path.lineTo(s.x, s.y)
            }
            path.close()
        }
        return path
    }

    /**
     * Lines are laid out in world coordinates and only their endpoints are projected, so spacing
     * scales with zoom. Nothing here limits the lines to the polygon; the caller's clipPath does
     * that.
     */
    private fun drawHatchLines(
        canvas: Canvas,
        polygon: Geometry.Polygon,
        camera: Camera<Matrix>,
        strokeArgb: Int,
        strokeWidthPx: Float,
    ) {
        // All rings are merged; at least two points are required because computeHatchDirections
        // reads the first two.
        val allPositions = polygon.coordinates.flatten()
        if (allPositions.size < 2) return

        val spacing = state.style.hatchSpacing
        // A zero or negative step would never move proj forward, so the loop below would not end.
        if (spacing <= 0f) return

        val (hatchDirX, hatchDirY, perpX, perpY) = computeHatchDirections(allPositions)

        var wMinX = Float.MAX_VALUE
        var wMinY = Float.MAX_VALUE
        var wMaxX = -Float.MAX_VALUE
        var wMaxY = -Float.MAX_VALUE
        for (pos in allPositions) {
            wMinX = minOf(wMinX, pos.x)
            wMinY = minOf(wMinY, pos.y)
            wMaxX = maxOf(wMaxX, pos.x)
            wMaxY = maxOf(wMaxY, pos.y)
        }

        // Projecting every vertex onto the perpendicular axis gives the band [minPerp, maxPerp]
        // that the lines must cover.
        var minPerp = Float.MAX_VALUE
        var maxPerp = -Float.MAX_VALUE
        for (pos in allPositions) {
            val pp = pos.x * perpX + pos.y * perpY
            minPerp = minOf(minPerp, pp)
            maxPerp = maxOf(maxPerp, pp)
        }

        // Each line reaches this far both ways from a base point on the line through the box
        // centre, so it always spans the whole bounding box.
        val diagonal = Math.sqrt(
            ((wMaxX - wMinX) * (wMaxX - wMinX) + (wMaxY - wMinY) * (wMaxY - wMinY)).toDouble()
        ).toFloat()

        val hatchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeArgb
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPx
            strokeCap = Paint.Cap.SQUARE
        }

        // Since perp is a unit vector, moving the centre by dp along it gives a base point whose
        // projection is exactly proj; for proj = midPerp + 0.1 the base sits 0.1 units from the
        // centre.
        val cx = (wMinX + wMaxX) / 2f
        val cy = (wMinY + wMaxY) / 2f
        val midPerp = cx * perpX + cy * perpY

        // Lines start at minPerp and step by spacing while not past maxPerp; a band of width 0.23
        // with spacing 0.05 gives lines at offsets 0, 0.05, 0.10, 0.15 and 0.20.
        var proj = minPerp
        while (proj <= maxPerp) {
            val dp = proj - midPerp
            val baseX = cx + dp * perpX
            val baseY = cy + dp * perpY

            val sx0 = baseX - diagonal * hatchDirX
            val sy0 = baseY - diagonal * hatchDirY
            val sx1 = baseX + diagonal * hatchDirX
            val sy1 = baseY + diagonal * hatchDirY

            val p0 = camera.worldToScreen(sx0, sy0)
            val p1 = camera.worldToScreen(sx1, sy1)
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, hatchPaint)

            proj += spacing
        }
    }

    override fun createGdx3d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache,
    ) {
        // Recomputing before the lookup keeps the key in step with the current state, and
        // getRenderableStroke later reads with this same value.
        renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt()
        // On a cache hit the model is reused. _hitBox and the z position are set for both new and
        // reused models.
        var renderableModel = rendererCache.modelCache.get(renderableHash)
        if (renderableModel == null) {
            val model = create2dModel()
            renderableModel = ModelInstance(model)
        }
        renderableModel.updateZPosition(state.zPosition)
        _hitBox = renderableModel.calculateHitBox()
        // The entry is written to the new cache whether it came from the old cache or was just
        // built.
        newCache.modelCache[renderableHash] = renderableModel
    }

    /**
     * Uses the same model key as createGdx3d but does not apply zPosition, and also builds or
     * reuses an outline stroke under the same key.
     */
    override fun createGdx2d(
        interfaceStyle: InterfaceStyle,
        rendererCache: GdxRendererCache,
        newCache: GdxRendererCache,
    ) {
        renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.toInt()
        var renderableModel = rendererCache.modelCache.get(renderableHash)
        if (renderableModel == null) {
            val model = create2dModel()
            renderableModel = ModelInstance(model)
            // On a cache hit this assignment is skipped and _hitBox keeps its previous value.
            _hitBox = renderableModel.calculateHitBox()
        }
        newCache.modelCache[renderableHash] = renderableModel

        val stroke = state.style.stroke
        var strokeRenderable = rendererCache.strokeCache.get(renderableHash)
        if (strokeRenderable == null) {
            // create() runs only for a newly built stroke; a reused one is stored as it is.
            strokeRenderable = RenderableStroke(state.geometry, stroke, interfaceStyle)
            strokeRenderable.create()
        }
        newCache.strokeCache[renderableHash] = strokeRenderable
    }

    /**
     * Returns the stroke stored under the current renderableHash in the given cache, or null if
     * none is stored there.
     */
    override fun getRenderableStroke(
        screenCamera: Camera<Matrix>,
        worldCamera: OrthographicCamera,
        rendererCache: GdxRendererCache,
    ): RenderableStroke? = rendererCache.strokeCache.get(renderableHash)

    /**
     * With no positions it returns a model with no parts. Otherwise the bounding box computed here
     * sets both the texture extent and the mesh UVs, so the two always line up.
     */
    private fun create2dModel(): Model {
        val polygon = state.geometry
        val allPositions = polygon.coordinates.flatten()
        if (allPositions.isEmpty()) {
            val emptyBuilder = ModelBuilder()
            emptyBuilder.begin()
            return emptyBuilder.end()
        }

        var wMinX = Float.MAX_VALUE
        var wMinY = Float.MAX_VALUE
        var wMaxX = -Float.MAX_VALUE
        var wMaxY = -Float.MAX_VALUE
        for (pos in allPositions) {
            wMinX = minOf(wMinX, pos.x)
            wMinY = minOf(wMinY, pos.y)
            wMaxX = maxOf(wMaxX, pos.x)
            wMaxY = maxOf(wMaxY, pos.y)
        }
        // The floor keeps later divisions finite; if every point shares one y value, the height
        // becomes 1e-6 instead of 0.
        val worldW = (wMaxX - wMinX).coerceAtLeast(1e-6f)
        val worldH = (wMaxY - wMinY).coerceAtLeast(1e-6f)

        val (material, texture) = createWorldSpaceHatchMaterial(wMinX, wMinY, worldW, worldH)

        val modelBuilder = ModelBuilder()
        modelBuilder.begin()
        val mesh = createMesh(polygon, wMinX, wMinY, worldW, worldH)
        // Managed resources are disposed together with the model, so the texture and mesh need no
        // separate cleanup.
        modelBuilder.manage(mesh)
        modelBuilder.manage(texture)

        modelBuilder.node()
        // A single node with one triangle part, named by this renderable's id.
        modelBuilder.part(
            id,
            mesh,
            GL20.GL_TRIANGLES,
            material,
        )
        return modelBuilder.end()
    }

    /**
     * Bakes fill and hatch into a bitmap covering the bounding box. Each side gets 512 px per
     * world unit, clamped to 1..2048; a 5-unit width would need 2560 px, so it is capped at 2048
     * and the density drops to 409.6 px per unit.
     */
    private fun createWorldSpaceHatchMaterial(
        wMinX: Float,
        wMinY: Float,
        worldW: Float,
        worldH: Float,
    ): Pair<Material, Texture> {
        val style = state.style

        val pxDensity = GDX_TEXTURE_DENSITY
        val bmpW = ceil(worldW * pxDensity).toInt().coerceIn(1, MAX_TEXTURE_SIZE)
        val bmpH = ceil(worldH * pxDensity).toInt().coerceIn(1, MAX_TEXTURE_SIZE)

        val bmp = Bitmap.createBitmap(bmpW, bmpH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)

        // Actual pixels per unit after clamping, which may differ between axes.
        val scaleX = bmpW / worldW   // px per world unit (horizontal)
        val scaleY = bmpH / worldH   // px per world unit (vertical)

        fun worldToPxX(wx: Float): Float = (wx - wMinX) * scaleX
        fun worldToPxY(wy: Float): Float = (wy - wMinY) * scaleY

        val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = style.fillArgb
            this.style = Paint.Style.FILL
        }
        // The whole bitmap is filled; the polygon's outline comes from the mesh triangles, which
        // only sample UVs inside the polygon.
        canvas.drawRect(0f, 0f, bmpW.toFloat(), bmpH.toFloat(), fillPaint)

        val spacing = style.hatchSpacing
        if (spacing > 0f) {
            val allPositions = state.geometry.coordinates.flatten()
            if (allPositions.size >= 2) {
                val nowMaxX = wMinX + worldW
                val nowMaxY = wMinY + worldH

                val (hatchDirX, hatchDirY, perpX, perpY) = computeHatchDirections(allPositions)

                // Width in texture pixels, at least 1. World widths scale by the average density,
                // so 0.01 units at 512 gives 5.12 px. Screen points are treated as points/512
                // world units, so 2 points at full density stay 2 px. Other measures use 15% of
                // the spacing.
                val strokePx = when (val m = style.stroke.measure) {
                    is Measure.World -> m.units * ((scaleX + scaleY) / 2f)
                    is Measure.Screen -> m.points / pxDensity * ((scaleX + scaleY) / 2f)
                    else -> spacing * 0.15f * ((scaleX + scaleY) / 2f)
                }.coerceAtLeast(1f)

                val hatchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = style.strokeArgb
                    this.style = Paint.Style.STROKE
                    strokeWidth = strokePx
                    strokeCap = Paint.Cap.SQUARE
                }

                var minPerp = Float.MAX_VALUE
                var maxPerp = -Float.MAX_VALUE
                for (pos in allPositions) {
                    val pp = pos.x * perpX + pos.y * perpY
                    minPerp = minOf(minPerp, pp)
                    maxPerp = maxOf(maxPerp, pp)
                }

                // Same line layout as drawHatchLines, computed in world units and mapped into
                // bitmap pixels with wMinX and wMinY at pixel 0.
                val diagonal = sqrt(worldW * worldW + worldH * worldH)
                val cx = (wMinX + nowMaxX) / 2f
                val cy = (wMinY + nowMaxY) / 2f
                val midPerp = cx * perpX + cy * perpY

                var proj = minPerp
                while (proj <= maxPerp) {
                    val dp = proj - midPerp
                    val baseX = cx + dp * perpX
                    val baseY = cy + dp * perpY

                    val x0 = baseX - diagonal * hatchDirX
                    val y0 = baseY - diagonal * hatchDirY
                    val x1 = baseX + diagonal * hatchDirX
                    val y1 = baseY + diagonal * hatchDirY

                    canvas.drawLine(worldToPxX(x0), worldToPxY(y0), worldToPxX(x1), worldToPxY(y1), hatchPaint)
                    proj += spacing
                }
            }
        }

        // The bitmap's pixels are copied out before it is recycled; Pixmap then decodes those
        // bytes as an encoded image.
        val byteArray = with(GDXUtils) { bmp.getByteArray() }
        bmp.recycle()

        val pixmap = Pixmap(byteArray, 0, byteArray.size)
        // ClampToEdge keeps UVs of exactly 0 or 1 from sampling the opposite edge. The Pixmap can
        // be disposed once the texture is built from it.
        val texture = Texture(pixmap).apply {
            setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear)
            setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge)
        }
        pixmap.dispose()

        // Alpha blending lets a translucent fill colour show what lies beneath.
        val material = Material(id).apply {
            set(
                TextureAttribute.createDiffuse(texture),
                BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA),
            )
        }
        return material to texture
    }

    /**
     * Each vertex is five floats, three for position and two for texture coordinates, matching the
     * layout createVertices writes.
     */
    private fun createMesh(
        polygon: Geometry.Polygon,
        wMinX: Float,
        wMinY: Float,
        worldW: Float,
        worldH: Float,
    ): Mesh {
        val vertices = createVertices(polygon, wMinX, wMinY, worldW, worldH)
        val indices = createIndices(polygon)
        val mesh = Mesh(
            true,
            vertices.size,
            indices.size,
            VertexAttribute.Position(),
            VertexAttribute.TexCoords(0),
        )
        mesh.setVertices(vertices, 0, vertices.size)
        mesh.setIndices(indices)
        return mesh
    }

    /**
     * Vertices follow the rings in stored order, the same order the index list refers to. UVs
     * normalise the position within the bounding box; a point at (wMinX + worldW/2, wMinY) gets u
     * 0.5, v 0.
     */
    private fun createVertices(
        polygon: Geometry.Polygon,
        wMinX: Float,
        wMinY: Float,
        worldW: Float,
        worldH: Float,
    ): FloatArray {
        val vertices = mutableListOf<Float>()
        polygon.coordinates.forEach { ring ->
            ring.forEach { position ->
                vertices.add(position.x)
                vertices.add(position.y)
                vertices.add(0f)
                vertices.add((position.x - wMinX) / worldW)
                vertices.add((position.y - wMinY) / worldH)
            }
        }
        return vertices.toFloatArray()
    }

    /**
     * Every ring, including the first, is passed in stored order after conversion through
     * jniValue.
     */
    private fun createIndices(polygon: Geometry.Polygon): ShortArray {
        val earcut = Earcut()
        val holes = polygon.coordinates.map { it.map { p -> p.jniValue } }
        return earcut.getPolygonIndices(holes)
    }

    /**
     * Unit hatch direction and its perpendicular, rotated +90 degrees from it.
     */
    private data class HatchDirections(
        val hatchDirX: Float,
        val hatchDirY: Float,
        val perpX: Float,
        val perpY: Float,
    )

    /** Computes hatch line direction and perpendicular axis from the first polygon edge. */
    private fun computeHatchDirections(allPositions: List<Position>): HatchDirections {
        /**
         * The first edge is taken from the first two merged positions; if it is shorter than 1e-8,
         * the +x axis is used.
         */
        val ex = allPositions[1].x - allPositions[0].x
        val ey = allPositions[1].y - allPositions[0].y
        val len = sqrt(ex * ex + ey * ey)
        val dx = if (len > 1e-8f) ex / len else 1f
        val dy = if (len > 1e-8f) ey / len else 0f

        /**
         * Cos 45 and sin 45 are equal, so this rotates the edge 45 degrees counterclockwise; an
         * edge along (1,0) gives hatch (0.7071, 0.7071) and perpendicular (-0.7071, 0.7071).
         */
        val c45 = 0.70710677f
        val rxDx = (dx * c45 - dy * c45)
        val rxDy = (dx * c45 + dy * c45)

        return HatchDirections(
            hatchDirX = rxDx,
            hatchDirY = rxDy,
            perpX = -rxDy,
            perpY = rxDx,
        )
    }

    /**
     * Density sets baked texture detail, and the size cap limits bitmap memory for large zones.
     */
    companion object {
        /** Pixels per world unit for bitmap-backed GDX hatch textures. */
        private const val GDX_TEXTURE_DENSITY = 512f

        /** Maximum bitmap dimension. */
        private const val MAX_TEXTURE_SIZE = 2048
    }
}
