package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFurnitureEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapRoomEditing
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapZoneEditing
import kotlinx.serialization.json.Json

/**
 * Wrapper that allows access to specific editing APIs.
 * It instantiates specific API implementations and provides access to them.
 * @param httpClient http client used to make the editing requests
 * @param mapFetcher map repository implementation that is used to fetch the current map
 */
internal class P2MapAPIEditing(
    httpClient: HTTPClient,
    mapFetcher: P2MapAPIFetching,
    json: Json = Json {
        /**
         * Unknown response fields are skipped instead of failing decoding.
         */
        ignoreUnknownKeys = true
    }
) : P2MapEditing {

    // Every editor shares this client and this Json configuration.
    override var metadata: P2MapMetadataEditing = P2MapAPIMetadataEditing(httpClient, json)
    // Rooms receive only the fetcher's unpacker, while zones and furniture take the whole fetcher.
    override var rooms: P2MapRoomEditing = P2MapAPIRoomEditing(httpClient, mapFetcher.mapUnpacker, json)
    override var zones: P2MapZoneEditing = P2MapAPIZoneEditing(
        httpClient,
        mapFetcher,
        json
    )
    override var furniture: P2MapFurnitureEditing = P2MapAPIFurnitureEditing(
        httpClient,
        mapFetcher,
        json
    )
}
