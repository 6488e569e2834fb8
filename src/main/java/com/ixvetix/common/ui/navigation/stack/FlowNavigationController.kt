package com.ixvetix.common.ui.navigation.stack

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.ColorRes
import androidx.annotation.Px
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor
import com.ixvetix.common.ui.extensions.crossFade
import com.ixvetix.common.ui.extensions.describeCurrentState
import com.ixvetix.common.ui.extensions.doThisAlwaysWhen
import com.ixvetix.common.ui.extensions.doThisOnceWhen
import com.ixvetix.common.ui.extensions.getLogTag
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.screenTag
import com.ixvetix.common.ui.extensions.slideIn
import com.ixvetix.common.ui.extensions.slideInRight
import com.ixvetix.common.ui.extensions.slideUp
import com.ixvetix.common.ui.navigation.stack.ModalFlowRootFragment.Position
import com.ixvetix.common.utility.WeakRef

private typealias ModalFlowFinishListener = () -> Unit

/**
 *  Flow Navigation Controller
 *  -------------------------------
 *  Keeps a stack of flows, each hosted in its own root container fragment on the given
 *  fragment manager, plus an optional modal flow shown as a bottom fragment.
 */
public open class FlowNavigationController(context: Context, flowNavigationFragmentManager: FragmentManager, val containerLayoutId: Int) {
    /**
     * Held weakly, so every later use has to cope with the context or manager being gone; most
     * members then log and return.
     */
    private val context by WeakRef(context)
    private val flowNavigationFragmentManager by WeakRef(flowNavigationFragmentManager)

    /**
     * Also held weakly, so a delegate that nothing else references can disappear and its
     * notifications are then dropped.
     */
    public var screenChangeDelegate by WeakRef<OnScreenChangeListener>()
    public var activeFlowId: String? = null
        private set

    public var activeModalFlowId: String? = null

    public var stackCount = 0
        private set

    private val fragmentLifecycleEventListenerList = ArrayList<FlowFragmentLifecycleEventListener>()

    private val modalFlowRoot: ModalFlowRootFragment = ModalFlowRootFragmentImpl()
    /**
     * A modal id alone is not enough: the bottom fragment must also be recorded. It is recorded in
     * onFragmentStarted, so a modal flow counts as active only after its container has started.
     */
    private val modalFlowActive
        get() = activeModalFlowId != null && modalFlowRoot.fragment != null

    private val modalFlowFinishedListeners = ArrayList<ModalFlowFinishListener>()

    init {
        flowNavigationFragmentManager.run {
            // Recursive registration, so screens inside the flow containers also reach these
            // callbacks, not just the containers themselves.
            registerFragmentLifecycleCallbacks(FlowFragmentLifecycleCallbacks(), true)

            addOnBackStackChangedListener {
                val backStackCount = backStackEntryCount

                // A new flow on top becomes the active one; a removed flow refreshes the active flow.
                if (backStackCount > stackCount) {
                    // The entry name is the flow id, because the commit in
                    // doFlowNavigationFragmentManagerCommit uses flowTag as both the fragment tag
                    // and the back stack name.
                    activeFlowId = getBackStackEntryAt(backStackCount - 1).name
                } else if (backStackCount < stackCount) {
                    // No forced resume here; only activeFlowId is refreshed, so no screen is
                    // resumed twice when a finish path calls updateActiveFlow itself.
                    updateActiveFlow(forceAction = false)
                }

                // Keep stackCount in step after the comparison above, so the next change is judged
                // against this count.
                stackCount = backStackCount

                onBackStackChanged(backStackCount)
            }
        }
    }

    public fun refresh() {
        when {
            (flowNavigationFragmentManager == null || flowNavigationFragmentManager?.isDestroyed == true) -> {
                // Android log tags were limited to 23 characters, so the 24-character class name
                // is cut to "FlowNavigationControlle".
                Log.d("FlowNavigationController".take(23), "Fragment Manager has been destroyed! No refresh needed")
                return
            }
            else -> {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is
                // asynchronous, so the back stack listener sees the change later.
                flowNavigationFragmentManager?.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
                activeFlowId = null
                activeModalFlowId = null
                modalFlowRoot.clear()
            }
        }
    }

