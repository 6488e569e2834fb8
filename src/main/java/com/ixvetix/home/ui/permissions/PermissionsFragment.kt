/*
 * Shows one screen of a permissions flow and keeps it in step with a PermissionsViewModel that is
 * looked up by scope id. onCreateView binds the header, info view and button; onActivityCreated
 * fetches the view model, registers for state changes, loads it and does a first render. onStart
 * and onStop pair up so that the observer and the permissions handler are attached only while the
 * fragment is started. Each state change for this scope goes through render, which picks the
 * widgets to update from the state's configuration string. System permission results are turned
 * into Granted, Denied or DeniedForever values and passed on to the handler.
 */
package com.ixvetix.home.ui.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.core.CoreViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PermissionRequestResult
import com.ixvetix.core.PermissionsViewModel
import com.ixvetix.core.PermissionsViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.PermissionsHandlerImpl
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.component.ProvisioningInfoViewTemplate

class PermissionsFragment : IRobotBaseFragment() {
    private lateinit var header: CommonHeaderBar
    private lateinit var infoView: ProvisioningInfoViewTemplate
    private lateinit var solidButton: ButtonComponent

    /**
     * Stays null until onActivityCreated, and stays null for good if the registry has no view
     * model for the scope, so every use of it is null-safe.
     */
    private var viewModel: PermissionsViewModel? = null

    /**
     * Set only through newInstance. It is used both to fetch the view model and to drop state
     * callbacks that belong to other scopes.
     */
    private var scopeId: String by FragmentArgumentDelegate()

    /**
     * The cast throws on first use if the registered handler is a different type.
     */
    private val permissionsHandler: PermissionsHandlerImpl by lazy {
        RegistryService.getInstance().applicationUIService.serviceData.platformManager.permissionsHandler as PermissionsHandlerImpl
    }

    private val viewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(viewModelId: CoreViewModelIdentifier?) {
            val currentState = viewModel?.currentState() ?: return
            mLog.d(TAG,"Received viewstate for ${currentState.configuration} configuration")
            // A callback with a null id or a different scope id is ignored, but the state is still
            // read and logged first.
            if (viewModelId != null && scopeId == viewModelId.scopeId) {
                render(currentState)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.layout_provisioning, container, false)
        setupViews(view)
        return view
    }

    private fun setupViews(rootView: View) {
        infoView = rootView.findViewById(R.id.infoView)

        header = rootView.findViewById<CommonHeaderBar>(R.id.titleBar).apply {
            val icon = requireContext().getDrawable(R.drawable.ic_ui_close)
            // The close button is set up only if the drawable resolves; otherwise the header keeps
            // its default end icon.
            icon?.let {
                setEndIcon(icon) {
                    viewModel?.onClosePressed()
                }
                setEndIconDescription(R.string.accessibility_exit_setup_button)
                showIndicator(false)
            }
        }
        solidButton = rootView.findViewById(R.id.solidButton)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val genericViewModel: CoreViewModel? =
            RegistryService.getInstance().viewModelFactory.getViewModel(PermissionsViewModel.getTypeName(), scopeId)

        // With no view model the host activity is finished, and the apply block below is skipped
        // because viewModel is null.
        viewModel = if (genericViewModel != null) {
            mLog.remotely("PermissionsFragment","[Platform] PermissionsViewModel is not null",null)
            genericViewModel as PermissionsViewModel
        } else {
            activity?.finish()
            null
        }

        viewModel?.apply {
            registerObserver(viewStateObserver)
            mLog.d(TAG, "onActivityCreated ${currentState().headerId}")
            loadViewModel()
            render(currentState())
        }
    }

    override fun onStop() {
        mLog.d(TAG, "onStop")
        viewModel?.unregisterObserver(viewStateObserver)
        // Detaching before super.onStop means the handler no longer points at this fragment while
        // it is stopped.
        permissionsHandler.deattachFromUI()
        super.onStop()
    }

