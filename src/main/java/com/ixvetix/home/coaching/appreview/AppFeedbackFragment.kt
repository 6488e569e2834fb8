/*
 * Collects free-text app feedback for one asset and passes it to a caller-supplied submitAction. A
 * footer's support phrase becomes a dial link once a customer care number is fetched.
 * onViewCreated binds the views, wires the text watcher and the submit button, and then starts a
 * background help lookup. The lookup posts its results back through main-scope coroutines, which
 * skip the work once the fragment is detached. The lookup and submit share the loading spinner:
 * the lookup hides it when it finishes, but nothing in this file hides it after a submit.
 */
package com.ixvetix.home.coaching.appreview

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.hideKeyboard
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.R
import com.ixvetix.home.util.IRUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class AppFeedbackFragment : IRobotBaseFragment() {

    companion object {
        /**
         * This is a stroke width in pixels, passed to GradientDrawable.setStroke.
         */
        private const val BORDER_WIDTH = 2
        /**
         * This is a corner radius in pixels for the feedback field's background.
         */
        private const val CORNER_RADIUS = 4f

        @JvmStatic
        fun newInstance(assetId: String): AppFeedbackFragment {
            // This sets assetId, which loadHelpContent reads to find the asset's sku.
            return AppFeedbackFragment().also { it.assetId = assetId }
        }
    }

    var assetId: String by FragmentArgumentDelegate()
        /**
         * The setter is private, so only newInstance assigns the id.
         */
        private set

    private lateinit var feedbackEditText: EditText
    internal lateinit var footerTextView: CustomTextView
    internal lateinit var loading: ProgressBar
    private lateinit var submitButton: ButtonComponent

    /**
     * This is called with the typed text when submit is tapped. If it is null, a tap only hides
     * the keyboard and shows the spinner.
     */
    var submitAction: ((String?) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_feedback, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views must be bound first, because setupView and loadHelpContent both use the
        // lateinit fields.
        initViews()
        setupView()
        loadHelpContent()
    }

    private fun initViews() {
        feedbackEditText = requireView().findViewById(R.id.feedbackEditText)
        footerTextView = requireView().findViewById(R.id.footerTextView)
        loading = requireView().findViewById(R.id.loading)
        submitButton = requireView().findViewById(R.id.submitButton)
    }

    private fun setupView() {
        feedbackEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This disables submit while the field is empty, so deleting the last character
                // turns it off. Whitespace-only text counts as non-empty. Until the first edit,
                // the enabled state comes from the layout.
                submitButton.isEnabled = !s.isNullOrEmpty()
            }
        })
        // This replaces the field's background with a filled, bordered, rounded rectangle.
        val drawable = GradientDrawable()
        drawable.setColor(requireContext().getColor(R.color.background_secondary))
        drawable.setStroke(BORDER_WIDTH, requireContext().getColor(R.color.foreground_tertiary))
        drawable.cornerRadius = CORNER_RADIUS
        feedbackEditText.background = drawable

        // LinkMovementMethod lets the ClickableSpan, added once a phone number is known, receive
        // taps.
        footerTextView.movementMethod = LinkMovementMethod.getInstance()
        // The footer starts without a phone, so the support phrase is styled but not clickable.
        footerTextView.text = getFooterString()
        submitButton.setOnClickListener {
            view?.let { it.hideKeyboard() }
            loading.visibleOrGone(true)
            submitAction?.invoke(feedbackEditText.text.toString())
        }
    }

    // Fetches the customer care phone number so the support link in the footer can dial it
    private fun loadHelpContent() {
        loading.visibleOrGone(true)
        // The lookup runs on Dispatchers.Default, and view updates hop back to the main thread
        // through MainScope.
        GlobalScope.launch(Dispatchers.Default) {
            try {
                // The sku is sent with the language tag and the stored country to pick the help
                // info.
                val sku = PMIApplicationService.getInstance().getAsset(assetId).assetInfo.sku
                val updatedCustomerCareRestClient = IRUtils.getUpdatedCustomerCareRestClient(requireContext())

                val customerCarePhone = updatedCustomerCareRestClient.getHelpInfo(
                    LocaleUtils.getLanguageTag(Locale.getDefault()),
                    LocaleUtils.getStoredCountry(requireContext()),
                    sku
                ).customerCarePhone
                MainScope().launch {
                    // This skips touching views if the fragment was removed while the request ran.
                    if (!isAdded) {
                        return@launch
                    }
                    footerTextView.text = getFooterString(customerCarePhone)
                }
            } catch (e: Exception) {
                // The footer keeps its phone-less text.
            } finally {
                // The finally block hides the spinner whether the lookup succeeded or threw.
                MainScope().launch {
                    if (!isAdded) {
                        return@launch
                    }

                    loading.visibleOrGone(false)
                }
            }
        }
    }

    /**
     * This formats the footer with the support phrase inserted and finds that phrase's range. It
     * always colours the phrase and makes it bold, and adds a tap-to-dial span only when phone is
     * non-null. For example, a 14-character phrase found at index 20 gets spans over 20 to 34.
     */
    internal fun getFooterString(phone: String? = null): SpannableString {
        val supportPhrase = getString(R.string.irobot_support)
        val footerString = SpannableString(getString(R.string.app_feedback_footer, supportPhrase))
        // indexOf takes the first occurrence, so only that copy is styled if the phrase repeats.
        val start = footerString.indexOf(supportPhrase)
        val end = start + supportPhrase.length
        phone?.let {
            footerString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    makePhoneCall(it)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The phrase keeps the link styling but has no underline.
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        footerString.setSpan(
            ForegroundColorSpan(requireContext().getColor(R.color.accent_primary)),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        footerString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return footerString
    }

    /**
     * This shows a single-button notice used whenever dialling is not possible.
     */
    private fun showNoCallPopUp(): AlertDialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.no_call_pop_up)
            .setPositiveButton(R.string.ok, null).show()

    private fun makePhoneCall(phone: String) {
        // A number that does not match Patterns.PHONE is ignored with no dialog.
        if (Patterns.PHONE.matcher(phone).matches()) {
            val phoneManager = AppUtils.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // PHONE_TYPE_NONE means the device has no telephony radio.
            if (phoneManager.phoneType == TelephonyManager.PHONE_TYPE_NONE) {
                showNoCallPopUp()
            } else {
                // ACTION_DIAL opens the dialer prefilled with the number and does not place the
                // call itself.
                val intent = Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$phone") }
                // If no installed activity handles the dial intent, the notice is shown instead.
                if (requireContext().packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                    showNoCallPopUp()
                } else {
                    // This asks for confirmation, and the dialer starts only on the positive
                    // button.
                    AlertDialog.Builder(requireContext())
                        .setMessage(String.format("%s: %s", getString(R.string.contact_table_call), phone))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.contact_table_call) { _, _ -> startActivity(intent) }.show()
                }
            }
        }
    }

    /**
     * Every back press is reported as handled.
     */
    override fun onBackPressed(): Boolean = true
}
