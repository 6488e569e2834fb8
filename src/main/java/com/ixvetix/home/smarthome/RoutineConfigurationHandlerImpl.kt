/*
 * Sets up and drives IFTTT Connect location routines for the app. setup stores the credentials and
 * builds a ConnectionApiClient whose credentials provider reads from whichever
 * RoutineCredentialInfo was stored last, then initializes ConnectLocation with that client.
 * ConnectLocation is initialized only in setup, so activate, update and deactivate rely on setup
 * having already run with a non-null app. activate stores the connection IDs and activates them
 * only while the app is a foregrounded IRobotApplication. update swaps in new credentials and
 * replays activate with the stored IDs, and setLocationActive goes straight to LocationMonitor.
 */
package com.ixvetix.home.smarthome

import android.app.Application
import com.ifttt.connect.api.ConnectionApiClient
import com.ifttt.connect.ui.CredentialsProvider
import com.ifttt.location.ConnectLocation
import com.ixvetix.common.logging.Log
import com.ixvetix.core.RoutineConfigurationHandler
import com.ixvetix.core.RoutineCredentialInfo
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.home.IRobotApplication
import com.ixvetix.home.smarthome.location.LocationMonitor
import com.ixvetix.home.smarthome.location.LocationStatusCallback

class RoutineConfigurationHandlerImpl : RoutineConfigurationHandler() {

    companion object {
        private const val LOG_TAG = "RoutineConfigHandler"
        /**
         * Maps an AWS environment name to an invite code. Any environment not listed here gets no
         * invite code set on the client builder.
         */
        private val inviteCodeMap = mapOf<String, String>(
            "int-test" to "<IFTTT_INVITE_CODE_INT_TEST>",
            "prod-cn" to "<IFTTT_INVITE_CODE_PROD_CN>")
    }

    /**
     * Holds the IDs from the last activate call so that update can activate them again. It stays
     * empty until activate runs.
     */
    private var connectionIds: ArrayList<String> = arrayListOf()

    /**
     * Assigned in setup before the credentials provider is built and reassigned in update. The
     * provider reads this field lazily, so later credentials take effect without rebuilding the
     * client.
     */
    private lateinit var latestCredentialInfo: RoutineCredentialInfo

    override fun setup(credentialInfo: RoutineCredentialInfo) {
        latestCredentialInfo = credentialInfo
        // When AppUtils returns null, the whole block is skipped and ConnectLocation is not
        // initialized.
        val context: Application? = AppUtils.getApp()
        context?.run {
            val credentials = object : CredentialsProvider {
                override fun getUserToken(): String {
                    // The token is read from the latest credentialInfo on each call. This throws
                    // only when the provider asks for it and the token is null.
                    return latestCredentialInfo.getIftttConnectInfo().getActiveUserToken()!!
                }

                override fun getOAuthCode(): String {
                    // The OAuth code is read from the latest credentialInfo on each call, so it
                    // reflects later changes, like the user token.
                    return latestCredentialInfo.getIftttConnectInfo().getOauthCode()
                }
            }

            val apiClient = ConnectionApiClient.Builder(applicationContext, credentials).apply {
                // For example, "int-test" finds a code and sets it. An unlisted name such as
                // "prod-us" falls back, and setInviteCode is never called.
                val inviteCode = inviteCodeMap[credentialInfo.getAwsEnvironmentName()] ?: ""
                if (inviteCode != "") {
                    setInviteCode(inviteCode)
                }
            }.build()

            ConnectLocation.init(applicationContext, apiClient)
            ConnectLocation.getInstance().setLoggingEnabled(true)
        }
    }

    override fun update(credentialInfo: RoutineCredentialInfo) {
        // The new credentialInfo is used by the credentials provider. This re-activates the IDs
        // from the last activate call, which are empty until activate runs.
        latestCredentialInfo = credentialInfo
        activate(connectionIds);
    }

    override fun deactivate() {
        val context: Application? = AppUtils.getApp()
        context?.run {
            // The callback allows monitoring to stop. The stored connectionIds are kept, so a
            // later update activates them again.
            ConnectLocation.getInstance().deactivate(applicationContext, LocationStatusCallback(stopMonitoringAllowed = true))
            Log.getGlobalLogger().d(LOG_TAG, "ConnectLocation.deactivate() called")
        }
    }

    override fun activate(connectionIds: ArrayList<String>) {
        // The IDs are stored before the foreground check, so IDs skipped while the app is
        // backgrounded are still replayed by a later update.
        this.connectionIds = connectionIds

        val app = AppUtils.getApp()
        if (app is IRobotApplication) {
            if (app.isAppForegrounded) {
                // Each ID is activated separately with its own callback, which allows monitoring
                // to start. An empty list activates nothing.
                connectionIds.forEach { connectionId ->
                    ConnectLocation.getInstance().activate(app.applicationContext, connectionId, LocationStatusCallback(startMonitoringAllowed = true))
                    Log.getGlobalLogger().d(LOG_TAG, "ConnectLocation.activate() called with connection ID $connectionId")
                }
            } else {
                Log.getGlobalLogger().d(LOG_TAG, "ConnectLocation.activate() SKIPPED: app is backgrounded")
            }
        } else {
            Log.getGlobalLogger().e(LOG_TAG, "ConnectLocation.activate() SKIPPED: Application class is not an instance of IRobotApplication")
        }
    }

    override fun setLocationActive(isActive: Boolean) {
        // This toggles LocationMonitor directly, without checking ConnectLocation state or the
        // stored IDs.
        LocationMonitor.getInstance().enable(isActive)
    }

}
