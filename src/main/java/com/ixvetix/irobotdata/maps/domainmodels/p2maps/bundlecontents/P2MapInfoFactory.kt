package com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents

/** A factory that produces a P2Mapinfo object from a FeatureType
 * @param FeatureType The feature type that the factory consumes.
 * @param InfoType The Info type that the factory returns.
 */
interface P2MapInfoFactory<FeatureType, InfoType> {

    /** Converts a Feature instance into an Info instance.
     * @param feature A Geo JSON feature that will be converted.
     * @return a Info instance from the provided feature.
     */
    fun fromFeature(feature: FeatureType): InfoType

    /**
     * Identifies the feature group, in the same form as P2MapInfoType.featureKey, e.g.
     * "floorPlan".
     */
    val featureKey: String

    val experimental: Boolean
}
