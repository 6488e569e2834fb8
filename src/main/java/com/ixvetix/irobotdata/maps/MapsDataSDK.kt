/*
 * Keeps one process-wide maps SDK instance that holds an HTTP client, a tar.gz unpacker, an MQTT
 * client and a topic resolver, and serves map data through a P2MapAPI built from them. Reading
 * shared before any configure call throws. A later configure keeps the same instance and its
 * P2MapAPI. It swaps the dependencies in place and passes them to reconfigure, so a reference to
 * p2Maps taken earlier stays valid.
 */
package com.ixvetix.irobotdata.maps

import com.ixvetix.irobotdata.foundation.compression.TarGzUnpacking
import com.ixvetix.irobotdata.foundation.deprecated.MQTTClient
import com.ixvetix.irobotdata.foundation.http.HTTPClient
import com.ixvetix.irobotdata.foundation.mqtt.MQTTTopicResolving
import com.ixvetix.irobotdata.maps.repository.P2MapRepository
import com.ixvetix.irobotdata.maps.repository.implementations.P2MapAPI

class MapsDataSDK private constructor(
    var authenticatedHTTPClient: HTTPClient,
    var tarGzUnpacker: TarGzUnpacking,
    var mqttClient: MQTTClient,
    var mqttTopicResolver: MQTTTopicResolving
) {

    companion object {
        private var _shared: MapsDataSDK? = null

        val shared: MapsDataSDK
            get() {
                return _shared ?: throw IllegalStateException("Maps has not been configured")
            }


        fun configure(
            deps: MapsDataSDKDependencies
        ) {
            // Copying the mutable _shared into a local lets the compiler smart-cast it to non-null
            // inside the branch.
            val shared = this._shared
            if (shared != null) {
                shared.authenticatedHTTPClient = deps.httpClient
                shared.tarGzUnpacker = deps.tarGzUnpacker
                shared.mqttClient = deps.mqttClient
                shared.mqttTopicResolver = deps.mqttTopicResolver
                // p2MapAPI captured the old dependencies when it was built, so it must be told of
                // the new ones separately.
                shared.p2MapAPI.reconfigure(deps)
            } else {
                _shared = MapsDataSDK(deps)
            }
        }

        fun configure(
            authenticatedHTTPClient: HTTPClient,
            tarGzUnpacker: TarGzUnpacking,
            mqttClient: MQTTClient,
            mqttTopicResolver: MQTTTopicResolving
        ) {
            val shared = this._shared
            if (shared != null) {
                shared.authenticatedHTTPClient = authenticatedHTTPClient
                shared.tarGzUnpacker = tarGzUnpacker
                shared.mqttClient = mqttClient
                shared.mqttTopicResolver = mqttTopicResolver
                shared.p2MapAPI.reconfigure(
                    authenticatedHTTPClient,
                    tarGzUnpacker,
                    mqttClient,
                    mqttTopicResolver
                )
            } else {
                _shared = MapsDataSDK(
                    authenticatedHTTPClient,
                    tarGzUnpacker,
                    mqttClient,
                    mqttTopicResolver
                )
            }
        }
    }

    /**
     * Lets configure(deps) build the first instance from a single dependencies bundle.
     */
    constructor(deps: MapsDataSDKDependencies) :
            this(
                deps.httpClient, deps.tarGzUnpacker, deps.mqttClient, deps.mqttTopicResolver
            )

    /**
     * Built once from the constructor values. Reassigning the properties above does not rebuild
     * it.
     */
    private val p2MapAPI: P2MapAPI = P2MapAPI(authenticatedHTTPClient, tarGzUnpacker, mqttClient, mqttTopicResolver)

    /**
     * Returns the same P2MapAPI object, typed as the repository interface, on every read.
     */
    val p2Maps: P2MapRepository
        get() {
            return p2MapAPI
        }
}
