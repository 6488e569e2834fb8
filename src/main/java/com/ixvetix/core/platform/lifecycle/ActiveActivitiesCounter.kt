/*
 * Detects when the app moves to the foreground or background by counting activities that are
 * started but not yet stopped. It reports the 0-to-1 and 1-to-0 changes to analytics and to an
 * optional ApplicationStateListener. Separately, it counts started instances whose simple class
 * name is ComposeHostActivity and logs remotely when more than one is running or when that count
 * drops below zero.
 */
package com.ixvetix.core.platform.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.ixvetix.common.logging.Log
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.ApplicationState
import com.ixvetix.core.ApplicationStateListener

/**
 * Counts active activities to determine foregrounding / backgrounding events
 */
open class ActiveActivitiesCounter : Application.ActivityLifecycleCallbacks {

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; isForeground is true
     * while it is above zero.
     */
    private var activeActivityCount : Int = 0

    private val MAIN_ACTIVITY_CLASS_NAME = "ComposeHostActivity"
    private val LOG_TAG = "ActiveActivitiesCounter"

    private var listener : ApplicationStateListener? = null
    private var mainActivitiesCount: Int = 0


    fun isForeground(): Boolean = activeActivityCount > 0

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityDestroyed(activity: Activity) { }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityResumed(activity: Activity) { }

    override fun onActivityStarted(activity: Activity) {
        // Checked before the increment below, so only the first start after zero reports
        // Foreground; a listener that calls isForeground from onStateChanged still sees false.
        if (activeActivityCount == 0) {
            AnalyticsSubsystem.getInstance().trackEvent("app foregrounded")

            listener?.onStateChanged(ApplicationState.Foreground)
        }

        if (MAIN_ACTIVITY_CLASS_NAME == activity.javaClass.simpleName) {
            mainActivitiesCount++
            if (mainActivitiesCount > 1) {
                Log.getGlobalLogger().remotely(LOG_TAG, "Multiple main activities exist! existingMainActivityCount=$mainActivitiesCount", null)
            }
        }
        activeActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        activeActivityCount--

        if (MAIN_ACTIVITY_CLASS_NAME == activity.javaClass.simpleName) {
            mainActivitiesCount--
        }
        // Clamped to zero after logging, so one unmatched stop does not offset later duplicate
        // checks.
        if (mainActivitiesCount < 0) {
            Log.getGlobalLogger().remotely(LOG_TAG, "Main activity count is negative! existingMainActivityCount=$mainActivitiesCount", null)
            mainActivitiesCount = 0
        }

        // Tested after the decrement, so going from 1 to 0 reports Background; the listener is
        // told before analytics, the reverse of the foreground order.
        if (activeActivityCount == 0)  {
            listener?.onStateChanged(ApplicationState.Background)
            AnalyticsSubsystem.getInstance().trackEvent("app backgrounded")
        }
    }

    fun setApplicationStateListener(listener: ApplicationStateListener) {
        this.listener = listener
    }
}
