/*
 * A map id and version for a mission; both are null when none could be resolved.
 */
package com.ixvetix.home.aggregateModel

data class ResolvedHistoryMap(
    val mapId: String?,
    val mapVersion: String?,
)
