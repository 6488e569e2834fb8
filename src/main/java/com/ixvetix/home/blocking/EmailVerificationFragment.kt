/*
 * Runs the screen where the user enters an emailed verification code. The fragment fetches an
 * EmailVerificationViewModel from viewModelFactory, keyed by its type name and the scope string
 * given to newInstance. Button clicks are forwarded to that view model. An observer is registered
 * in onStart and removed in onStop; it reads the current state and shows a loading overlay, a
 * slide-in banner, localized strings and the input error state. The view model for the scope is
 * destroyed in onDestroyView and fetched again in the next onCreateView.
 */
package com.ixvetix.home.blocking

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.normalMargin
import com.ixvetix.common.ui.utils.xNormalMargin
import com.ixvetix.common.ui.view.BannerView
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomEditTextView
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.EmailVerificationStrings
import com.ixvetix.core.EmailVerificationViewModel
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment

class EmailVerificationFragment: BaseToolbarFragment() {

    /**
     * One observer instance is kept for the fragment's lifetime, so the same object that is
     * registered in onStart is the one unregistered in onStop.
     */
    private val emailVerificationViewStateObserver = EmailVerificationViewStateObserver()
    /**
     * Read and written through FragmentArgumentDelegate and set by newInstance. The same value
     * selects the view model in the factory and filters incoming callbacks by scopeId.
     */
    private var viewModelScope: String by FragmentArgumentDelegate()

    private lateinit var emailVerificationViewModel: EmailVerificationViewModel

    private lateinit var bannerView: BannerView
    private lateinit var loadingOverlay: FrameLayout

    private lateinit var description1TextView: CustomTextView
    private lateinit var description2TextView: CustomTextView
    private lateinit var inputErrorTextView: CustomTextView
    private lateinit var codeInput: CustomEditTextView
    private lateinit var sendNewCodeTextView: CustomTextView
    private lateinit var sendNewCodeButton: ButtonComponent
    private lateinit var updateEmailTextView: CustomTextView
    private lateinit var updateEmailButton: ButtonComponent
    private lateinit var verifyButton: ButtonComponent

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The overlay is built in code and stays detached until showLoading adds it. Its opaque
        // white background hides the form behind the centered spinner.
        loadingOverlay = FrameLayout(requireContext()).apply {
            background = ColorDrawable(Color.WHITE)
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(ProgressBar(requireContext()).apply {
                layoutParams =
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also { it.gravity = Gravity.CENTER }
                isIndeterminate = true
            })
        }

        // The view model is fetched before super.onCreateView, so it is assigned before
        // onViewCreated wires the click listeners to it. The cast throws if the factory returns a
        // different type for this name.
        val viewModel = viewModelFactory.getViewModel(EmailVerificationViewModel.getTypeName(), viewModelScope)
        emailVerificationViewModel = viewModel as EmailVerificationViewModel

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_email_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(getString(R.string.email_verification))

