/*
 * Shows a screen where the user enters a name for a robot, driven by a view model that is fetched
 * from a registry by scope id. The fragment attaches an observer when it starts or becomes visible
 * and detaches it when it stops or is hidden. Each state change for its own scope in the
 * "EnterName" configuration re-renders the info block, the text field, the button, any alert and
 * the header icons. Typing, button taps and header icon taps are forwarded to the view model as
 * events, so the fragment holds no naming logic of its own.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.RobotNameViewModel
import com.ixvetix.core.RobotNameViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R

class RobotNameFragment : IRobotBaseFragment() {
    private var viewModel : RobotNameViewModel? = null
    /**
     * Set by newInstance; used both as the lookup key for the view model and as the filter for
     * incoming state callbacks.
     */
    private var scopeId : String by FragmentArgumentDelegate()

    protected lateinit var infoView : InfoViewTemplate
    private lateinit var button : ButtonComponent
    private lateinit var headerBar: CommonHeaderBar

    private lateinit var nameRobotTextView : TextView
    private lateinit var editText : EditText


    /**
     * Forwards each edit to the view model; render detaches it while writing the placeholder, so
     * programmatic text is not echoed back as user input.
     */
    private val textWatcher  = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            viewModel?.robotNameUpdated(s.toString())
        }
        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
    }

    /**
     * Reads the model's current state rather than a payload. Callbacks whose identifier has a
     * different scope, or a null identifier, are logged but not rendered.
     */
    private val viewStateObserver = object: CoreViewModelCallback() {
        override fun onViewStateChanged(id: CoreViewModelIdentifier?) {
            viewModel?.let { model ->
                val currentViewState = model.currentState()
                currentViewState?.let {
                    mLog.d(TAG, "Received viewstate for ${it.configuration} configuration")
                    if (id?.scopeId == scopeId) {
                        render(it)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "RobotNameFragment"
        private const val EDIT_CONFIG: String = "EnterName"
        @JvmStatic
        fun newInstance(scopeId: String) = RobotNameFragment().apply { this.scopeId = scopeId }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_robot_name, container, false)
        button = view.findViewById(R.id.solidButton)
        button.setOnClickListener {
            viewModel?.primaryButtonPressed()
        }
        infoView = view.findViewById(R.id.infoView)
        nameRobotTextView = view.findViewById(R.id.nameRobotTextEditHeader)
        editText = view.findViewById(R.id.robotName)

        headerBar = view.findViewById(R.id.titleBar)
        val appCompatActivity = requireContext()
        val backIcon = appCompatActivity.getDrawable(R.drawable.ic_arrow_back)
        val closeIcon = appCompatActivity.getDrawable(R.drawable.ic_ui_close)
        // If either drawable fails to load, neither header icon nor their accessibility
        // descriptions are set.
        if (backIcon != null && closeIcon != null) {
            headerBar.setStartIcon(backIcon) {
                onBackPressed()
            }
            headerBar.setEndIcon(closeIcon) {
                viewModel?.onClosePressed()
            }
            headerBar.setStartIconDescription(R.string.accessibility_back_button)
            headerBar.setEndIconDescription(R.string.accessibility_exit_setup_button)
            headerBar.showIndicator(false)
        }
        return view
    }

    override fun onStop() {
        // A hidden fragment was already detached in onHiddenChanged, so only a visible one
        // unregisters here.
        if (!isHidden) {
            viewModel?.unregisterObserver(viewStateObserver)
        }
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Hidden fragments stay detached; onHiddenChanged attaches them once they are shown.
        if (!isHidden) {
            getVM()
        }
        mLog.d(TAG, "onStart $isHidden ${viewModel?.currentState().toString()}")
    }


    private fun render(viewState: RobotNameViewState) {
        // Any other configuration leaves the current views untouched and only logs an error.
        if(viewState.configuration == EDIT_CONFIG) {
            val data = toInfoViewData(viewState)
            infoView.populateView(data, null)

            nameRobotTextView.text = viewState.enterRobotNameTitleId.formatString(requireContext())
            // Detach, set text, then reattach; reversing this order would feed the placeholder to
            // robotNameUpdated on every render.
            editText.removeTextChangedListener(textWatcher)
            editText.setText(viewState.robotNamePlaceholder)
            // Puts the cursor at the end, e.g. placeholder "Robot" gives selection 5.
            editText.setSelection(viewState.robotNamePlaceholder.length)
            editText.addTextChangedListener(textWatcher)

            button.isEnabled = viewState.primaryButtonEnabled
            button.text = viewState.primaryButtonId.formatString(requireContext())

            // The dialog is shown on every render whose state carries one; its confirm and dismiss
            // actions are reported to the view model.
            if (viewState.alertDialog != null) {
                showAlertDialog(viewState.alertDialog, {
                    viewModel?.okAlertButtonPressed()
                }, {
                    viewModel?.dialogDismissed()
                })
            }
            // Both header icons follow the same cancelable flag.
            headerBar.setEndIconVisibility(viewState.cancelable)
            headerBar.setStartIconVisibility(viewState.cancelable)

        } else {
            mLog.e(TAG, "Received unsupported configuration ${viewState.configuration}")
        }
    }

    override fun onBackPressed(): Boolean {
        viewModel?.onBackPressed()
        // Always reports the back press as handled; what happens next is left to the view model.
        return true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLog.d(TAG, "onHidden $hidden ${this}")
        if (hidden) {
            viewModel?.unregisterObserver(viewStateObserver)
        } else {
            // Reattaches only when resumed, matching the visibility check in onStart.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                getVM()
            }
        }
    }

    /**
     * Replaces any previous reference, then registers and starts; the cast throws if the factory
     * returns another type for this name.
     */
    private fun getVM() {
        viewModel = RegistryService.getInstance().viewModelFactory.getViewModel(
            RobotNameViewModel.getTypeName(), scopeId) as RobotNameViewModel
        viewModel?.registerObserver(viewStateObserver)
        viewModel?.start()
    }

    private fun toInfoViewData(viewState: RobotNameViewState) : InfoViewTemplateData {

        val title = viewState.titleId?.formatString(requireContext())
        val descriptionData = viewState.descriptionId?.formatString(requireContext())
        // TextUtils.isEmpty treats null and "" alike, so either gives no image.
        val infoViewImage = if (!TextUtils.isEmpty(viewState.imageId)) {
            InfoViewImage(viewState.imageId)
        } else {
            null
        }
        return InfoViewTemplateData(title, descriptionData, infoViewImage)
    }
}
