/*
 * Builds a MissionStatusResult by reading the boolean can_start_mission field through
 * parseBoolean; MissionInitiation registers it with Gson.
 */
package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer

class MissionStatusResultDeserializer: GenericDeserializer<MissionStatusResult>() {

    @Suppress("MagicNumber")
    override fun create() = MissionStatusResult(
        canStarMission = parseBoolean("can_start_mission"),
    )
}