    override fun onStart() {
        super.onStart()

        viewModel?.apply {
            registerObserver(viewStateObserver)
            mLog.d(TAG, "onStart ${currentState().headerId}")
            // Any earlier attachment is cleared first, so the handler only ever points at this
            // fragment instance.
            permissionsHandler.deattachFromUI()
            permissionsHandler.attachToUI(this@PermissionsFragment)
            // Posting the render defers it until the current main-thread work, including onStart,
            // has finished.
            Handler(Looper.getMainLooper()).post {
                render(currentState())
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val resultMap = HashMap<String, PermissionRequestResult>()
        // grantResults is read with the same index as permissions. Example: a denial where
        // shouldShowRequestPermissionRationale returns true gives Denied; a denial where it
        // returns false gives DeniedForever.
        permissions.forEachIndexed { index, permission ->
            Log.getGlobalLogger().d(TAG, "onRequestPermissionsResult: $permission")
            val result = when {
                grantResults[index] == PackageManager.PERMISSION_GRANTED -> {
                    PermissionRequestResult.Granted
                }
                ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), permission
                ) -> {
                    PermissionRequestResult.Denied
                }
                else -> {
                    PermissionRequestResult.DeniedForever
                }
            }
            resultMap[permission] = result
        }
        // The map is keyed by permission name, so a name that appears twice keeps only its last
        // result.
        permissionsHandler.onPermissionsResult(requestCode, resultMap)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLog.d(TAG, "onCreate")
        // The callback is tied to this fragment's lifecycle and is always enabled, so it takes
        // back presses while the fragment is active. The Boolean result is ignored here.
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    override fun onBackPressed(): Boolean {
        // This is true only when a view model exists and it reports that it handled the press.
        return viewModel?.onBackPressed() == true
    }

    private fun render(viewState: PermissionsViewState) {
        // "ShowDialog" changes only the dialog and leaves the info view and button as last
        // rendered. Any other configuration string renders nothing.
        when (viewState.configuration) {
            "Info",
            "GoToPhoneSettings",
            "GoToAppInfo" -> {
                renderInfoView(viewState)
                renderButtons(viewState)
                renderDialog(viewState)
            }
            "ShowDialog" -> {
                renderDialog(viewState)
            }
        }
    }

    private fun renderInfoView(viewState: PermissionsViewState) {
        infoView.populateView(viewState.toInfoViewData(), null)
    }

    private fun renderDialog(viewState: PermissionsViewState) {
        // The OK action goes to okAlertButtonPressed, and both dismiss callbacks go to
        // dialogDismissed.
        viewState.alertDialog?.let { showAlertDialog(it,
            { viewModel?.okAlertButtonPressed() },
            { viewModel?.dialogDismissed() },
            null,
            null,
            { viewModel?.dialogDismissed() }
        ) }

        // When the state has no dialog, any dialog still on screen is closed, so it cannot outlive
        // its state.
        if ( viewState.alertDialog == null ) {
            dismissAlertDialog()
        }
    }

    private fun renderButtons(viewState: PermissionsViewState) {
        if (viewState.buttonId != null) {
            solidButton.visibility = VISIBLE
            solidButton.setText(viewState.buttonId.formatString(requireContext()))

            // The listener captures the viewState from this render, so each click acts on the
            // configuration that was last rendered. The next render replaces the listener.
            solidButton.setOnClickListener {
                when (viewState.configuration) {
                    "GoToPhoneSettings" -> {
                        viewModel?.sendAnalytics()
                        // This opens the system location source settings instead of calling the
                        // view model's primary action.
                        startActivityForResult(
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            0
                        )
                    }
                    "GoToAppInfo" -> {
                        viewModel?.sendAnalytics()
                        // This opens the system details page for this app's package.
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                            it.data = Uri.parse("package:" + activity?.packageName)
                            startActivity(it)
                        }
                    }
                    else -> {
                        viewModel?.primaryButtonPressed()
                    }
                }
            }
        } else {
            solidButton.visibility = GONE
        }
        // The close icon's visibility follows cancelable whether or not the button is shown.
        header.setEndIconVisibility(viewState.cancelable)

    }

    /**
     * Each string id is formatted only when it is present, and missing parts stay null in the
     * template data.
     */
    private fun PermissionsViewState.toInfoViewData(): InfoViewTemplateData {
        val subHeader =  if (subheaderId != null) { subheaderId.formatString( requireContext() ) } else { null }
        val imageData =  if (imageId != null){ InfoViewImage(imageId, null) } else { null }
        val header = if (headerId != null) { headerId.formatString(requireContext()) } else { null }

        return InfoViewTemplateData(header, subHeader, imageData)
    }

    companion object {
        private const val TAG = "PermissionsFragment"

        @JvmStatic
        fun newInstance(scopeId: String) =
            PermissionsFragment().apply {
                this.scopeId = scopeId
            }
    }

}
