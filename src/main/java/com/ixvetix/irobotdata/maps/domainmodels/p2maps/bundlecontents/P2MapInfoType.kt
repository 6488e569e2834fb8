/*
 * Pairs a feature key with a flag telling whether that feature is experimental.
 */
package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

data class P2MapInfoType(val featureKey: String, val experimental: Boolean) {
}
