package com.ixvetix.host

import com.ixvetix.core.AccountService
import com.ixvetix.core.AssetViewData
import com.ixvetix.core.AssetViewDataUseCase
import com.ixvetix.core.HttpCallback
import com.ixvetix.core.HttpResponse
import com.ixvetix.core.ObservableUseCaseJsonCallback
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RequestAttribute
import com.ixvetix.core.RequestAttributeKey
import com.ixvetix.core.platform.nativewrappers.common.TransitionalNativeDataAPI
import com.ixvetix.djinni.Future
import com.ixvetix.djinni.SharedState
import presentation_jni.NativeCore

/**
 * What the core's other side holds for a test: one robot (its asset and name, told by the core)
 * with one named map (told by the cloud, whose requests go out through the core's account
 * service). [tell] before the app asks; [answer] as the clock moves, so observers the app
 * registered get the robot.
 */
object OneRobot {
    const val ID = "robot-1"
    const val NAME = "Rosie"
    const val MAP = "map-1"
    const val VERSION = "v-1"
    const val MAP_NAME = "Ground floor"

    /** The cloud's answers by request path (query left off). */
    val cloud = mutableMapOf(
        "/v1/p2maps" to """[${mapJson()}]""",
        "/v1/p2maps/$MAP" to mapJson(),
    )

    private val assets get() =
        TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase("AssetViewDataUseCase") as AssetViewDataUseCase
    private val answered = mutableSetOf<Any>()

    private fun mapJson() =
        """{"p2map_id":"$MAP","active_p2mapv_id":"$VERSION","create_time":1700000000,"state":"active","visible":true,"name":"$MAP_NAME"}"""

    private fun <T> done(value: T) = Future(SharedState<T>().apply { setValue(value) })

    fun tell() {
        val robot = NativeCore.make(AssetViewData::class.java, mapOf("id" to ID, "name" to NAME, "supportsP2Maps" to true))
        NativeCore.tell(assets, "fetchViewDataForAvailableAssetsF", done(arrayListOf(robot)))
        NativeCore.tell(assets, "fetchViewDataForActiveAssetF", done(robot))
        NativeCore.tell(assets, "fetchViewDataForAssetF", done(robot), ID)
        val registry = RegistryService.getInstance()
        NativeCore.tell(registry, "accountService", Cloud(registry.accountService))
    }

    fun answer() {
        NativeCore.added(assets, "ActiveAssets").forEach { give(it, """["$ID"]""") }
        NativeCore.added(assets, "AssetName").forEach { give(it, """{"assetName":"$NAME"}""") }
    }

    private fun give(callback: Any, json: String) {
        if (answered.add(callback)) (callback as ObservableUseCaseJsonCallback).onResult(json)
    }

    /** The core's account service, whose requests the cloud answers from [cloud]; the rest as the core does. */
    private class Cloud(private val core: AccountService) : AccountService() {
        override fun sendRequest(url: String, attributes: HashMap<RequestAttributeKey, RequestAttribute>, callback: HttpCallback, body: String?) {
            val json = cloud[url.substringBefore('?')]
            if (json == null) callback.onFailure(404, null)
            else callback.onSuccess(HttpResponse.create(json, ByteArray(0), 200, hashMapOf("Content-Type" to "application/json")))
        }
        override fun registerUISubscriber(callback: com.ixvetix.core.AccountUIServiceDataCallback) = core.registerUISubscriber(callback)
        override fun unregisterSubscriber(callback: com.ixvetix.core.AccountUIServiceDataCallback) = core.unregisterSubscriber(callback)
        override fun sendCommand(command: com.ixvetix.core.AccountUIServiceCommand, data: com.ixvetix.core.AccountUIServiceData) = core.sendCommand(command, data)
        override fun getServiceData() = core.serviceData
        override fun requiresMultiAccountSupport() = core.requiresMultiAccountSupport()
        override fun requiresOptInUnchecked() = core.requiresOptInUnchecked()
        override fun isAccountProviderShouldBeInitialized() = core.isAccountProviderShouldBeInitialized
        override fun isAccountProviderInitialized() = core.isAccountProviderInitialized
        override fun isAccountProviderSessionValid() = core.isAccountProviderSessionValid
        override fun isLoggedIn() = core.isLoggedIn
        override fun getAccountInfo() = core.accountInfo
        override fun isBetaFeatureAvailable(feature: com.ixvetix.core.FeatureType) = core.isBetaFeatureAvailable(feature)
        override fun isFeatureEnabled(feature: com.ixvetix.core.FeatureType) = core.isFeatureEnabled(feature)
        override fun getLastKnownAwsCognitoToken() = core.lastKnownAwsCognitoToken
    }
}
