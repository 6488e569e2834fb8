/*
 * Logs fragment lifecycle events at verbose level with the global logger, as a FragmentManager
 * lifecycle callback that only sees events once it is registered with a FragmentManager. Each
 * override calls the superclass first and then writes one line. The line names the host activity's
 * simple class name, the fragment's simple class name and the fragment's arguments Bundle. The
 * class changes no fragment state and keeps no state of its own. Only destroy, pause, pre-create,
 * resume and save-instance-state events are logged.
 */
package com.ixvetix.core.platform.lifecycle

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ixvetix.common.logging.Log

internal class FragmentTracker: FragmentManager.FragmentLifecycleCallbacks() {

    companion object {
        private const val LOG_TAG = "FragmentTracker"
    }

    /**
     * The activity name goes through safe calls, so a fragment that is no longer attached logs
     * "null" where the activity name would be.
     */
    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)

        Log.getGlobalLogger().v(
            LOG_TAG,
            "Activity ${f.activity?.javaClass?.simpleName} destroyed fragment ${f.javaClass.simpleName}(args=${f.arguments})"
        )
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        super.onFragmentPaused(fm, f)

        Log.getGlobalLogger().v(
            LOG_TAG,
            "Activity ${f.activity?.javaClass?.simpleName} paused fragment ${f.javaClass.simpleName}(args=${f.arguments})"
        )
    }

    /**
     * The pre-create callback fires before the fragment's own onCreate, so a fragment logged here
     * as created has not run onCreate yet.
     */
    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        super.onFragmentPreCreated(fm, f, savedInstanceState)

        Log.getGlobalLogger().v(
            LOG_TAG,
            "Activity ${f.activity?.javaClass?.simpleName} created fragment ${f.javaClass.simpleName}(args=${f.arguments})"
        )
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        super.onFragmentResumed(fm, f)

        Log.getGlobalLogger().v(
            LOG_TAG,
            "Activity ${f.activity?.javaClass?.simpleName} resuming fragment ${f.javaClass.simpleName}(args=${f.arguments})"
        )
    }

    /**
     * Only logs; nothing is written into outState, so the saved Bundle is left as the superclass
     * leaves it.
     */
    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        super.onFragmentSaveInstanceState(fm, f, outState)

        Log.getGlobalLogger().v(
            LOG_TAG,
            "Activity ${f.activity?.javaClass?.simpleName} saving instance state fragment ${f.javaClass.simpleName}(args=${f.arguments})"
        )
    }
}