    /**
     * Peeks at the top of the back stack of the current flow,
     * should only be used for global overlay purposes.
     * Returns null if the flow container is not fully added to the activity.
     */
    public fun peekFragment(): Fragment? {
        if (flowNavigationFragmentManager == null) {
            return null
        }
        // A modal container, if recorded, takes precedence over the active flow's container.
        val flowContainer = modalFlowRoot.fragment ?: flowNavigationFragmentManager?.findFragmentByTag(activeFlowId)
        return flowContainer?.takeIf(Fragment::isFullyAddedToActivity)?.run {
            val fragments = childFragmentManager.fragments
            // check the last visible fragment as this is the fragment that will come out next
            // when someone presses back
            val fragment = fragments.findLast { it.isVisible }

            // Compose screens are not returned
            return@run if (fragment is ComposeFragment) {
                null
            } else {
                // Inside a flow or bottom container the top child screen is returned; any other
                // container is returned as-is.
                if (flowContainer is FlowRootFragment || flowContainer is ModalFlowRootBottomFragment) {
                    fragment
                } else {
                    flowContainer
                }
            }
        }
    }

    public fun subscribeModalFlowFinishedListener(listener: ModalFlowFinishListener) {
        modalFlowFinishedListeners.add(listener)
    }

    public fun unsubscribeModalFlowFinishedListener(listener: ModalFlowFinishListener) {
        modalFlowFinishedListeners.remove(listener)
    }

    // region Start Flow
    /**
     * Starts a new flow with `fragment` as its first screen. DialogFragments are rejected
     * and only logged, as is a flow id that is already active.
     */
    public fun startFlow(
        fragment: Fragment,
        flowId: String,
        transitionStyle: FlowTransitionStyle = FlowTransitionStyle.FADE_IN,
        tag: String? = null,
        @ColorRes backgroundRes: Int = R.color.white_highlighted
    ) {
        when {
            (flowId == activeFlowId) -> {
                Log.e(getLogTag(), "Flow existed!")
            }
            fragment is DialogFragment -> {
                Log.e(getLogTag(), "Invalid fragment type")
            }
            else -> {
                // lock the active flow.
                pauseActiveFlow()

                // The container uses the slide up anim only for SLIDE_IN_WITH_SCALE.
                val flowContainer = FlowRootFragment.newInstance(
                    flowId,
                    (transitionStyle == FlowTransitionStyle.SLIDE_IN_WITH_SCALE),
                    backgroundRes
                )

                // The child transaction needs the container's childFragmentManager, so it is only
                // built once the container has been created.
                flowContainer.doThisOnceWhen(Lifecycle.Event.ON_CREATE) {
                    // This is the fragment that we are pushing
                    // onto the flow container
                    val containerTransaction = flowContainer.childFragmentManager.beginTransaction()

                    // Registered before the commit so the ON_START of the first screen cannot be
                    // missed.
                    fragment.doThisOnceWhen(Lifecycle.Event.ON_START) {
                        // Once the first screen has started the
                        // flow container can present its content.
                        flowContainer.presentContentWithAnim()
                    }

                    attachTransitionStyle(containerTransaction, transitionStyle)
                    containerTransaction.add(flowContainer.containerId, fragment, fragment.screenTag)
                    // Back stack entry named by `tag` (may be null), inside the flow container
                    // rather than on the flow stack.
                    containerTransaction.addToBackStack(tag)
                    containerTransaction.commit()
                }

                // Refresh the active flow once the container is destroyed.
                flowContainer.doThisAlwaysWhen(Lifecycle.Event.ON_DESTROY) { updateActiveFlow() }

                // The commit may be deferred until the current screen resumes, but the id below is
                // set at once. The back stack listener sets it again once the entry lands.
                doSafeFlowNavigationFragmentTransactionCommit(transitionStyle, flowContainer, flowId)

                // Set before the container exists, so for a short time getRootFlowById can return
                // null for this id.
                activeFlowId = flowId
            }
        }
    }
    // endregion

    // region Start Modal Flow
    public fun updateModalFlowDetails(
        title: String,
        startControllerAction: (() -> Unit)? = null,
        endControllerAction: (() -> Unit)? = null,
        startControllerVisibility: Int = View.VISIBLE,
        endControllerVisibility: Int = View.VISIBLE,
        contentDescription: String = "",
        endControllerAccessibilityDescriptor: AccessibilityDescriptor? = null,
    ): ModalFlowRootFragment = modalFlowRoot.also {
        it.startControllerAction = startControllerAction
        it.endControllerAction = endControllerAction
        it.startControllerVisibility = startControllerVisibility
        it.endControllerVisibility = endControllerVisibility
        it.title = title
        it.endControllerAccessibility = endControllerAccessibilityDescriptor
        it.titleContentDescription = contentDescription
    }