        description1TextView = view.getViewOrError(R.id.description1TextView)
        description2TextView = view.getViewOrError(R.id.description2TextView)
        inputErrorTextView = view.getViewOrError(R.id.inputErrorTextView)
        codeInput = view.getViewOrError(R.id.codeInput)
        sendNewCodeTextView = view.getViewOrError(R.id.sendNewCodeTextView)
        // Starts disabled and is only enabled when the observer handles an EnterCode state whose
        // canSendNewCode is true.
        sendNewCodeButton = view.getViewOrError<ButtonComponent>(R.id.sendNewCodeButton).also {
            it.isEnabled = false
            it.setOnClickListener {
                emailVerificationViewModel.sendNewCodeClicked()
            }
        }
        updateEmailTextView = view.getViewOrError(R.id.updateEmailTextView)
        updateEmailButton = view.getViewOrError<ButtonComponent>(R.id.updateEmailButton).also {
            it.setOnClickListener {
                emailVerificationViewModel.updateEmailClicked()
            }
        }
        verifyButton = view.getViewOrError<ButtonComponent>(R.id.verifyButton).also {
            it.setOnClickListener {
                // Surrounding whitespace is trimmed, so " 1234 " is sent as "1234".
                emailVerificationViewModel.verifyClicked(codeInput.text.toString().trim())
            }
        }
        // Only the banner's look is set here; its visibility and text are managed by showBanner.
        bannerView = view.getViewOrError<BannerView>(R.id.bannerView).also {
            it.setBackgroundColor(requireContext().getColor(R.color.background_accent))
            it.setBodyStyle(R.style.TextStyle_Compact_Heavy_White)
            it.setPadding(
                it.xNormalMargin,
                it.normalMargin,
                it.xNormalMargin,
                it.normalMargin
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load, so any state change that load reports reaches
        // it.
        emailVerificationViewModel.registerObserver(emailVerificationViewStateObserver)
        emailVerificationViewModel.load()
    }

    override fun onStop() {
        // Unregistering before super.onStop means this fragment gets no view-state callbacks while
        // stopped.
        emailVerificationViewModel.unregisterObserver(emailVerificationViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // The view model for this scope is discarded each time the view is destroyed, so a
        // recreated view starts from a newly fetched instance.
        viewModelFactory.destroyViewModel(EmailVerificationViewModel.getTypeName(), viewModelScope)
        super.onDestroyView()
    }

    private fun setStrings(strings: EmailVerificationStrings) {
        // The title is replaced only when formatString returns a non-null value; the other fields
        // below are assigned whatever it returns.
        strings.titleDescriptor.formatString(requireContext())?.let {
            setTitle(it)
        }
        description1TextView.text = strings.description1Descriptor.formatString(requireContext())
        description2TextView.text = strings.description2Descriptor.formatString(requireContext())
        codeInput.hint = strings.inputHintDescriptor.formatString(requireContext())
        sendNewCodeTextView.text = strings.sendNewCodeHintDescriptor.formatString(requireContext())
        sendNewCodeButton.text = strings.sendNewCodeButtonDescriptor.formatString(requireContext())
        updateEmailTextView.text = strings.updateEmailHintDescriptor.formatString(requireContext())
        updateEmailButton.text = strings.updateEmailButtonDescriptor.formatString(requireContext())
        verifyButton.text = strings.verifyButtonDescriptor.formatString(requireContext())
    }

    private fun showLoading(isShown: Boolean = true) {
        if (isShown) {
            // The parent check stops the overlay being added twice, which matters when
            // SendingEmail is followed directly by VerifyingCode.
            if (loadingOverlay.parent == null) {
                rootContainer.addView(
                    loadingOverlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
        else {
            // Also runs when the overlay is not attached, for example on the first EnterCode
            // state.
            rootContainer.removeView(loadingOverlay)
        }
    }

    private fun showBanner(isShown: Boolean = true, bannerText: String? = null) {

        // A false flag, null text or blank text all take the hide path; showBanner(true, "  ")
        // hides the banner.
        if (!isShown
            || bannerText == null
            || bannerText.isBlank())
        {
            // Slides out only when the fragment is attached and the banner is showing; otherwise
            // nothing changes. GONE is applied in onAnimationEnd so the banner stays drawn while
            // it slides away.
            if (isFullyAddedToActivity() && bannerView.visibility == View.VISIBLE) {
                val slideAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_from_top).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(paramAnimation: Animation) {}
                        override fun onAnimationRepeat(paramAnimation: Animation) {}
                        override fun onAnimationEnd(paramAnimation: Animation) {
                            bannerView.visibleOrGone(false)
                        }
                    })
                }
                bannerView.startAnimation(slideAnimation)
            }
            return
        }

        // Captured before the visibility change so the slide-in runs only on a hidden-to-shown
        // transition; updating the text while shown does not restart the animation.
        val wasVisible = bannerView.visibility == View.VISIBLE
        bannerView.visibleOrGone(true)
        bannerView.setTitle(bannerText)
        if (!wasVisible) {
            bannerView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_from_top))
        }
    }

    /**
     * Both defaults are off, so showInputError() with no arguments clears the error state.
     */
    private fun showInputError(isVisible: Boolean = false, error: String? = null) {
        if (isVisible) {
            // The error state tints the input with the error color and puts the error icon at its
            // end.
            codeInput.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.semiotic_error))
            codeInput.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_error_red,
                0
            )
            inputErrorTextView.visibleOrGone(true)

            // With a null error the label is shown but keeps whatever text it had before.
            error?.let {
                inputErrorTextView.setText(it)
            }
        }
        else {
            // Restores the normal tint and removes the end drawable, undoing both changes made by
            // the error branch.
            codeInput.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.foreground_secondary))
            codeInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            inputErrorTextView.visibleOrGone(false)
        }
    }

    /**
     * An inner class, so it can reach the fragment's views, viewModelScope and helper methods.
     */
    private inner class EmailVerificationViewStateObserver: CoreViewModelCallback() {
        override fun onViewStateChanged(identifier: CoreViewModelIdentifier?) {
            // Callbacks with no identifier, from another scope, or arriving while the fragment is
            // not fully added are ignored before any view is touched.
            if (identifier == null) return
            if (identifier.scopeId != viewModelScope) return
            if (!isFullyAddedToActivity()) return

            val viewState = emailVerificationViewModel.currentState()
            // Strings are refreshed on every accepted change, before the configuration-specific
            // handling.
            setStrings(viewState.strings)

            // Configuration is matched by exact string. Any other value only updates the strings
            // and leaves the overlay, banner and error state as they were.
            when (viewState.configuration) {
                "SendingEmail", "VerifyingCode" -> {
                    showLoading()
                }
                "EnterCode" -> {
                    showLoading(false)
                    if (viewState.isSendCodeBannerVisible) {
                        // The banner text comes from the same strings object already applied
                        // above.
                        showBanner(true, viewState.strings.sendCodeBannerDescriptor.formatString(requireContext()))
                    }
                    else {
                        showBanner(false)
                    }
                    sendNewCodeButton.isEnabled = viewState.canSendNewCode
                    // The error text is always formatted, but showInputError only uses it when
                    // isCodeInvalid is true.
                    showInputError(viewState.isCodeInvalid, viewState.strings.inputErrorDescriptor.formatString(requireContext()))
                }
            }
        }
    }

    companion object {
        /**
         * The scope is set on the new instance before it is returned, so it is available when
         * onCreateView runs.
         */
        fun newInstance(viewModelScope: String): EmailVerificationFragment {
            return EmailVerificationFragment().apply {
                this.viewModelScope = viewModelScope
            }
        }
    }
}
