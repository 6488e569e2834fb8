package com.ixvetix.home.datarepository.mock

import com.ixvetix.home.previewContent.mocks.P2MapRepositoryMock
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * P2MapRepositoryMockImpl provides mock data for P2Map repository in various scenarios.
 *
 * Mock data are located in [getMockMapIdentifierList] => [mockIdentifierSrc].
 * By default, up to 3 maps are returned, customizable by setting [mapsAmount]
 *
 * Editing or Deleting Maps is left only available through [management] and [editing]
 */
class P2MapRepositoryMockImpl private constructor(override val management: P2MapManaging,
                               override var editing: P2MapEditing,
                               private var mapsAmount: Int,
                               private var fineFetchActiveVersion: Boolean,
                               private var fineFetchMissionMap: Boolean,
                               private var fineFetchEditableMap: Boolean,
                               private var requestDelay: Long
) : P2MapRepositoryMock(), P2MapRepository {

    /**
     * Built once at construction, so fetchMapMetadata only finds ids from the first mapsAmount
     * entries.
     */
    private val mapMetaList = getMockMapMetaList(mapsAmount)


    /**
     * Generates mock [mapsAmount] [P2MapIdentifier]
     *
     * Fails if [fineFetchActiveVersion] is false
     */
    override suspend fun fetchActiveVersions(assetId: String): Result<List<P2MapIdentifier>> {
        delay(requestDelay)
        return if (fineFetchActiveVersion) {
            // Contents are replaced in place rather than the list being reassigned, so the
            // management mock keeps seeing the current ids, and repeated fetches do not pile up
            // duplicates.
            mapIdentifierList.clear()
            mapIdentifierList.addAll(getMockMapIdentifierList(mapsAmount))
            // Callers get a copy, so a later clear and refill does not change a list already
            // returned.
            val mapIDsList = mapIdentifierList.toList()
            Result.success(mapIDsList)
        } else {
            Result.failure(Exception("AssetID '$assetId' not found"))
        }
    }

    /**
     * Generates mock [P2MissionMap]
     *
     * Fails if [fineFetchMissionMap] is false
     */
    override suspend fun fetchMissionMap(mapId: String, mapVersion: String): Result<P2MissionMap> {
        delay(requestDelay)
        return if (fineFetchMissionMap) {
            Result.success(buildMockP2MissionMap(
                identifier = buildMockP2MapIdentifier(mapId, mapVersion),
                borderInfo = buildMockP2MapBorderInfo(),
                coverageInfo = buildMockP2MapCoverageInfo(),
                dockInfos = p2MapDockInfos(),
                furnitureInfos = listOf(P2MapFurnitureInfo(
                    "fur-1",
                    MockGeometry.furnitureGeometry,
                    P2MapFurnitureInfo.FurnitureType.SOFA,
                    false,
                    0.0,
                    MockGeometry.furnitureGeometry))))
        } else {
            Result.failure(Exception("MapVersion '$mapVersion' not found"))
        }
    }

    /**
     * Returns required [P2MapMetadata] from the mock metadata list
     *
     * Fails if [fineFetchEditableMap] is false or no item has the given id
     */
    override suspend fun fetchMapMetadata(mapId: String): Result<P2MapMetadata> {
        delay(requestDelay)
        if (fineFetchEditableMap) {
            mapMetaList.find { it.id == mapId }?.let { return Result.success(it) }
            // The two failure messages tell a missing id apart from a forced failure.
            return Result.failure(Exception("Fetch Map meta data. Item with id '$mapId' not found"))
        }
        return Result.failure(Exception("Fetch Map meta data with id '$mapId' error"))
    }

    /**
     * Returns required [P2PersistentMap] from the mock persistent map list
     *
     * Fails if [fineFetchEditableMap] is false or no item has the given id
     */
    override suspend fun fetchPersistentMap(mapId: String, mapVersion: String): Result<P2PersistentMap> {
        delay(requestDelay)
        return if (fineFetchEditableMap) {
            // mapVersion is ignored; only the id is matched, and the first match wins.
            val indoorMap = getMockPersistentMapList().find { it.identifier.id == mapId}
            indoorMap?.let { Result.success(it) }
                ?: Result.failure(Exception("Fetch EditableMap. Item with id '$mapId' not found"))
        } else {
            Result.failure(Exception("Fetch EditableMap with id '$mapId' error"))
        }
    }

    /**
     * Always succeeds, whatever the fine* flags, and always reports the version as "mapVersion".
     */
    override suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap> {
        delay(requestDelay)
        return Result.success(buildMockP2PersistentMap(
            identifier = buildMockP2MapIdentifier(mapId, "mapVersion"),
            borderInfo = buildMockP2MapBorderInfo(),
            dockInfos = p2MapDockInfos()
        ))
    }

    /**
     * Cold and endless: each collector gets its own sequence, which ends only when collection is
     * cancelled. requestDelay is not applied here.
     */
    override suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap> {
        return flow {
            // Only the first room is included in the initial map.
            var map = P2LiveMap(
                    "01",
                    null,
                    0.0f,
                    ActiveMapListDataMock().p2MapBorderData,
                    ActiveMapListDataMock().p2MapDockData,
                    ActiveMapListDataMock().p2MapRoomInfo.take(1),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    ActiveMapListDataMock().hazardInfo,
                    null,
                    null,
                )

            val mockLiveMapInfoProvider = MockLiveDataProvider()
            // Emits the initial map, then a new update from the provider every second
            while (true) {
                emit(map)

                // One update per second after the initial emit.
                delay(1000L)

                map = mockLiveMapInfoProvider.createNextMapUpdate()
            }
        }
    }

    companion object{

        var commonIdentifier: List<P2MapIdentifier> = mockIdentifierSrc


        @Volatile
        private var sharedInstance: P2MapRepositoryMockImpl? = null

        /**
         * The same list is handed to the management mock, so both see the ids that
         * fetchActiveVersions loads.
         */
        private val mapIdentifierList = mutableListOf<P2MapIdentifier>()


        /**
         * [mapsAmount] sets the number of returned map ids
         * [fineFetchActiveVersion] lets control success of fetching Active(most recent) Map IDs
         * [fineFetchMissionMap] lets control success of fetching a Mission Map
         * [fineFetchEditableMap] lets control success of fetching specific Map Metadata and Persistent Maps by id
         *
         * [requestDelay] lets you customize request delay
         *
         * Only the first call creates the shared instance; later calls return it unchanged
         */
        fun getInstance(mapsAmount: Int = 3,
                        fineFetchActiveVersion: Boolean = true,
                        fineDelete: Boolean = true,
                        fineFetchMissionMap: Boolean = true,
                        fineFetchEditableMap: Boolean = true,
                        requestDelay: Long = 0,
                        management: P2MapManaging = P2MapManagingMockImpl.getInstance(mapIdentifierList, fineDelete, requestDelay),
                        editing: P2MapEditing = P2MapEditingMockImpl.getInstance(
                            metadataEditor = P2MapMetadataEditingMockImpl.getInstance(persistentMetadataList,true, true, requestDelay),
                            roomInfoEditing = P2MapRoomEditingMockImpl.getInstance(getMockPersistentMapList(),true, requestDelay),
                            zoneSettingsEditing = P2MapZoneEditingMockImpl.getInstance(getMockPersistentMapList(), true, requestDelay),
                            neverDoInfoEditing = P2MapFurnitureEditingMockImpl.getInstance(getMockPersistentMapList(), true, requestDelay),
                        )
        ): P2MapRepositoryMockImpl {
            // This runs on every call, even when the shared instance already exists, so a later
            // getInstance(5) widens commonIdentifier to five ids while the instance keeps the
            // mapsAmount it was built with. The default management and editing arguments are also
            // evaluated on each call that omits them, before this line.
            commonIdentifier = mockIdentifierSrc.take(mapsAmount)

            // Double-checked locking: the second null check inside synchronized stops two threads
            // that both saw null from each building an instance. @Volatile makes the assignment
            // visible to the unsynchronized first read.
            return sharedInstance ?:
            synchronized(this) {
                // fineDelete is not kept here; it only reaches the management mock through its
                // default argument.
                sharedInstance ?: P2MapRepositoryMockImpl(
                    management = management,
                    editing = editing,
                    mapsAmount,
                    fineFetchActiveVersion,
                    fineFetchMissionMap,
                    fineFetchEditableMap,
                    requestDelay
                ).also { sharedInstance = it }
            }
        }
    }
}
