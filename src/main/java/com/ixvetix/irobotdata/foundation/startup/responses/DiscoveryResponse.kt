/*
 * Holds a decoded discovery reply with Gigya settings, a map of deployments keyed by string, and
 * the current deployment id, which currentDeployment resolves against that map.
 */
package com.ixvetix.irobotdata.foundation.startup.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class DiscoveryResponse(
    val gigya: Gigya,
    @SerialName("current_deployment") val currentDeploymentId: String,
    val deployments: Map<String, Deployment>,
) {
    /**
     * Matches each value's svcDeplId, not the map key, and returns the first match, or null when
     * none matches or the map is empty.
     */
    val currentDeployment: Deployment?
        get() = deployments.values.firstOrNull { it.svcDeplId == currentDeploymentId }

    @Serializable
    public data class Deployment(
        public val awsRegion: String,
        public val discoveryTTL: Int,
        public val httpBase: String,
        public val httpBaseAuth: String,
        public val svcDeplId: String,
        public val mqttApp: String,
        public val iotTopics: String,
        public val irbtTopics: String,
    )

    @Serializable
    public data class Gigya(
        @SerialName("api_key") public val apiKey: String,
        @SerialName("datacenter_domain") public val apiDomain: String,
    )
}
