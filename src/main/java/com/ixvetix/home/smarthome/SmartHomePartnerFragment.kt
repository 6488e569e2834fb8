/*
 * Runs a smart-home partner setup screen whose content and actions come from a view model keyed by
 * type and a fixed scope. onActivityCreated builds the view model with a completion handler,
 * onStart registers a state observer and loads the payload, and onStop unregisters it. Each
 * view-state change picks a branch from the configuration string: it renders ready content, shows
 * an alert, or only updates the header. Completion result codes open external links, open an
 * in-app web page or close the screen. Code 2 sets a flag so that the next onResume reads the
 * linking result from the activity intent and passes it back to the view model.
 */
package com.ixvetix.home.smarthome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.SmartHomePartnerViewModel
import com.ixvetix.core.SmartHomePartnerViewState
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.fragments.BaseToolbarFragment
import org.json.JSONObject

class SmartHomePartnerFragment : BaseToolbarFragment() {

    companion object {
        /**
         * Scope string used both when the view model is created and when it is destroyed, so the
         * two calls refer to the same instance.
         */
        private const val VIEW_MODEL_SCOPE = "SmartHomePartner"
        /**
         * Query parameter names read from the returning intent data in onResume.
         */
        private const val INTENT_SCOPE = "scope"
        private const val INTENT_CODE = "code"
        private const val INTENT_STATE = "state"

        /**
         * The payload is stored through the argument delegate and handed to load() on every
         * onStart.
         */
        @JvmStatic
        fun newInstance(payload: String): SmartHomePartnerFragment {
            return SmartHomePartnerFragment().also {
                it.payload = payload
            }
        }
    }

    private lateinit var smartHomePartnerViewModel: SmartHomePartnerViewModel
    /**
     * Null when newInstance was not used; it is passed to load() unchanged.
     */
    private var payload: String? by FragmentArgumentDelegate()

    /**
     * Each access looks up the view in the current fragment view. The cast throws if the fragment has no
     * view yet or the id is missing, so these are read only from view-state callbacks.
     */
    private val subtitleText get() = view?.findViewById<CustomTextView>(R.id.subtitleText) as CustomTextView
    private val descriptionText get() = view?.findViewById<CustomTextView>(R.id.descriptionText) as CustomTextView
    private val voiceCommandLayout get() = view?.findViewById<ViewGroup>(R.id.voiceCommandLayout) as ViewGroup
    private val footnoteText get() = view?.findViewById<CustomTextView>(R.id.footnoteText) as CustomTextView
    private val trademarkText get() = view?.findViewById<CustomTextView>(R.id.trademarkText) as CustomTextView
    private val setupHelpHyperlink get() = view?.findViewById<CustomTextView>(R.id.setupHelpHyperlink) as CustomTextView
    private val moreInfoHyperlink get() = view?.findViewById<CustomTextView>(R.id.moreInfoHyperlink) as CustomTextView
    private val primaryButton get() = view?.findViewById<ButtonComponent>(R.id.primaryButton) as ButtonComponent
    private val loadingProgressBar get() = view?.findViewById<ProgressBar>(R.id.loadingProgressBar) as ProgressBar

    /**
     * Both handlers are inner classes bound to this fragment. The completion handler is fixed at
     * view-model creation, while the action handler only receives state changes between onStart
     * and onStop.
     */
    private val completionHandler = ViewModelCompletionHandler()
    private val actionHandler = ViewModelActionHandler()

    /**
     * Set by completion code 2 and cleared in onResume only when the intent has data. If the data
     * is null, the flag stays true and the check runs again on the next resume.
     */
    private var isAppLinkStarted: Boolean = false

