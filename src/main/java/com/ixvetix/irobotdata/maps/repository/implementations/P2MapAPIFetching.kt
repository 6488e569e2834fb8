/*
 * Fetches robot map data over HTTP and builds a live map stream from MQTT messages. Each one-shot
 * fetch runs on Dispatchers.IO and returns a Result, so any exception becomes a failure instead of
 * being thrown. For the live map, one MQTT subscription is shared by two decoders. Full map
 * updates are downloaded and unpacked into bundles, and position updates add path points and
 * extend the keep-alive timer. Both are folded by scan into a LiveMapUpdate snapshot, and a
 * LiveMapKeepAlivePublisher holds one timer job that sends a stream request shortly before the
 * latest expiration.
 */
package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.foundation.deprecated.MQTTClient
import com.ixvetix.irobotdata.foundation.deprecated.MQTTTopicPrefixType
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.http.HTTPResponse
import com.ixvetix.irobotdata.foundation.mqtt.MQTTTopicResolving
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MapIdentifier
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2MissionMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.metadata.P2MapMetadata
import com.ixvetix.irobotdata.maps.internal.helpers.P2MapBundleContentHolder
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.requests.ActiveMapsRequest
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapData
import com.ixvetix.irobotdata.maps.internal.p2maps.editing.common.responses.P2MapError
import com.ixvetix.irobotdata.maps.repository.implementations.mappers.liveMap
import com.ixvetix.irobotdata.maps.repository.implementations.mappers.missionMap
import com.ixvetix.irobotdata.maps.repository.implementations.mappers.persistentMap
import com.ixvetix.irobotdata.maps.repository.interfaces.P2MapFetching
import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapPositionUpdateResponse
import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapStreamRequest
import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapUpdateResponse
import com.ixvetix.irobotdata.maps.requests.livemap.getRobotPosition
import com.ixvetix.irobotdata.maps.requests.p2mapedits.MetadataRequest

import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The JSON decoder defaults to ignoring unknown keys, so extra response fields do not fail
 * decoding.
 */
