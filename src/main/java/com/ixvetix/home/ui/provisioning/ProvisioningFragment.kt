/*
 * Shows one step of a device network setup flow, driven by a ProvisioningViewModel that is looked
 * up by this fragment's scope id. The view model calls back on state changes. The callback ignores
 * changes for other scopes and passes the current ProvisioningViewState to render. render picks
 * helpers by the state's configuration string: info header and visual, item rows, bottom card,
 * network list, buttons and progress spinner. It can instead launch the bug report or help
 * screens. Views are bound in onCreateView before onActivityCreated finds the view model. onStart
 * registers again and renders again, and onStop unregisters. Button, list and header presses go
 * back into the view model, which produces the next state.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockView
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.FeedbackCategory
import com.ixvetix.core.FeedbackGroup
import com.ixvetix.core.PlaybackType
import com.ixvetix.core.ProgressInfoItem
import com.ixvetix.core.ProgressInfoItemState
import com.ixvetix.core.ProvisioningViewModel
import com.ixvetix.core.ProvisioningViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ResourceType
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.BugReportActivity
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.ProvisioningInfoViewTemplate
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.databinding.LayoutProvisioningBinding

class ProvisioningFragment : IRobotBaseFragment() {
    /**
     * Set only through newInstance in the code shown here. It is compared with each change's scope
     * id, so a view model shared across scopes only redraws the fragment its change belongs to.
     */
    private var scopeId: String by FragmentArgumentDelegate()

    /**
     * Bound in onCreateView and setupViews. Every render helper reads these, so a render that ran
     * before onCreateView would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutProvisioningBinding
    private lateinit var viewModel: ProvisioningViewModel
    private lateinit var infoView: ProvisioningInfoViewTemplate
    private lateinit var ssidList: ConstraintLayout
    private lateinit var scrollviewSsidList: ScrollView
    private lateinit var timer: LinearLayout
    private lateinit var debug: CustomTextView
    private lateinit var header: CommonHeaderBar

    /**
     * Registered in onActivityCreated and onStart and unregistered in onStop, so state changes are
     * only drawn while the fragment is started.
     */
    private val viewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            viewModel.currentState()?.run {
                mLog.d(TAG, "Received viewstate for ${this.configuration} configuration")

                // A change with a null identifier is logged but never rendered, even when a
                // current state exists.
                if (changeId != null && this@ProvisioningFragment.scopeId == changeId.scopeId) {
                    render(this)
                }
            }
        }
    }
    /**
     * The dialog is handled before the configuration check, so an alert can appear for a state
     * whose configuration is null or unknown. An unmatched configuration string draws nothing
     * else.
     */
    private fun render(viewState: ProvisioningViewState) {
        renderDialog(viewState)

        if (viewState.configuration == null) {
            return
        }

        when (viewState.configuration) {
            "reconnectionError" -> {
                renderInfoView(viewState)
                renderContent(viewState, false)
                renderButtons(viewState)
            }
            "AssetOwnedByOtherAccountConfiguration" -> {
                renderInfoView(viewState)
                renderContent(viewState, false)
                renderButtons(viewState)
                renderProgress(viewState)
            }
            "Info", "GoToDeviceWifiSettings", "SsidListConfiguration" -> {
                renderInfoView(viewState)
                if (viewState.configuration == "SsidListConfiguration") {
                    renderList(viewState)
                } else {
                    renderContent(viewState, true)
                }
                renderButtons(viewState)
            }
            "ShowBugReportConfiguration" -> {
                // These two configurations only launch another screen and leave the current views
                // as they are.
                showBugreport()
            }
            "ShowHelpContentConfiguration" -> {
                showHelp()
            }
        }
    }

    private fun renderInfoView(viewState: ProvisioningViewState) {
        infoView.visibility = View.VISIBLE
        infoView.populateView(toInfoViewData(viewState), null)
    }

    /**
     * progressItems picks icon rows (createProgressItemView) or plain text rows. A null infoItems
     * passes an empty list.
     */
    private fun renderContent(viewState: ProvisioningViewState, progressItems: Boolean) {
        if (progressItems) {
            infoView.setContentViews(viewState.infoItems?.map {
                createProgressItemView(it) } ?: listOf())
        } else {
            infoView.setContentViews(viewState.infoItems?.map {
                createSimpleItemView(it)
            } ?: listOf())
        }

        // The bottom card shows only when bottomCardText is set. The icon is optional and looked
        // up by name through DynamicResourcesUtils.
        if (viewState.bottomCardText != null) {
            timer.findViewById<TextView>(R.id.timerText)?.text =
                    viewState.bottomCardText.formatString(requireContext())
            viewState.bottomCardIcon?.run {
                timer.findViewById<ImageView>(R.id.timerIcon)?.setImageResource(
                    DynamicResourcesUtils.getImageResource(requireContext(), this))
            }
            timer.visibility = View.VISIBLE
        } else {
            timer.visibility = View.GONE
        }
        // Hides the network list, so list and rows never show together. renderList does the
        // reverse.
        scrollviewSsidList.visibility = View.GONE

        viewState.debugInfo?.run {
            binding.debugInfo.text =  this
            binding.debugInfo.visibility = View.VISIBLE
        }
    }

    private fun renderList(viewState: ProvisioningViewState) {
        // The suggested header and block are hidden first and shown again only when
        // suggestedSsidItem is present, so a suggestion from an earlier state is removed.
        val headerId = ssidList.findViewById<CustomTextView>(R.id.suggestedHeader)
        headerId.visibility = View.GONE
        val suggested = ssidList.findViewById<FrameLayout>(R.id.suggested)
        suggested.visibility = View.GONE

        viewState.suggestedSsidItem?.let { suggestedSsidItem ->
            headerId?.run {
                visibility = View.VISIBLE
                text = CommonViewConfigurations.resourceDelegate?.getStringResource(
                    context,
                    "oob_provisioning_ssid_list_suggested_network",
                    null
                )
            }

            suggested?.run {
                visibility= View.VISIBLE
                val cb = ContentBlockView(requireContext())
                val drawable = BitmapDrawable(suggested.context.resources,
                    CommonViewConfigurations.resourceDelegate?.getImageResource(
                        suggested.context,
                        suggestedSsidItem.icon))

                cb.build(ContentBlockData(
                    title = suggestedSsidItem.name,
                    accessories = arrayListOf(
                        ContentBlockAccessory(type = ContentBlockAccessoryType.DISCLOSURE_INDICATOR),
                        ContentBlockAccessory(type = ContentBlockAccessoryType.CUSTOM,
                            gravity = Gravity.START,
                            view =
                            ImageView(suggested.context).apply {
                                setImageDrawable(drawable)
                            })
                    ),
                    actionHandler = object : ContentBlockActionHandler {
                        // List rows report their 0-based position, so -1 cannot collide with any
                        // listed network.
                        override fun onBlockClickAction() {
                            // To indicate suggested ssid
                            viewModel.onItemClick(-1)
                        }
                    }
                ))
                // A state drawn again replaces the earlier block instead of stacking another one.
                removeAllViews()
                addView(cb)
            }
        }

        val linkButton = ssidList.findViewById<CustomTextView>(R.id.linkButton)
        linkButton.text = CommonViewConfigurations.resourceDelegate?.getStringResource(
            linkButton.context, "oob_provisioning_ssid_list_help_link", null)
        // Routed to the same view model call as the solid button in other configurations.
        linkButton.setOnClickListener {
            viewModel.primaryButtonPressed()
        }
        linkButton.visibility = View.VISIBLE
        // Indices follow ssidItems order: with three networks, tapping the third row calls
        // onItemClick(2).
        val cbl = ContentBlockListView(requireContext())
        cbl.build(data =
            ContentBlockListData(viewState.ssidItems
                .mapIndexed { idx, x ->
                    val drawable = BitmapDrawable(requireContext().resources,
                        CommonViewConfigurations.resourceDelegate?.getImageResource(
                            requireContext(),
                            x.icon))
                    ContentBlockData(
                        title = x.name,
                        accessories = arrayListOf(
                            ContentBlockAccessory(type = ContentBlockAccessoryType.DISCLOSURE_INDICATOR),
                            ContentBlockAccessory(type = ContentBlockAccessoryType.CUSTOM,
                                gravity = Gravity.START,
                                view =
                                ImageView(context).apply {
                                    setImageDrawable(drawable)
                                })
                        ),
                        actionHandler = object : ContentBlockActionHandler {
                            override fun onBlockClickAction() {
                                viewModel.onItemClick(idx)
                            }
                        }
                    )
                }
                .toTypedArray()
            ).apply {
                // The divider goes above the first row, separating the list from the "available
                // networks" header above it.
                showTopDivider = true
            }
        )

        val text = ssidList.findViewById<CustomTextView>(R.id.availableHeader)
        text?.run {
            text.text =
                CommonViewConfigurations.resourceDelegate?.getStringResource(
                    requireContext(),
                    "oob_provisioning_ssid_list_available_networks",
                    null)
        }

        // The new list replaces the one an earlier render added.
        ssidList.findViewById<FrameLayout>(R.id.listView)?.run {
            removeAllViews()
            addView(cbl)
        }
        // Shows the list and hides the bottom card, the inverse of what renderContent does.
        scrollviewSsidList.visibility = View.VISIBLE
        timer.visibility = View.GONE
    }

    /**
     * Used only for AssetOwnedByOtherAccountConfiguration. INVISIBLE keeps the spinner's space in
     * the layout, so nearby views do not shift when processing toggles.
     */
    private fun renderProgress(viewState: ProvisioningViewState) {
        view?.run {
            findViewById<ProgressBar>(R.id.progress)?.run {
                visibility = if (viewState.isProcessing)
                    View.VISIBLE
                else
                    View.INVISIBLE
            }
        }
    }

    /**
     * The three lambdas map the dialog's OK, dismiss and neutral actions to their view model
     * calls.
     */
    private fun renderDialog(viewState: ProvisioningViewState) {
        viewState.alertDialog?.run {
            showAlertDialog(this,
                { viewModel.okAlertButtonPressed() },
                { viewModel.dialogDismissed() },
                { viewModel.neutralAlertButtonPressed() }
            )
        }
    }

    /**
     * A null buttonId hides all three buttons. The header icon updates at the end run in every
     * case.
     */
    private fun renderButtons(viewState: ProvisioningViewState) {
        viewState.buttonId?.run {
            // The reconnection error uses primaryButton plus an optional dial-support button.
            // Every other configuration uses solidButton. The button type not in use is hidden.
            if (viewState.configuration == "reconnectionError") {
                binding.solidButton.visibility = View.GONE
                binding.primaryButton.visibility = View.VISIBLE
                binding.primaryButton.text = this.formatString(requireContext())
                binding.primaryButton.setOnClickListener{
                    viewModel.primaryButtonPressed()
                }
                val secondaryButton = binding.secondaryButton
                // The text is set even when the button ends up hidden, because the visibility
                // depends only on supportPhone.
                secondaryButton.text = viewState.secondaryButtonId?.formatString(requireContext())

                // Support number is required for the secondary Button
                if (viewState.supportPhone != null) {
                    secondaryButton.visibility = View.VISIBLE
                    secondaryButton.setOnClickListener {
                        viewModel.secondaryButtonPressed()
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call. The view model is told about the press before the dialer
                        // opens.
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:${viewState.supportPhone}")
                        }
                        startActivity(intent)
                    }
                } else {
                    secondaryButton.visibility = View.GONE
                }
            } else if (viewState.configuration == "GoToDeviceWifiSettings") {
                // This button opens the system Wi-Fi settings directly and does not notify the
                // view model.
                binding.primaryButton.visibility = View.GONE
                binding.secondaryButton.visibility = View.GONE
                binding.solidButton.visibility = View.VISIBLE
                binding.solidButton.text = this.formatString(requireContext())
                binding.solidButton.setOnClickListener{
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    startActivity(intent)
                }
            } else {
                binding.primaryButton.visibility = View.GONE
                binding.solidButton.visibility = View.VISIBLE
                binding.solidButton.text = this.formatString(requireContext())
                binding.solidButton.setOnClickListener{
                    viewModel.primaryButtonPressed()
                }
                // When secondaryButtonId is null, the secondary button is hidden, so an earlier
                // render's secondary button and its handler do not stay on screen.
                if (viewState.secondaryButtonId != null) {
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.secondaryButton.text =
                        viewState.secondaryButtonId.formatString(requireContext())
                    binding.secondaryButton.setOnClickListener {
                        viewModel.secondaryButtonPressed()
                    }
                } else {
                    binding.secondaryButton.visibility = View.GONE
                }
            }
        } ?: let {
            binding.solidButton.visibility = View.GONE
            binding.primaryButton.visibility = View.GONE
            binding.secondaryButton.visibility = View.GONE
        }

        // The close icon follows cancelable. The help icon shows only when a help URL exists,
        // because showHelp loads that URL.
        header.setEndIconVisibility(viewState.cancelable)

        header.setMiddleIconVisibility(viewState.helpUrl != null)
    }

    companion object {
        private const val TAG = "ProvisioningFragment"
        @JvmStatic
        fun newInstance(scopeId: String): ProvisioningFragment {
            return ProvisioningFragment().apply {
                this.scopeId = scopeId
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container.
        binding = LayoutProvisioningBinding.inflate(inflater, container, false)
        setupViews(binding.root)
        return binding.root
    }

    private fun setupViews(rootView: View) {
        infoView = rootView.findViewById(R.id.infoView)
        ssidList = rootView.findViewById(R.id.ssidListContainer)
        scrollviewSsidList = rootView.findViewById(R.id.scrollview_ssid_list)
        timer = rootView.findViewById(R.id.timerContainer)
        debug = rootView.findViewById(R.id.debugInfo)
        header = rootView.findViewById(R.id.titleBar)

        // Both drawables must load. If either getDrawable returns null, the header gets neither
        // icon nor handler.
        requireContext().getDrawable(R.drawable.ic_learn_more)?.let { learnMoreIcon ->
        requireContext().getDrawable(R.drawable.ic_ui_close)?.let { closeIcon ->
            header.setMiddleIcon(learnMoreIcon) {
                // When the view model does not handle help itself (returns false), the fragment
                // opens the help web view.
                if (!viewModel.onHelpPressed()) {
                    showHelp()
                }
            }
            header.setEndIcon(closeIcon) {
                viewModel.onClosePressed()
            }
            header.setMiddleIconDescription(R.string.accessibility_get_help_button)
            header.setEndIconDescription(R.string.accessibility_exit_setup_button)
            header.showIndicator(false)
        }}
    }

    /**
     * The view model is looked up by type name and scope. If none is found the activity finishes,
     * and viewModel stays uninitialized, which the onStart and onStop guards check for.
     * startProvisioning is called only here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (RegistryService.getInstance().viewModelFactory.getViewModel(
            ProvisioningViewModel.getTypeName(), scopeId) as ProvisioningViewModel?)?.run {
            viewModel = this
            viewModel.registerObserver(viewStateObserver)
            viewModel.startProvisioning()

            mLog.d(TAG, "onActivityCreated ${viewModel.currentState().headerId}")
            // The first render is queued on the calling thread's message queue, so it runs after
            // this lifecycle callback returns.
            Handler().post {
                val viewState = viewModel.currentState()
                render(viewState)
            }
        } ?: run {
            activity?.finish()
        }
    }

    override fun onStop() {
        // The guard covers a failed lookup in onActivityCreated, where viewModel was never
        // assigned.
        if (::viewModel.isInitialized) {
            viewModel.unregisterObserver(viewStateObserver)
        }
        super.onStop()
    }

    /**
     * On each start the view model is told first, then the observer is registered and the current
     * state is drawn again. This brings back anything missed while the fragment was stopped.
     */
    override fun onStart() {
        super.onStart()
        if (::viewModel.isInitialized) {
            viewModel.onStarted()
            viewModel.registerObserver(viewStateObserver)

            mLog.d(TAG, "onStart ${viewModel.currentState().headerId}")
            Handler().post {
                val viewState = viewModel.currentState()
                render(viewState)
            }
        } else {
            activity?.finish()
        }
    }

    /**
     * The descriptor's description is preferred over the formatted subheaderId. At most one of
     * image, video and animation is non-null, matching the visual's type. With no visual all three
     * are null.
     */
    private fun toInfoViewData(viewState: ProvisioningViewState): InfoViewTemplateData {
        val descr = viewState.infoScreenDescriptor?.descriptionRscid
                ?: viewState.subheaderId?.formatString(requireContext())
        val visual = viewState.infoScreenDescriptor?.visual

        val infoViewImage = if (visual?.type == ResourceType.Image) {
            InfoViewImage(
                name = visual.id
            )
        } else {
            null
        }

        val infoViewVideo = if (visual?.type == ResourceType.Video) {
            InfoViewVideo(
                name = visual.id,
                loop = visual.playback?.type == PlaybackType.Loop
            )
        } else {
            null
        }

        val infoViewAnimation = if (visual?.type == ResourceType.Animation) {
            InfoViewAnimation(
                name = visual.id,
                loop = visual.playback?.type == PlaybackType.Loop
            )
        } else {
            null
        }

        return InfoViewTemplateData(
            header = getHeader(viewState),
            body = descr,
            image = infoViewImage,
            video = infoViewVideo,
            animation = infoViewAnimation)
    }

    /**
     * The descriptor's title is preferred over the formatted headerId. An error code is appended
     * in brackets: title "Setup failed" with errorCode 12 gives "Setup failed (12)".
     */
    private fun getHeader(viewState: ProvisioningViewState): String? {
        val header = viewState.infoScreenDescriptor?.titleRscid
            ?: viewState.headerId?.formatString(requireContext())
        return if (viewState.errorCode != null) {
            "$header (${viewState.errorCode})"
        } else {
            header
        }
    }

    /**
     * The row's title is set only when titleId formats to non-null. The state picks the icon: a
     * spinner for InProgress, a bullet for NotStarted, a checkmark for Completed.
     */
    private fun createProgressItemView(progressInfoItem: ProgressInfoItem): ProgressTextView {
        val textView = ProgressTextView(requireContext())
        progressInfoItem.titleId?.formatString(requireContext())?.let { textView.setText(it, "") }

        when (progressInfoItem.state) {
            ProgressInfoItemState.InProgress -> textView.setInProgress(true)
            ProgressInfoItemState.NotStarted -> textView.setImage(R.drawable.ic_bullet)
            ProgressInfoItemState.Completed -> textView.setImage(R.drawable.ic_checkmark)
            ProgressInfoItemState.Failed -> TODO()
        }

        // Full width and content height, so each row fills one line of the info view's content
        // area.
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        textView.layoutParams = layoutParams

        return textView
    }

    /**
     * Used for the reconnection and asset-owned configurations: a text row with no state icon. A
     * null title leaves the row empty.
     */
    private fun createSimpleItemView(progressInfoItem: ProgressInfoItem): TextView {
        val textView = TextView(requireContext())
        textView.text = progressInfoItem.titleId?.formatString(requireContext())

        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        textView.layoutParams = layoutParams

        return textView
    }

    /**
     * The view model decides whether back is consumed. This reads viewModel without the
     * isInitialized guard used in onStart and onStop.
     */
    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    /**
     * Always opens the bug report with the app issue group and the cannot-add-robot category.
     */
    private fun showBugreport() {
        BugReportActivity.startNewInstanceWithCategory(requireContext(),
                FeedbackGroup.AppIssue,
                FeedbackCategory.AppIssueCannotAddRobot)
    }

    /**
     * Reached from the help configuration or from the header's help icon when the view model
     * declines. It reads helpUrl from the current state and opens a full-screen web view component
     * through the component registry.
     */
    private fun showHelp() {
        val payload = WebViewUtils.getSimplePayload(
            viewModel.currentState().helpUrl,
            title = context?.getString(R.string.common_questions),
            displayType = "full_screen")

        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "webview", payload.toString())
            .start(requireContext())
    }
}
