package com.ixvetix.data.maps.datamodels.smartHome

import com.ixvetix.data.foundation.util.JsonUtil
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class HouseholdItem (
    val id: String,
    val name: String,
    val assets:  List<HouseholdAsset>,
    val hasPreciseLocation: Boolean,
    val environmentalDataMonitoring: Boolean,
    val locationUpdateTimestamp: Double?
){
    companion object {
        /**
         * Parse smart home json to [HouseholdItem]
         * @param json smart home string in json format
         * @return a [HouseholdItem] object
         */
        fun fromJson(json: String): HouseholdItem {
            // Throws rather than returning null when the text is malformed or lacks a required
            // field.
            return JsonUtil.decode.decodeFromString(json)
        }

        fun toJson(householdItem: HouseholdItem): String {
            // Output is compact JSON text.
            return JsonUtil.encode.encodeToJsonElement(householdItem).toString()
        }
    }
}