    private fun log(message: String) {
        Log.getGlobalLogger().d("SmartHomePartnerFragment", message)
    }

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_smart_home_partner, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? IRobotBaseActivity)?.shouldListenToIntent(true)

        val vmType = SmartHomePartnerViewModel.getTypeName()
        val vmFactory = viewModelFactory
        val activeAssets = RegistryService.getInstance().applicationUIService.serviceData.activeAssets
        // A null factory result becomes an IllegalArgumentException, and a view model of another
        // type fails the cast. This runs before onStart, so the lateinit field is set before the
        // observer is registered.
        smartHomePartnerViewModel = (vmFactory.createViewModel(vmType, VIEW_MODEL_SCOPE, activeAssets,
            "DEFAULT_VIEW_STATE", completionHandler)
            ?: throw IllegalArgumentException("Cannot create SmartHomePartnerViewModel.")) as SmartHomePartnerViewModel
    }

    override fun onStart() {
        super.onStart()
        smartHomePartnerViewModel.registerObserver(actionHandler)
        // Runs on every start, so returning from the background reloads the screen with the same
        // payload.
        smartHomePartnerViewModel.load(payload)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the Alexa app after account linking was started
        if (isAppLinkStarted) {
            requireActivity().intent.data?.let {
                // The query is cleared before logging, so the code and state values never reach
                // the log.
                Log.getGlobalLogger().i("SmartHomePartnerFragment",
                    "[ALEXA-LINK][OUTGOING][ALEXA→APP] APP_OPENED_FROM_ALEXA = ${it.buildUpon().clearQuery().build()}")

                // Missing parameters become empty strings, so the view model always receives three
                // non-null values.
                val scope = it.getQueryParameter(INTENT_SCOPE) ?: ""
                val code = it.getQueryParameter(INTENT_CODE) ?: ""
                val state = it.getQueryParameter(INTENT_STATE) ?: ""

                smartHomePartnerViewModel.checkAlexaAccountLinkingStatus(scope, code, state)
                isAppLinkStarted = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        smartHomePartnerViewModel.unregisterObserver(actionHandler)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val vmType = SmartHomePartnerViewModel.getTypeName()
        val vmFactory = RegistryService.getInstance().viewModelFactory
        // The view model is dropped along with the view, and the next onActivityCreated builds a
        // fresh one.
        vmFactory.destroyViewModel(vmType, VIEW_MODEL_SCOPE)
    }

    private fun updateHeaderTitle(titleId: String) {
        updateHeaderStartController()
        setTitle(getString(titleId))
        allowScrollingTransition(false)
    }

    /**
     * A new back button is built on every header update and placed in the pinned start slot.
     * Tapping it pops the current screen through the activity navigator.
     */
    private fun updateHeaderStartController() {
        val backIcon = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setImageResource(R.drawable.ic_arrow_back)
            background = null

            setOnClickListener {
                val activity = requireActivity()
                activity.getNavigator()?.popScreen()
            }
        }

        setController(backIcon, HeaderNavigationController.Position.PINNED_START)
    }

    private inner class ViewModelActionHandler : CoreViewModelCallback() {

        /**
         * The whole state is re-read on each change rather than using changeId. For example,
         * "Ready" with isUpdateInProgress true shows the progress bar and also renders the ready
         * content. A configuration that matches no branch only toggles the progress bar.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier) {
            val viewState = smartHomePartnerViewModel.currentState()
            val loadingConfiguration = "Loading"
            loadingProgressBar.visibleOrGone(viewState.configuration == loadingConfiguration ||
                    viewState.isDisconnectInProgress || viewState.isUpdateInProgress)

            log("onViewStateChanged, configuration = ${viewState.configuration}")
            when (viewState.configuration) {
                "Ready" -> {
                    processReadyConfig(viewState)
                }

                "AlertDialog" -> {
                    processAlertConfig(viewState)
                }

                loadingConfiguration -> {
                    updateHeaderTitle(viewState.headerTitleId)
                }
            }
        }

        private fun processReadyConfig(viewState: SmartHomePartnerViewState) {
            updateHeaderTitle(viewState.headerTitleId)
            voiceCommandLayout.apply {
                // Cleared first so that repeated Ready states do not stack duplicate command rows.
                removeAllViews()

                for (voiceCommand in viewState.voiceCommandList) {
                    val commandTitleTextView = CustomTextView(this@SmartHomePartnerFragment.context).apply {
                        setTextAppearance(context, R.style.TextStyle_Heading3)
                        text = getString(voiceCommand.titleId)
                        updateAccessibilityHeading(this, voiceCommand.titleId)
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            // Only the title gets a top margin, which spaces each
                            // title-and-description pair from the pair above it.
                            setMargins(0, context.resources.getDimension(R.dimen.normal_margin).toInt() , 0, 0)
                        }
                    }

                    val commandDescriptionTextView = CustomTextView(this@SmartHomePartnerFragment.context).apply {
                        setTextAppearance(context, R.style.TextStyle_Body)
                        text = getString(voiceCommand.descriptionId)
                    }

                    addView(commandTitleTextView)
                    addView(commandDescriptionTextView)
                }
            }

            descriptionText.run {
                text = getString(viewState.viewDescriptionId)
            }

            // Listeners are reassigned on every Ready state, replacing the earlier ones.
            setupHelpHyperlink.setOnClickListener {
                smartHomePartnerViewModel.setupHelpPressed()
            }
            moreInfoHyperlink.setOnClickListener {
                smartHomePartnerViewModel.moreInfoPressed()
            }

            primaryButton.setOnClickListener {
                log("primaryButton click")
                smartHomePartnerViewModel.primaryButtonPressed()
            }

            updateTextView(subtitleText, viewState.viewTitleId)
            updateTextView(footnoteText, viewState.footnoteTextId)
            updateTextView(trademarkText, viewState.trademarkTextId)
            updateTextView(setupHelpHyperlink, viewState.setupHelpHyperlinkTextId)
            updateTextView(moreInfoHyperlink, viewState.moreInfoHyperlinkTextId)
            // Each text id is resolved through getString. A text that resolves empty hides its
            // view, so a footnote id resolving to "" leaves the footnote GONE.
            updateTextView(primaryButton, viewState.primaryButtonTextId)

            // Runs after the subtitle text is set, and gives it a content description and heading
            // role for accessibility services.
            updateAccessibilityHeading(subtitleText, viewState.viewTitleId)
        }

        private fun processAlertConfig(viewState: SmartHomePartnerViewState) {
            // When the state holds no dialog, nothing is shown, even though the configuration is
            // "AlertDialog".
            viewState.alertDialog?.let {
                showAlertDialog(it,
                    positiveButtonPressed = {
                        smartHomePartnerViewModel.alertDialogPositiveButtonPressed()
                    },
                    cancelAction = {
                        smartHomePartnerViewModel.alertDialogCancelled()
                    },
                    negativeButtonPressed = {
                        smartHomePartnerViewModel.alertDialogNegativeButtonPressed()
                    }
                )
            }
        }

        private fun updateTextView(textView: TextView, textId: String) {
            textView.run {
                text = getString(textId)
                // Visibility follows the resolved text, not the id, so a non-empty id can still
                // hide the view.
                visibleOrGone(text.isNotEmpty())
            }
        }

        private fun updateAccessibilityHeading(textView: TextView, textId: String) {
            textView.run {
                contentDescription = getString(textId)
                isAccessibilityHeading = true
            }
        }
    }


    private inner class ViewModelCompletionHandler : CoreViewModelCompletionCallback() {

        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            val resultCode = completionResult.resultCode()
            // Codes 1 and 3 open the URL in an external app. Code 2 does the same and also marks
            // the linking flow as started. Code 4 opens the URL in WebViewActivity with the help
            // title, and code 5 pops the screen. Any other code is ignored.
            when (resultCode) {
                1, 3 -> {
                    startActionView(getUrlFromResult(completionResult))
                }

                2 -> {
                    // Set before the launch so that the resume after coming back from the linking
                    // app takes the onResume branch.
                    isAppLinkStarted = true
                    val urlString = getUrlFromResult(completionResult)
                    Log.getGlobalLogger().i("SmartHomePartnerFragment", "[ALEXA-LINK][OUTGOING][APP→ALEXA] AUTH_URL = $urlString")
                    startActionView(urlString)
                }

                5 -> {
                    requireActivity().getNavigator()?.popScreen()
                }

                4 -> {
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("url", getUrlFromResult(completionResult))
                    intent.putExtra("headerTitle", getString(R.string.online_help))
                    startActivity(intent)
                }
            }
        }

        /**
         * The payload's raw data must be a JSON object with the URL under "edititem_id". Otherwise
         * JSONObject or getString throws JSONException.
         */
        private fun getUrlFromResult(completionResult: CoreViewModelCompletionResult): String {
            val string = completionResult.payload().rawData()
            val jsonObject = JSONObject(string)
            return jsonObject.getString("edititem_id")
        }

        /**
         * The NEW_TASK flag starts the viewer in its own task. If no installed app handles the
         * URI, startActivity throws ActivityNotFoundException.
         */
        private fun startActionView(urlString: String) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(urlString)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { startActivity(it) }
        }

    }
}
