/*
 * Resolves short links into deep-link URLs and opens URLs on the device. getDeepLinkURL passes the
 * link to the nested BitlyLinksHandler on a background coroutine. That handler calls the Bitly
 * click API with app and device identifiers, reads the whole response body and maps it through
 * BitlyResponseDeserializer into a BitlyResponse; the result or a failure then goes to the
 * caller's callback. openURL is separate from that path: it saves the environment and launches an
 * ACTION_VIEW intent for the first given URL that an installed activity can handle.
 */
package com.ixvetix.core.platform.dynamiclinks

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.net.toUri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.ixvetix.common.logging.Log
import com.ixvetix.core.DynamicLinksCallback
import com.ixvetix.core.DynamicLinksHandler
import com.ixvetix.core.platform.account.SharedDataManager
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DynamicLinksHandlerImpl(val application: Application) :
    DynamicLinksHandler() {

    private val log = Log.getGlobalLogger()

    private val bitlyLinksHandler = BitlyLinksHandler(application)

    override fun getDeepLinkURL(callback: DynamicLinksCallback?, url: String?): Boolean {
        // The method returns true at once, before the lookup ends, and each call makes its own
        // MainScope that is not kept. Because the coroutine runs on Dispatchers.IO, onSuccess and
        // onFailure run on a background thread, not the main thread.
        MainScope().launch(Dispatchers.IO) {
            log.d(LOG_TAG, "Get dynamic link from $url")
            val shortUri: Uri = Uri.parse(url)
            val uri = bitlyLinksHandler.getDynamicLink(shortUri)
            log.d(LOG_TAG, "Parsed uri: $uri")
            // A null here covers both a response whose status code is not 200 and any exception
            // thrown during the request or parsing.
            if (uri != null) {
                callback?.onSuccess(uri.toString())
            } else {
                callback?.onFailure(url, "Parsed URI is null")
            }
        }
        return true
    }

    override fun getDeepLinkURLForCustomURL(callback: DynamicLinksCallback?, url: String?): Boolean {
        // Custom URLs go through the same Bitly click lookup as any other link.
        return getDeepLinkURL(callback, url)
    }

    override fun isDynamicURLForBitly(url: String?): Boolean {
        throw NotImplementedError("isDynamicURLForBitly is not implemented yet")
    }

    override fun openURL(url: String?, secondUrl: String?) {
        log.d(LOG_TAG, "openURL called with url=$url, secondUrl=$secondUrl")
        SharedDataManager.getInstance().saveEnvironment()
        // secondUrl is tried only when url is null or no activity can handle it; its own result is
        // ignored.
        if (!tryOpenURL(url)) {
            if (secondUrl != null) {
                tryOpenURL(secondUrl)
            }
        }
    }

    private fun tryOpenURL(url: String?): Boolean {
        if (url == null) return false

        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
        val packageManager = application.packageManager
        // MATCH_DEFAULT_ONLY limits the query to activities that accept CATEGORY_DEFAULT, the
        // category startActivity resolves with. Checking first means the method returns false
        // instead of reaching startActivity with no handler.
        val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        if (list.isNotEmpty()) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the Application
            // context rather than an Activity.
            application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return true
        }
        return false
    }

    companion object {
        private const val LOG_TAG = "DynamicLinksHandler"
    }

    private class BitlyLinksHandler(application: Application) {

        /**
         * ANDROID_ID is read once when the handler is built and sent as device_id on every click
         * request.
         */
        private val deviceId: String = Settings.Secure.getString(
            application.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        private val gson: Gson = run {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(
                BitlyResponse::class.java,
                BitlyResponseDeserializer()
            )
            gsonBuilder.create()
        }

        /**
         * Any package not listed falls back to the tricity ID, so "com.ixvetix.home.prime.debug"
         * would use TRICITY_APP_ID.
         */
        private val appId = when (application.packageName) {
            "com.ixvetix.home.prime" -> STORE_APP_ID
            "com.ixvetix.home.prime.blue" -> BLUE_APP_ID
            "com.ixvetix.home.prime.tricity" -> TRICITY_APP_ID
            else -> TRICITY_APP_ID
        }

        suspend fun getDynamicLink(shortUri: Uri): Uri? {
            Log.getGlobalLogger().d(LOG_TAG, "Processing url: $shortUri")
            return try {
                val connection = URL(buildClickUri(shortUri).toString()).openConnection() as HttpURLConnection
                connection.connect()

                val stringBuilder = StringBuilder()
                // Lines are joined without separators, which leaves JSON content unchanged because
                // line breaks are only whitespace there.
                BufferedInputStream(connection.inputStream).use {
                    val reader = BufferedReader(InputStreamReader(it))
                    while (true) {
                        val line = reader.readLine() ?: break
                        stringBuilder.append(line)
                    }
                }
                val bitlyResponse = gson.fromJson(stringBuilder.toString(), BitlyResponse::class.java)
                // The status comes from the deserializer, so a top-level link in the body also
                // counts as 200 here.
                if (bitlyResponse.statusCode != 200) {
                    Log.getGlobalLogger().e(LOG_TAG, "Failed to get dynamic link from $shortUri, response from Bitly: $stringBuilder")
                    null
                } else {
                    Log.getGlobalLogger().d(LOG_TAG, "Received successful response for  $shortUri, from Bitly: $stringBuilder")
                    // bitlyResponse.url holds the long_url value, because create passes longUrl in
                    // the url position.
                    Uri.parse(bitlyResponse.url)
                }
            } catch (exception: Exception) {
                Log.getGlobalLogger().e(LOG_TAG, "Failed to get dynamic link from $shortUri", exception)
                null
            }
        }

        private fun buildClickUri(shortUri: Uri): Uri = CLICK_API_URL.toUri().buildUpon()
            .appendQueryParameter(APP_ID_PARAM, appId)
            .appendQueryParameter(DEVICE_ID_PARAM, deviceId)
            .appendQueryParameter(DEVICE_ID_TYPE_PARAM, DEVICE_TYPE)
            .appendQueryParameter(LINK_PARAM, Uri.decode(shortUri.toString()))
            .build()

        private class BitlyResponse(
            var statusCode: Int,
            var statusText: String,
            var bitlink: String? = null,
            var url: String? = null,
            var applink: String? = null
        )

        /**
         * Fields are read from both the nested data object and the top level of the JSON, and
         * top-level values override nested ones.
         */
        private class BitlyResponseDeserializer : GenericDeserializer<BitlyResponse>() {
            private val kStatusCode = "status_code"
            private val kStatusText = "status_txt"
            private val kUrl = "url"
            private val kData = "data"
            private val kLongUrl = "long_url"
            private val kDeeplink = "deeplink"
            private val kApplink = "applink"
            private val kLink = "link"

            override fun create(): BitlyResponse {
                var statusCode = parseInteger(kStatusCode)
                var statusText = parseString(kStatusText) ?: ""

                var data: JsonObject?

                try {
                    // A missing or non-object data member leaves data null, so only the top-level
                    // fields are used.
                    data = json.asJsonObject.getAsJsonObject(kData)
                } catch (e: Throwable) {
                    data = null
                }

                var url: String? = null
                var applink: String? = null
                var longUrl: String? = null

                // Each field has its own try block, so a missing or wrongly typed field leaves
                // only that value null.
                if (null != data) {
                    try {
                        var element = data.get(kUrl)
                        url = element?.asString
                    } catch (ignoring: Throwable) {
                    }

                    try {
                        val element = data.get(kLongUrl)
                        longUrl = element?.asString
                    } catch (ignoring: Throwable) {
                    }

                    val deeplink = try {
                        data.getAsJsonObject(kDeeplink)
                    } catch (ignoring: Throwable) {
                        null
                    }

                    if (null != deeplink) {
                        applink = try {
                            deeplink.get(kApplink).asString
                        } catch (ignoring: Throwable) {
                            null
                        }
                    }
                }

                // A top-level link means the response is treated as successful
                url = parseString(kLink)?.takeIf { it.isNotEmpty() }?.let {
                    // The link value goes to the bitlink slot of BitlyResponse, so for
                    // getDynamicLink its only effect is forcing the status to 200.
                    statusCode = 200
                    statusText = "OK"
                    it
                } ?: url


                // An empty top-level long_url is treated as absent, and the value from data is
                // kept.
                longUrl = parseString(kLongUrl)?.takeIf { it.isNotEmpty() } ?: longUrl
                // Arguments are positional: url becomes bitlink and longUrl becomes url, so a
                // response with only data.url and no long_url gives getDynamicLink a null url.
                return BitlyResponse(statusCode, statusText, url, longUrl, applink)
            }
        }

        companion object {
            private const val BLUE_APP_ID = "<BITLY_BLUE_APP_ID>"
            private const val TRICITY_APP_ID = "<BITLY_TRICITY_APP_ID>"
            private const val STORE_APP_ID = "<BITLY_STORE_APP_ID>"
            private const val DEVICE_TYPE = "android"

            private const val APP_ID_PARAM = "app_id"
            private const val DEVICE_ID_PARAM = "device_id"
            private const val DEVICE_ID_TYPE_PARAM = "device_id_type"
            private const val LINK_PARAM = "link"

            private const val BITLY_BASE_URL = "https://bit.ly/"
            private const val CLICK_API_URL = "${BITLY_BASE_URL}api/click"
        }
    }
}
