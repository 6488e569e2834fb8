/*
 * Runs a scripted navigation flow inside a fragment and swaps child screen fragments as a
 * ScriptedNavigationController directs. The flow state is read from the arguments or the saved
 * bundle, and then a controller is created unless one was injected. The controller calls back
 * through the inner ScriptClient, which pushes or pops screens, keeps track of one modal dialog
 * and reports finish or cancel. A stack of screen ids records the route and is saved with the
 * instance state. On restore its top id is popped and requested again. Back presses walk this
 * stack through the controller, not through the fragment manager.
 */
package com.ixvetix.scriptednavigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.scriptednavigation.data.CurrentScreenNavigationData
import com.ixvetix.scriptednavigation.data.NavigationTarget
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

import java.util.Stack

class ScriptedFragment : Fragment(), OnBackPressed {

    /**
     * Returning true marks the navigation as consumed. Otherwise it falls through to the current
     * screen's own processing.
     */
    interface CurrentScreenNavigationHandler {
        fun handle(data: CurrentScreenNavigationData): Boolean
    }

    interface NavigationStateChangeListener {
        fun onBack() {
            // Optional
        }

        fun onFinish()

        fun onCancel() {
            // Optional
        }

        fun onScreenChanged(screen: ScriptedScreen) {
            // Optional
        }
    }

    /**
     * If this is set before onActivityCreated, the configured factory is not used.
     */
    var navigationController: ScriptedNavigationController? = null

    var navigationStateChangeListener: NavigationStateChangeListener? = null

    private lateinit var flowId: String

    private var assetId: String? = null

    private var scopeId: String? = null

    /**
     * Screen ids with the newest on top. addToBackStack skips ids already present, so no id
     * appears twice.
     */
    private val backStack = Stack<String>()

    private var currentScreen: ScriptedScreen? = null

    private val screenNavigationDelegate = ScreenNavigationDelegate()

    private val scriptClient = ScriptClient()