    public fun setModalFlowHeaderVisibility(visibility: Int) {
        modalFlowRoot.headerBarVisibility = visibility
    }

    public fun showModalFlow(
        fragment: Fragment,
        flowId: String,
        @Px width: Int = MATCH_PARENT,
        @Px height: Int = MATCH_PARENT,
        position: Position,
        title: String = "",
        startControllerAction: (() -> Unit)? = null,
        endControllerAction: (() -> Unit)? = null,
        tag: String? = null,
        contentDescription: String = "",
        endControllerAccessibilityDescriptor: AccessibilityDescriptor? = null,
    ) {
        when (position) {
            Position.BOTTOM -> handleCreateBottomFragment(
                targetFlow = fragment,
                flowTag = flowId,
                height = height,
                title = title,
                startControllerAction = startControllerAction,
                endControllerAction = endControllerAction,
                customTransition = tag,
                contentDescription = contentDescription,
                endControllerAccessibility = endControllerAccessibilityDescriptor
            )

            Position.TOP, Position.CENTER, Position.START, Position.END -> {
                Log.e(getLogTag(), "[startModalFlow] Currently we are not supported ModalFlowFragment on this position=$position")
            }
        }
        // Set for every position, including the ones that only log. modalFlowActive still stays
        // false until a bottom fragment starts.
        activeModalFlowId = flowId
    }

    public fun updateHeight(@Px height: Int) {
        modalFlowRoot.updateHeight(height)
    }

    private fun handleCreateBottomFragment(
        targetFlow: Fragment,
        flowTag: String,
        @Px height: Int = MATCH_PARENT,
        title: String,
        startControllerAction: (() -> Unit)?,
        endControllerAction: (() -> Unit)?,
        customTransition: String?,
        contentDescription: String = "",
        endControllerAccessibility: AccessibilityDescriptor? = null
    ) {
        // Only a bottom container can be reused; any other recorded modal root fragment falls
        // through to creating a new one.
        val bottomFragment = modalFlowRoot.fragment as? ModalFlowRootBottomFragment

        if (bottomFragment != null) {
            bottomFragment.describeCurrentState()
            if (bottomFragment.isFullyAddedToActivity()) {
                // An existing bottom fragment is still attached,
                // so it is reused for the new screen.
                targetFlow.doThisAlwaysWhen(Lifecycle.Event.ON_START) {
                    bottomFragment.updateHeight(height)
                    updateModalFlowDetails(
                        title = title,
                        startControllerAction = startControllerAction,
                        endControllerAction = endControllerAction,
                        startControllerVisibility = if (startControllerAction == null) View.GONE else View.VISIBLE,
                        endControllerVisibility = if (endControllerAction == null) View.GONE else View.VISIBLE,
                        contentDescription = contentDescription,
                        endControllerAccessibilityDescriptor = endControllerAccessibility
                    )
                }

                val transaction = bottomFragment.childFragmentManager.beginTransaction()
                // A replace recorded on the back stack: a pop brings the previous screen back.
                transaction.replace(bottomFragment.containerId, targetFlow, targetFlow.screenTag)
                // `customTransition` is only the back stack entry name here; no animation is
                // attached to this transaction.
                transaction.addToBackStack(customTransition)
                transaction.commit()
                return
            }
        }

        // Otherwise we need create a brand-new bottom fragment.
        val onBackPressedListener = object : OnBackPressed {
            // This callback always returns false, even after a screen was popped or a flow
            // finished.
            override fun onBackPressed(): Boolean {
                val fragment = peekFragment()
                if (fragment != null) {
                    Log.i(Fragment::class.java.simpleName.take(23), "On device button back pressed!")

                    fragment.describeCurrentState()

                    when (fragment) {
                        // When popScreen finishes the flow, its own return value is returned here
                        // instead of false.
                        !is OnBackPressed -> return popScreen() // if the current screen doesn't implement back callback, we pop the screen
                        else -> if (!fragment.onBackPressed()) {
                            return popScreen()
                        }
                    }
                } else {
                    // without a screen to handle back the current flow is finished.
                    (if (modalFlowActive) activeModalFlowId else activeFlowId)?.let { finishFlow(it) }
                }
                // A modal flow with the id "AppReview" is finished after every back press,
                // whatever the screen did above.
                activeModalFlowId
                    ?.takeIf { it == "AppReview" }
                    ?.let { finishFlow(it) }
                return false
            }
        }

        flowNavigationFragmentManager?.let { flowNavigationFragmentManager ->
            val bottomFragment = modalFlowRoot.createBottomFragment(
                flowTag,
                title,
                height,
                false,
                onBackPressedListener
            )

            // The screen is placed only after the bottom container has started, so its
            // childFragmentManager and containerId are usable.
            bottomFragment.doThisOnceWhen(Lifecycle.Event.ON_START) {
                // Once the bottom container has started, the targetFlow
                // fragment is placed into it.
                targetFlow.doThisOnceWhen(Lifecycle.Event.ON_START) {
                    updateModalFlowDetails(
                        title = title,
                        startControllerAction = startControllerAction,
                        endControllerAction = endControllerAction,
                        startControllerVisibility = if (startControllerAction == null) View.GONE else View.VISIBLE,
                        endControllerVisibility = if (endControllerAction == null) View.GONE else View.VISIBLE,
                        contentDescription = contentDescription,
                        endControllerAccessibilityDescriptor = endControllerAccessibility
                    )
                }

                val sheetContainerTransaction = bottomFragment.childFragmentManager.beginTransaction()

                sheetContainerTransaction.replace(
                    bottomFragment.containerId,
                    targetFlow,
                    targetFlow.screenTag
                )

                sheetContainerTransaction.addToBackStack(customTransition)
                sheetContainerTransaction.commit()
            }

            bottomFragment.doThisAlwaysWhen(Lifecycle.Event.ON_RESUME) {
                screenChangeDelegate?.onScreenChanged(bottomFragment)
            }

            // The flow id is also the dialog tag, so isThisFlowAlive can find the bottom fragment
            // through findFragmentByTag.
            bottomFragment.show(flowNavigationFragmentManager, flowTag)
        } ?: Log.e(
            "FlowNavigationController".take(23),
            "handleCreateBottomFragment: Can't create bottom fragment for flow $flowTag, Fragment Manager is destroyed!"
        )
    }

