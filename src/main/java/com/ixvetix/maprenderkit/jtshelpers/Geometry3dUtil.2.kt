package com.ixvetix.maprenderkit.jtshelpers

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.VertexAttributes
import com.badlogic.gdx.graphics.g3d.Material
import com.badlogic.gdx.graphics.g3d.ModelInstance
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute
import com.badlogic.gdx.graphics.g3d.decals.Decal
import com.badlogic.gdx.graphics.g3d.utils.MeshPartBuilder
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder
import com.badlogic.gdx.math.EarClippingTriangulator
import com.badlogic.gdx.math.Matrix4
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.math.collision.BoundingBox
import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.util.RenderLog
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.Polygon

fun ModelInstance.updateZPosition(z: Float) {
  val translation = Vector3()
  transform.getTranslation(translation)
  if (translation.z == z) return
  transform.setTranslation(translation.x, translation.y, z)
}

fun Coordinate.toVector3(z: Float = 0f) = Vector3(this.x.toFloat(), this.y.toFloat(), z)

/**
 * The array holds interleaved x/y pairs, so vertex 3 reads floats 6 and 7.
 */
fun FloatArray.coordinate2dFromIndex(i: Int, z: Float = 0f): Vector3 {
  val x = get((i * 2))
  val y = get((i * 2) + 1)
  return Vector3(x, y, z)
}

fun MeshPartBuilder.extrudedPolygon(polygon: Geometry.Polygon, extrusion: Float) {
  val jtsPolygon = polygon.toJTSPolygon()
  this.extrudedPolygon(jtsPolygon, extrusion)
}

fun MeshPartBuilder.extrudedPolygon(polygon: Polygon, extrusion: Float, flipNormalHack: Boolean = false) {
  val polygonCoordinates = polygon.coordinates
  val triangulator = EarClippingTriangulator()
  // The closing coordinate repeats the first one, so its x/y pair is dropped before triangulating
  val polygonFloats = polygonCoordinates.toFloatArray().dropLast(2).toFloatArray()
  val trianglesIndexes = triangulator.computeTriangles(polygonFloats)

  // Each triple of indices is one triangle of the top face, placed at the extrusion height; no
  // bottom face is built.
  for (i in 0 until trianglesIndexes.size step 3) {
    val a = trianglesIndexes[i]
    val b = trianglesIndexes[i + 1]
    val c = trianglesIndexes[i + 2]
    this.triangle(
      polygonFloats.coordinate2dFromIndex(a.toInt(), extrusion),
      polygonFloats.coordinate2dFromIndex(b.toInt(), extrusion),
      polygonFloats.coordinate2dFromIndex(c.toInt(), extrusion)
    )
  }

  // Side walls: one rectangle per edge, from z = 0 up to the extrusion height
  for (i in 0 until polygonCoordinates.size - 1) {
    val a = polygonCoordinates[i]
    val b = polygonCoordinates[i + 1]
    val c = a.toVector3()
    val d = b.toVector3()
    val e = a.toVector3(extrusion)
    val f = b.toVector3(extrusion)

    // With the edge from c to d and the diagonal from c to f, the cross product is horizontal and
    // perpendicular to the edge. For example, edge (1,0,0) with extrusion 2 gives (0,-2,0),
    // normalized to (0,-1,0). Its side depends on the ring's winding, and an extrusion of 0 yields
    // a zero vector.
    val ad = d.cpy().sub(c)
    val ae = f.cpy().sub(c)
    val normal = ad.crs(ae).nor()
    if (flipNormalHack) {
      normal.scl(-1f)
    }

    // Corners go bottom a, bottom b, top b, top a, so the quad winds consistently with the
    // computed normal.
    this.rect(c, d, f, e, normal)
  }
}

fun ModelInstance.calculateHitBox(): BoundingBox? {
  return try {
    // The model-space box is moved by the instance transform. Failures are rethrown only in debug
    // mode; otherwise the caller gets null.
    calculateBoundingBox(BoundingBox()).mul(transform)
  } catch (e: Exception) {
    RenderLog.e("Geometry3dUtil", "Error calculating hitbox for model instance: ${e.localizedMessage}")
    if (MapRenderKit.debugModeEnabled) {
      throw e
    } else {
      null
    }
  }
}
fun Decal.calculateHitBox(): BoundingBox {
  val center = position
  val halfWidth = width / 2
  val halfHeight = height / 2

  // Rotate the X and Y axes by the decal's rotation to get its in-plane directions
  val rotationMatrix = Matrix4()
  rotation.toMatrix(rotationMatrix.`val`)
  val normal = Vector3.X.cpy().rot(rotationMatrix)
  val up = Vector3.Y.cpy().rot(rotationMatrix)

  // Calculate the four corners of the rectangle
  val corner1 = center.cpy().add(normal.cpy().scl(halfWidth)).add(up.cpy().scl(halfHeight))
  val corner2 = center.cpy().add(normal.cpy().scl(halfWidth)).sub(up.cpy().scl(halfHeight))
  val corner3 = center.cpy().sub(normal.cpy().scl(halfWidth)).add(up.cpy().scl(halfHeight))
  val corner4 = center.cpy().sub(normal.cpy().scl(halfWidth)).sub(up.cpy().scl(halfHeight))

  // Create the bounding box using the corners
  val corners = listOf(corner1, corner2, corner3, corner4)
  // The axis-aligned box encloses the four corners and has no thickness along the decal's facing
  // direction.
  val boundingBox = BoundingBox().set(corners)
  return boundingBox
}

fun BoundingBox.createDebugModel(): ModelInstance {
  val mb = ModelBuilder()
  // The box is red at 30% opacity with alpha blending and has no rotation.
  val boxModel = mb.createBox(
    this.width,
    this.height,
    this.depth,
    Material(
      ColorAttribute.createDiffuse(Color(1f, 0f, 0f, 0.3f)),
      BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA)
    ),
    (VertexAttributes.Usage.Position or VertexAttributes.Usage.Normal).toLong()
  )
  val modelInstance = ModelInstance(boxModel)

  // Set the position of the box to match the position of the BoundingBox
  modelInstance.transform.setToTranslation(this.getCenter(Vector3()))

  return modelInstance
}
