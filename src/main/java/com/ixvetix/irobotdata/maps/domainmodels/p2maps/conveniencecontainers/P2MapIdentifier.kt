package com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers

/**
 * A container for the base components of a map identity
 */
data class P2MapIdentifier(
    var id: String,
    var version: String,
)
