/*
 * Builds map repositories by configuring the shared MapsDataSDK with HTTP, MQTT and tar.gz
 * unpacking adapters, then taking its p2Maps repository.
 */
package com.ixvetix.home.datarepository

import android.content.Context

import com.ixvetix.core.platform.nativenetworking.AuthHTTPClientAdapter
import com.ixvetix.core.platform.nativenetworking.MQTTTopicResolverAdapter
import com.ixvetix.core.platform.nativenetworking.deprecated.MqttClientAdapter
import com.ixvetix.data.foundation.compression.TarGzUnpacker
import com.ixvetix.irobotdata.maps.MapsDataSDK
import com.ixvetix.irobotdata.maps.repository.P2MapRepository

object P2MapRepositoryCreator {

    fun create(context: Context): P2MapRepository {
        val mqttClientProvider = MqttClientAdapter()
        val topicResolverProvider = MQTTTopicResolverAdapter()
        val cacheDir = context.cacheDir
        val httpClient = AuthHTTPClientAdapter()
        // Each call to create reconfigures the SDK with fresh adapters before returning
        // shared.p2Maps, and the TarGzUnpacker is handed the app cache directory.
        MapsDataSDK.configure(
            authenticatedHTTPClient = httpClient,
            tarGzUnpacker = TarGzUnpacker(cacheDir),
            mqttClient = mqttClientProvider,
            mqttTopicResolver = topicResolverProvider
        )
        return MapsDataSDK.shared.p2Maps
    }

    /**
     * Wraps a newly configured repository in the caching implementation, so each call builds a new
     * wrapper.
     */
    fun createCached(context : Context): P2MapRepositoryCachedImpl {
        return P2MapRepositoryCachedImpl(create(context))
    }

    fun createSmartClean(context: Context): SmartCleanRepositoryImpl {
        return SmartCleanRepositoryImpl()
    }
}
