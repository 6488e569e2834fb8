/*
 * Shows a scripted step where the user confirms the email address for an IFTTT connection.
 * onActivityCreated fetches the shared AutomationSetupViewModel from RegistryService, binds every
 * view, then configures them from screenData: where the content sits relative to the title bar, a
 * prefilled email field whose validity gates the confirm button, header and body text, and an
 * optional hyperlink and button. Pressing confirm first reports the typed address to the view
 * model, then navigates with the "confirm_email" identifier.
 */
package com.ixvetix.home.smarthome.scriptednav

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.CustomEditTextNoEmoji
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.AutomationSetupViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.home.R
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class IFTTTEmailConfirmationScreen : ScriptedScreen() {

    private lateinit var automationSetupViewModel: AutomationSetupViewModel

    private lateinit var rootContainer: ConstraintLayout
    private lateinit var titleBar: CommonHeaderBar
    private lateinit var imageView: ImageView
    private lateinit var headingText: CustomTextView
    private lateinit var bodyText: CustomTextView
    private lateinit var userEmailEditText: CustomEditTextNoEmoji
    private lateinit var hyperlinkButton: CustomTextView
    /**
     * Unlike the other views this field is public; it is set in bindViews and read by the email
     * text watcher to enable or disable it.
     */
    lateinit var confirmEmailButton: ButtonComponent

    /**
     * The view is inflated without attaching it to container; initViews later adds it into
     * screenFrame.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_ifttt_email_confirmation, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is looked up by its type name and the "AutomationSetup" key; the cast
        // throws ClassCastException if the factory returns any other type.
        automationSetupViewModel = RegistryService.getInstance().viewModelFactory.getViewModel(AutomationSetupViewModel.getTypeName(), "AutomationSetup") as AutomationSetupViewModel

        // bindViews must run before initViews, because every view field is lateinit and initViews
        // reads them; if view is null nothing gets bound.
        bindViews(view = view)
        initViews()
    }

    private fun bindViews(view: View?) {
        view?.apply {
            rootContainer = findViewById(R.id.rootContainer)
            titleBar = findViewById(R.id.titleBar)
            imageView = findViewById(R.id.imageView)
            headingText = findViewById(R.id.headingText)
            bodyText = findViewById(R.id.bodyText)
            userEmailEditText = findViewById(R.id.userEmailEditText)
            hyperlinkButton = findViewById(R.id.hyperlinkButton)
            confirmEmailButton = findViewById(R.id.confirmEmailButton)
        }
    }

    private fun initViews() {
        configureTitleBar()
        configureUserEmailEditText()
        // Header and body text are set only when a resourceDelegate is registered; otherwise those
        // views are left untouched.
        CommonViewConfigurations.resourceDelegate?.let { resourceDelegate ->
            headingText.text = resourceDelegate.getStringResource(requireContext(), screenData?.header, assetId)
            bodyText.text = resourceDelegate.getStringResource(requireContext(), screenData?.body, assetId)
        }

        // The hyperlink appears only when screenData's hyperlink targets "existing_ifttt_account".
        showAndConfigureHyperlinkIfNecessary(hyperlinkButton, "existing_ifttt_account")
        // The field is read at click time, so the view model receives whatever the field holds at
        // the moment of the press, before navigation happens.
        showAndConfigureButtonIfNecessary(confirmEmailButton, "confirm_email") {
            automationSetupViewModel.emailAddressConfirmed(userEmailEditText.text.toString())
        }

        screenFrame?.addView(view)
    }

    private fun configureTitleBar() {
        ConstraintSet().apply {
            clone(rootContainer)
            // A null screenData or a null flag counts as true, which pins the scroll view to the
            // parent's top so it sits under the title bar; false places it below the title bar
            // instead.
            if (screenData?.attachContentToTop ?: true) {
                connect(R.id.scrollView, TOP, PARENT_ID, TOP)
            } else {
                connect(R.id.scrollView, TOP, R.id.titleBar, BOTTOM)
            }
            applyTo(rootContainer)
        }

        titleBar.setOnStartIconClickListener { navigateBack() }
        // bringToFront keeps the title bar drawn above a scroll view that may overlap it when
        // pinned to the top; it runs only if the back arrow drawable loads.
        titleBar.context?.getDrawable(R.drawable.ic_arrow_back)?.let { drawable ->
            titleBar.setStartIcon(drawable)
            titleBar.bringToFront()
        }
    }

    private fun configureUserEmailEditText() {
        // setText runs before the watcher is added, so the prefilled address does not trigger the
        // watcher.
        userEmailEditText.setText(automationSetupViewModel.currentState().connectButtonConfig.userEmail)
        userEmailEditText.setHint(R.string.email_address)

        // Enables the confirm button only while the text is a valid email address
        userEmailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                confirmEmailButton.isEnabled = s != null &&
                        !s.isBlank() &&
                        Patterns.EMAIL_ADDRESS.matcher(s).matches()
            }
        })
        val prefill = userEmailEditText.text
        confirmEmailButton.isEnabled = prefill != null &&
                !prefill.isBlank() &&
                Patterns.EMAIL_ADDRESS.matcher(prefill).matches()
    }

    /**
     * Does nothing unless a resourceDelegate exists, screenData has a hyperlink, and that
     * hyperlink's target equals navTargetId; a click then navigates with that same identifier.
     */
    private fun showAndConfigureHyperlinkIfNecessary(hyperlink: CustomTextView, navTargetId: String) =
        CommonViewConfigurations.resourceDelegate?.let { resourceDelegate ->
            screenData?.hyperlink?.let { _hyperlink ->
                _hyperlink.takeIf { it.target == navTargetId }?.let { navTarget ->
                    hyperlink.text = resourceDelegate.getStringResource(requireContext(), navTarget.title, assetId)
                    hyperlink.setOnClickListener { navigateWithIdentifier(navTargetId) }
                    hyperlink.visibility = View.VISIBLE
                }
            }
        }

    /**
     * Uses the first navigation option whose identifier equals navTargetId; with no match or no
     * resourceDelegate the button is left as it was. On click, action runs before navigation so
     * its effect lands before the screen changes.
     */
    private fun showAndConfigureButtonIfNecessary(button: ButtonComponent, navTargetId: String, action: (() -> Unit)? = null) =
        CommonViewConfigurations.resourceDelegate?.let { resourceDelegate ->
            screenData?.navigation?.let { navOptions ->
                navOptions.find { navOption -> navOption.identifier == navTargetId }?.let { navTarget ->
                    button.text = resourceDelegate.getStringResource(requireContext(), navTarget.title, assetId)
                    button.setOnClickListener {
                        action?.invoke()
                        navigateWithIdentifier(navTargetId)
                    }
                    button.visibility = View.VISIBLE
                }
            }
        }

    companion object {
        /**
         * screenData is set on the instance and also saved with assetId into the arguments bundle;
         * the second createBundle argument is passed as null.
         */
        fun newInstance(screenData: StandardScreenData, assetId: String?) = IFTTTEmailConfirmationScreen().apply {
            this.screenData = screenData
            this.arguments = ScriptedScreen.createBundle(screenData, null, assetId)
        }
    }
}
