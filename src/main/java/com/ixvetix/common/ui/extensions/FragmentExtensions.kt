/*
 * Collects helpers for Fragments and lifecycles: short log tags, transaction animation presets,
 * lifecycle callbacks that are deferred until an event, state logging, keyboard hiding and status
 * bar padding. The deferred callbacks depend on the private getState mapping to decide whether an
 * event has already been reached. The other helpers are independent of each other, except that
 * resizeViewBelowStatusBar needs the fragment's view to exist already.
 */
package com.ixvetix.common.ui.extensions

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixvetix.common.ui.R

/**
 * Keeps at most 7 characters of the activity class name and cuts the joined tag to 15, e.g.
 * com.app.MainActivity with HomeFragment gives com.app-HomeFra; with no activity the prefix prints
 * as null.
 */
val Fragment.screenTag: String
    get() {
        val activityClass = activity?.javaClass?.name
        val activityFirstPart = activityClass?.substring(0, if (activityClass.length <= 7) activityClass.length else 7)
        val fragmentName = "$activityFirstPart-${javaClass.simpleName}".run { substring(0, if (length <= 15) length else 15) }
        return fragmentName
    }

val Any.logTag: String
    get() {
        val tag = this::class.java.simpleName
        return if (tag.length > 15) tag.substring(0, 15)
        else tag
    }

/**
 * Because T is reified, it is the static type at the call site rather than the runtime class, and
 * the name is cut at 23 characters.
 */
inline val <reified T> T.LOG_TAG: String
    get() {
        val tag = T::class.java.simpleName
        return if (tag.length > 23) tag.substring(0, 23)
        else tag
    }


fun FragmentTransaction.crossFade() =
    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,android.R.anim.fade_in, android.R.anim.fade_out)

/**
 * The arguments are enter, exit, pop enter and pop exit: pushing slides the new screen in from the
 * right and the old one out to the left, and popping reverses that.
 */
fun FragmentTransaction.slideIn() =
    setCustomAnimations(R.anim.anim_enter_from_right,
                        R.anim.anim_exit_to_left,
                        R.anim.anim_enter_from_left,
                        R.anim.anim_exit_to_right)

fun FragmentTransaction.slideInRight() =    setCustomAnimations(
    R.anim.anim_enter_from_right,
    R.anim.anim_exit_to_right,
    R.anim.anim_enter_from_right,
    R.anim.anim_exit_to_right)
fun FragmentTransaction.slideUp() =
    setCustomAnimations(R.anim.anim_enter_from_bottom,
        R.anim.anim_exit_to_bottom,
        R.anim.anim_enter_from_bottom,
        R.anim.anim_exit_to_bottom)

/**
 * Runs now if the state is already reached, except for pause, stop and destroy events. Otherwise it
 * runs on the first matching event and then removes its observer.
 */
private fun Lifecycle.doThisOnceWhen(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {

    // ON_ANY maps to DESTROYED, which every state is at least, so it always runs at once; e.g.
    // ON_START while RESUMED runs now because RESUMED is at least STARTED.
    if (
        (lifecycleEvent.getState() != Lifecycle.State.DESTROYED || lifecycleEvent == Lifecycle.Event.ON_ANY)
        && currentState.isAtLeast(lifecycleEvent.getState())
    ) {
        action()
    } else {
        // The observer removes itself after its first matching event, so the action runs at most
        // once; e.g. ON_STOP requested while resumed waits for the next stop.
        addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == lifecycleEvent) {
                    action()
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }
}

fun Fragment.doThisOnceWhen(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    lifecycle.doThisOnceWhen(lifecycleEvent, action)
}

fun androidx.fragment.app.FragmentActivity.doThisOnceWhen(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    lifecycle.doThisOnceWhen(lifecycleEvent, action)
}

fun Fragment.doThisAlwaysWhen(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    val lifecycle = this.lifecycle
    val state = lifecycle.currentState

    if (
        lifecycleEvent.getState() != Lifecycle.State.DESTROYED
        && state.isAtLeast(lifecycleEvent.getState())
    ) action()
    // This observer is never removed, so the action runs again each time the event recurs for as
    // long as this lifecycle lasts.
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == lifecycleEvent) {
                action()
            }
        }
    })
}

fun Fragment.describeCurrentState() {
    val name = this.javaClass.simpleName
    val isFulledAttached = isFullyAddedToActivity()
    val currentLifecycle = lifecycle.currentState
    // The child back stack count is read only when the fragment is fully added; otherwise
    // placeholder text is logged.
    val stacks = if (isFullyAddedToActivity()) {
                childFragmentManager.backStackEntryCount.toString()
            } else {
                "0 -- Not attached!"
            }

    Log.i("FragmentStates", """
        name: ${name},
        isFulledAttached: ${isFulledAttached},
        currentLifecycle: ${currentLifecycle},
        stacks: ${stacks}
        """.trimIndent())
}



/**
 * If the service is not an InputMethodManager, the safe cast yields null and nothing happens.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * All five checks must hold, so a fragment that is being removed or is detached reports false even
 * while isAdded is true.
 */
fun Fragment.isFullyAddedToActivity() = isAdded
        && !isDetached
        && !isRemoving
        && activity != null
        && context != null

/**
 * Pause, stop, destroy and any all map to DESTROYED, which the callers use to keep those events
 * off the immediate-run path, except ON_ANY in doThisOnceWhen.
 */
private fun Lifecycle.Event.getState(): Lifecycle.State{
    return when(this) {
        Lifecycle.Event.ON_CREATE -> Lifecycle.State.CREATED
        Lifecycle.Event.ON_START -> Lifecycle.State.STARTED
        Lifecycle.Event.ON_RESUME -> Lifecycle.State.RESUMED
        Lifecycle.Event.ON_PAUSE -> Lifecycle.State.DESTROYED
        Lifecycle.Event.ON_STOP -> Lifecycle.State.DESTROYED
        Lifecycle.Event.ON_DESTROY -> Lifecycle.State.DESTROYED
        Lifecycle.Event.ON_ANY -> Lifecycle.State.DESTROYED
    }
}

fun Fragment.resizeViewBelowStatusBar() {
    // Does nothing if called before the view exists. Only the top padding is replaced, and the
    // insets are returned unconsumed so child views still receive them; because visibility is
    // ignored, the padding stays even while the status bar is hidden.
    view?.setOnApplyWindowInsetsListener { view, windowInsets ->
        // Offset the actual view by the height of the status bar
        val statusBarHeight = windowInsets
            .getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top
        view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
        windowInsets
    }
}
