/*
 * Draws a polygon with an optional fill and an optional outline, either onto an Android Canvas by
 * projecting each ring through a screen camera, or as libGDX model instances for 2d and 3d
 * renderers. The GDX paths compute a key from style, geometry, extrusion depth and zPosition. They
 * look that key up in the previous frame's cache and build a model or stroke only on a miss. Each
 * instance or stroke they use is then written into the new cache. The hit box is taken from the
 * instance in use, so it stays null until a create method has run. getRenderableStroke reads by
 * the last computed key, so it depends on an earlier create call.
 */
package com.ixvetix.maprenderkit.renderables.base.geometry

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g3d.Model
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.model.NodePart
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.camera.Camera
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.jtshelpers.calculateHitBox
import com.ixvetix.maprenderkit.jtshelpers.extrudedPolygon
import com.ixvetix.maprenderkit.jtshelpers.updateZPosition
import com.ixvetix.maprenderkit.renderables.Extrudable
import com.ixvetix.maprenderkit.renderables.GDX2dRenderable
import com.ixvetix.maprenderkit.renderables.GDX3dRenderable
import com.ixvetix.maprenderkit.renderables.GdxInteractable
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.RenderableState
import com.ixvetix.maprenderkit.renderables.WorldPositionable
import com.ixvetix.maprenderkit.renderables.shaders.RenderableStroke
import com.ixvetix.maprenderkit.renderables.utils.RenderableBuilders
import com.ixvetix.maprenderkit.renderers.canvas.CanvasRenderable
import com.ixvetix.maprenderkit.renderers.interactive.GdxRendererCache
import com.ixvetix.maprenderkit.styling.ColorSet
import com.ixvetix.maprenderkit.styling.InterfaceStyle
import com.ixvetix.maprenderkit.styling.Stroke
import com.ixvetix.maprenderkit.styling.toAndroidGraphicsColor
import com.ixvetix.maprenderkit.styling.toLibGdxColor

