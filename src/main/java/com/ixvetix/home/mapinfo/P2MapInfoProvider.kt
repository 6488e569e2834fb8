/*
 * Resolves a region id on a stored map to a display name. It loads the persistent map through a
 * cached repository, then looks the id up among clean zones, rooms or furniture. The region type
 * picks the list; when the caller passes none, the name of the room with that id is used as the
 * type. Room names go through getRoomName and furniture names through furnitureName, both turned
 * into text with the held context. A load failure or unknown type is logged and yields null.
 */
package com.ixvetix.home.mapinfo

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.MFFurnitureType
import com.ixvetix.common.ui.bridge.MapInfoProvider
import com.ixvetix.home.datarepository.P2MapRepositoryCachedImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.mapEdit.utils.getRoomName
import com.ixvetix.home.mapEdit.utils.toDrbType
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.dataproviders.furnitureName

class P2MapInfoProvider(
    val context: Context
) : MapInfoProvider {

    private val regionTypeIdentifierRoom = "rid"
    private val regionTypeIdentifierZone = "zid"
    private val regionTypeIdentifierFurniture = "furniture_id"

    private fun log(msg: String) {
        Log.getGlobalLogger().d("P2MapInfoProvider", msg)
    }

    private val mapRepository : P2MapRepositoryCachedImpl = P2MapRepositoryCreator.createCached(context)

    override suspend fun fetchRegionName(
        assetId: String,
        mapId: String,
        mapVersion: String,
        regionId: String,
        regionType: String?
    ): String? {
        // An empty mapVersion selects the latest map; any other string is passed on as the exact
        // version.
        val result = if(mapVersion.isEmpty())
            // no version given: fetch the latest map
            mapRepository.fetchLatestPersistentMap(mapId)
        else
            mapRepository.fetchPersistentMap(mapId, mapVersion)

        val persistentMap = result.getOrNull() ?: run {
            log("fetchPersistentMap failed: mapId=$mapId, mapVersion=${mapVersion}")
            return null
        }

        // With a null regionType, only a room literally named "rid", "zid" or "furniture_id"
        // selects a branch; any other name, or no room with that id, ends in the unknown-type
        // branch.
        val regionTypeName = regionType ?: persistentMap.roomInfo?.firstOrNull { it.id == regionId }?.name

        return if (regionTypeName == regionTypeIdentifierZone) { // zone
            val cleanZoneInfo = persistentMap.cleanZoneInfo?.firstOrNull { it.id == regionId }
            cleanZoneInfo?.name
        } else if (regionTypeName == regionTypeIdentifierRoom) { // room
            val roomInfo = persistentMap.roomInfo?.firstOrNull { it.id == regionId }
            val roomName = roomInfo?.let { getRoomName(it) }
            roomName?.let { text(it, context) }
        } else if (regionTypeName == regionTypeIdentifierFurniture) { // furniture
            // Furniture whose type maps to MFFurnitureType.UNKNOWN is dropped before the id match,
            // so an id found only on such furniture gives null.
            val furnitureInfo = persistentMap.furnitureInfo?.filter { it.type.toDrbType() != MFFurnitureType.UNKNOWN }?.firstOrNull { it.id == regionId }
            furnitureInfo?.let { furnitureName(it) }?.let { text(it, context) }
        } else {
            // Logs the passed regionType, which is null when the type came from the room lookup.
            log("*** Unknown region type: $regionType")
            null
        }
    }
}
