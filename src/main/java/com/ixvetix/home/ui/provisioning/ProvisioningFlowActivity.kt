/*
 * Runs a provisioning flow inside one activity, driven by a coordinator view model that
 * RegistryService's factory creates. The coordinator emits navigation states. viewStateHandler
 * reads the current state and turns its action into start, push, pop or finish calls on the
 * FlowNavigationController, with fragments built from the step id by createFragment. Scripted
 * fragments and the mess maker survey report back through the coordinator's onComplete, and
 * consumeDoubleEvents lets each scripted screen report only once until it is reset. When the
 * coordinator completes, it is destroyed and the result code decides between the home screen, a
 * post-provisioning UI component, or finishing.
 */
package com.ixvetix.home.ui.provisioning

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.core.CoordinatorViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DiscoveredAsset
import com.ixvetix.core.DiscoveredBLEAsset
import com.ixvetix.core.DiscoveredBluetoothAsset
import com.ixvetix.core.DiscoveredWifiAsset
import com.ixvetix.core.DiscoveryType
import com.ixvetix.core.NavigationAction
import com.ixvetix.core.NavigationState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.home.IRobotApplication
import com.ixvetix.home.coaching.scriptednavigation.day1onboarding.Day1OnboardingFragment
import com.ixvetix.home.coaching.scriptednavigation.troubleshooting.TroubleshootingFragment
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.datarepository.ApplicationRepository
import com.ixvetix.home.datarepository.ApplicationRepositoryImpl
import com.ixvetix.home.sojourn.messMaker.MessMakerSurveyUIComponent
import com.ixvetix.home.ui.discovery.AddRobotFragment
import com.ixvetix.home.ui.discovery.DiscoveryFragment
import com.ixvetix.home.ui.discovery.SelectProductFragment
import com.ixvetix.home.ui.permissions.PermissionsFragment
import com.ixvetix.home.util.IRUtils
import com.ixvetix.scriptednavigation.ScriptedFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * This is a container activity for the provisioning flow
 */
