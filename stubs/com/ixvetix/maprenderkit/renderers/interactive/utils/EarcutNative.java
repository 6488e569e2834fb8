/*
 * Java side of the stand-in for the native library "maprenderkit" (see stubs/native/maprenderkit.c):
 * triangulates a polygon given as rings, the outer ring first and holes after, into indices of
 * the rings' positions flattened in order, three per triangle. libGDX's EarClippingTriangulator
 * does the triangulation; holes are first joined to the outer ring with JTS's PolygonHoleJoiner.
 * A ring's closing position, when it repeats its first, is not triangulated again.
 */
package com.ixvetix.maprenderkit.renderers.interactive.utils;

import com.badlogic.gdx.math.EarClippingTriangulator;
import com.ixvetix.maprenderkit.geometry.JniCompatiblePosition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.triangulate.polygon.PolygonHoleJoiner;

final class EarcutNative {
    private EarcutNative() {
    }

    static short[] getPolygonIndices(List<List<JniCompatiblePosition>> polygon) {
        List<Coordinate[]> rings = new ArrayList<>();
        Map<Coordinate, Integer> flatIndex = new HashMap<>();
        int offset = 0;
        for (List<JniCompatiblePosition> ring : polygon) {
            int count = ring.size();
            if (count > 1 && ring.get(0).equals(ring.get(count - 1))) count--;
            Coordinate[] coordinates = new Coordinate[count];
            for (int i = 0; i < count; i++) {
                coordinates[i] = new Coordinate(ring.get(i).x, ring.get(i).y);
                flatIndex.putIfAbsent(coordinates[i], offset + i);
            }
            rings.add(coordinates);
            offset += ring.size();
        }
        if (rings.isEmpty() || rings.get(0).length < 3) return new short[0];

        Coordinate[] outline = rings.size() == 1 ? rings.get(0) : joinHoles(rings);
        float[] vertices = new float[outline.length * 2];
        for (int i = 0; i < outline.length; i++) {
            vertices[2 * i] = (float) outline[i].x;
            vertices[2 * i + 1] = (float) outline[i].y;
        }
        short[] local = new EarClippingTriangulator().computeTriangles(vertices).toArray();
        short[] indices = new short[local.length];
        for (int i = 0; i < local.length; i++) {
            indices[i] = (short) (int) flatIndex.get(outline[local[i]]);
        }
        return indices;
    }

    /** The outer ring with every hole joined into it, as one ring without its closing position. */
    private static Coordinate[] joinHoles(List<Coordinate[]> rings) {
        GeometryFactory factory = new GeometryFactory();
        LinearRing[] holes = new LinearRing[rings.size() - 1];
        for (int i = 1; i < rings.size(); i++) holes[i - 1] = closedRing(factory, rings.get(i));
        Coordinate[] joined = PolygonHoleJoiner.join(factory.createPolygon(closedRing(factory, rings.get(0)), holes));
        int count = joined.length > 1 && joined[0].equals2D(joined[joined.length - 1]) ? joined.length - 1 : joined.length;
        Coordinate[] outline = new Coordinate[count];
        System.arraycopy(joined, 0, outline, 0, count);
        return outline;
    }

    private static LinearRing closedRing(GeometryFactory factory, Coordinate[] ring) {
        Coordinate[] closed = new Coordinate[ring.length + 1];
        System.arraycopy(ring, 0, closed, 0, ring.length);
        closed[ring.length] = ring[0];
        return factory.createLinearRing(closed);
    }
}
