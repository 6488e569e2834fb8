/*
 * Reports one map-editing capability: whether thresholds are supported.
 */
package com.ixvetix.primemodels.dataproviders

interface MapEditCapabilitiesProvider {
    val isThresholdSupported: Boolean
}