    // endregion

    // region General Actions
    private fun pauseActiveFlow() {
        getRootFlowById(activeFlowId)?.run {
            // Hidden screens are skipped, so only the visible screen and the container get
            // onPause.
            childFragmentManager.fragments.takeIf { it.size > 0 }?.forEach {
                if (it?.isHidden == false) {
                    // onPause is called directly. The fragment's lifecycle state does not change.
                    it.onPause()
                }
            }
            onPause()
        }
    }

    private fun pauseActiveScreen() {
        val targetFlow = modalFlowRoot.fragment ?: getRootFlowById(activeFlowId)

        targetFlow?.run {
            val fragments = childFragmentManager.fragments
            if (isFlowEmpty(this)) {
                // Nothing to pause in an empty flow.
            } else {
                // Only the top child screen is paused.
                fragments.last()?.takeIf { it.isFullyAddedToActivity() }?.onPause()
            }
        }
    }

    private fun finishFlowCleanup() {
        modalFlowRoot.dismiss()

        activeModalFlowId = null
        modalFlowRoot.clear()

        // Each finished listener is called once and then removed.
        modalFlowFinishedListeners.takeIf {
            it.isNotEmpty()
        }?.run {
            val listener = listIterator()
            while (listener.hasNext()) {
                listener.next().run {
                    listener.remove()
                    invoke()
                }
            }
        }

        // Runs after the modal state is cleared, so the underlying flow becomes active again and
        // its top screen is resumed.
        updateActiveFlow()
    }

