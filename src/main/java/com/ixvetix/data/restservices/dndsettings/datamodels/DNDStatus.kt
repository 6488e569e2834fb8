package com.ixvetix.data.restservices.dndsettings.datamodels

import kotlinx.serialization.Serializable

/**
 * One entry of DNDStatusResponse.status. No field of it is read, so any JSON object decodes to it
 * (the repositories ignore unknown keys).
 */
@Serializable
class DNDStatus
