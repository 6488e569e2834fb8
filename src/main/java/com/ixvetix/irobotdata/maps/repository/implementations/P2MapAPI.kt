/*
 * Gives one entry point for reading and editing P2 maps by building its helpers once in the
 * constructor and handing each call on to them. MapUnpacker, P2MapAPIFetching, the management
 * helper and both editing helpers share the same HTTP client reference and the same lenient Json
 * instance. Fetch calls go to mapFetcher, and edit calls go to editing.metadata, editing.zones or
 * editing.furniture. MapUnpacker gets map bundles either as gzip bodies or through a pre-signed
 * URL, unpacks them in a scratch directory, and keeps the results in a 20-entry cache keyed by map
 * id and version.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.compression.TarGzUnpacking
import com.ixvetix.irobotdata.foundation.deprecated.MQTTClient
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.logging.iRobotLogger
import com.ixvetix.irobotdata.foundation.mqtt.MQTTTopicResolving
import com.ixvetix.irobotdata.maps.MapsDataSDKDependencies
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Polygon
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.internal.helpers.LRUCache
import com.ixvetix.irobotdata.maps.internal.helpers.P2MapBundleContentHolder
import com.ixvetix.irobotdata.maps.internal.helpers.metadata
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.P2MapGeoJSONRequest
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapURL
import com.ixvetix.irobotdata.maps.repository.P2MapEditing
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapManaging
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapMetadataEditing
import com.ixvetix.irobotdata.maps.repository.v2.P2MapV2Editor
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class P2MapAPI : P2MapRepository, P2MapMetadataEditing {

    /**
     * Created in the constructor with a name made from a random UUID, so log lines from separate
     * instances of this class can be told apart.
     */
    private var logger: Logger
    internal var httpClient: HTTPClient
    internal var tarGzUnpacker: TarGzUnpacking
    internal var mqttClient: MQTTClient
    internal var mqttTopicResolver: MQTTTopicResolving

    /**
     * Skips JSON keys that no model declares, so extra fields in a response do not fail decoding.
     * The same instance is passed to every helper the constructor creates.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val mapUnpacker: MapUnpacker
    internal val mapFetcher: P2MapAPIFetching

    override val management: P2MapManaging
    override var editing: P2MapEditing
    override var editingV2: P2MapV2Editor

    /**
     * Takes the four collaborators from the SDK dependency bundle and passes them on to the main
     * constructor.
     */
    constructor(dependencies: MapsDataSDKDependencies) :
            this(
                dependencies.httpClient,
                dependencies.tarGzUnpacker,
                dependencies.mqttClient,
                dependencies.mqttTopicResolver
            )

    constructor(
        httpClient: HTTPClient,
        tarGzUnpacker: TarGzUnpacking,
        mqttClient: MQTTClient,
        mqttTopicResolver: MQTTTopicResolving
    ) {
        // Only the first five characters of the UUID are kept, so a UUID beginning "3f2a9c1e"
        // gives the logger name "P2MapsAPI:3f2a9".
        val uuid = UUID.randomUUID().toString()
        val name = uuid.take(5)
        logger = iRobotLogger("P2MapsAPI:${name}")

        this.httpClient = httpClient
        this.tarGzUnpacker = tarGzUnpacker
        this.mqttClient = mqttClient
        this.mqttTopicResolver = mqttTopicResolver

        logger.debug("Created P2MapAPI instance")

        // Order matters here: mapFetcher needs mapUnpacker, and both editing helpers need
        // mapFetcher, so each one is built after the thing it depends on.
        mapUnpacker = MapUnpacker(
            httpClient = this.httpClient,
            tarGzUnpacker = this.tarGzUnpacker
        )

        mapFetcher = P2MapAPIFetching(
            httpClient = this.httpClient,
            mapUnpacker = mapUnpacker,
            mqttClient = this.mqttClient,
            mqttTopicResolver = this.mqttTopicResolver,
            json = json
        )

        management = P2MapAPIManaging(
            httpClient = this.httpClient,
            json = json
        )

        editing = P2MapAPIEditing(
            httpClient = this.httpClient,
            mapFetcher = mapFetcher,
            json = json
        )

        editingV2 = P2MapV2Editor(
            httpClient = this.httpClient,
            mapFetcher = mapFetcher,
            json = json
        )
    }

    /**
     * Only replaces the four dependency fields. The helpers built in the constructor already hold
     * the earlier references and are not rebuilt here.
     */
    fun reconfigure(
        httpClient: HTTPClient,
        tarGzUnpacker: TarGzUnpacking,
        mqttClient: MQTTClient,
        mqttTopicResolver: MQTTTopicResolving
    ) {
        this.httpClient = httpClient
        this.tarGzUnpacker = tarGzUnpacker
        this.mqttClient = mqttClient
        this.mqttTopicResolver = mqttTopicResolver

        logger.debug("Reconfigured P2MapAPI instance")
    }

    /**
     * Does the same as the four-argument overload, but reads the collaborators from a dependency
     * bundle.
     */
    fun reconfigure(dependencies: MapsDataSDKDependencies) {
        this.httpClient = dependencies.httpClient
        this.tarGzUnpacker = dependencies.tarGzUnpacker
        this.mqttClient = dependencies.mqttClient
        this.mqttTopicResolver = dependencies.mqttTopicResolver

        logger.debug("Reconfigured P2MapAPI instance")
    }

    /**
     * The read methods below only forward to mapFetcher and return its Result or Flow as they are.
     */
    override suspend fun fetchActiveVersions(assetId: String): Result<List<P2MapIdentifier>> =
        mapFetcher.fetchActiveVersions(assetId)

    override suspend fun fetchPersistentMap(
        mapId: String,
        mapVersion: String
    ): Result<P2PersistentMap> =
        mapFetcher.fetchPersistentMap(mapId, mapVersion)

    override suspend fun fetchLatestPersistentMap(mapId: String): Result<P2PersistentMap> =
        mapFetcher.fetchLatestPersistentMap(mapId)

    override suspend fun fetchMissionMap(
        mapId: String,
        mapVersion: String
    ): Result<P2MissionMap> =
        mapFetcher.fetchMissionMap(mapId, mapVersion)

    override suspend fun fetchMapMetadata(mapId: String): Result<P2MapMetadata> =
        mapFetcher.fetchMapMetadata(mapId)

    override suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap> =
        mapFetcher.observeLiveMap(assetId)

    /**
     * The metadata and geometry edits below go through the editing property when they are called,
     * so assigning a new editing object sends later calls to it.
     */
    override suspend fun setMapName(mapId: String, name: String): Result<P2MapMetadata> =
        editing.metadata.setMapName(mapId, name)

    override suspend fun setMapOrientation(
        mapId: String,
        orientation: Double
    ): Result<P2MapMetadata> =
        editing.metadata.setMapOrientation(mapId, orientation)

    /**
     * Each zone, wall and furniture edit returns the persistent map that the editing helper
     * produced after the change.
     */
    override suspend fun addKeepOutZone(
        mapId: String,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.zones.addKeepOutZone(mapId, geometry)

    override suspend fun updateKeepOutZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.zones.updateKeepOutZone(mapId, id, geometry)

    override suspend fun deleteKeepOutZone(
        mapId: String,
        id: String
    ): Result<P2PersistentMap> =
        editing.zones.deleteKeepOutZone(mapId, id)

    override suspend fun addNoMopZone(
        mapId: String,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.zones.addNoMopZone(mapId, geometry)

    override suspend fun updateNoMopZone(
        mapId: String,
        id: String,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.zones.updateNoMopZone(mapId, id, geometry)

    override suspend fun deleteNoMopZone(
        mapId: String,
        id: String
    ): Result<P2PersistentMap> =
        editing.zones.deleteNoMopZone(mapId, id)

    override suspend fun addVirtualWall(
        mapId: String,
        geometry: LineString
    ): Result<P2PersistentMap> =
        editing.zones.addVirtualWall(mapId, geometry)

    override suspend fun updateVirtualWall(
        mapId: String,
        id: String,
        geometry: LineString
    ): Result<P2PersistentMap> =
        editing.zones.updateVirtualWall(mapId, id, geometry)

    override suspend fun deleteVirtualWall(mapId: String, id: String): Result<P2PersistentMap> =
        editing.zones.deleteVirtualWall(mapId, id)

    override suspend fun addCleanZone(
        mapId: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.zones.addCleanZone(mapId, name, geometry)

    override suspend fun updateCleanZone(
        mapId: String,
        id: String,
        name: String,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.zones.updateCleanZone(mapId, id, name, geometry)

    override suspend fun deleteCleanZone(mapId: String, id: String): Result<P2PersistentMap> =
        editing.zones.deleteCleanZone(mapId, id)

    override suspend fun addFurniture(
        mapId: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.furniture.addFurniture(mapId, type, orientation, geometry)

    override suspend fun updateFurniture(
        mapId: String,
        id: String,
        type: P2MapFurnitureInfo.FurnitureType,
        orientation: Double,
        geometry: Polygon
    ): Result<P2PersistentMap> =
        editing.furniture.updateFurniture(mapId, id, type, orientation, geometry)

    override suspend fun deleteFurniture(mapId: String, id: String): Result<P2PersistentMap> =
        editing.furniture.deleteFurniture(mapId, id)

    /**
     * Turns downloaded tar.gz map bundles into P2MapBundleContentHolder objects and remembers them
     * by identifier, so a second request for the same map id and version is served without network
     * traffic.
     */
    class MapUnpacker(
        private val httpClient: HTTPClient,
        private val tarGzUnpacker: TarGzUnpacking
    ) {
        // Keyed by P2MapIdentifier, which means id and version together; the LRUCache is given a
        // capacity of 20.
        private var cachedBundleData: LRUCache<P2MapIdentifier, P2MapBundleContentHolder> =
            LRUCache(20)
        private val logger: Logger
            = LoggerFactory.getLogger("irbt-data-${MapUnpacker::class.java.simpleName.take(10)}")

        // Unpacks the bytes and caches the result. The cache key is the given identifier when
        // there is one; when it is null, the key is built from the id and version in the bundle's
        // own metadata. The finally block logs completion whether or not unpacking throws.
        suspend fun unpackAndCache(
            data: ByteArray,
            mapIdentifier: P2MapIdentifier?
        ): P2MapBundleContentHolder = withContext(Dispatchers.IO) {
            try {
                val bundleData = unpack(data)
                if (mapIdentifier != null) {
                    logger.debug("Starting unpack of bundle with ${data.size} bytes. mapId=${mapIdentifier.id} mapVersion=${mapIdentifier.version}")
                    logger.debug("Caching bundle data with provided identifier.")
                    cachedBundleData[mapIdentifier] = bundleData
                } else {
                    logger.debug("Starting unpack of bundle with ${data.size} bytes. No map identifier provided.")
                    // Reading the metadata from the bundle contents is the only way to get a cache
                    // key when the caller did not give one.
                    val metadata = bundleData.metadata()
                    val identifier = P2MapIdentifier(metadata.id, metadata.version)
                    logger.debug("Caching bundle data using bundle content information because no identifier was provided. Found {}.", identifier)
                    cachedBundleData[identifier] = bundleData
                }
                bundleData
            } finally {
                logger.debug("Finished unpack and cache of bundle data.")
            }
        }

        // Unpacks into a freshly named folder under the unpacker's temp directory, so separate
        // calls never write into the same folder.
        suspend fun unpack(data: ByteArray): P2MapBundleContentHolder = withContext(Dispatchers.IO) {
            val uniqueDirectoryName = UUID.randomUUID().toString()
            val uniqueDirectory = File(tarGzUnpacker.tempDirectory, uniqueDirectoryName)

            // Clears out any folder that already has the generated name, so the archive is
            // extracted into an empty directory.
            if (uniqueDirectory.exists()) {
                uniqueDirectory.deleteRecursively()
            }
            uniqueDirectory.mkdirs()

            try {
                tarGzUnpacker.unpack(data, uniqueDirectory)
                val mapBundleContentHolder = P2MapBundleContentHolder.buildContentBundle(uniqueDirectory)
                mapBundleContentHolder
            } finally {
                uniqueDirectory.deleteRecursively()
            }
        }

        // Checks the cache before downloading. The whole response stream is read into memory
        // first. Only failures during unpacking and caching are wrapped in P2MapError; errors from
        // opening the connection or reading the stream are thrown as they are.
        suspend fun fetchMapBundleContentHolder(mapIdentifier: P2MapIdentifier, mapURL: URL): P2MapBundleContentHolder {
            return withContext(Dispatchers.IO) {
                logger.debug("Starting fetch of bundle data from pre-signed URL. {}", mapIdentifier)

                // A hit here returns the holder that was already unpacked, without opening the
                // pre-signed URL.
                val cachedURL = cachedBundleData[mapIdentifier]

                if (cachedURL != null) {
                    return@withContext cachedURL
                } else {
                    val connection = mapURL.openConnection()
                    val data = connection.getInputStream().use { it.readBytes() }
                    try {
                        return@withContext unpackAndCache(data, mapIdentifier)
                    } catch (error: Exception) {
                        throw P2MapError(error)
                    } finally {
                        logger.debug("Finished fetch of bundle data from pre-signed URL.")
                    }
                }
            }
        }

        // Serves a bundle from the cache, or requests it. A gzip response is unpacked directly.
        // Any other response must have status 200 and a JSON body with a pre-signed URL, which the
        // URL overload then downloads. For example, the first call with mapId "m1" and version "3"
        // makes the request and caches the result, and a repeat call returns the cached holder.
        suspend fun fetchMapBundleContentHolder(mapId: String, mapVersion: String): P2MapBundleContentHolder {
            return withContext(Dispatchers.IO) {
                logger.debug("Starting fetch map bundle content holder. mapId=${mapId} mapVersion=${mapVersion}")
                try {
                    // Builds the same identifier that unpackAndCache will cache under, so a later
                    // lookup with this id and version finds the entry.
                    val mapIdentifier = P2MapIdentifier(mapId, mapVersion)
                    val cachedBundle = cachedBundleData.get(mapIdentifier)
                    if (cachedBundle != null) {
                        logger.trace("Returning map bundle content found in cache. Not sending a request to cloud.")
                        return@withContext cachedBundle
                    } else {
                        logger.trace("Sending a map bundle request because bundle contents not in cache.")
                        val request = P2MapGeoJSONRequest(mapId, mapVersion)
                        val result = httpClient.perform(request)

                        // A gzip content type carries the bundle itself; otherwise the body holds a pre-signed URL.
                        if (result.contentType.contains("gzip")) {
                            // In this branch the response code is not checked; only missing data
                            // causes an error.
                            logger.trace("Got binary data response.")
                            val data = result.data
                            if (data == null) {
                                throw P2MapError.fromResponse(result)
                            }
                            return@withContext unpackAndCache(data, mapIdentifier)
                        } else {
                            // Decodes with the bundle holder's own Json configuration, not with
                            // the instance this class was given.
                            val json = P2MapBundleContentHolder.json
                            // A JSON response without status 200 is turned into a P2MapError
                            // before any attempt to decode it.
                            if (result.responseCode != 200) {
                                throw P2MapError.fromResponse(result)
                            }
                            // A null body becomes an IllegalStateException inside the try block.
                            // The catch then turns that, or a decoding failure, into a P2MapError
                            // that keeps the original exception as its cause.
                            val url: P2MapURL = try {
                                result.data?.let { json.decodeFromStream<P2MapURL>(ByteArrayInputStream(it)) }
                                    ?: throw IllegalStateException("Map response data is null, responseCode: ${result.responseCode} text:${result.text}")
                            } catch (e: Exception) {
                                // Prints the stack trace as well as rethrowing, so the failure
                                // also appears on standard error.
                                e.printStackTrace()
                                throw P2MapError.fromResponse(result, e)
                            }
                            logger.trace("Got pre-signed URL response.")
                            // The URL overload checks the cache again before downloading, then
                            // stores the bundle under this same identifier.
                            return@withContext fetchMapBundleContentHolder(mapIdentifier, url.mapURL)
                        }
                    }
                } finally {
                    logger.debug("Finished fetch map bundle content holder.")
                }
            }
        }
    }

    /**
     * Errors specific to map editing. Being sealed, its subclasses are all listed here, so a when
     * over them can be exhaustive. Only EditAppliedMapNotReady carries data, namely the map id and
     * version it refers to.
     */
    sealed class P2MapEditingError : P2MapError() {
        class InvalidRoomSplit : P2MapEditingError()
        class ThresholdNotFound : P2MapEditingError()
        class KeepOutZoneNotFound : P2MapEditingError()
        class NoMopZoneNotFound : P2MapEditingError()
        class VirtualWallNotFound : P2MapEditingError()
        class CleanZoneNotFound : P2MapEditingError()
        class FloorTypeNotFound : P2MapEditingError()
        class FurnitureNotFound : P2MapEditingError()
        class UnexpectedRoomType : P2MapEditingError()
        class InvalidVirtualWall : P2MapEditingError()
        class UnexpectedResponse : P2MapEditingError()
        class EditAppliedMapNotReady(val mapId: String, val mapVersion: String) : P2MapEditingError()
    }

    /**
     * An error with a readable message and an optional underlying exception. As a data class, two
     * instances are equal when both the message and the underlying error are equal.
     */
    data class MapError(
        override val message: String,
        val underlyingError: Exception? = null
    ) : Exception(message) {
        /**
         * Adds the underlying error's message after the main message when there is one. For
         * example, "Fetch failed" with an underlying "timeout" gives "Fetch failed: timeout".
         */
        fun logMessage(): String {
            // Copying the property into a local val lets the null check smart-cast it.
            val safeError = underlyingError
            return if (safeError != null) {
                "${message}: ${safeError.message}"
            } else {
                message
            }
        }
    }
}
