/*
 * Provides hand-made test doubles for the tests in this package. fakeOf builds a
 * java.lang.reflect.Proxy for an interface T. The proxy answers hashCode, equals and toString by
 * identity, so it can sit in collections and be printed. Every other call goes to the answer
 * registered under the method's name, and the proxy throws IllegalStateException when no answer is
 * registered or the answer returns null. Answers are keyed by name alone, so overloads share one
 * answer, and a method without parameters gets an empty argument array. TestRobot fills every
 * AssetViewData member with its id, its name, false or 0. testOffer builds a
 * NotificationCenterDataItem where only the event id, the asset id and a few strings vary.
 */
package com.ixvetix.primemodels

import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.maps.datamodels.mission.DockCapability
import com.ixvetix.data.maps.datamodels.mission.MapTypeSupported
import com.ixvetix.data.maps.datamodels.mission.ScheduleTypeSupported
import com.ixvetix.data.maps.datamodels.mission.SkuCapabilities
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.ScheduleLocationType
import java.lang.reflect.Proxy

/**
 * A repository of which a test uses only [answers] (by method name); any other call fails the test.
 */
inline fun <reified T> fakeOf(answers: Map<String, (Array<Any?>) -> Any?> = emptyMap()): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "fake ${T::class.java.simpleName}"
            else -> answers[method.name]?.invoke(args ?: emptyArray())
                ?: error("${T::class.java.simpleName}.${method.name} is not used by this test")
        }
    } as T

/**
 * A robot ([id] "a1", named Rosie unless given) without a sku that supports nothing.
 */
class TestRobot(private val id: String = "a1", private val name: String = "Rosie") : AssetViewData() {
    override fun id() = id
    override fun name() = name
    override fun isVirtual() = false
    /**
     * A null sku, while every capability and sku query below answers false or 0 whatever it is
     * given.
     */
    override fun sku(): String? = null
    override fun matter() = 0
    override fun supports(capability: Capability) = false
    override fun supportsAll(capabilityList: ArrayList<Capability>) = false
    override fun supportsAny(capabilityList: ArrayList<Capability>) = false
    override fun supportsSkuCapability(skuCapabilities: SkuCapabilities) = false
    /**
     * Takes the first declared constant, so the value follows the enum's declaration order.
     */
    override fun scheduleType() = ScheduleTypeSupported.values().first()
    override fun supportsMapType(mapTypeSupported: MapTypeSupported) = false
    override fun supportsLiveMap() = false
    override fun supportsDockStatus() = false
    override fun isSkuOfType(skuType: SkuType) = false
    override fun cleaningProfiles() = 0
    override fun timeline() = 0
    override fun dSpot() = 0
    override fun getDockCapability(dockCapability: DockCapability) = 0
    override fun supportsP2Maps() = false
    override fun supportsP2MapsFurniture() = false
    override fun ddAutomation() = 0
    override fun floorTypeDetect() = 0
    override fun mapMax() = 0
    override fun rawP2Maps() = 0
    override fun p2MapsEditFeatures() = 0
    /**
     * Overloads equals for AssetViewData only and compares ids, so two robots with the same id but
     * different names are equal here; equals(Any?) is not overridden in this class.
     */
    override fun equals(other: AssetViewData) = other.id() == id()
}

/**
 * A special offer [eventId] for the robot [assetId], headed "Save now".
 */
fun testOffer(eventId: String, assetId: String) = NotificationCenterDataItem(
    0, eventId, 0, assetId, false, 0, 0, "eCommerce", "", "", "", "Save now", "", "", "",
    emptyList(), emptyList(), emptyList(), emptyMap(), "", null, "", "", "", "", "", "",
    ScheduleLocationType.Everywhere, emptyList(), emptyMap(), "", false, true,
)