    /**
     * Finishes the given flow.
     * Returns true if the modal flow was finished or flows remain on the stack,
     * false once the stack is empty.
     */
    public fun finishFlow(flowId: String): Boolean {
        // `result` is the value of updateActiveFlow(): true when no flows are left on the stack.
        val result = when {
            (flowId == activeModalFlowId && modalFlowActive) -> {
                finishFlowCleanup()
                return true
            }

            !isThisFlowAlive(flowId) -> {
                // The active flow still has to be updated in case
                // no flows are left on the stack.
                Log.w("FlowNavigationController".take(23), "finishFlow: Flow $flowId doesn't exist or no longer alive, ignoring!")
                updateActiveFlow()
            }
            else -> {
                flowNavigationFragmentManager?.let { flowNavigationFragmentManager ->
                    try {
                        // Synchronous pop of this flow's entry and everything above it. It throws
                        // IllegalStateException once the manager's state is saved.
                        flowNavigationFragmentManager.popBackStackImmediate(flowId, POP_BACK_STACK_INCLUSIVE)
                    } catch (e: IllegalStateException) {
                        Log.e("FlowNavigationController".take(23), "finishFlow: Can't finish flow $flowId, because state is saved")
                        // Only the modal state is cleared here; the flow entry itself stays on the
                        // stack.
                        finishFlowCleanup()
                        return true
                    }

                    updateActiveFlow()
                } ?: run {
                    Log.e(
                        "FlowNavigationController".take(23),
                        "finishFlow: Can't finish flow $flowId, Fragment Manager is destroyed!"
                    )
                    finishFlowCleanup()
                    return true
                }
            }
        }

        // Inverted, so the caller gets true while flows remain and false once the stack is empty.
        // For example, finishing the only flow leaves a count of 0, updateActiveFlow() returns
        // true, and this returns false.
        return !result
    }

    public open fun finishCurrentFlow(): Boolean {
        // A finished modal flow leaves the underlying flow in place. A second call is needed to
        // finish that one.
        return (if (modalFlowActive) activeModalFlowId else activeFlowId)?.run {
            finishFlow(this)
        } ?: false
    }

    public open fun finishAllFlows() {
        // Each pass finishes the modal flow first if one is active, then the active flow, until
        // the flow stack is empty or a pass neither removes a flow nor moves to another.
        while (flowNavigationFragmentManager?.let { it.backStackEntryCount != 0 } == true) {
            val wasModal = modalFlowActive
            val countBefore = flowNavigationFragmentManager?.backStackEntryCount
            val flowBefore = activeFlowId
            finishCurrentFlow()
            if (!wasModal && flowNavigationFragmentManager?.backStackEntryCount == countBefore && activeFlowId == flowBefore) {
                break
            }
        }
    }

    /**
     * Finishes the current flow with a back stack pop that runs after the pending transactions.
     */
    public fun finishCurrentFlowAfterRunningTransaction() {
        (if (modalFlowActive) activeModalFlowId else activeFlowId)?.run {
            finishFlowAfterRunningTransaction(this)
        }
    }

    public fun finishFlowAfterRunningTransaction(flowId: String) {
        when {
            (flowId == activeModalFlowId && modalFlowActive) -> finishFlowCleanup()
            !isThisFlowAlive(flowId) -> {
                Log.w(
                    "FlowNavigationController".take(23),
                    "finishFlowAfterRunningTransaction: Flow $flowId doesn't exist or no longer alive, ignoring!"
                )
                updateActiveFlow()
            }
            else -> {
                // popBackStack returns Unit, so the elvis branch runs only when the manager is
                // gone. The active flow is updated later by the back stack listener.
                flowNavigationFragmentManager?.popBackStack(flowId, POP_BACK_STACK_INCLUSIVE) ?: run {
                    Log.e(
                        "FlowNavigationController".take(23),
                        "finishFlowAfterRunningTransaction: Can't finish flow $flowId, Fragment Manager is destroyed!"
                    )
                    finishFlowCleanup()
                    return
                }
            }
        }
    }
    // endregion

