package com.ixvetix.data.restservices.dndsettings.datamodels

import kotlinx.serialization.Serializable

/**
 * Body of a DND PUT: the same schedule fields that DNDStatusResponse reports back.
 */
@Serializable
data class DNDSchedule(
    val endsAt: Long? = null,
    val dailyStart: Int? = null,
    val dailyEnd: Int? = null
)
