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
import java.io.File
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream
import presentation_jni.NativeCore

/**
 * What the core's other side holds for a test: one robot (its asset and name, told by the core)
 * with one named map of two rooms (told by the cloud, whose requests go out through the core's account
 * service). [tell] before the app asks; [answer] as the clock moves, so observers the app
 * registered get the robot.
 */
object OneRobot {
    const val ID = "robot-1"
    const val NAME = "Rosie"
    const val MAP = "map-1"
    const val VERSION = "v-1"
    const val MAP_NAME = "Ground floor"
    val ROOMS = listOf("Kitchen", "Living room")

    /** What the robot supports beyond its maps, as its asset tells it. */
    val capabilities = mutableSetOf<com.ixvetix.core.Capability>()

    /** The cloud's answers by request path (query left off); the map's bundle is a file it links to. */
    val cloud = mutableMapOf(
        "/v1/p2maps" to """[${mapJson()}]""",
        "/v1/p2maps/$MAP" to mapJson(),
        "/v1/p2maps/$MAP/versions/$VERSION/geojson" to """{"map_url":"${bundle().toURI()}"}""",
    )

    private val assets get() =
        TransitionalNativeDataAPI.shared.useCaseLocator.findUseCase("AssetViewDataUseCase") as AssetViewDataUseCase
    private val answered = mutableSetOf<Any>()

    private fun mapJson() =
        """{"p2map_id":"$MAP","active_p2mapv_id":"$VERSION","create_time":1700000000,"state":"active","visible":true,"name":"$MAP_NAME"}"""

    /** The map's bundle: its manifest, metadata and rooms (side by side, 4 m x 3 m each). */
    private fun bundle(): File {
        val rooms = ROOMS.mapIndexed { i, name ->
            val x = 4 * i
            """{"type":"Feature","id":"${i + 1}","geometry":{"type":"Polygon","coordinates":[[[$x,0],[${x + 4},0],[${x + 4},3],[$x,3],[$x,0]]]},"properties":{"name":"$name"}}"""
        }
        val files = mapOf(
            "manifest.json" to """{"metadata":"metadata.json","features":[{"type":"rooms","filepath":"rooms.geojson","schemaVersion":"1"}]}""",
            "metadata.json" to """{"id":"$MAP","version":"$VERSION"}""",
            "rooms.geojson" to """{"type":"FeatureCollection","features":[${rooms.joinToString(",")}]}""",
        )
        val file = File.createTempFile("map", ".tar.gz").apply { deleteOnExit() }
        TarArchiveOutputStream(GzipCompressorOutputStream(file.outputStream())).use { tar ->
            files.forEach { (name, text) ->
                val bytes = text.toByteArray()
                tar.putArchiveEntry(TarArchiveEntry(name).apply { size = bytes.size.toLong() })
                tar.write(bytes)
                tar.closeArchiveEntry()
            }
        }
        return file
    }

    private fun <T> done(value: T) = Future(SharedState<T>().apply { setValue(value) })

    fun tell() {
        val robot = NativeCore.make(AssetViewData::class.java, mapOf("id" to ID, "name" to NAME, "supportsP2Maps" to true))
        capabilities.forEach { NativeCore.tell(robot, "supports", true, it) }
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
            else callback.onSuccess(HttpResponse.create(json, json.toByteArray(), 200, hashMapOf("Content-Type" to "application/json")))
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
