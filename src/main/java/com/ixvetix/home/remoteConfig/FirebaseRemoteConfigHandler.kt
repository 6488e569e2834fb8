/*
 * Wraps Firebase Remote Config, Analytics and Crashlytics behind RemoteConfigHandler. Instances
 * must come from create, which sets the lateinit remoteConfig and firebaseAnalytics before any
 * other call. A caller sets a callback, then fetchRemoteConfig fetches and activates, flattens
 * every value into a JSON object string, and hands it to onSuccess; each failure path instead
 * calls onFailure(null). After a successful activation the handler registers itself as a real-time
 * update listener, so onUpdate re-activates and re-delivers the whole config through the same
 * callback. clearRemoteConfig resets values, drops that listener and makes the next fetch skip the
 * cache.
 */
package com.ixvetix.home.remoteConfig

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.core.RemoteConfigCallback
import com.ixvetix.core.RemoteConfigHandler
import com.ixvetix.core.platform.locale.LocaleUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * Built with the constructor alone, remoteConfig and firebaseAnalytics stay uninitialized and any
 * method reading them throws UninitializedPropertyAccessException.
 */
class FirebaseRemoteConfigHandler(val application: Application) : RemoteConfigHandler(),
        ConfigUpdateListener {

    private val log: ILogger = Log.getGlobalLogger()

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * True from just before a fetch starts until one of its completion paths clears it; while
     * true, fetchRemoteConfig returns without touching the callback.
     */
    private var fetchingConfig: Boolean = false
    private var updateListenerRegistration: ConfigUpdateListenerRegistration? = null

    private var configCallback: RemoteConfigCallback? = null
    /**
     * Set only by clearRemoteConfig and consumed by the next fetch that actually reaches the
     * network call.
     */
    private var forceCacheRefresh: Boolean = false

    override fun setUserInfo(userId: String, attributes: HashMap<String, String>) {
        // Logs the hash of the id rather than the id itself.
        log.d(LOG_TAG, "Remote Config Targeting User: " + userId.hashCode())
        firebaseAnalytics.setUserId(userId)
        attributes.forEach { (key, value) -> firebaseAnalytics.setUserProperty(key, value) }
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    override fun setRemoteConfigCallback(callback: RemoteConfigCallback?) {
        configCallback = callback
    }

    /**
     * Requires setRemoteConfigCallback first; every outcome is reported asynchronously through
     * that callback, except an overlapping call, which is ignored.
     */
    override fun fetchRemoteConfig() {
        if (fetchingConfig)
            return

        // Throws IllegalArgumentException when no callback is set, after the in-flight check, so a
        // repeat call during a fetch never throws.
        require(configCallback != null) { "Callback not set before fetching! Make sure to call: \"setRemoteConfigCallback()\"" }

        // When either the device country or the selected country is China, no fetch is made and
        // the callback fails at once.
        val shouldFetchConfig = !LocaleUtils.isDeviceCountryChina() && !LocaleUtils.isSelectedCountryChinaLocale()
        if (shouldFetchConfig) {
            // Normally 43200 seconds, so a fetch within 12 hours of the last one may be served
            // from cache; after a clear, 0 forces a network fetch.
            val cacheExpiration = if (forceCacheRefresh) 0L else CONFIG_CACHE_EXPIRATION
            // Cleared before fetching so only one fetch after a clear bypasses the cache.
            forceCacheRefresh = false
            log.d(LOG_TAG, "Fetched Remote Config with expirationDuration: $cacheExpiration seconds.")
            fetchingConfig = true
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener { fetchTask ->
                        if (fetchTask.isSuccessful) {
                            // A completed fetch task is further split by the recorded status,
                            // which decides success or failure.
                            when (remoteConfig.info.lastFetchStatus) {
                                FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS -> {
                                    val fetchTime = remoteConfig.info.fetchTimeMillis
                                    log.d(LOG_TAG, "Fetched Remote Config successfully on " + getDate(fetchTime, "MM/dd/yyyy hh:mm:ss.SSS") + ".")
                                    remoteConfig.activate().addOnCompleteListener { activateTask ->
                                        if (activateTask.isSuccessful) {
                                            log.d(LOG_TAG, "Activating Remote Config values")

                                            // Every value is read with getString, so numbers and
                                            // booleans land in the JSON as strings, for example
                                            // "true" rather than true.
                                            val config = JSONObject()
                                            for (key in remoteConfig.all.keys) {
                                                config.put(key, remoteConfig.getString(key))
                                            }

                                            fetchingConfig = false
                                            // Real-time updates are subscribed only after the
                                            // first successful activation, so onUpdate cannot run
                                            // before an initial config was delivered.
                                            updateListenerRegistration = remoteConfig.addOnConfigUpdateListener(this)
                                            configCallback?.onSuccess(config.toString())
                                        } else {
                                            log.d(LOG_TAG, "Activate Remote Config failed")
                                            fetchingConfig = false
                                            configCallback?.onFailure(null)
                                        }
                                    }
                                }
                                FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE -> {
                                    log.d(LOG_TAG, "Fetch Remote Config failed")
                                    fetchingConfig = false
                                    configCallback?.onFailure(null)
                                }

                                FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET -> {
                                    log.d(LOG_TAG, "Remote Config not fetched yet")
                                }

                                FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED -> {
                                    log.d(LOG_TAG, "Remote Config throttled!")
                                    fetchingConfig = false
                                    configCallback?.onFailure(null)
                                }
                            }
                        } else {
                            log.d(LOG_TAG, "Fetch Remote Config failed")
                            fetchingConfig = false
                            configCallback?.onFailure(null)
                        }
                    }
        } else {
            configCallback?.onFailure(null)
        }
    }

    /**
     * Reset is not awaited; the listener is removed first so no update arrives for the cleared
     * values.
     */
    override fun clearRemoteConfig() {
        forceCacheRefresh = true
        updateListenerRegistration?.remove()
        updateListenerRegistration = null
        remoteConfig.reset()
    }

    /**
     * Appends a human-readable status block to info, separating lines with linesep; values are
     * listed only when the last fetch succeeded.
     */
    fun debugString(info: StringBuilder, linesep: String) {
        when (remoteConfig.info.lastFetchStatus) {
            FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS -> {
                info.append("[Status]\t Fetched successfully on " + getDate(remoteConfig.info.fetchTimeMillis, "MM/dd/yyyy hh:mm:ss.SSS") + linesep)
                info.append(linesep + "------------- Values --------------" + linesep)
                for (key in remoteConfig.all.keys) {
                    info.append("----[" + key + "]\t" + remoteConfig.getString(key) + linesep)
                }
            }
            FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE -> {
                info.append("[Status]\t Fetch failed" + linesep)
            }

            FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET -> {
                info.append("[Status]\t Not fetched yet" + linesep)
            }

            FirebaseRemoteConfig.LAST_FETCH_STATUS_THROTTLED -> {
                info.append("[Status]\t Fetch was throttled" + linesep)
            }
        }
    }

    /**
     * Locale.US keeps digits and separators fixed, while the time zone comes from the device
     * default via Calendar.getInstance.
     */
    private fun getDate(milliSeconds: Long, dateFormat: String): String {
        val formatter = SimpleDateFormat(dateFormat, Locale.US)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliSeconds
        return formatter.format(calendar.time)
    }

    /**
     * Triggered by Firebase for server-side changes; it activates and sends the full key set, not
     * only the keys in configUpdate, and leaves fetchingConfig untouched.
     */
    override fun onUpdate(configUpdate: ConfigUpdate) {
        log.d(LOG_TAG, "Remote Config updated: $configUpdate")
        remoteConfig.activate().addOnCompleteListener { activateTask ->
            if (activateTask.isSuccessful) {
                log.d(LOG_TAG, "Activating Remote Config values")

                val config = JSONObject()
                for (key in remoteConfig.all.keys) {
                    config.put(key, remoteConfig.getString(key))
                }
                configCallback?.onSuccess(config.toString())
            } else {
                log.d(LOG_TAG, "Activate Remote Config failed")
                configCallback?.onFailure(null)
            }
        }
    }

    /**
     * Listener errors reach the caller as a plain failure with no details; the message is only
     * logged.
     */
    override fun onError(error: FirebaseRemoteConfigException) {
        log.e(LOG_TAG, "Error occurred while listening for updates! error: ${error.message}")
        configCallback?.onFailure(null)
    }

    companion object Factory {
        private const val LOG_TAG = "FBRemoteConfigHandler"
        /**
         * 12 * 60 * 60 = 43200 seconds.
         */
        private const val CONFIG_CACHE_EXPIRATION = 43200L // 12 hours

        /**
         * Sets both lateinit fields right after construction so the handler is usable before it is
         * returned.
         */
        fun create(application: Application): FirebaseRemoteConfigHandler {
            return FirebaseRemoteConfigHandler(application).apply {
                remoteConfig = FirebaseRemoteConfig.getInstance()
                firebaseAnalytics = FirebaseAnalytics.getInstance(application)
            }
        }
    }
}
