/*
 * Lets the user type an email address and then either cancel or ask for a code, passing every
 * keystroke and click to a ChangeEmailViewModel found by type name and a scope string. The view
 * model is fetched in onCreateView before the base class builds the view, so onViewCreated can
 * bind the child views and attach listeners that call it. The observer is registered in onStart
 * and removed in onStop, and the view model is destroyed in onDestroyView. State changes come in
 * through the inner observer, which rewrites the texts and enables or disables the send button.
 */
package com.ixvetix.home.blocking

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomEditTextView
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.ChangeEmailStrings
import com.ixvetix.core.ChangeEmailViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment

class ChangeEmailFragment : BaseToolbarFragment() {
    private val changeEmailViewStateObserver = ChangeEmailViewStateObserver()

    /**
     * Read through FragmentArgumentDelegate and set in newInstance; onCreateView needs it to look
     * up the view model, and onDestroyView needs it to destroy that view model.
     */
    private var viewModelScope by FragmentArgumentDelegate<String>()

    private lateinit var changeEmailViewModel: ChangeEmailViewModel
    private lateinit var descriptionTextView: CustomTextView
    private lateinit var emailInput: CustomEditTextView
    private lateinit var cancelButton: ButtonComponent
    private lateinit var sendCodeButton: ButtonComponent

    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String) = ChangeEmailFragment().apply {
            this.viewModelScope = viewModelScope
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // This runs before super.onCreateView, so the view model already exists when onViewCreated
        // attaches listeners that use it.
        changeEmailViewModel =
            viewModelFactory.getViewModel(ChangeEmailViewModel.getTypeName(), viewModelScope) as ChangeEmailViewModel
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_change_email, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is only the default title; setStrings replaces it when the title descriptor formats
        // to a non-null value.
        title = getString(R.string.account_verification)

        descriptionTextView = view.getViewOrError(R.id.descriptionTextView)

        emailInput = view.getViewOrError(R.id.emailInput)
        emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeEmailViewModel.onEmailInput(s.toString().trim())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        cancelButton = view.getViewOrError(R.id.cancelButton)
        cancelButton.setOnClickListener {
            changeEmailViewModel.cancelClicked()
        }

        sendCodeButton = view.getViewOrError(R.id.sendCodeButton)
        sendCodeButton.setOnClickListener {
            changeEmailViewModel.sendCodeClicked()
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load(), so a state change caused by load() reaches
        // this fragment.
        changeEmailViewModel.registerObserver(changeEmailViewStateObserver)
        changeEmailViewModel.load()
    }

    override fun onStop() {
        changeEmailViewModel.unregisterObserver(changeEmailViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // This matches the getViewModel call in onCreateView, using the same type name and scope.
        viewModelFactory.destroyViewModel(ChangeEmailViewModel.getTypeName(), viewModelScope)
        super.onDestroyView()
    }

    private fun setStrings(strings: ChangeEmailStrings) {
        // Only the title keeps its current value when formatString returns null; the other fields
        // are assigned whatever it returns.
        strings.titleDescriptor.formatString(requireContext())?.let { title = it }
        descriptionTextView.text = strings.descriptionDescriptor.formatString(requireContext())
        cancelButton.text = strings.cancelButtonDescriptor.formatString(requireContext())
        sendCodeButton.text = strings.sendCodeButtonDescriptor.formatString(requireContext())
        emailInput.hint = strings.emailInputFieldHintDescriptor.formatString(requireContext())
    }

    private inner class ChangeEmailViewStateObserver : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Changes with no identifier, changes from another scope, and changes that arrive
            // while the fragment is not fully added to its activity are ignored, so views are not
            // touched in those cases.
            if (changeId == null || viewModelScope != changeId.scopeId || this@ChangeEmailFragment.isFullyAddedToActivity().not()) {
                return
            }

            changeEmailViewModel.currentState().also {
                setStrings(it.strings)

                // Any configuration other than these two leaves the send button's enabled state
                // unchanged.
                when (it.configuration) {
                    "EmailValid" -> {
                        sendCodeButton.isEnabled = true
                    }
                    "EmailInvalid" -> {
                        sendCodeButton.isEnabled = false
                    }
                }
            }
        }
    }
}
