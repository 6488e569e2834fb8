/*
 * Holds the state behind the map debugger's screens: the selected feature with its preview
 * context, the chosen GeoJSON document, and JSON properties waiting to be opened. Navigation is
 * one observable route string. Click handlers first store what the next screen needs and then set
 * the route. For nested JSON, that screen finds its data by the UUID carried in the route.
 * getGeoJSONDocumentFilesFromMap separately parses raw file texts into documents and a per-file
 * error map.
 */
package com.ixvetix.maprenderkit.mapdebug.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.ixvetix.maprenderkit.mapdebug.models.ContextualPreviewDataStore
import com.ixvetix.maprenderkit.mapdebug.models.Feature
import com.ixvetix.maprenderkit.mapdebug.models.FeatureCollection
import com.ixvetix.maprenderkit.mapdebug.models.GeoJSONDocumentFile
import com.ixvetix.maprenderkit.mapdebug.models.JSONProperty
import com.ixvetix.maprenderkit.mapdebug.utils.MapDebuggerScreens
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

public class MapDebugViewModel: ViewModel() {
    /**
     * Compose state, so code that reads navigation recomposes when the route changes; null means
     * no route is set.
     */
    private val navigateTo: MutableState<String?> = mutableStateOf<String?>(null)

    public val navigation: String?
        get() = navigateTo.value

    public var featureData: Feature? = null
        private set

    private var geoJSONDocumentFile: GeoJSONDocumentFile? = null

    public val geoJSONDocumentFileData: GeoJSONDocumentFile?
        get() = geoJSONDocumentFile

    private val jsonPropertyData = mutableMapOf<UUID, JSONProperty>()

    public var contextualPreviewData: ContextualPreviewDataStore = ContextualPreviewDataStore()

    public fun onFeatureClicked(feature: Feature, contextualData: ContextualPreviewDataStore) {
        // The feature is stored before the route is set, so the Feature screen finds it once it
        // navigates.
        featureData = feature
        contextualPreviewData = contextualData
        setNavigation(MapDebuggerScreens.Feature.name)
    }

    public fun onJSONPropertyNavigationRowClicked(property: JSONProperty) {
        val propertyValue = property.value
        // Only lists and maps open a nested view, with a route such as JSONArrayView/<identifier>;
        // scalar values fall to the else branch and do nothing.
        when (propertyValue) {
            is List<*> -> {
                setNavigationAndJSONPropertyData(
                    newValue = "${MapDebuggerScreens.JSONArrayView.name}/${property.identifier}",
                    value = property
                )
            }
            is Map<*, *> -> {
                setNavigationAndJSONPropertyData(
                    newValue = "${MapDebuggerScreens.JSONObjectView.name}/${property.identifier}",
                    value = property
                )
            }
            else -> Unit
        }
    }

    public fun getJsonPropertyData(key: UUID): JSONProperty? {
        return jsonPropertyData[key]
    }

    public fun setGeoJSONDocumentFileData(file: GeoJSONDocumentFile) {
        geoJSONDocumentFile = file
    }

    public fun getGeoJSONDocumentFilesFromMap(input: Map<String, String>): Pair<List<GeoJSONDocumentFile>, Map<String, String>> {
        val errorFiles = mutableMapOf<String, String>()

        // Each entry maps a filename to raw JSON text; an entry that fails becomes null, is
        // dropped here and appears only in errorFiles.
        val files : List<GeoJSONDocumentFile> = input.mapNotNull { (key, value) ->
            try {
                val jsonObject: JsonObject = Json.decodeFromString<JsonObject>(value)
                // The checks run in order, and only the first failing check's message is recorded:
                // {} gives "JSON Object is empty", while {"type":"Point"} passes these checks and
                // fails the type match below.
                if (jsonObject.isEmpty()) {
                    throw IllegalArgumentException("JSON Object is empty")
                } else if (!jsonObject.containsKey("type")) {
                    throw IllegalArgumentException("JSON Object is not having `type` key")
                } else if (jsonObject.containsKey("type") && jsonObject["type"]?.jsonPrimitive?.isString == false) {
                    throw IllegalArgumentException("JSON Object is not having string value for`type` key")
                }

                val jsonObjectType = when(jsonObject["type"]?.jsonPrimitive?.content) {
                    "Feature" -> {
                        Feature(from = jsonObject)
                    }
                    "FeatureCollection" -> {
                        FeatureCollection(from = jsonObject)
                    }
                    else -> {
                        throw IllegalArgumentException("JSON Object's `type` is not Feature nor FeatureCollection")
                    }
                }

               GeoJSONDocumentFile(
                    isSelected = false,
                    filename = key,
                    document = jsonObjectType
                )
            } catch (exception: IllegalArgumentException) {
                // Also covers SerializationException, which extends IllegalArgumentException
                errorFiles[key] = exception.localizedMessage ?: "Unknown Error"
                null
            }
        }

        return Pair(files, errorFiles)
    }
    public fun removeJSONPropertyData(key: String?) {
        key?.let {
            // The key is the UUID text taken from a route; UUID.fromString throws
            // IllegalArgumentException on malformed text, and a null key does nothing.
            jsonPropertyData.remove(UUID.fromString(it))
        }
    }

    private fun setNavigationAndJSONPropertyData(newValue: String, value: JSONProperty?) {
        value?.let {
            // Stored under the identifier so that getJsonPropertyData can return it from the UUID
            // in the route.
            jsonPropertyData.put(it.identifier, it)
        }
        setNavigation(newValue)
    }

    public fun setNavigation(value: String?) {
        // Writing null first makes each call a real state change even when value equals the
        // current route, so choosing the same destination again still counts as a write.
        navigateTo.value = null
        navigateTo.value = value
    }
}
