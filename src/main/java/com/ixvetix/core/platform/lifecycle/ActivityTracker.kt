/*
 * Extends the activity counter with launch logging, launch analytics and fragment tracking. It
 * keeps its own count of distinct activities that have started and are not yet destroyed. That
 * count lets it tell a cold start (no activities exist) from a return from background (some exist,
 * but none are started). Each FragmentActivity gets the shared FragmentTracker registered before
 * creation and unregistered on destruction.
 */
package com.ixvetix.core.platform.lifecycle

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.ixvetix.common.logging.Log
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.PropertyBuilder

class ActivityTracker : ActiveActivitiesCounter() {
    companion object {
        private const val LOG_TAG = "ActivityTracker"
    }

    /**
     * Distinct activity instances that have started at least once and are not yet destroyed; a
     * stopped activity stays counted.
     */
    private var existingActivityCount: Int = 0

    private val startedActivities = mutableSetOf<Activity>()

    private val fragmentTracker = FragmentTracker()

    /**
     * Determines if activity was launched from push notification
     */
    private fun isLaunchedFromPushNotification(activity: Activity) : Boolean =
        activity.intent.getBooleanExtra("IS_LAUNCHED_FROM_PUSH", false)

    /**
     * Creates printable intent from data saved inside
     */
    private fun printIntent(intent: Intent) =
        StringBuilder("[")
            .append(intent)
            .apply {
                // Extras are appended only when present, giving "[Intent { ... }, Bundle[...]]" or
                // just "[Intent { ... }]".
                intent.extras?.let {
                    append(", $it")
                }
            }
            .append("]")
            .toString()


    /**
     * Track activity creation
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityPreCreated(activity, savedInstanceState)
        (activity as? FragmentActivity)?.apply {
            // Recursive registration also reports child fragments nested inside this activity's
            // fragments; it is undone in onActivityDestroyed.
            supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentTracker, true)
        }
    }

    override fun onActivityPreDestroyed(activity: Activity) {
        super.onActivityPreDestroyed(activity)
        Log.getGlobalLogger().i(LOG_TAG, "Destroying activity ${activity.javaClass.simpleName}.")
    }

    /**
     * Track activity was started
     */
    override fun onActivityStarted(activity: Activity) {
        // Classification runs before super.onActivityStarted increments the started count, so
        // isForeground here reflects the state before this activity. The branches are checked in
        // order: a first activity opened with the IS_LAUNCHED_FROM_PUSH extra, any other first
        // activity, a start while every existing activity is stopped, then a start while another
        // activity is visible.
        when {
            (existingActivityCount == 0) && isLaunchedFromPushNotification(activity) -> {
                Log.getGlobalLogger().i(LOG_TAG, "Starting activity ${activity.javaClass.simpleName} from notification ${printIntent(activity.intent)}")
                AnalyticsSubsystem.getInstance().trackAppLaunched(true, PMIApplicationService.getInstance().assets)
            }

            (existingActivityCount == 0) -> {
                Log.getGlobalLogger().i(LOG_TAG, "Starting application with activity ${activity.javaClass.simpleName} ${printIntent(activity.intent)}")
            }

            !isForeground() -> {
                Log.getGlobalLogger().i(LOG_TAG, "Starting activity ${activity.javaClass.simpleName} from background ${printIntent(activity.intent)}")
                val properties = PropertyBuilder.create()
                // This branch is reached only when existingActivityCount is nonzero, since zero is
                // caught by the two branches above.
                properties.addBool("app was backgrounded", existingActivityCount > 0)
                AnalyticsSubsystem.getInstance().trackPropertyEvent("app launched", properties)
            }

            else -> {
                Log.getGlobalLogger().i(LOG_TAG, "Starting new activity ${activity.javaClass.simpleName} ${printIntent(activity.intent)}")
            }
        }

        // A set add returns false for an activity restarting after a stop, so each instance is
        // counted once until it is destroyed.
        if (startedActivities.add(activity)) {
            existingActivityCount++
        }
        super.onActivityStarted(activity)
    }

    /**
     * Track activity was stopped
     */
    override fun onActivityStopped(activity: Activity) {
        // The superclass runs first, so any Background transition is reported before this log
        // line.
        super.onActivityStopped(activity)
        Log.getGlobalLogger().i(LOG_TAG, "Sending activity ${activity.javaClass.simpleName} to background.")
    }

    /**
     * Track activity was destroyed
     */
    override fun onActivityDestroyed(activity: Activity) {
        existingActivityCount--
        startedActivities.remove(activity)

        // A negative count is only logged here and is left as is.
        if (existingActivityCount < 0) {
            Log.w(LOG_TAG, "Invalid existing activity count.. NEED ATTENTIONS!")
        }

        (activity as? FragmentActivity)?.apply {
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentTracker)
        }
    }
}
