/*
 * Runs an automation setup flow whose steps are decided by a view model from the registry.
 * onCreate reads the asset id and payload extras and creates the view model. onStart registers an
 * observer and loads the payload, and onStop removes the observer. View state changes drive a
 * loading spinner, alert and exit-survey dialogs and, once the state is "Ready", a scripted
 * navigation fragment whose script is served through a swapped shared resource delegate.
 * Completion results route to exit, to navigation inside the current connect screen, to a home
 * address flow or to a help web page, while screen changes and address outcomes are reported back
 * to the view model. cleanup restores the previous delegate and destroys the view model once,
 * whether it is reached from back, destroy or exit.
 */
package com.ixvetix.home.smarthome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.ifttt.connect.ui.ConnectResult
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.extensions.getStringExtraOrDefault
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.core.AutomationSetupViewModel
import com.ixvetix.core.AutomationSetupViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.bridge.CommonViewResourceDelegate
import com.ixvetix.home.smarthome.scriptednav.IFTTTConnectScreen
import com.ixvetix.scriptednavigation.ScriptedFragment
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

/**
 * Acting as the address fragment's result listener lets viewDismissed and locationSaved forward
 * its outcome straight to the view model.
 */
class AutomationSetupActivity : IRobotBaseActivity(), HomeAddressFragment.OnResultListener {

