package com.ixvetix.core.platform.nativewrappers.platform.mission

import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer

/** A class used to parse JSON to a [MapEditResult] object */
internal class MapEditResultDeserializer : GenericDeserializer<MapEditResult>() {

    /**
     * The JSON key is snake_case; renaming canMapEdit leaves the key unchanged.
     */
    override fun create(): MapEditResult =
        MapEditResult(parseBoolean("can_map_edit"))
}