data class PolygonRenderable(override val id: String,
                             override var state: State
) : Renderable<PolygonRenderable.State>, CanvasRenderable, GDX2dRenderable, GDX3dRenderable, GdxInteractable {
  /** Style for the Polygon. */
  data class Style(val id: String, val fill: ColorSet? = null, val stroke: Stroke? = null)

  /**
   * State for Polygon.
   * Polygon has its own style defined.
   */
  data class State(
      override var geometry: Geometry.Polygon,
      var style: Style,
      override var extrusionDepth: Float = 0f,
      override var zPosition: Float = 0f
  ) : RenderableState<Geometry.Polygon>, Extrudable, WorldPositionable {
    override val type get() = "PolygonRenderable"
  }
  /**
   * Wraps the loose values in a fresh State, so callers need not build one.
   */
  constructor(id: String,
              geometry: Geometry.Polygon,
              style: Style,
              extrusionDepth: Float = 0f,
              zPosition: Float = 0f) : this(id, State(geometry, style, extrusionDepth, zPosition))

  /**
   * The cache key sums the style, geometry, depth and zPosition hashes. It is recomputed before
   * each build because state can be replaced.
   */
  override var renderableHash: Int = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.hashCode() + state.zPosition.hashCode()

  /**
   * Set only by createGdx2d and createGdx3d.
   */
  private var _hitBox: BoundingBox? = null
  override val hitBox: BoundingBox?
    get() = _hitBox


  override fun render(canvas: Canvas, interfaceStyle: InterfaceStyle, camera: Camera<Matrix>) {
    // Reads the property once, so geometry and style come from the same State object even if the
    // property is replaced while drawing.
    val state = state
    canvas.save()
    render(canvas, state.geometry, state.style.fill, state.style.stroke, interfaceStyle, camera)
    canvas.restore()
  }

  override fun createGdx3d(interfaceStyle: InterfaceStyle,
                           rendererCache: GdxRendererCache,
                           newCache: GdxRendererCache) {
    renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.hashCode() + state.zPosition.hashCode()

    val state = state

    // White is used when the style has no fill. The global opaque flag then forces alpha to 1.
    var fillColor = Color.WHITE
    state.style.fill?.let { fillColor = it.colorFor(interfaceStyle).toLibGdxColor() }
    if (MapRenderKit.forceOpaqueRenderables) fillColor.a = 1f

    // On a key hit the previous instance is reused; zPosition is in the key, so its z is current.
    // The hit box is taken from the instance in use. Every instance used is put into newCache.
    val modelInstance = rendererCache.modelCache.get(renderableHash) ?: run {
      // Only a depth of exactly 0 builds a flat mesh. For example, 0f gives create2dModel, while
      // 5f or -2f gives an extruded mesh.
      val model = if (state.extrusionDepth == 0f) {
        create2dModel(fillColor, state)
      } else {
        create3dModel(fillColor, state)
      }
      ModelInstance(model).also {
        it.updateZPosition(state.zPosition)
        _hitBox = it.calculateHitBox()
      }
    }
    // Recomputed here as well, so a cache hit also refreshes the hit box from the reused instance.
    _hitBox = modelInstance.calculateHitBox()
    // Only entries put into newCache carry over to the next frame's lookup.
    newCache.modelCache.put(renderableHash, modelInstance)

    state.style.stroke?.let {
      // In 3d, only flat polygons get a stroke. An extruded polygon is drawn without an outline.
      if (state.extrusionDepth == 0f) {
        // The stroke shares the model's key, so any change to style, geometry, depth or zPosition
        // builds a new one. create() runs only on newly built strokes.
        val stroke = rendererCache.strokeCache.get(renderableHash) ?:
            RenderableStroke(state.geometry, it, interfaceStyle).also {
              it.create()
            }
        newCache.strokeCache.put(renderableHash, stroke)
      }
    }
  }

  override fun createGdx2d(interfaceStyle: InterfaceStyle,
                           rendererCache: GdxRendererCache,
                           newCache: GdxRendererCache) {
    renderableHash = state.style.hashCode() + state.geometry.hashCode() + state.extrusionDepth.hashCode() + state.zPosition.hashCode()

    val state = state

    var fillColor = Color.WHITE
    state.style.fill?.let { fillColor = it.colorFor(interfaceStyle).toLibGdxColor() }
    if (MapRenderKit.forceOpaqueRenderables) fillColor.a = 1f
    // The 2d path always builds a flat mesh and never applies zPosition, yet depth and zPosition
    // still change the key.
    val model = rendererCache.modelCache.get(renderableHash) ?: create2dModel(fillColor, state).let {
      ModelInstance(it).also {
        _hitBox = it.calculateHitBox()
      }
    }
    _hitBox = model.calculateHitBox()
    newCache.modelCache.put(renderableHash, model)

    // Unlike the 3d path, a stroke is made here whatever the extrusion depth.
    state.style.stroke?.let {
        val stroke = rendererCache.strokeCache.get(renderableHash) ?:
           RenderableStroke(state.geometry, it, interfaceStyle).also {
              it.create()
          }
        newCache.strokeCache.put(renderableHash, stroke)
      }

  }

  override fun getRenderableStroke(screenCamera: Camera<Matrix>,
                                   worldCamera: OrthographicCamera,
                                   rendererCache: GdxRendererCache): RenderableStroke? {
    // The cameras are not used. The result is null when the style has no stroke or when no create
    // call has stored one under the current key.
    return rendererCache.strokeCache.get(renderableHash)
  }

  /**
   * Builds one part named "polygon" with position and normal attributes. extrudedPolygon fills it
   * from the geometry and depth.
   */
  private fun create3dModel(fillColor: Color, frameState: State): Model {
    val material = Renderable.getMaterial(id, fillColor)
    val modelBuilder = ModelBuilder()
    modelBuilder.begin()
    var meshBuilder = modelBuilder.part("polygon", GL20.GL_TRIANGLES,
        (VertexAttributes.Usage.Position or VertexAttributes.Usage.Normal).toLong(), material)
    meshBuilder.extrudedPolygon(frameState.geometry, frameState.extrusionDepth)
    return modelBuilder.end()
  }

  /**
   * createMesh may return null, and the model then ends with no parts. manage makes the model
   * dispose the mesh along with itself.
   */
  private fun create2dModel(fillColor: Color, frameState: State): Model {
    val material = Renderable.getMaterial(id, fillColor)
    val modelBuilder = ModelBuilder()
    modelBuilder.begin()
    RenderableBuilders.createMesh(frameState.geometry)?.let {
      modelBuilder.manage(it)
      modelBuilder.part(id, it, GL20.GL_TRIANGLES, material)
    }
    return modelBuilder.end()
  }

  companion object {

    /**
     * Usable without an instance, given a geometry and style pieces directly.
     */
    fun render(canvas: Canvas,
               polygon: Geometry.Polygon,
               fill: ColorSet?,
               stroke: Stroke?,
               interfaceStyle: InterfaceStyle,
               camera: Camera<Matrix>) = canvas.run {
      canvas.save()
      val path = Path()
      // Even-odd filling leaves inner rings as holes. A point inside the outer ring and one hole
      // is crossed twice, so it stays unfilled.
      path.fillType = Path.FillType.EVEN_ODD
      polygon.coordinates.forEach { coordList ->
        coordList[0].let { camera.worldToScreen(it.x, it.y) }.let {
          path.moveTo(it.x, it.y)
        }
        coordList.drop(1).forEach {
          val point = camera.worldToScreen(it.x, it.y)
          path.lineTo(point.x, point.y)
        }
        // Closing joins the last point back to the first. A ring that already repeats its first
        // point gets a zero-length closing segment.
        path.close()
      }

      fill?.let {
        val paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = it.colorFor(interfaceStyle).toAndroidGraphicsColor()
        drawPath(path, paint)
      }

      stroke?.let {
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        // The stroke measure is converted to pixels through the camera, so the on-screen width
        // depends on the camera.
        paint.strokeWidth = it.measure.pixelSize(camera)
        paint.color = it.color.colorFor(interfaceStyle).toAndroidGraphicsColor()

        // Only the outer ring is stroked
        Path().apply {
          // The first ring is treated as the outer boundary, so coordinates must not be empty.
          // Holes get no outline.
          polygon.coordinates.first().let {
            val coordinate = camera.worldToScreen(it[0].x, it[0].y)
            moveTo(coordinate.x, coordinate.y)
          }
          polygon.coordinates.first().drop(1).forEach {
            val coordinate = camera.worldToScreen(it.x, it.y)
            lineTo(coordinate.x, coordinate.y)
          }
          close()
          drawPath(this, paint)
        }
      }

      canvas.restore()
    }
  }
}