    //region Navigate to another screen inside flow
    /**
     * Adds a fragment to the back stack of the given flow. This only works if there's already been a root flow
     * to which the fragment back stack can be attached to. Otherwise the call is ignored.
     */
    public fun pushScreen(fragment: Fragment, flowId: String, tag: String?, allowStateLoss: Boolean = false) {
        // The tag is cut to 23 characters when logging, to stay within the Android log tag limit.
        val TAG = "FlowNavigationController"

        when {
            !isThisFlowAlive(flowId) -> {
                Log.w("$TAG".take(23), "pushScreen: Flow $flowId doesn't exist or no longer alive, ignoring!")
                return
            }
            fragment is DialogFragment -> {
                Log.e("$TAG".take(23), "pushScreen: Invalid fragment type")
                return
            }
            else -> pauseActiveScreen()
        }

        // A modal screen is added on top without hiding the one below. A flow screen hides the
        // current top screen first.
        if (flowId == activeModalFlowId && modalFlowActive) {
            modalFlowRoot.fragment?.takeIf {
                it.describeCurrentState()
                it.isFullyAddedToActivity()
            }?.also {
                val transaction = it.childFragmentManager.beginTransaction()
                transaction.crossFade()
                transaction.add(modalFlowRoot.containerId, fragment, fragment.screenTag)
                transaction.addToBackStack(tag)
                if (allowStateLoss) {
                    transaction.commitAllowingStateLoss()
                } else {
                    transaction.commit()
                }
            }
        } else {
            getRootFlowById(flowId)?.takeIf {
                it.describeCurrentState()
                it.isFullyAddedToActivity()
            }?.also {
                val transaction = it.childFragmentManager.beginTransaction()

                transaction.crossFade()

                val childFragments = it.childFragmentManager.fragments

                // hide the last item on the fragment
                transaction.hide(childFragments.last())

                transaction.add(it.containerId, fragment, fragment.screenTag)
                transaction.addToBackStack(tag)

                if (allowStateLoss) {
                    // Lets the push go through after the state is saved, at the cost of losing it
                    // if the state is restored.
                    transaction.commitAllowingStateLoss()
                } else {
                    transaction.commit()
                }
            }
        }
    }

    /**
     * delegate method to push screen to modal flow if there's active modal flow
     * otherwise push screen to general flow
     */
    public fun pushScreen(fragment: Fragment, tag: String? = null, allowStateLoss: Boolean = false) {
        val currentFlow = when {
            // The modal flow wins when both ids are set. Null and empty ids both count as absent,
            // and with neither set the call does nothing.
            activeModalFlowId.isNullOrEmpty().not() -> activeModalFlowId
            activeFlowId.isNullOrEmpty().not() -> activeFlowId
            else -> null
        }
        currentFlow?.also {
            pushScreen(fragment, it, tag, allowStateLoss)
        }
    }

    /**
     * Removes the top screen (or the screens down to `screenTag`) from the flow container back stack.
     * Finishes the flow once its back stack is empty.
     *
     * @param flowId the flow to target.
     * @param screenTag the name of the back stack entry to pop to.
     */
    public fun popScreen(flowId: String? = activeFlowId, screenTag: String? = null): Boolean {
        val TAG = "FlowNavigationController"
        val flowNavigationFragmentManager = flowNavigationFragmentManager

        return when {
            // Reported as "flows remain" so back handling stops here.
            flowNavigationFragmentManager == null -> true // flow ended or app is gone
            !isThisFlowAlive(flowId) -> {
                Log.w("$TAG".take(23), "popScreen: Flow $flowId doesn't exist or no longer alive, ignoring!")

                // We rely on the actual number of flows contained within
                // the stack to notify the flow of its current state.
                flowNavigationFragmentManager.backStackEntryCount != 0
            }
            else -> {
                // The modal container is used whenever one is recorded, even if `flowId` names
                // another flow.
                val flowContainer = modalFlowRoot.fragment ?: getRootFlowById(flowId)
                // Likewise a set modal id, not `flowId`, is the flow finished when its screens run
                // out.
                val flowToPop = activeModalFlowId ?: flowId

                flowContainer?.run {
                    describeCurrentState()
                    if (isFullyAddedToActivity()) {
                        val childFragmentManager = childFragmentManager
                        if (screenTag != null) {
                            // Flag 0 pops down to the entry named `screenTag` and keeps that
                            // entry. Nothing is popped if no entry has that name.
                            childFragmentManager.popBackStackImmediate(screenTag, 0)
                        } else {
                            childFragmentManager.popBackStackImmediate()
                        }

                        val count = childFragmentManager.backStackEntryCount

                        // With no screen left the flow itself is finished.
                        if (count == 0) {
                            return when {
                                flowToPop == null -> false
                                else -> finishFlow(flowToPop)
                            }
                        } else {
                            val fragments = childFragmentManager.fragments
                            // Fragments can lag behind the back stack during pops. This guard
                            // keeps count - 1 in range, for example count 2 needs at least 2
                            // fragments and reads index 1.
                            if (fragments.size >= count) {
                                fragments[count - 1]?.let {
                                    // Notify the delegate that we have a new active screen.
                                    it.onResume()
                                    screenChangeDelegate?.onScreenChanged(it)
                                }
                            }
                        }
                    } else {
                        // If the given fragment for whatever reason isn't full added anymore we return.
                        return true
                    }
                }

                flowNavigationFragmentManager.backStackEntryCount != 0
            }
        }
    }

