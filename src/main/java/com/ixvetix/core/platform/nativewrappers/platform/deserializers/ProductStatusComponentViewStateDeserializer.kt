/*
 * Builds a ProductStatusComponentViewState from one JSON object: the two names come from the
 * inherited parseString, and both gauges are decoded through the Gson context by
 * deserializeOptional. A gauge that cannot be read becomes null instead of failing the whole
 * object.
 */
package com.ixvetix.core.platform.nativewrappers.platform.deserializers

import com.google.gson.JsonElement
import com.ixvetix.core.GaugeDescriptor
import com.ixvetix.core.ProductStatusComponentViewState

class ProductStatusComponentViewStateDeserializer : GenericDeserializer<ProductStatusComponentViewState>() {

    val kProductModelName = "productModelName"
    val kProductAccessibilityIdentifier = "productAccessibilityIdentifier"
    val kBatteryGauge = "batteryGauge"
    val kTankGauge = "tankGauge"

    override fun create(): ProductStatusComponentViewState {
        val productModelName = parseString(kProductModelName)
        val productAccessibilityIdentifier = parseString(kProductAccessibilityIdentifier)
        val batteryGauge =
            deserializeOptional(kBatteryGauge, GaugeDescriptor::class.java)
        val tankGauge =
            deserializeOptional(kTankGauge, GaugeDescriptor::class.java)

        // Null names become empty strings, so the view state never receives null for them, while
        // the gauges stay nullable; for example, JSON without tankGauge yields tankGauge = null.
        return ProductStatusComponentViewState(
            productModelName ?: "",
            productAccessibilityIdentifier ?: "",
            batteryGauge,
            tankGauge
        )
    }

    // Missing, null or unreadable values yield null.
    private fun <T> deserializeOptional(key: String, type: Class<T>): T? {
        // JsonObject.get returns null when the key is absent, but an explicit JSON null comes back
        // as JsonNull, so the check below needs both tests.
        val element: JsonElement? = json.asJsonObject.get(key)
        return if (element != null && !element.isJsonNull) {
            try {
                context.deserialize<T>(element, type)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
