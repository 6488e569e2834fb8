/*
 * Checks that a GeoJSON document holding dock features comes back equal after encoding and
 * decoding it through the generic document serializer. It uses the shared Json instance from the
 * bundle-content holder, and covers both a single Feature and a FeatureCollection.
 */
package com.ixvetix.irobotdata.maps.internal.geojson

import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.internal.helpers.P2MapBundleContentHolder
import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.DockFeature
import org.junit.Assert.assertEquals
import org.junit.Test

class GeoJSONDocumentSerializerTest {
    private val serializer = GeoJSONDocumentSerializer(DockFeature.serializer())
    private val json = P2MapBundleContentHolder.json

    @Test
    fun aWrittenDocumentReadsBackTheSame() {
        val dock = DockFeature("1", Point(listOf(1.0, 2.0)), DockFeature.Properties(orientation = 90.0))
        // The second dock differs only by id, so the collection holds two distinct features.
        listOf(
            GeoJSONDocument("Feature", listOf(dock)),
            GeoJSONDocument("FeatureCollection", listOf(dock, dock.copy(id = "2"))),
        ).forEach {
            assertEquals(it, json.decodeFromString(serializer, json.encodeToString(serializer, it)))
        }
    }
}