    /**
     * Shows an overlaying dialog fragment on the current screen.
     *
     * Nothing is shown if there's no current screen. If its state is saved,
     * the dialog is shown once the screen is resumed.
     */
    public fun showDialog(
        dialog: DialogFragment,
        tag: String? = null
    ) {
        peekFragment()?.also {
            if (it.isStateSaved) {
                it.doThisOnceWhen(Lifecycle.Event.ON_RESUME) {
                    dialog.show(it.childFragmentManager, tag)
                }
            } else {
                dialog.show(it.childFragmentManager, tag)
            }
        }
    }
    //endregion

    //region System

    /**
     * Checks whether the flow with the given `flowId` is still alive.
     *
     * @param flowId specifies the flow id to check.
     */
    private fun isThisFlowAlive(flowId: String?): Boolean {
        val isModalFlow = flowId == activeModalFlowId && modalFlowRoot.fragment != null
        // Without a fragment manager nothing is alive, not even the modal flow.
        val fragmentManager = flowNavigationFragmentManager ?: return false
        val flow = fragmentManager.findFragmentByTag(flowId)
        // The modal flow counts as alive as soon as its root fragment is recorded, even if it is
        // not fully added.
        return (flow?.isFullyAddedToActivity() ?: false) || (isModalFlow)
    }

    public open fun onBackStackChanged(stackCount: Int) {
        // override point
    }

    /**
     * retrieves the root flow by its given tag on the container.
     *
     * @param targetFlowTag the tag to query the root flow fragment with.
     */
    private fun getRootFlowById(targetFlowTag: String?): FlowRootFragment? {
        val TAG = "FlowNavigationController"

        val fragmentManager = flowNavigationFragmentManager ?: run {
            Log.e("$TAG".take(23), "getRootFlowById: Fragment Manager is destroyed!")
            return null
        }

        return fragmentManager.findFragmentByTag(targetFlowTag)?.let {
            return@let when {
                // A container that is not fully added is treated like one that is absent.
                !it.isFullyAddedToActivity() -> null
                it is FlowRootFragment -> it
                else -> {
                    Log.w(getLogTag(), "Ignoring! No FlowRootFragment found with flow id $targetFlowTag")
                    null
                }
            }
        }
    }

    /**
     * Adds a listener for listening for fragment lifecycle events.
     */
    public fun subscribeFragmentLifecycleEventListener(listener: FlowFragmentLifecycleEventListener) {
        fragmentLifecycleEventListenerList.add(listener)
    }

    public fun unsubscribeFragmentLifecycleEventListener(listener: FlowFragmentLifecycleEventListener) {
        fragmentLifecycleEventListenerList.remove(listener)
    }