    private lateinit var loading: ProgressBar
    private lateinit var automationSetupViewModel: AutomationSetupViewModel
    private lateinit var payload: String
    private lateinit var assetId: String
    private var scriptedFragment: ScriptedFragment? = null
    /**
     * Set only by the scripted fragment's onScreenChanged, so onNewIntent and toNavigationTarget
     * depend on at least one screen change having happened first.
     */
    private lateinit var currentScreen: ScriptedScreen
    /**
     * Makes cleanup run once, since onBackPressed, onDestroy and toExit can each reach it for the
     * same activity.
     */
    private var isCleanupDone = false
    private val completionHandler = ViewModelCompletionHandler()
    private val actionHandler = ViewModelActionHandler()
    /**
     * Captured when the activity is constructed, before startScriptedNav replaces the shared
     * delegate, so cleanup can put the earlier one back.
     */
    private val previousResourceDelegate = CommonViewConfigurations.resourceDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_automation_setup)
        assetId = intent.getStringExtraOrDefault("ASSET_ID")
        payload = intent.getStringExtraOrDefault("automation_payload")
        loading = findViewById(R.id.loading)
        // The view model is keyed by its type name and VIEW_MODEL_SCOPE, the same pair cleanup
        // uses to destroy it. A null from the factory becomes an IllegalArgumentException.
        automationSetupViewModel = (RegistryService.getInstance().viewModelFactory.createViewModel(
            AutomationSetupViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            arrayListOf(assetId),
            "DEFAULT_VIEW_STATE",
            completionHandler
        ) ?: throw IllegalArgumentException("Cannot create automation setup view model.")) as AutomationSetupViewModel
    }

    override fun onStart() {
        super.onStart()
        // Each onStart re-registers the observer and reloads the payload, so a state that is
        // already "Ready" can arrive again after a restart.
        automationSetupViewModel.registerObserver(actionHandler)
        automationSetupViewModel.load(payload)
    }

    override fun onStop() {
        super.onStop()
        automationSetupViewModel.unregisterObserver(actionHandler)
    }

    /**
     * A HomeAddressFragment on top of the navigator is asked first, then the scripted fragment.
     * Only when neither consumes the press does the activity go back and clean up.
     */
    override fun onBackPressed() {
        val fragment = getNavigator()?.peekFragment()
        when {
            fragment is HomeAddressFragment && fragment.onBackPressed() -> return
            scriptedFragment?.onBackPressed() == true                   -> return
            else                                                        -> {
                super.onBackPressed()
                cleanup()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cleanup()
    }

    private fun cleanup() {
        if (isCleanupDone) return
        CommonViewConfigurations.resourceDelegate = previousResourceDelegate
        RegistryService.getInstance().viewModelFactory.destroyViewModel(
            AutomationSetupViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
         )
        isCleanupDone = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The connect result arrives as a new intent. The unchecked cast requires the current
        // screen to be an IFTTTConnectScreen, otherwise it throws ClassCastException.
        val result = ConnectResult.fromIntent(intent)
        (currentScreen as IFTTTConnectScreen).onConnectResult(result)
    }

    override fun viewDismissed() = automationSetupViewModel.homeAddressDismissed()

    override fun locationSaved() = automationSetupViewModel.homeAddressSaved()

    private fun showLoadingSpinner(configuration: String) {
        // Only the exact configuration "Loading" shows the spinner. Every other configuration
        // hides it.
        loading.visibility = if (configuration == "Loading") View.VISIBLE else View.GONE
    }

    private fun startScriptedNav(viewState: AutomationSetupViewState) {
        // The tag lookup keeps a repeated "Ready" state, for example after a reload in onStart,
        // from adding a second scripted fragment.
        if (supportFragmentManager.findFragmentByTag(SCRIPTED_FRAGMENT_TAG) == null) {
            // The delegate is swapped before the fragment is created, so script lookups made by
            // the fragment return this state's navigationScript.
            CommonViewConfigurations.resourceDelegate = AutomationResourceDelegate(viewState.navigationScript)
            scriptedFragment = ScriptedFragment.newInstance(viewState.navigationFlowId, assetId).also { scriptedFrag ->
                scriptedFrag.navigationStateChangeListener = ScriptedNavStateChangeListener()
                supportFragmentManager.beginTransaction().add(R.id.container, scriptedFrag, SCRIPTED_FRAGMENT_TAG).commit()
            }
        }
    }

    private inner class AutomationResourceDelegate(val navScript: String) : CommonViewResourceDelegate() {
        override fun getFileResource(context: Context, resourceId: String?): String? = when {
            // The prefix match is case-sensitive. "automation_setup_scripted_nav_main" returns
            // navScript, while any other id, or a null id, returns null.
            resourceId?.startsWith("automation_setup_scripted_nav", false) == true -> navScript
            else                                                                    -> null
        }
    }

    private inner class ScriptedNavStateChangeListener : ScriptedFragment.NavigationStateChangeListener {
        override fun onScreenChanged(screen: ScriptedScreen) {
            // When screenData is null the view model is not told, but currentScreen is still
            // updated below.
            screen.screenData?.apply {
                automationSetupViewModel.navigationScriptScreenChanged(screenId)
            }
            currentScreen = screen
        }

        override fun onFinish() = automationSetupViewModel.navigationScriptFinished()
    }

    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // Codes 1 and 2 both exit, code 3 navigates, code 4 opens the address flow and code 5
            // opens help. Any other code is ignored.
            when (completionResult.resultCode()) {
                1, 2 -> toExit(completionResult)
                3 -> toNavigationTarget(completionResult)
                4 -> toHomeAddressSetup(completionResult)
                5 -> toWebView(completionResult)
            }
        }

        private fun toExit(completionResult: CoreViewModelCompletionResult) {
            cleanup()
            // Only result code 1 reports a successful setup to the caller
            if (completionResult.resultCode() == 1) {
                setResult(RESULT_OK)
            }
            finish()
        }

        private fun toNavigationTarget(completionResult: CoreViewModelCompletionResult) {
            val stateId = completionResult.payload().id()
            (currentScreen as? IFTTTConnectScreen)?.navigateWithTargetId(stateId)
        }

        private fun toHomeAddressSetup(completionResult: CoreViewModelCompletionResult) {
            // The payload's raw data is used as the location flow name passed to the address
            // fragment.
            val locationFlowName = completionResult.payload().rawData()
            val fragment = HomeAddressFragment.newInstance(locationFlowName, this@AutomationSetupActivity)
            // The navigator is created on the first address flow and reused by later ones, all
            // hosted in the same container as the scripted fragment.
            if (getNavigator() == null) {
                setNavigator(FlowNavigationController(this@AutomationSetupActivity, supportFragmentManager, R.id.container))
            }
            getNavigator()?.startFlow(fragment, VIEW_MODEL_SCOPE)
        }

        private fun toWebView(completionResult: CoreViewModelCompletionResult) {
            val url = completionResult.payload().id()
            // A null or empty id shows an error dialog instead of opening the web page.
            if (url.isNullOrEmpty()) {
                AlertDialog.Builder(this@AutomationSetupActivity)
                    .setMessage(R.string.unable_to_load_help_pop_up)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            } else {
                val title = getString(R.string.online_help)
                val intent = WebViewActivity.createIntent(this@AutomationSetupActivity, url, title)
                startActivity(intent)
            }
        }
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val state = automationSetupViewModel.currentState()
            // The configuration string picks the reaction. Unknown values only update the spinner.
            val currentState = state.configuration
            showLoadingSpinner(currentState)
            when (currentState) {
                "Loading" -> Unit
                "AlertDialog" -> state.alertDialog?.also {
                    // The positive, negative and cancel actions are forwarded to the view model,
                    // and the fourth argument is passed as null.
                    showAlertDialog(it, { automationSetupViewModel.alertDialogPositiveButtonPressed() },
                        { automationSetupViewModel.alertDialogNegativeButtonPressed() }, null,
                        { automationSetupViewModel.alertDialogCancelled() })
                }
                "ExitSurveyDialog"            -> {
                    // Each answer id is resolved through the dynamic getString below, so an
                    // unresolved id shows as an empty item. The tapped position indexes into the
                    // same list order.
                    val answers = state.exitSurveyAnswerList.map { getString(it) }.toTypedArray()

                    AlertDialog.Builder(this@AutomationSetupActivity)
                        .setTitle(getString(state.exitSurveyTitleId))
                        .setOnCancelListener {
                            automationSetupViewModel.exitSurveyCancelled()
                        }.setItems(answers) { _, position ->
                            automationSetupViewModel.exitSurveyAnswerSelected(position)
                        }.show()
                }
                "Ready"                       -> startScriptedNav(state)
            }
        }
    }

    // Resolves a dynamic string resource by its id, falling back to an empty string
    private fun getString(resId: String): String = DynamicResourcesUtils.getString(this, resId) ?: ""

    companion object {
        private const val SCRIPTED_FRAGMENT_TAG = "ScriptedFragment"

        /**
         * Shared as the view model scope and as the navigator flow scope used in
         * toHomeAddressSetup.
         */
        const val VIEW_MODEL_SCOPE = "AutomationSetup"
    }
}
