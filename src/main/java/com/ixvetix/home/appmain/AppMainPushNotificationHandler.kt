/*
 * Turns a cached push-notification intent into navigation. checkForPendingPushNotification reads
 * the intent's notificationType and passes it to a handler. Each handler either starts a flow on
 * the given navigator or starts an activity from the given context. The map-dirty case fetches map
 * metadata on a background coroutine and switches to the main thread only to open the screen. Once
 * any type is dispatched, known or not, the cached intent is cleared.
 */
package com.ixvetix.home.appmain

import android.content.Context
import android.content.Intent
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.ReturnHomeCleaningPausedViewModel
import com.ixvetix.home.ComposeHostActivity
import com.ixvetix.home.R
import com.ixvetix.home.appmain.globalmessaging.GlobalMessageUIComponent
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.smarthome.ReturnHomeCleaningPausedFragment
import com.ixvetix.home.smarthome.location.LocationServiceActiveFragment
import com.ixvetix.home.util.PushNotificationUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Singleton to handle push notification navigation behavior
 */

object AppMainPushNotificationHandler {

    /**
     * SupervisorJob keeps one failed map-dirty lookup from cancelling the scope for later
     * launches. Work in this scope runs on Dispatchers.Default, off the main thread.
     */
    private val handlerScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private fun log(message: String) {
        Log.getGlobalLogger().d("AppMainPushNotificationHandler", message)
    }

    /**
     *
     * Consumes a pending push notification intent if it was cached.
     *
     */
    fun checkForPendingPushNotification(navigator: FlowNavigationController, context: Context, globalMessageUIComponent: GlobalMessageUIComponent?) {
        // Does nothing when no intent is cached.
        PushNotificationUtils.getCachedNotificationIntent()?.let { pushNotificationIntent ->
            val notificationType = pushNotificationIntent.getStringExtra("notificationType")

            // An intent without a notificationType extra stays cached and is not reset.
            notificationType?.let { type ->
                when(type) {
                    "shcp" -> { processSmartHomeCleaningPausedNotification(navigator, pushNotificationIntent) }
                    "shls" -> { processSmartHomeLocationServiceNotification(navigator, pushNotificationIntent) }
                    "mca_pn_hd" -> { processProductHealthNotification(context, pushNotificationIntent)}
                    "map_dirty" -> { processMapDirtyNotification(context, pushNotificationIntent)}
                    else -> {
                        // Tag is capped at 23 characters
                        val tag = AppMainPushNotificationHandler::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }
                        Log.getGlobalLogger().w(tag, "Unhandled push notification type: $type")
                    }
                }

                // Cleared after dispatch, including for unknown types, so the same notification is
                // not handled twice. For map_dirty, the fetch may still be running at this point.
                PushNotificationUtils.resetCachedNotificationIntent()
            }
        }
    }

    private fun processProductHealthNotification(context: Context, intent: Intent) {
        // A missing ASSET_ID becomes an empty string instead of stopping the navigation.
        val assetId = intent.getStringExtra("ASSET_ID") ?: ""
        context.startActivity(ComposeHostActivity.createHealthDashboardIntent(context, assetId))
    }

    private fun processMapDirtyNotification(context: Context, intent: Intent) {
        val assetId = intent.getStringExtra("ASSET_ID") ?: ""
        val mapId = intent.getStringExtra("P2MAP_ID") ?: ""
        // Launched in handlerScope and not awaited, so this method returns before the map is
        // fetched and the screen appears later.
        handlerScope.launch {
            processMapDirtyNotificationNavigation(context, assetId, mapId)
        }
    }

    private fun processSmartHomeCleaningPausedNotification(navigator: FlowNavigationController, intent: Intent) {
        val assetIds = intent.getStringArrayListExtra("PAUSED_ROBOTS") ?: arrayListOf()
        // Missing integer extras default to -1 and missing lists to empty lists. A -1 timestamp is
        // still passed to the auto-dismiss check below.
        val timeStamp = intent.getIntExtra("PAUSED_TIMESTAMP", -1)
        val timeElapsed = intent.getIntExtra("TIME_ELAPSED", -1)
        val timeRemaining = intent.getIntExtra("TIME_REMAINING", -1)
        val regionsRemaining = intent.getStringArrayListExtra("REGIONS_REMAINING") ?: arrayListOf()

        // Computed once, at the moment the notification is opened, and handed to the fragment as a
        // fixed value.
        val isAutoDismissExpired = ReturnHomeCleaningPausedViewModel.isAutoDismissTimerExpired(timeStamp)

        ReturnHomeCleaningPausedFragment.newInstance(assetIds, timeStamp, timeElapsed, timeRemaining, regionsRemaining, isAutoDismissExpired).apply {
            AnalyticsSubsystem.getInstance().trackEvent("return home pause and notify push notification clicked")

            navigator.startFlow(this, "ReturnHomeCleaningPaused", FlowTransitionStyle.SLIDE_UP, backgroundRes = R.color.fully_transparent)
        }
    }

    private fun processSmartHomeLocationServiceNotification(navigator: FlowNavigationController, intent: Intent) {
        navigator.startFlow(LocationServiceActiveFragment.newInstance(), "ContextualMessage", FlowTransitionStyle.SLIDE_UP, backgroundRes = R.color.fully_transparent)
    }

    /**
     * Fetches metadata for mapId, builds a details-ready map entry from its id, version and name,
     * then opens space details on the main thread. If either step fails, the failure is only
     * logged and no screen opens.
     */
    suspend fun processMapDirtyNotificationNavigation(context: Context, assetId: String, mapId: String) {
        val spaceViewModelRepository = P2MapRepositoryCreator.create(context)
        val mapResult = spaceViewModelRepository.fetchMapMetadata(mapId)
        // getOrNull turns a failed Result into null, so only the mapId is logged, not the error
        // itself.
        val map = mapResult.getOrNull()
        if( map == null ) {
            log("fetchMapMetadata failed: mapId=$mapId")
            return
        }

        val mapEntry = MapStatus.detailsReadyMapOf(map.id, map.version, map.name).getOrNull()
        if( mapEntry == null ) {
            log("detailsReadyMapOf is null. mapId=$mapId")
            return
        }

        // startActivity runs on the main thread, while the fetch above ran on whatever dispatcher
        // called this function.
        withContext(Dispatchers.Main) {
            val intent = ComposeHostActivity.createSpaceDetailsIntent(
                context,
                assetId,
                mapEntry,
                false
            )
            context.startActivity(intent)
        }
    }
}