    /**
     * Updates the active flow from the top of the flow back stack.
     * With `forceAction` the flow container and its top screen are resumed
     * and the screen change delegate is notified.
     *
     * Returns true if there are no more flows on the stack.
     */
    private fun updateActiveFlow(forceAction: Boolean = true): Boolean {
        val fragmentManager = flowNavigationFragmentManager ?: run {
            Log.e("FlowNavigationController".take(23), "updateActiveFlow: Fragment Manager is destroyed!")
            // A destroyed manager is reported as "no flows left".
            return true
        }

        return (fragmentManager.backStackEntryCount == 0).also { isZero ->
            when {
                // The stack is empty, so no flow is active.
                isZero -> activeFlowId = null
                else -> {
                    // Grab the last flow on the stack
                    val flow = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)

                    // Then we grab that flow that came from
                    // its name.
                    // NOTE: the flow name is always equal to
                    // the tag that we assign it.
                    val flowContainer = fragmentManager.findFragmentByTag(flow.name)

                    flowContainer?.also { container ->
                        activeFlowId = flow.name

                        when {
                            forceAction -> {
                                // onResume is called directly on the container; the fragment's
                                // lifecycle state does not change.
                                container.onResume()

                                when {
                                    isFlowEmpty(container) -> {
                                        // Nothing to resume in an empty flow.
                                    }
                                    else -> {
                                        val fragments = container.childFragmentManager.fragments
                                        fragments.last().also { fragment ->
                                            when {
                                                fragment?.isFullyAddedToActivity() == true -> {
                                                    // ok perfect, our container and child fragment are both good to go
                                                    screenChangeDelegate?.onScreenChanged(fragment)
                                                    fragment.onResume()
                                                }
                                                else -> {
                                                    Log.w(getLogTag(), "Fragment ${fragment!!.getLogTag()} is detached")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion

    //region Utility

    private fun isFlowEmpty(flowContainer: Fragment): Boolean {
        // A flow counts as empty if either its back stack or its fragment list is empty,
        // as the two can get out of sync while back stacks are popped.
        return flowContainer.childFragmentManager.backStackEntryCount == 0 || flowContainer.childFragmentManager.fragments.isEmpty()
    }

    private fun attachTransitionStyle(targetTransition: FragmentTransaction, style: FlowTransitionStyle) = when (style) {
        // SLIDE_IN_WITH_SCALE falls to the else branch: it gets no transaction animation, because
        // the container animates itself through the flag passed to FlowRootFragment.newInstance.
        FlowTransitionStyle.FADE_IN -> targetTransition.crossFade()
        FlowTransitionStyle.SLIDE_IN -> targetTransition.slideIn()
        FlowTransitionStyle.SLIDE_IN_RIGHT -> targetTransition.slideInRight()
        FlowTransitionStyle.SLIDE_UP -> targetTransition.slideUp()
        else -> Log.e("FlowNavigationController".take(23), "No custom transition needed for this style!")
    }

    private fun doFlowNavigationFragmentManagerCommit(controller: FlowNavigationController, transitionStyle: FlowTransitionStyle, flowContainer: FlowRootFragment, flowTag: String) {
        (controller.flowNavigationFragmentManager
            ?: throw IllegalArgumentException("Required value was null.")).run {
            val transaction = beginTransaction()
            controller.attachTransitionStyle(transaction, transitionStyle)
            // Tag and back stack name are both flowTag. updateActiveFlow and the back stack
            // listener rely on the name matching the fragment tag.
            transaction.add(controller.containerLayoutId, flowContainer, flowTag)
            transaction.addToBackStack(flowTag)
            // Allows the flow commit after the state is saved; in that case the new flow is lost
            // if the state is restored.
            transaction.commitAllowingStateLoss()
        }
    }

    private fun doSafeFlowNavigationFragmentTransactionCommit(transitionStyle: FlowTransitionStyle, flowContainer: FlowRootFragment, flowTag: String) {
        val fragment = peekFragment()
        // With no current screen the commit happens at once. A screen with saved state delays it
        // until that screen resumes.
        if (fragment != null && fragment.isStateSaved) {
            // wait until the current screen is resumed before committing.
            fragment.doThisOnceWhen(Lifecycle.Event.ON_RESUME) {
                doFlowNavigationFragmentManagerCommit(this@FlowNavigationController, transitionStyle, flowContainer, flowTag)
            }
        } else {
            doFlowNavigationFragmentManagerCommit(this@FlowNavigationController, transitionStyle, flowContainer, flowTag)
        }
    }

    //endregion

    //region Lifecycle Callbacks

    private inner class FlowFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            when (f) {
                // ok so if the fragment is the active
                // flow container then its id is automatically
                // the active flow id.
                is FlowRootFragment -> {
                    // Resuming a flow container makes its flow active, whichever path brought it
                    // back.
                    activeFlowId = f.flowId
                }
                is ModalFlowRootBottomFragment -> {
                    // modal flow bottom fragment's state change managed by [showModalFlow] invocation
                }
                else -> screenChangeDelegate?.onScreenChanged(f)
            }
        }


        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            if (f is ModalFlowRootBottomFragment) {
                // This is the only place the bottom fragment is recorded, which is what lets
                // modalFlowActive turn true.
                modalFlowRoot.fragment = f
                // The id comes from the modal root, replacing whatever showModalFlow stored.
                activeModalFlowId = modalFlowRoot.flowId
            }

            // Runs for every fragment, nested screens included, because the callbacks are
            // registered recursively.
            fragmentLifecycleEventListenerList.forEach {
                it.onFragmentStarted(f)
            }
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)

            fragmentLifecycleEventListenerList.forEach {
                it.onFragmentDestroyed(f)
            }
        }
    }

    //endregion

    public interface FlowFragmentLifecycleEventListener {
        public fun onFragmentStarted(fragment: Fragment) {
            // hook
        }

        public fun onFragmentDestroyed(fragment: Fragment) {
            // hook
        }
    }
}