class P2MapAPIFetching(
    internal val httpClient: HTTPClient,
    internal val mapUnpacker:
    com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI.MapUnpacker,
    internal var mqttClient: MQTTClient,
    internal val mqttTopicResolver: MQTTTopicResolving,
    val json: Json = Json { ignoreUnknownKeys = true },
) : P2MapFetching {

    // The name is the prefix plus the first 10 characters of the simple class name:
    // "P2MapAPIFetching" becomes "irbt-data-P2MapAPIFe".
    internal val logger: Logger =
        LoggerFactory.getLogger("irbt-data-" + P2MapAPIFetching::class.java.simpleName.take(10))

    // Sends an ActiveMapsRequest, requires status 200, and decodes a list of P2MapData into
    // identifiers. An empty list succeeds with an empty result.
    override suspend fun fetchActiveVersions(assetId: String) =
        withContext(Dispatchers.IO) {
            try {
                logger.info(
                    "Starting fetch of active versions. assetId=$assetId",
                )
                val response: HTTPResponse = httpClient.perform(ActiveMapsRequest(assetId))
                if (response.responseCode != 200) {
                    throw P2MapError.fromResponse(response)
                }
                // A null body throws inside this inner try, so it is rewrapped as a P2MapError
                // carrying the response, the same as a parse error.
                val mapData: List<P2MapData> = try {
                    response.data?.let { json.decodeFromStream<List<P2MapData>>(ByteArrayInputStream(it)) }
                        ?: throw IllegalStateException(
                            "Map response data is null, responseCode: ${response.responseCode} text:${response.text}",
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw P2MapError.fromResponse(response, e)
                }
                // A single entry without a mapVersionId fails the whole call; such entries are not
                // skipped.
                val activeVersions = mapData.map { data ->
                    val mapVersionId = data.mapVersionId
                        ?: throw Exception("Active map response does not contain a version")
                    P2MapIdentifier(data.mapId, mapVersionId)
                }
                logger.debug(
                    "Got {} active version(s). activeVersions={}",
                    activeVersions.size,
                    activeVersions.map { it.toString() },
                )
                Result.success(activeVersions)
            } catch (ex: Exception) {
                logger.error("Failed fetch of active version with error: $ex")
                Result.failure(ex)
            } finally {
                logger.info("Finished fetch of active versions.")
            }
        }

    // Fetches the bundle for the exact version given and applies the persistentMap mapper to it.
    override suspend fun fetchPersistentMap(
        mapId: String,
        mapVersion: String,
    ) =
        withContext(Dispatchers.IO) {
            try {
                logger.info("Starting fetch of persistent map. mapId=$mapId mapVersion=$mapVersion")
                val bundle = mapUnpacker.fetchMapBundleContentHolder(mapId, mapVersion)
                Result.success(bundle.persistentMap())
            } catch (ex: Exception) {
                logger.error(
                    "Failed fetch of persistent map with error: $ex",
                )
                Result.failure(ex)
            } finally {
                logger.info("Finished fetch of persistent map.")
            }
        }

    // Takes two steps: a metadata request finds the current version, then that version's bundle is
    // fetched.
    override suspend fun fetchLatestPersistentMap(mapId: String) =
        withContext(Dispatchers.IO) {
            try {
                logger.debug("Starting fetch of latest persistent map. mapId=$mapId")

                val response: HTTPResponse = httpClient.perform(MetadataRequest(mapId))
                if (response.responseCode != 200) {
                    throw P2MapError.fromResponse(response)
                }
                val data: P2MapData = try {
                    response.data?.let { json.decodeFromStream<P2MapData>(ByteArrayInputStream(it)) }
                        ?: throw IllegalStateException(
                            "Map response data is null, responseCode: ${response.responseCode} text:${response.text}",
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw P2MapError.fromResponse(response, e)
                }
                // An invisible map is treated as deleted and fails even when it still has a
                // version, because visibility is checked first.
                if (!data.visible) {
                    logger.error("Map has been deleted.")
                    throw Exception("Active map response does not contain a visible map")
                }
                val mapVersionId = data.mapVersionId
                if (mapVersionId == null) {
                    logger.error("Map has no active version.")
                    throw Exception("Active map response does not contain a version")
                }
                // Uses the version read from the metadata, so the result is whatever version was
                // active when the metadata was returned.
                val bundle = mapUnpacker.fetchMapBundleContentHolder(mapId, mapVersionId)
                Result.success(bundle.persistentMap())
            } catch (ex: Exception) {
                logger.error(
                    "Failed fetch of latest persistent map with error: ${ex.message}",
                )
                Result.failure(ex)
            } finally {
                logger.debug("Finished fetch of latest persistent map.")
            }
        }

    // Follows the same bundle path as fetchPersistentMap; only the mapper applied to the bundle
    // differs.
    override suspend fun fetchMissionMap(
        mapId: String,
        mapVersion: String,
    ) =
        withContext(Dispatchers.IO) {
            try {
                logger.info("Starting fetch of mission map. mapId=$mapId mapVersion=$mapVersion")
                val bundle = mapUnpacker.fetchMapBundleContentHolder(mapId, mapVersion)
                Result.success(bundle.missionMap())
            } catch (ex: Exception) {
                logger.error(
                    "Failed fetch of mission map with error: ${ex.message}",
                )
                Result.failure(ex)
            } finally {
                logger.info("Finished fetch of mission map.")
            }
        }

    // Sends the same metadata request as fetchLatestPersistentMap but skips the visibility and
    // version checks, so invisible or versionless maps still succeed. Failures here are logged at
    // info level.
    override suspend fun fetchMapMetadata(mapId: String) =
        withContext(Dispatchers.IO) {
            try {
                logger.info("Starting fetch of map metadata. mapId=$mapId")
                val response: HTTPResponse = httpClient.perform(MetadataRequest(mapId))
                if (response.responseCode != 200) {
                    throw P2MapError.fromResponse(response)
                }
                val data: P2MapData = try {
                    response.data?.let { json.decodeFromStream<P2MapData>(ByteArrayInputStream(it)) }
                        ?: throw IllegalStateException(
                            "Map response data is null, responseCode: ${response.responseCode} text:${response.text}",
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw P2MapError.fromResponse(response, e)
                }
                val metadata = P2MapMetadata(data)
                logger.debug("Got response. activeVersion=${data.mapVersionId})")
                Result.success(metadata)
            } catch (ex: Exception) {
                logger.info("Failed fetch of map metadata with error: ${ex.message}")
                Result.failure(ex)
            } finally {
                logger.info("Finished fetch of map metadata.")
            }
        }

    // Builds a flow pipeline and returns it. Before returning, it only calls subscribe and makes
    // the first keep-alive request.
    override suspend fun observeLiveMap(assetId: String): Flow<P2LiveMap> {
        logger.info("Starting create live map publisher. assetId=$assetId")
        try {
            val liveMapKeepAliveConfig = LiveMapKeepAliveConfig(
                assetId = assetId,
                httpClient = httpClient,
            )
            val publisher = LiveMapKeepAlivePublisher(liveMapKeepAliveConfig)

            // This flag is shared by the MQTT stage and both downstream branches. It is set false
            // when the upstream ends or any branch completes, and takeWhile reads it to stop.
            var isUpstreamAlive = true
            // This scope runs the shareIn upstream collection. It is cancelled from the shared
            // stream's onCompletion, which stops the MQTT collection.
            val supervisorJob = SupervisorJob()
            val supervisorPublisherScope = CoroutineScope(supervisorJob + Dispatchers.IO)
            // Errors and an early end of the MQTT stream are turned into an empty payload so collectors wake up.
            val mqttSharedFlow = mqttClient
                .subscribe(MQTTTopicPrefixType.irbt, "livemap/update", assetId)
                .catch { error ->
                    logger.error("MQTTClient stream error: {${error.message}}")
                    // The empty array fails both decoders below and is dropped by filterNotNull.
                    // Because catch ends the upstream normally, the onCompletion below also runs
                    // with a null cause, which clears the flag.
                    emit(byteArrayOf())
                }
                .onCompletion { error ->
                    if (error == null) {
                        logger.error("mqttClient.subscribe flow completed early for: $assetId")
                        // The flag is cleared before the emit, so takeWhile already sees false
                        // when this last element arrives.
                        isUpstreamAlive = false
                        emit(byteArrayOf())
                    }
                }
                .shareIn(supervisorPublisherScope, SharingStarted.WhileSubscribed(), 1)
                .takeWhile { isUpstreamAlive }
                .onCompletion {
                    // This runs for each of the two collecting branches. Whichever ends first
                    // cancels the shared upstream for both.
                    isUpstreamAlive = false
                    supervisorPublisherScope.cancel()
                }

            val mapUpdateFlow = mqttSharedFlow
                .map { data ->
                    try {
                        // Every payload is tried as a map update. Payloads that fail, including
                        // the empty ones, become null and are filtered out.
                        json.decodeFromStream<LiveMapUpdateResponse>(ByteArrayInputStream(data))
                    } catch (e: Exception) {
                        null
                    }
                }
                .filterNotNull()
                .flatMapLatest { mapResponse -> createMapUpdatePublisher(mapResponse) }

            val pathUpdateFlow = mqttSharedFlow
                .map { data ->
                    try {
                        json.decodeFromStream<LiveMapPositionUpdateResponse>(ByteArrayInputStream(data))
                    } catch (e: Exception) {
                        null
                    }
                }
                .filterNotNull()
                .onEach { positionUpdate -> publisher.requestLiveMapUpdates(positionUpdate.expiration) }
                .map { positionUpdate -> LiveMapUpdateType.Path(positionUpdate) }

            // The seed has no bundle, so toP2LiveMap returns null and nothing is emitted until a
            // map arrives. With mapTimestamp set to now, position updates older than the
            // subscription are not kept while no map has arrived.
            val initialUpdate = LiveMapUpdate(
                mapId = null,
                mapTimestamp = Date(),
                expiration = Date(),
                bundleContents = null,
                positionUpdates = emptyList(),
                robotPosition = null,
            )

            // After the first map, every map or path element produces a new P2LiveMap from the
            // accumulated state.
            val liveMapUpdate = merge(mapUpdateFlow, pathUpdateFlow)
                .scan(initialUpdate) { prev, type -> updateLiveMapUpdate(prev, type) }
                .map { it.toP2LiveMap() }
                .filterNotNull()
                .onCompletion {
                    // Stopping the collector cancels the pending keep-alive timer, which otherwise
                    // runs in its own scope.
                    publisher.cancel()
                    isUpstreamAlive = false
                }
            // The stored expiration starts at Date(0) and no task exists, so this always
            // schedules. The interval is now minus now minus 10_000, coerced to 0, so a keep-alive
            // is sent immediately.
            publisher.requestLiveMapUpdates(date = Date())
            return liveMapUpdate
        } finally {
            logger.info("Finished create live map publisher.")
        }
    }

    // With the default window of 10_000, keep-alive requests are sent 10 seconds before the
    // expiration.
    data class LiveMapKeepAliveConfig(
        val assetId: String,
        val httpClient: HTTPClient,
        val refreshWindowMillis: Long = 10_000,
    )

    /**
     * Manages live map timeout and keep alive.
     *
     * @property logger The logger for the publisher.
     * @property configuration Asset, HTTP client and refresh window used for keep alive requests.
     * @property expiration The expiration date received in a live map response.
     */
    class LiveMapKeepAlivePublisher(
        private val configuration: LiveMapKeepAliveConfig,
        private var expiration: Date = Date(0L),
    ) {

        /**
         * Unlike the outer logger there is no prefix, so the name is "LiveMapKee".
         */
        internal val logger: Logger =
            LoggerFactory.getLogger(LiveMapKeepAlivePublisher::class.java.simpleName.take(10))

        /**
         * Cancels map refresh timer.
         */
        fun cancel() {
            // Clearing task lets a later call with a later date schedule again instead of being
            // skipped as pending.
            task?.cancel()
            task = null
        }

        /**
         * `requestLiveMapUpdates` schedules assets live map to keep alive prior to expiration.
         *
         * @param date The new expiration date.
         */
        fun requestLiveMapUpdates(date: Date) {
            // Repeated position updates that carry the same expiration cause no rescheduling.
            if (this.expiration == date) {
                return
            }

            // The earlier pending timer is kept and the stored expiration is left unchanged. For
            // example, with a timer for T, a request for T+30s is skipped. Once that timer has
            // fired the job is no longer active, so the next later date schedules.
            if (task?.isActive == true && this.expiration.before(date)) {
                logger.trace(
                    "Skipping requestLiveMapUpdates because a keep-alive request is already pending.",
                )
                return
            }

            // This is reached when the date is earlier than the stored one or no timer is active;
            // the new date replaces the pending timer.
            this.expiration = date
            setupTimer()
        }

        /**
         * The pending keep alive timer, which fires refresh window milliseconds before the map expires.
         */
        internal var task: Job? = null

        /**
         * For example, an expiration 60_000 ms ahead gives a delay of 50_000. An expiration
         * already within the window or past gives a delay of 0.
         */
        private fun setupTimer() {
            task?.cancel()
            val interval = (
                (expiration.time - System.currentTimeMillis() - configuration.refreshWindowMillis)
                    .coerceAtLeast(0)
                )

            // Each timer gets a fresh scope that is not tied to the live map collector, so only
            // cancel() stops it.
            task = CoroutineScope(Dispatchers.IO).launch {
                delay(interval)
                makeKeepAliveRequest()
            }
        }

        /**
         * `makeKeepAliveRequest` makes a live map keep alive request to keep the live map stream alive.
         *
         * @return Response of live map keep alive request.
         */
        internal suspend fun makeKeepAliveRequest(): Result<Unit> {
            // The response is not inspected, so any call that does not throw counts as success.
            // The timer does not reschedule itself; the next one comes from a later position
            // update.
            try {
                logger.debug("Sending keep alive request.")
                val request = LiveMapStreamRequest(
                    assetId = configuration.assetId,
                )
                configuration.httpClient.perform(request)
                return Result.success(Unit)
            } catch (error: Exception) {
                logger.error(
                    "Error making keep alive request: ",
                    error,
                )
                return Result.failure(error)
            } finally {
                logger.debug("Finished keep alive request.")
            }
        }
    }

    // Holds the state folded by scan. updateLiveMapUpdate always builds a new instance rather than
    // mutating the previous one.
    data class LiveMapUpdate(
        var mapId: String?,
        var expiration: Date,
        var mapTimestamp: Date,
        var bundleContents: P2MapBundleContentHolder?,
        var positionUpdates: List<LiveMapPositionUpdateResponse>,
        var robotPosition: Pair<Point, Float>?,
    ) {

        fun toP2LiveMap(): P2LiveMap? {
            // Path points from all retained position updates are flattened in arrival order.
            val paths = positionUpdates.flatMap { it.positionUpdate.updates }
            val bundleContents = bundleContents ?: return null
            return bundleContents.liveMap(
                robotPosition?.first,
                robotPosition?.second,
                paths,
            )
        }
    }

    // Downloads the update URL without authentication and unpacks it into a Map element stamped
    // with the response timestamp. On any failure the flow completes without emitting, and the
    // live map keeps its previous bundle.
    internal fun createMapUpdatePublisher(mapResponse: LiveMapUpdateResponse): Flow<LiveMapUpdateType> {
        // This local shadows the property, so the lambda below reaches the unpacker only through
        // the weak reference.
        val mapUnpacker = WeakReference(mapUnpacker)
        return flow {
            // flowOn applies only to this download; the unpacking in map runs in the collector's
            // context.
            emit(httpClient.performUnauthenticated(mapResponse.mapUpdate.url))
        }.flowOn(Dispatchers.IO)
            .map { data ->
                val unpacker = mapUnpacker.get()
                    ?: throw IllegalStateException("Map unpacker is no longer available")
                LiveMapUpdateType.Map(
                    unpacker.unpack(data),
                    mapResponse.timestamp,
                )
            }
            .catch { error ->
                logger.error("Failed to get map for live map update: ${error.message}")
            }
    }

    // Computes the next snapshot from the previous snapshot and one update, with no side effects.
    internal fun updateLiveMapUpdate(
        previousValue: LiveMapUpdate,
        updateType: LiveMapUpdateType,
    ): LiveMapUpdate {
        return when (updateType) {
            is LiveMapUpdateType.Map -> {
                LiveMapUpdate(
                    mapId = previousValue.mapId,
                    expiration = previousValue.expiration,
                    mapTimestamp = updateType.timestamp,
                    bundleContents = updateType.mapBundleContentHolder,
                    positionUpdates = previousValue.positionUpdates.filter {
                        // For example, with position updates at t=5, 12 and 20 and a map at t=12,
                        // only t=20 remains. Expiration and robot position carry over.
                        it.timestamp > updateType.timestamp
                    },
                    robotPosition = previousValue.robotPosition,
                )
            }
            is LiveMapUpdateType.Path -> {
                val positionEvent = updateType.liveMapPositionUpdateResponse
                val updatePositions = previousValue.positionUpdates.toMutableList()
                // A point at or before the current map timestamp is dropped. Expiration and robot
                // position still come from this event either way.
                if (positionEvent.timestamp > previousValue.mapTimestamp) {
                    updatePositions.add(positionEvent)
                }
                LiveMapUpdate(
                    mapId = previousValue.mapId,
                    expiration = positionEvent.expiration,
                    mapTimestamp = previousValue.mapTimestamp,
                    bundleContents = previousValue.bundleContents,
                    positionUpdates = updatePositions,
                    robotPosition = positionEvent.getRobotPosition(),
                )
            }
        }
    }

    // The when in updateLiveMapUpdate covers both subclasses, so adding one requires a new branch
    // there.
    sealed class LiveMapUpdateType {
        data class Map(val mapBundleContentHolder: P2MapBundleContentHolder, val timestamp: Date) : LiveMapUpdateType()
        data class Path(val liveMapPositionUpdateResponse: LiveMapPositionUpdateResponse) : LiveMapUpdateType()
    }
}
