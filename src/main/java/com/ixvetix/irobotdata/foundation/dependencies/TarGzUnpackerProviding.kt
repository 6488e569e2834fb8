/*
 * Lets an implementer expose its TarGzUnpacking instance through one read-only property.
 */
package com.ixvetix.irobotdata.foundation.dependencies

import com.ixvetix.irobotdata.foundation.compression.TarGzUnpacking

interface TarGzUnpackerProviding {
    val tarGzUnpacker: TarGzUnpacking
}
