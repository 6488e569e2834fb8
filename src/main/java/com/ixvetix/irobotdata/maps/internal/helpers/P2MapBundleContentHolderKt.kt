@file:JvmName("P2MapBundleContentHolderKt")

package com.ixvetix.irobotdata.maps.internal.helpers

import com.ixvetix.irobotdata.maps.internal.p2mapbundlecontents.Metadata
import java.io.ByteArrayInputStream
import kotlinx.serialization.json.decodeFromStream

/**
 * Parses the metadata bytes again on every call; nothing is cached.
 */
inline fun P2MapBundleContentHolder.metadata(): Metadata =
    P2MapBundleContentHolder.json.decodeFromStream(ByteArrayInputStream(metadataData))
