package com.ixvetix.irobotdata.foundation.config.interfaces

import com.ixvetix.irobotdata.foundation.models.NetworkEnvironment
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the current network environment; as a StateFlow, new collectors receive the latest value
 * first.
 */
interface NetworkEnvironmentProviding {

    /** A continuous data stream of network environments. */
    val networkEnvironment: StateFlow<NetworkEnvironment>

    /** Changes the current network environment to another [NetworkEnvironment]. */
    fun set(networkEnvironment: NetworkEnvironment)
}