class ProvisioningFlowActivity : IRobotBaseActivity(),
    FlowNavigationController.FlowFragmentLifecycleEventListener {

    /**
     * Read from EXTRA_ADD_ROBOT and used only in the completion handler's fallback branch, where
     * it opens the current asset's home screen and calls invalidPasswordHandled.
     */
    private var addRobot: Boolean = false
    /**
     * Read from EXTRA_FROM_SIDE_MENU; it selects the slide-in on create and the slide-out after
     * finishing in the fallback completion branch.
     */
    private var fromSideMenu: Boolean = false
    /**
     * When true, completion codes 0 (without a component), 1 and -2 clear the stack to the home
     * screen instead of just finishing; the value is also forwarded in the coordinator payload.
     */
    private var isChangingAssetWiFi: Boolean = false
    /**
     * Non-null between createVM and destroyVM. onStart builds a new coordinator whenever this is
     * null, so a completion that destroys it without finishing leads to a fresh coordinator on the
     * next start.
     */
    private var coordinator: CoordinatorViewModel? = null
    /**
     * Coordinator type passed to the factory and also the Bundle key for saved coordinator state,
     * so onCreate sets it before reading that key.
     */
    private var vmType: String = "AddRobotCoordinatorViewModel"
    /**
     * Lets a scripted fragment's finish, back or cancel reach the coordinator once; set after
     * reporting, and cleared on Pop, on the "intro" step and whenever a scripted fragment is
     * created.
     */
    private var consumeDoubleEvents: Boolean = false
    /**
     * Null means unknown. It stays null until the fetch in onCreate succeeds, and in that case
     * createMessMakerFragment fetches it synchronously.
     */
    private var isMessMakerEnabled: Boolean? = null
    private val applicationRepository: ApplicationRepository = ApplicationRepositoryImpl()

    companion object {
        const val EXTRA_ADD_ROBOT = "AddRobot"
        const val EXTRA_FROM_SIDE_MENU = "SideMenu"
        // Request code checked in onActivityResult; combined with RESULT_OK it jumps to the
        // current asset's home screen and finishes.
        const val DETECT_SETUP_CODE = 1
        const val RESULT_ERROR = 1
        // Scope used both for factory create/destroy and for scripted onComplete reports; together
        // with vmType it identifies the coordinator.
        private const val SCOPE_ID = "AddRobot"
        private const val LOG_TAG = "ProvisioningFlowActivity"
        private const val QR_CODE_SCRIPT = "provisioning_qr_code_robot_setup_flow"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Asynchronous and only assigns on success, so a failed or unfinished fetch leaves the
        // flag null for the blocking fallback.
        lifecycleScope.launch {
            applicationRepository.fetchMessMakerEnabled().onSuccess {
                isMessMakerEnabled = it
            }
        }

        addRobot = intent.getBooleanExtra(EXTRA_ADD_ROBOT, false)
        fromSideMenu = intent.getBooleanExtra(EXTRA_FROM_SIDE_MENU, false)
        isChangingAssetWiFi = intent.getBooleanExtra("changingAssetWiFi", false)

        // The matching disappearSlideOut is called only in the fallback completion branch.
        if (fromSideMenu) appearSlideIn()

        // The container needs an id because FlowNavigationController places fragments into the
        // view with that id.
        val layout = FrameLayout(this).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(layout)

        suppressEdgeToEdgeDisplaying()

        val navigator = FlowNavigationController(
            this,
            supportFragmentManager,
            layout.id
        )
        // Subscribed here and unsubscribed in onDestroy, so lifecycle events from flow fragments
        // reach this activity only while it exists.
        navigator.subscribeFragmentLifecycleEventListener(this)
        setNavigator(navigator)

        // The accessory extra wins over sku. For example, is_accessory=false with sku "X" gives
        // ProvisioningCoordinatorViewModel, and neither extra gives AddRobotCoordinatorViewModel.
        vmType = if (intent.getBooleanExtra("is_accessory", false)) {
            "AddAccessoryCoordinatorViewModel"
        } else {
            if (!intent.getStringExtra("sku").isNullOrEmpty()) {
                "ProvisioningCoordinatorViewModel"
            } else {
                "AddRobotCoordinatorViewModel"
            }
        }

        // vmType is derived from the same intent, so the key matches what onSaveInstanceState
        // stored. A missing or null entry falls back to the default tag.
        val initialCoordinatorTag = if (savedInstanceState != null) {
            savedInstanceState.getString(vmType) ?: "DEFAULT_VIEW_STATE"
        } else {
            "DEFAULT_VIEW_STATE"
        }
        createVM(initialCoordinatorTag)
    }

    override fun onStart() {
        super.onStart()
        // Also runs after onCreate, but the coordinator already exists then; it only acts after
        // destroyVM, such as after result codes 6, 7 or 8, which destroy without finishing.
        if (coordinator == null) {
            val initialCoordinatorTag = "DEFAULT_VIEW_STATE"
            createVM(initialCoordinatorTag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed before the coordinator is released so no fragment event arrives
        // during teardown.
        getNavigator()?.unsubscribeFragmentLifecycleEventListener(this)
        destroyVM()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no coordinator, null is stored and onCreate later starts from the default tag.
        outState.putString(vmType, coordinator?.saveState())
    }

    override fun onBackPressed() {
        // Back goes only to a top fragment that implements OnBackPressed. The default handling is
        // never called, so the activity never closes on back by itself.
        if (getNavigator()?.peekFragment() is OnBackPressed) {
            (getNavigator()?.peekFragment() as OnBackPressed).onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code, or a non-OK result, falls through to the base implementation.
        if (requestCode == DETECT_SETUP_CODE && resultCode == Activity.RESULT_OK) {
            IRUtils.showHomeScreenForCurrentAsset(this)
            finish()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Maps scripted outcomes to coordinator result codes under SCOPE_ID with an empty payload:
     * finish 0, back -1, cancel -2.
     */
    private val scriptedNavigationCallback = object : ScriptedFragment.NavigationStateChangeListener {
        override fun onFinish() {
            // For example, a finish followed by a back sends only 0, until a Pop or a new scripted
            // fragment clears the guard.
            if (!consumeDoubleEvents) {
                coordinator?.onComplete(SCOPE_ID, 0, "")
                consumeDoubleEvents = true
            }
        }

        override fun onBack() {
            if (!consumeDoubleEvents) {
                coordinator?.onComplete(SCOPE_ID, -1, "")
                consumeDoubleEvents = true
            }
        }

        override fun onCancel() {
            if (!consumeDoubleEvents) {
                coordinator?.onComplete(SCOPE_ID, -2, "")
                consumeDoubleEvents = true
            }
        }
    }

    private fun createVM(initialCoordinatorTag: String) {
        mLog.d(LOG_TAG, "Create coordinator: $vmType")
        // The factory receives the type, SCOPE_ID, a one-element list holding an empty string, the
        // initial tag and the completion handler. The cast throws if another type is returned.
        val coordinator = RegistryService.getInstance().viewModelFactory.createViewModel(
            vmType,
            SCOPE_ID,
            arrayListOf(""),
            initialCoordinatorTag,
            viewModelCompletionHandler
        ) as CoordinatorViewModel
        // The field is set and the observer registered before start, so that state changes emitted
        // during start reach viewStateHandler, which reads the state through the field.
        this.coordinator = coordinator
        coordinator.apply {
            registerObserver(viewStateHandler)
            // initialize receives the intent-derived JSON before start runs the flow.
            initialize(createPayloadForCoordinator())
            start()
        }
    }

    /**
     * With no coordinator present this only logs and leaves the field null, so repeated calls do
     * nothing more.
     */
    private fun destroyVM() {
        mLog.d(LOG_TAG, "Destroy coordinator: $vmType")
        coordinator?.let {
            it.unregisterObserver(viewStateHandler)
            RegistryService.getInstance().viewModelFactory.destroyViewModel(
                vmType,
                SCOPE_ID
            )
        }
        coordinator = null
    }

    private val viewStateHandler = object : CoreViewModelCallback() {
        // changeId is ignored; the current state is re-read each time, and nothing happens if
        // there is none.
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            coordinator?.currentState()?.let { state ->
                mLog.d(LOG_TAG, state.toString())
                when (state.navigationAction) {
                    NavigationAction.NewRoot -> {
                        val fragment = createFragment(state)
                        // A null fragment (unknown step, missing script name, mess maker off or no
                        // asset id) skips navigation, so that state shows nothing new.
                        if (fragment != null) {
                            getNavigator()?.startFlow(
                                fragment,
                                state.flowId,
                                FlowTransitionStyle.FADE_IN,
                                state.stepId
                            )
                        }
                    }
                    NavigationAction.Push -> {
                        val fragment = createFragment(state)
                        if (fragment != null) {
                            getNavigator()?.pushScreen(
                                fragment,
                                state.flowId,
                                state.stepId,
                                true
                            )
                        }
                    }
                    NavigationAction.Pop -> {
                        getNavigator()?.popScreen(state.flowId, state.stepId)
                        // Re-enables scripted reports so the screen returned to can report again.
                        consumeDoubleEvents = false
                    }
                    NavigationAction.Finish -> {
                        getNavigator()?.finishFlow(state.flowId)
                    }
                    NavigationAction.Noop -> {
                        // no operation needed
                    }
                    else -> {
                        mLog.e(
                            LOG_TAG,
                            "Unsupported navigation action ${state.navigationAction}"
                        )
                    }
                }
            }
        }
    }

    private fun createPayloadForCoordinator(): String {
        return JSONObject().apply {
            // Android's org.json drops a key whose value is null, so absent string extras are left
            // out. For example, an intent with only sku "X" yields sku, changingAssetWiFi false,
            // discovery_type 0, change_ownership false and permissionsFlow false.
            put("asset_info", intent.getStringExtra("asset_info"))
            put("sku", intent.getStringExtra("sku"))
            put("changingAssetWiFi", intent.getBooleanExtra("changingAssetWiFi", false))
            put("discovery_type", intent.getIntExtra("discovery_type", 0))
            put("change_ownership", intent.getBooleanExtra("change_ownership", false))
            put("permissionsFlow", intent.getBooleanExtra(
                "permissionsFlow",
                false))
        }.toString()
    }

    private val viewModelCompletionHandler = object : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            mLog.d(
                    LOG_TAG,
                    "Coordinator finished it's work with following result: ${completionResult.resultCode()}"
            )
            // Runs for every result code before any navigation, so the coordinator is unregistered
            // and released even for codes that take no further action.
            destroyVM()
            when (completionResult.resultCode()) {
                0 -> {
                    // Both lookups default to empty strings, so a payload without a component type
                    // takes the plain finish path.
                    val assetId = completionResult.payload().stringValue("assetId", "")
                    val componentType = completionResult.payload().stringValue("post_provisioning_ui_component_type", "")

                    if (componentType.isNullOrEmpty()) {
                        IRUtils.setCurrentActiveAssetInAppService(assetId)

                        if (isChangingAssetWiFi) {
                            IRUtils.showHomeScreenAndClearStack(this@ProvisioningFlowActivity)
                        } else {
                            finish()
                        }
                    } else {
                        IRUtils.setCurrentActiveAssetInAppService(assetId)

                        // The component gets the asset id and the full raw completion payload, is
                        // started with this activity, and then the activity finishes.
                        val data = CommonUIComponentRegistry.getInstance().createComponent(
                            arrayListOf(assetId),
                            componentType,
                            completionResult.payload().rawData()
                        )

                        data.start(this@ProvisioningFlowActivity)
                        finish()
                    }
                }
                1 -> {
                    // Set before finishing so the caller receives RESULT_ERROR.
                    setResult(RESULT_ERROR)
                    if (isChangingAssetWiFi) {
                        IRUtils.showHomeScreenAndClearStack(this@ProvisioningFlowActivity)
                    } else {
                        finish()
                    }
                }

                -2 -> {
                    // -2 is the code the scripted callback sends on cancel.
                    if (isChangingAssetWiFi) {
                        IRUtils.showHomeScreenAndClearStack(this@ProvisioningFlowActivity)
                    } else {
                        finish()
                    }
                }

                6, 7, 8 -> {
                    // No action for these result codes
                }

                else -> {
                    // Covers -1 from a scripted back and every other code not listed above.
                    if (addRobot) {
                        IRUtils.showHomeScreenForCurrentAsset(this@ProvisioningFlowActivity)
                        (application as IRobotApplication).invalidPasswordHandled()
                    }

                    finish()

                    if (fromSideMenu) {
                        disappearSlideOut()
                    }
                }
            }
        }
    }

    private fun createFragment(state: NavigationState): Fragment? {
        // Each fragment receives the state's flowId. Several step ids share a fragment class, such
        // as the four that use EnterPasswordWifiSetupFragment. Unknown ids log and return null.
        return when (state.stepId) {
            "intro" -> {
                // The guard is reset even when the script name turns out to be missing.
                consumeDoubleEvents = false

                // JSONObject throws JSONException if the step data is not valid JSON.
                val (scriptName, sku) = getScriptNameAndSku(state.data)
                if (scriptName.isEmpty()) {
                    mLog.e(LOG_TAG, "Script name is missing.")
                    null
                } else {
                    createScriptedFragment(
                        scriptName,
                        sku,
                        state.flowId
                    )
                }
            }
            "activateAccessory" -> ActivateAccessoryFragment.newInstance(state.flowId)
            "discovery" -> {
                DiscoveryFragment.newInstance(state.flowId)
            }
            "wrongPassword" -> {
                EnterPasswordWifiSetupFragment.newInstance(state.flowId)
            }
            "troubleshooting" -> {
                val (scriptName, sku) = getScriptNameAndSku(state.data)
                if (scriptName.isEmpty()) {
                    mLog.e(LOG_TAG, "Script name is missing.")
                    null
                } else {
                    TroubleshootingFragment.newInstance(sku, scriptName, state.flowId)
                }
            }
            "addRobot" -> AddRobotFragment.newInstance(state.flowId)
            "provisioning" -> ProvisioningFragment.newInstance(state.flowId)
            "wifiPassword" -> {
                EnterPasswordWifiSetupFragment.newInstance(state.flowId)
            }
            "selectProduct" ->
                SelectProductFragment.newInstance(state.flowId)
            "changeOwnership1" -> ChangeOwnershipFragment.newInstance(state.flowId)
            "changeOwnership2" -> ChangeOwnershipFragment.newInstance(state.flowId)
            "setupWifi1" -> EnterPasswordWifiSetupFragment.newInstance(state.flowId)
            "setupWifi2" -> EnterPasswordWifiSetupFragment.newInstance(state.flowId)
            "permissions" -> PermissionsFragment.newInstance(state.flowId)
            "onboarding" -> Day1OnboardingFragment.newInstance(state.flowId)
            "messMaker" -> createMessMakerFragment(state)
            "nameRobot" -> RobotNameFragment.newInstance(state.flowId)
            "qrCodeRobotSetupStep" -> {
                // The QR step uses a fixed script and an empty sku, so it needs no step data.
                createScriptedFragment(QR_CODE_SCRIPT, "", state.flowId)
            }
            "localOtaUpdate" -> LocalOtaUpdateFragment.newInstance(state.flowId)
            else -> {
                mLog.e(LOG_TAG, "Unknown step id ${state.stepId}")
                null
            }
        }
    }

    private fun createScriptedFragment(
        scriptName: String,
        sku: String,
        scopeId: String? = null
    ): ScriptedFragment {
        // Each new scripted screen starts able to report once.
        consumeDoubleEvents = false
        // Callers pass the state's flowId as the scope id.
        val fragment = ScriptedFragment.newInstance(scriptName, sku, scopeId)
        fragment.navigationStateChangeListener = scriptedNavigationCallback
        return fragment
    }

    private fun createAsset(serializedAsset: String): DiscoveredAsset? {
        val jsonObject = JSONObject(serializedAsset)
        // A missing key gives -1, and getOrNull turns that or any out-of-range index into null.
        // Enum values not listed in the when also return null.
        val index = jsonObject.optInt("discoveryType", -1)
        val type = DiscoveryType.values().getOrNull(index)
        return (when (type) {
            DiscoveryType.Ble -> DiscoveredBLEAsset.deserialize(serializedAsset)
            DiscoveryType.Wifi -> DiscoveredWifiAsset.deserialize(serializedAsset)
            DiscoveryType.Altadena -> DiscoveredBluetoothAsset.deserialize(serializedAsset)
            else -> null
        })
    }

    private fun getScriptNameAndSku(data: String): Pair<String, String> {
        val json = JSONObject(data)
        // Missing keys become empty strings, and callers treat an empty script name as a failure.
        return Pair(json.optString("scriptName", ""), json.optString("sku", ""))
    }

    private fun createMessMakerFragment(state: NavigationState): Fragment? {
        if (isMessMakerEnabled == null) {
            // Blocks the calling thread for up to 2000 ms. A timeout gives null and a failed fetch
            // gives false, and both end as false.
            val fetched = runBlocking {
                withTimeoutOrNull(2000) {
                    applicationRepository.fetchMessMakerEnabled().getOrDefault(false)
                }
            }
            // The result is cached, so later messMaker steps skip the fetch.
            isMessMakerEnabled = fetched ?: false
        }

        return if (isMessMakerEnabled == true) {
            val assetId = JSONObject(state.data).optString("assetId", "")
            if (assetId.isEmpty()) {
                Log.getGlobalLogger().e(LOG_TAG, "Invalid asset id in state payload")
                return null
            }

            // The cast throws if the registry returns another component type for
            // "mess-maker-survey".
            val component = CommonUIComponentRegistry.getInstance().createComponent(
                arrayListOf(assetId),
                "mess-maker-survey",
                "") as MessMakerSurveyUIComponent
            component.isInOnboardingFlow = true
            component.setEventDelegate(object : UIComponentEventDelegate() {
                override fun onEvent(component: UIComponent, didReceiveEvent: String, eventPayload: String) {
                    // Only BACK_PRESSED is forwarded, as result 0 with an empty scope and the
                    // event payload; this path does not use consumeDoubleEvents.
                    if (didReceiveEvent == "BACK_PRESSED") {
                        coordinator?.onComplete("", 0, eventPayload)
                    }
                }
            })
            component.getFragment()
        } else {
            mLog.i(LOG_TAG, "Mess Maker disabled by remote config.")
            null
        }
    }
}
