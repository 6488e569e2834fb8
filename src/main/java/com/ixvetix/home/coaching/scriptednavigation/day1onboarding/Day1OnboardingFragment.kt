/*
 * Runs the day-one onboarding screen by looking up a Day1OnboardingViewModel for a scope id,
 * observing it while the fragment is started, and redrawing whenever its state changes. Each
 * state's configuration string either swaps a child fragment into the container or adjusts the
 * scripted flow, the progress bar and the loading overlay. The "NoUpdate" state installs a
 * ScriptedFragment once. That fragment's screen changes are reported back to the view model and
 * kept as currentScreen, which later states navigate or enable. Location lookups and permission
 * results are both answered through the view model or the shared permissions handler.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationServices
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.extensions.crossFade
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.Day1OnboardingViewModel
import com.ixvetix.core.Day1OnboardingViewState
import com.ixvetix.core.LocationData
import com.ixvetix.core.PermissionRequestResult
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.PermissionsHandlerImpl
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.home.R
import com.ixvetix.home.databinding.ActivityDay1OnboardingBinding
import com.ixvetix.home.view.LoadingFragment
import com.ixvetix.scriptednavigation.ScriptedFragment
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class Day1OnboardingFragment : IRobotBaseFragment() {

    private lateinit var binding: ActivityDay1OnboardingBinding
    /**
     * Created at most once per fragment instance by setupScriptedContainer; until then back
     * presses are not consumed.
     */
    private var scriptedFragment: ScriptedFragment? = null
    private var viewModel: Day1OnboardingViewModel? = null
    /**
     * A single instance, so the object registered in onStart is the same one unregistered in
     * onStop.
     */
    private val actionHandler = ViewModelActionHandler()
    /**
     * Set by newInstance and restored from saved state; it keys the view model lookup and is
     * passed on to the scripted fragment.
     */
    private var scopeId: String? = null
    /**
     * When non-empty, onStart skips the default loading screen and starts this script instead of
     * checking for OTA updates.
     */
    private var scriptId: String? = null
    /**
     * Last screen reported by the scripted fragment; while null, the navigate and enable calls in
     * renderNavigationScriptViewState do nothing.
     */
    private var currentScreen: ScriptedScreen? = null
    /**
     * Resolved on first use; the cast throws if the registered handler is not a
     * PermissionsHandlerImpl.
     */
    private val permissionsHandler by lazy {
        RegistryService.getInstance().applicationUIService.serviceData.platformManager.permissionsHandler as PermissionsHandlerImpl
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityDay1OnboardingBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A saved scope id replaces the one from newInstance only when present.
        savedInstanceState?.apply {
            getString(SCOPE)?.let { savedScopeId ->
                scopeId = savedScopeId
            }
        }

        // If the factory has no view model for this type and scope, the host activity is finished
        // and viewModel stays null, so the later safe calls become no-ops.
        val model = RegistryService.getInstance().viewModelFactory.getViewModel(
                Day1OnboardingViewModel.getTypeName(),
                scopeId) as Day1OnboardingViewModel?

        if (model != null) {
            viewModel = model
        } else {
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()

        val model = viewModel

        // Registered before the start call, so state changes it triggers can reach render.
        model?.registerObserver(actionHandler)
        if (!TextUtils.isEmpty(scriptId)) {
            model?.skipDefaultLoadingScreen()
            model?.startWithScriptId(scriptId)
        } else {
            model?.startCheckingOTAUpdates()
        }

        // Detaches first and then attaches this fragment, so permission requests go through it
        // while it is started.
        permissionsHandler.deattachFromUI()
        permissionsHandler.attachToUI(this)
    }

    override fun onStop() {
        viewModel?.unregisterObserver(actionHandler)

        permissionsHandler.deattachFromUI()

        super.onStop()
    }

    override fun onBackPressed(): Boolean {
        // Returns false when no scripted fragment exists yet.
        return scriptedFragment?.onBackPressed() ?: false
    }

    /**
     * Does nothing once a scripted fragment exists, so flowId is only read on the first "NoUpdate"
     * state; a null asset id becomes an empty string.
     */
    private fun setupScriptedContainer(flowId: String) {
        if (scriptedFragment == null) {
            val newScriptedFragment = ScriptedFragment.newInstance(flowId, viewModel?.assetId
                    ?: "", scopeId)
            newScriptedFragment.navigationStateChangeListener = ScriptedNavStateChangeListener()

            childFragmentManager.beginTransaction()
                    .crossFade()
                    .replace(R.id.container, newScriptedFragment)
                    .commit()

            scriptedFragment = newScriptedFragment
        }
    }

    /**
     * Only Loading, DownloadBundleInProgress and CheckOTAUpdatesInProgress swap in their own
     * fragments; every other configuration, unknown ones included, goes to
     * renderNavigationScriptViewState.
     */
    private fun render(viewState: Day1OnboardingViewState) {
        when (viewState.configuration) {
            "NoUpdate" -> renderNavigationScriptViewState(viewState)
            "Loading" -> renderLoadingViewState()
            "DownloadBundleInProgress" -> renderBundleDownloadViewState(viewState)
            "OptingInAqiLocation" -> renderNavigationScriptViewState(viewState)
            "CheckOTAUpdatesInProgress" -> renderCheckOTAUpdatedViewState(viewState)
            "UpdateFailed" -> renderNavigationScriptViewState(viewState)
            "UpdateFailedNoRetry" -> renderNavigationScriptViewState(viewState)
            "UpdateInProgress" -> renderNavigationScriptViewState(viewState)
            "UpdateIsFinishing" -> renderNavigationScriptViewState(viewState)
            "UpdateComplete" -> renderNavigationScriptViewState(viewState)
            else -> renderNavigationScriptViewState(viewState)
        }
    }

    /**
     * Replaces the container with a new fragment on each such state, using the state's image name
     * and fixed strings.
     */
    private fun renderBundleDownloadViewState(viewState: Day1OnboardingViewState) {
        childFragmentManager.beginTransaction().replace(R.id.container, BundleDownloadFragment.newInstance(
                imageResId = viewState.setupCompleteImageName,
                title = getString(R.string.setup_complete),
                text = getString(R.string.provisioning_complete_downloading_bundle_message))).commit()
    }

    private fun renderCheckOTAUpdatedViewState(viewState: Day1OnboardingViewState) {
        childFragmentManager.beginTransaction().replace(R.id.container, CheckOTAUpdatesFragment.newInstance(
                imageResId = viewState.setupCompleteImageName,
                title = getString(R.string.day1_onboarding_check_ota_updates_header_generic))).commit()
    }

    private fun renderLoadingViewState() {
        childFragmentManager.beginTransaction().replace(R.id.container, LoadingFragment()).commit()
    }

    /**
     * Collects values for each configuration and then applies them all in one pass. Any
     * configuration that does not set them clears the time text and progress, hides the overlay,
     * and enables the next action.
     */
    private fun renderNavigationScriptViewState(viewState: Day1OnboardingViewState) {
        var updateTimeText: String? = null
        var updateProgress: Float? = null
        var showLoadingOverlay = false
        var navigationIsEnabled = true

        when (viewState.configuration) {
            "NoUpdate" -> setupScriptedContainer(viewState.flowId)
            "UpdateInProgress" -> {
                // For example, 5 minutes formats update_time_remaining with "5", 0 picks the zero
                // string, and null leaves the time text null.
                updateTimeText = remainingUpdateTime(viewState.remainingUpdateMinutes)
                updateProgress = viewState.updateProgress
            }
            "UpdateIsFinishing" -> {
                updateTimeText = remainingUpdateTime(viewState.remainingUpdateMinutes)
                updateProgress = viewState.updateProgress
                // The next action stays disabled while the update is finishing.
                navigationIsEnabled = false
            }
            "UpdateComplete" -> {
                updateProgress = viewState.updateProgress
                // Moves the scripted screen along its "next" route; this does nothing if no screen
                // has been shown yet.
                currentScreen?.navigateWithIdentifier(COMPLETE_UPDATE_NAVIGATION_IDENTIFIER)
            }
            "OptingInAqiLocation" -> {
                // The overlay stays visible until a later state is rendered; requestLocation
                // reports back to the view model whether or not it succeeds.
                showLoadingOverlay = true
                requestLocation()
            }
            "UpdateFailed", "UpdateFailedNoRetry" -> currentScreen?.navigateWithIdentifier("next")
            else -> Log.e(TAG, "Unhandled configuration: ${viewState.configuration}")
        }

        binding.progressBarView.apply {
            // Visibility follows showProgressBar alone, whatever the configuration.
            visibility = if (viewState.showProgressBar) View.VISIBLE else View.GONE
            // The status key is resolved through the resource delegate together with the asset id;
            // with no delegate, null is passed.
            setStatusText(CommonViewConfigurations.resourceDelegate?.getStringResource(this.context, viewState.updateStatus, viewModel?.assetId
                    ?: ""))
            setTimeText(updateTimeText)
            setProgress(updateProgress)
        }

        binding.loadingOverlay.visibility = if (showLoadingOverlay) View.VISIBLE else View.GONE

        // Applied on every render, so each state sets the next action's enabled flag again.
        currentScreen?.enableNextAction(navigationIsEnabled)
    }

    /**
     * Yields null for null minutes; a positive count picks the remaining-time string and anything
     * else picks the zero string.
     */
    private fun remainingUpdateTime(remainingUpdateMinutes: Int?) =
            remainingUpdateMinutes?.let {
                getString(if (remainingUpdateMinutes > 0) R.string.update_time_remaining else R.string.update_time_remaining_zero, "$remainingUpdateMinutes")
            }

    /**
     * Each path that completes ends in a single locationReceived call: coordinates on success, and
     * null on a failed task, a missing location, or an error while creating the client.
     */
    private fun requestLocation() {
        try {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());

            fusedLocationClient.lastLocation
                    .addOnCompleteListener(requireActivity()) { task ->
                        try {
                            if (task.isSuccessful) {
                                // A null last location is thrown so that the catch below handles
                                // it like a failed task.
                                val location = task.result ?: throw Exception("Last known location is null")
                                viewModel?.locationReceived(LocationData(location.latitude, location.longitude))
                            } else {
                                throw Exception(task.exception!!)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "Exception: %s", e)
                            viewModel?.locationReceived(null)
                        }
                    }
        } catch (e: Exception) {
            Log.e(TAG, "Exception: %s", e)
            viewModel?.locationReceived(null)
        }
    }

    /**
     * Assumes grantResults lines up index by index with permissions. A denial that should still
     * show a rationale maps to Denied, and any other denial maps to DeniedForever.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val result = HashMap<String, PermissionRequestResult>()
        permissions.forEachIndexed { i, permission ->
            val requestResult = if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                PermissionRequestResult.Granted
            else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission))
                PermissionRequestResult.Denied
            else
                PermissionRequestResult.DeniedForever

            result[permissions[i]] = requestResult
        }
        permissionsHandler.onPermissionsResult(requestCode, result)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the scope id is written to saved state.
        outState.putString(SCOPE, scopeId)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {
        /**
         * Ignores changeId and always renders the view model's current state, if there is one.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            viewModel?.currentState()?.let {
                render(it)
            }
        }
    }

    private inner class ScriptedNavStateChangeListener : ScriptedFragment.NavigationStateChangeListener {
        override fun onScreenChanged(screen: ScriptedScreen) {
            // Kept so that later states can navigate or enable this screen; the screen id is
            // reported only when screen data is present.
            currentScreen = screen
            screen.screenData?.let {
                viewModel?.screenOpened(it.screenId)
            }
        }

        override fun onFinish() {
            viewModel?.navigationFinished()
        }
    }

    companion object {
        private const val TAG = "Day1OnboardingFragment"
        private const val SCOPE = "scope_id"
        /**
         * Matches the "next" identifier that the failed-update states use directly.
         */
        private const val COMPLETE_UPDATE_NAVIGATION_IDENTIFIER = "next"

        @JvmStatic
        fun newInstance(scopeId: String, scriptId: String? = null): Day1OnboardingFragment {
            return Day1OnboardingFragment().apply {
                this.scopeId = scopeId
                this.scriptId = scriptId
            }
        }
    }
}
