/*
 * Serializable region record: an id, an optional type and command params, plus a name kept out of
 * JSON. Regions are decoded and encoded through one shared Json instance, built from map room info
 * with the type always RID, or copied with new params when both id and type match.
 */
package com.ixvetix.data.missioncommand.datamodels

import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

@Serializable
data class Region(
    @SerialName("region_id") val id: String,
    val type: RegionType? = null,
    var params: CommandParams? = null,
    @kotlinx.serialization.Transient // Json tagged out
    val name: String? = null
) {
    /**
     * Return a copy of this Region with newParams if it matches
     * regionId and regionType, otherwise this Region
     * */
    fun copyWithNewParams(
        regionId: String,
        regionType: RegionType?,
        newParams: CommandParams
    ): Region {
        // Type must match as well, so a null regionType matches only a region whose type is also
        // null.
        return if (this.id == regionId && this.type == regionType) {
            this.copy(
                params = newParams
            )
        } else this
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("Region(id=$id, type=$type, ")
        if (params != null) sb.append("params=$params, ")
        if (name != null) sb.append("name=$name, ")
        if (sb.isNotEmpty()) {
            // Drops the trailing comma and space; for example "Region(id=1, type=RID, " becomes
            // "Region(id=1, type=RID" before the closing parenthesis.
            sb.delete(sb.length - 2, sb.length)
        }
        sb.append(")")
        return sb.toString()
    }
    companion object {
        val json: Json = Json {
            // Decoding skips JSON keys that Region has no field for instead of failing.
            ignoreUnknownKeys = true
        }
        fun fromJson(s: String) :Region = json.decodeFromString<Region>(s)

        fun Region.toJson(): String =
            json.encodeToJsonElement<Region>(this).toString()

        fun from(info: P2MapRoomInfo): Region {
            return Region(
                id = info.id,
                type = RegionType.RID,
                name = info.name
            )
        }
        fun mock(): Region = Region("1")
    }
}
