/*
 * Base fragment for Wi-Fi setup screens. It looks up a WifiSetupViewModel by scopeId and observes
 * its view state while the fragment is started and not hidden. From each state it renders the
 * primary button, the header help icon and any alert dialog. getVM fetches the view model from the
 * registry, registers the observer and posts a first render; onStart and onHiddenChanged call it,
 * and onStop or hiding unregisters the observer. Subclasses must call setupViews before any
 * render, because render uses the lateinit headerBar and solidButton. If the registry has no view
 * model for the scope, the hosting activity is finished.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.lifecycle.Lifecycle
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.core.CoreViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.WifiSetupViewModel
import com.ixvetix.core.WifiSetupViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils

abstract class BaseWifiSetupFragment : IRobotBaseFragment() {
    /**
     * Stored through FragmentArgumentDelegate; the same value keys the registry lookup in getVM
     * and filters which state changes get rendered.
     */
    protected var scopeId: String by FragmentArgumentDelegate()

    protected lateinit var viewModel: WifiSetupViewModel
    private lateinit var headerBar: CommonHeaderBar
    protected lateinit var solidButton: ButtonComponent

    /**
     * viewModel is assigned only when a registry lookup succeeds, so onStart logging and onStop
     * unregistering check this first.
     */
    fun isVMInitialized() = this::viewModel.isInitialized

    protected open fun render(viewState: WifiSetupViewState) {
        renderPrimaryButton(viewState)
        renderHelpButton(viewState)
        viewState.alertDialog?.let {
            // For the "fiveGhzDialog" configuration the positive action opens the system Wi-Fi
            // settings instead of calling okAlertButtonPressed; both variants report dismissal
            // through dialogDismissed.
            if (viewState.configuration == "fiveGhzDialog") {
                showAlertDialog(it, {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }, {
                    viewModel.dialogDismissed()
                })
            } else {
                showAlertDialog(it, {
                    viewModel.okAlertButtonPressed()
                }, {
                    viewModel.dialogDismissed()
                })
            }
        }
    }

    /**
     * A null primaryButtonId hides the button with GONE; otherwise its text, enabled flag and
     * click listener are refreshed on every render.
     */
    private fun renderPrimaryButton(viewState: WifiSetupViewState) = solidButton.apply {
        if (viewState.primaryButtonId != null) {
            visibility = View.VISIBLE
            text = viewState.primaryButtonId.formatString(requireContext())
            isEnabled = viewState.primaryButtonEnabled
            setOnClickListener { viewModel.primaryButtonPressed() }
        } else {
            visibility = View.GONE
        }
    }

    private fun renderHelpButton(viewState: WifiSetupViewState) {
        // The help icon shows only while the state carries a helpUrl, which the middle icon's
        // click handler reads when the view model does not handle help itself.
        headerBar.setMiddleIconVisibility(viewState.helpUrl != null)
    }

    protected open fun setupViews(rootView: View) {
        headerBar = rootView.findViewById<CommonHeaderBar>(R.id.titleBar).apply {
            val backIcon = requireContext().getDrawable(R.drawable.ic_arrow_back)
            val helpIcon = requireContext().getDrawable(R.drawable.ic_learn_more)
            val closeIcon = requireContext().getDrawable(R.drawable.ic_ui_close)
            // The header bar is only configured when all of its icons are available
            if (backIcon != null && helpIcon != null && closeIcon != null) {
                setStartIcon(backIcon) { onBackPressed() }
                setMiddleIcon(helpIcon) {
                    // A false result from onHelpPressed means the view model left help to the
                    // fragment, which then opens the current helpUrl in a full-screen web view
                    // component.
                    if (!viewModel.onHelpPressed()) {
                        val webPageTitle = context.getString(R.string.common_questions)
                        val url = viewModel.currentState().helpUrl!!
                        val launcherWebView = WebViewUtils.getSimplePayload(url, webPageTitle, "full_screen")
                        CommonUIComponentRegistry.getInstance()
                            .createComponent(arrayListOf(""), "webview", launcherWebView.toString())
                            .start(requireContext())
                    }
                }
                setEndIcon(closeIcon) { viewModel.onClosePressed() }
                setStartIconDescription(R.string.accessibility_back_button)
                setMiddleIconDescription(R.string.accessibility_get_help_button)
                setEndIconDescription(R.string.accessibility_exit_setup_button)
                showIndicator(false)
            }
        }
        // Bound outside the apply block, so solidButton is assigned even when an icon drawable is
        // missing and the header is left unconfigured.
        solidButton = rootView.findViewById(R.id.solidButton)
    }

    private val viewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            viewModel.currentState()?.let {
                mLog.d(TAG, "Received viewstate for ${it.configuration} configuration")
                // States with a null changeId or another scope are logged but not rendered, so
                // each fragment reacts only to its own scope of the shared view model type.
                if (changeId != null && scopeId == changeId.scopeId) {
                    render(it)
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLog.d(TAG, "onHidden $hidden $this")
        // A hidden fragment stops observing. When it is shown again it re-registers only if
        // already resumed, because onStart covers the case where it is not yet started.
        if (hidden) {
            viewModel.unregisterObserver(viewStateObserver)
        } else {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                getVM()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Hidden fragments skip the lookup, so viewModel may still be uninitialized here.
        if (!isHidden) {
            getVM()
        }
        if(isVMInitialized())
            mLog.d(TAG, "onStart $isHidden ${viewModel.currentState()}")
    }

    override fun onStop() {
        // Only the visible case unregisters here, because onHiddenChanged already unregistered
        // when the fragment was hidden.
        if (!isHidden && isVMInitialized()) {
            viewModel.unregisterObserver(viewStateObserver)
        }
        super.onStop()
    }

    private fun getVM() {
        val vm: CoreViewModel? =
            RegistryService.getInstance().viewModelFactory.getViewModel(WifiSetupViewModel.getTypeName(), scopeId)
        if (vm != null) {
            viewModel = vm as WifiSetupViewModel
            viewModel.registerObserver(viewStateObserver)
            // Handler() binds to the calling thread's looper, so the first render runs after the
            // current lifecycle callback returns rather than inside it.
            Handler().post { render(viewModel.currentState()) }
        } else {
            // Without a view model for this scope, the whole setup activity is closed.
            activity?.finish()
        }
    }

    companion object {
        private const val TAG = "BaseWifiSetupFragment"
    }
}
