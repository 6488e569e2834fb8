/*
 * Defines the abstract view of a robot asset that map and mission code queries: its identity,
 * capability checks against the Capability, SkuCapabilities and DockCapability enums, schedule and
 * map-type support, and a set of Int-valued feature queries. The extension functions at the end
 * derive map features from these checks, so subclasses do not have to implement them.
 */
package com.ixvetix.data.maps.datamodels.mission

abstract class AssetViewData {

    abstract fun id(): String
    abstract fun name(): String?
    abstract fun isVirtual(): Boolean
    abstract fun sku(): String?
    abstract fun matter(): Int

    abstract fun supports(capability: Capability): Boolean
    abstract fun supportsAll(capabilityList: ArrayList<Capability>): Boolean
    abstract fun supportsAny(capabilityList: ArrayList<Capability>): Boolean
    abstract fun supportsSkuCapability(skuCapabilities: SkuCapabilities): Boolean
    abstract fun scheduleType(): ScheduleTypeSupported
    abstract fun supportsMapType(mapTypeSupported: MapTypeSupported): Boolean
    abstract fun supportsLiveMap(): Boolean
    abstract fun supportsDockStatus(): Boolean
    abstract fun isSkuOfType(skuType: SkuType): Boolean
    abstract fun cleaningProfiles(): Int
    abstract fun timeline(): Int
    abstract fun dSpot(): Int

    // Maps
    abstract fun getDockCapability(dockCapability: DockCapability): Int
    abstract fun supportsP2Maps(): Boolean
    abstract fun supportsP2MapsFurniture(): Boolean
    abstract fun ddAutomation(): Int
    abstract fun floorTypeDetect(): Int
    abstract fun mapMax(): Int
    abstract fun rawP2Maps(): Int
    abstract fun p2MapsEditFeatures(): Int
    // Maps

    abstract fun equals(other: AssetViewData): Boolean
}

/**
 * 3D map support follows directly from the Perspective3DMap capability.
 */
fun AssetViewData.supports3D() : Boolean {
    return this.supports(Capability.Perspective3DMap)
}

/**
 * Carpets count as supported for every SKU type except MiniCombo, decided only through
 * isSkuOfType.
 */
fun AssetViewData.supportsCarpets() : Boolean {
    return !(this.isSkuOfType(SkuType.MiniCombo))
}

/**
 * Returns false for every asset, whatever its capabilities or SKU.
 */
fun AssetViewData.supportsCarpetsDetection(): Boolean {
    return false
}
