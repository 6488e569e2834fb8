/*
 * Serializable enum of four command kinds; names serialize exactly as written.
 */
package com.ixvetix.irobotdata.foundation.models

import kotlinx.serialization.Serializable

@Serializable
enum class CommandType {
    clean,
    spot,
    quick,
    start
}
