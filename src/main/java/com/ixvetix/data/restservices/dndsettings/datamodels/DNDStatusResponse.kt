/*
 * Serializable response model whose fields all have defaults, so absent keys decode as null or an
 * empty map.
 */
package com.ixvetix.data.restservices.dndsettings.datamodels

import kotlinx.serialization.Serializable

@Serializable
data class DNDStatusResponse(
    val endsAt: Long? = null,
    val dailyStart: Int? = null,
    val dailyEnd: Int? = null,
    val status: Map<String, DNDStatus> = emptyMap()
)
