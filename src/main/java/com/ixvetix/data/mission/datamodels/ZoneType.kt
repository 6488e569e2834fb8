/*
 * Serializable zone kinds; fromString needs the exact constant name and returns null otherwise.
 */
package com.ixvetix.data.mission.datamodels

import kotlinx.serialization.Serializable

@Serializable
enum class ZoneType {
    rid, zid, wid, tag;

    companion object {
        fun fromString(name: String) = entries.find { it.name == name }
    }
}
