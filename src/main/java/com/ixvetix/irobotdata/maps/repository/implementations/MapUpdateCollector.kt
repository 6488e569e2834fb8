package com.ixvetix.irobotdata.maps.repository.implementations

import com.ixvetix.irobotdata.maps.internal.helpers.P2MapBundleContentHolder
import com.ixvetix.irobotdata.maps.requests.livemap.LiveMapUpdateResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * This class represents a collector for a [ByteArray] holding a map bundle, which is unpacked
 * with the weakly referenced [P2MapAPI.MapUnpacker] into a [P2MapBundleContentHolder] and then
 * emitted as a [P2MapAPIFetching.LiveMapUpdateType.Map] together with the response timestamp.
 */
internal class MapUpdateCollector(
    private val collector: FlowCollector<P2MapAPIFetching.LiveMapUpdateType.Map>,
    private val weakUnpacker: WeakReference<P2MapAPI.MapUnpacker>,
    private val fetching: P2MapAPIFetching,
    private val mapResponse: LiveMapUpdateResponse
) : FlowCollector<ByteArray> {

    override suspend fun emit(value: ByteArray) {
        // The unpacker is held weakly, so it may already be gone. Throwing here ends collection of
        // the source flow instead of dropping the bundle without notice.
        val unpacker = weakUnpacker.get() ?: throw Exception("Weak Map Unpacker reference is null.")
        val mapBundle: P2MapBundleContentHolder = unpacker.unpack(value)
        fetching.logger.trace("Map Bundle contents: {}, timestamp: {}", mapBundle.featureData.keys, mapResponse.timestamp)
        // Every bundle unpacked from this source carries the same timestamp, the one from the
        // response this collector was built for.
        collector.emit(
            P2MapAPIFetching.LiveMapUpdateType.Map(
                mapBundle,
                mapResponse.timestamp
            )
        )
    }

}