    var currentScreenNavigationHandler: CurrentScreenNavigationHandler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.ixvetix.common.ui.R.layout.layout_scripted_navigation, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readFlowState(savedInstanceState)
        // requireNotNull throws if no controller factory has been configured.
        if (navigationController == null) {
            navigationController = requireNotNull(ScriptedNavigationConfiguration.scriptedNavigationControllerFactory).getScriptedController(
                requireContext(),
                flowId,
                scriptClient,
                assetId,
                scopeId
            )
        }
        startScriptedFlow()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(FLOW_ID, flowId)
        outState.putString(ASSET_ID, assetId)
        outState.putString(SCOPE_ID, scopeId)
        // The stack is copied in bottom-to-top order, so restoring with addAll puts the same id
        // back on top.
        outState.putStringArrayList(BACK_STACK, ArrayList(backStack))
        scriptClient.clearDialogs()
    }

    /**
     * A hidden back button swallows the press. Example: with stack [A, B], the previous screen A
     * is requested and true is returned. With stack [A], the listener's onBack runs and false is
     * returned so the host handles the press.
     */
    override fun onBackPressed(): Boolean {
        currentScreen?.let {
            if (it.isBackHidden()) {
                return true
            }
        }
        return when {
            backStack.size > 1 -> {
                requestPreviousScreen()
                return true
            }
            backStack.size == 1 -> {
                navigationStateChangeListener?.onBack()
                return false
            }
            else -> return false
        }
    }

    /**
     * Needs at least two entries or pop throws. The previous id is removed too because it is added
     * back when the controller answers through pushScreen or popToScreen.
     */
    private fun requestPreviousScreen() {
        // We pop two to remove the current screen and then trigger a request to the previous
        backStack.pop()
        val id = backStack.pop()
        navigationController?.requestScreen(id)
    }

    private fun readFlowState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            flowId = arguments?.getString(FLOW_ID) ?: ""
            assetId = arguments?.getString(ASSET_ID)
            scopeId = arguments?.getString(SCOPE_ID)
        } else {
            flowId = savedInstanceState.getString(FLOW_ID) ?: ""
            assetId = savedInstanceState.getString(ASSET_ID)
            scopeId = savedInstanceState.getString(SCOPE_ID)
            val storedStack = savedInstanceState.getStringArrayList(BACK_STACK) ?: listOf()
            // The stored list is appended in saved order, which restores the previous top.
            backStack.addAll(storedStack)
        }
    }

    private fun startScriptedFlow() {
        if (backStack.empty()) {
            navigationController?.startScriptFlow()
        } else {
            // Popping the restored top lets the controller's reply record it again as the current
            // screen.
            navigationController?.requestScreen(backStack.pop())
        }
    }

    /**
     * Revisiting a screen that is already on the stack does not move it to the top.
     */
    private fun addToBackStack(screenId: String) {
        if (!backStack.contains(screenId)) {
            backStack.push(screenId)
        }
    }

    private inner class ScreenNavigationDelegate : ScriptedScreen.NavigationDelegate {
        override fun navigate(navigationObjectAsString: String) {
            navigationController?.navigateWith(navigationObjectAsString)
        }

        override fun navigateBack() {
            // Uses the same stack logic as a system back press. The returned Boolean is dropped.
            this@ScriptedFragment.onBackPressed()
        }
    }

    private inner class ScriptClient : ScriptedNavigationController.ScriptedNavigationClient {

        // We should only have one modal visible at a time
        private var visibleDialogId: String? = null

        override fun popToScreen(screenId: String, screenToShow: ScriptedScreen) {

            // Pops down to and including screenId, then shows it again as current. Example: [A, B,
            // C] with popToScreen(B) pops C and then B, leaving [A], and updateCurrentScreen
            // pushes B to give [A, B]. An unknown id falls back to requesting the previous screen
            // when there is more than one entry.
            if (backStack.contains(screenId)) {
                while (backStack.contains(screenId)) {
                    backStack.pop()
                }
                updateCurrentScreen(screenId, screenToShow)
            } else {
                if (backStack.size > 1) {
                    requestPreviousScreen()
                }
            }
        }

        override fun pushScreen(screenId: String, screenToShow: ScriptedScreen) {
            updateCurrentScreen(screenId, screenToShow)
        }

        override fun showModalDialog(dialogId: String, dialog: DialogFragment) {
            // Removes any earlier dialog first so that only one tracked modal is open.
            clearDialogs()
            visibleDialogId = dialogId
            dialog.show(childFragmentManager, dialogId)
        }

        override fun processCurrentScreenNavigation(navigationData: NavigationTarget) {
            // The handler is asked only when navigationData.current is non-null. A null current or
            // a false result passes the data to the current screen.
            if (navigationData.current?.let { currentScreenNavigationHandler?.handle(it) } != true) {
                currentScreen?.processCurrentScreenNavigation(navigationData)
            }
        }

        override fun finish(cancel: Boolean) {
            if (cancel) {
                navigationStateChangeListener?.onCancel()
            } else {
                navigationStateChangeListener?.onFinish()
            }
        }

        fun clearDialogs() {
            if (childFragmentManager.isStateSaved) {
                // Because the fragment manager is state saved we are not allowed to commit a transaction
                // just clear our visibleDialogId
                visibleDialogId = null
            } else {
                childFragmentManager.findFragmentByTag(visibleDialogId)?.let { fragment ->
                    childFragmentManager.beginTransaction().remove(fragment).commit()
                    visibleDialogId = null
                }
            }
        }

        /**
         * The id is recorded before the delegate is attached, so backStack.size > 1 tells the new
         * screen whether a previous one exists. For the first screen the size is 1, so the flag is
         * false.
         */
        private fun updateCurrentScreen(screenId: String, screenToShow: ScriptedScreen) {
            clearDialogs()
            addToBackStack(screenId)
            currentScreen = screenToShow
            // The screen must be a Fragment or this cast throws. onScreenChanged fires only after
            // the replace transaction commits.
            childFragmentManager.beginTransaction().replace(com.ixvetix.common.ui.R.id.scriptedNavigationFrame, screenToShow as Fragment).runOnCommit {
                navigationStateChangeListener?.onScreenChanged(screenToShow)
            }.commit()
            currentScreen?.attachNavigationDelegate(screenNavigationDelegate, backStack.size > 1)
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(flowId: String, assetId: String?, scopeId: String? = null) = ScriptedFragment().apply {
            arguments = Bundle().apply {
                putString(FLOW_ID, flowId)
                putString(ASSET_ID, assetId)
                putString(SCOPE_ID, scopeId)
            }
        }

        private const val FLOW_ID = "flow_id"
        private const val ASSET_ID = "asset_id"
        private const val SCOPE_ID = "scope_id"
        private const val BACK_STACK = "back_stack"
    }
}
