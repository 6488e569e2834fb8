/*
 * Drives a device discovery screen from a DiscoveryViewModel that getVM looks up by type name and
 * this fragment's scopeId. The fragment registers an observer while it is visible and drops it
 * when hidden or stopped. Each state is rendered by its configuration string: a list of found
 * items, an info page, a searching animation, or a hand-off to the bug report or help web view.
 * Buttons, alert dialogs and the header help icon are set first, on every state. Taps on buttons,
 * list items and header icons are passed back to the view model.
 */
package com.ixvetix.home.ui.discovery

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.util.Pair
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DiscoveryViewModel
import com.ixvetix.core.DiscoveryViewState
import com.ixvetix.core.FeedbackCategory
import com.ixvetix.core.FeedbackGroup
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.PlaybackType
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
import com.ixvetix.home.util.IRUtils

class DiscoveryFragment : IRobotBaseFragment(), DiscoveryListAdapter.OnClickListener {
    companion object {
        private const val TAG = "DiscoveryFragment"

        /**
         * scopeId is later used both to fetch the view model and to filter change notifications in
         * the observer.
         */
        @JvmStatic
        fun newInstance(scopeId: String): DiscoveryFragment {
            return DiscoveryFragment().apply {
                this.scopeId = scopeId
            }
        }
    }

    /**
     * Assigned only in getVM; onStart checks isInitialized before calling start(), since a
     * fragment first started while hidden never calls getVM there.
     */
    lateinit var viewModel: DiscoveryViewModel

    private lateinit var infoView: ProvisioningInfoViewTemplate
    private lateinit var headerView: TextView
    private lateinit var solidButton: ButtonComponent
    private lateinit var linkButton: ButtonComponent
    private lateinit var spinner: ProgressBar
    private lateinit var listView: RecyclerView
    private lateinit var headerBar: CommonHeaderBar

    var scopeId by FragmentArgumentDelegate<String>()

    /**
     * Lazy because requireContext needs an attached fragment; it is first created when setupViews
     * binds it to the list.
     */
    private val adapter: DiscoveryListAdapter by lazy {
        DiscoveryListAdapter(requireContext(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.layout_discovery, container, false)
        setupViews(root)
        return root
    }

    /**
     * Reads the current state before the scope check, so a null state ends the callback with no
     * log. A null changeId is dropped too, because its scopeId is null and never equals this
     * fragment's scopeId.
     */
    private val viewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            val viewState = viewModel.currentState() ?: return
            mLog.d(TAG, "Received viewstate for ${viewState.configuration} configuration")
            if (changeId?.scopeId != scopeId) return
            render(viewState)
        }
    }

    /**
     * Only unregisters while visible, because onHiddenChanged already unregistered the observer
     * when the fragment was hidden.
     */
    override fun onStop() {
        if (!isHidden) {
            viewModel.unregisterObserver(viewStateObserver)
        }
        super.onStop()
    }

    /**
     * getVM registers the observer and posts a first render; start() then runs only if a view
     * model has been assigned, now or earlier.
     */
    override fun onStart() {
        super.onStart()
        if (!isHidden) {
            getVM()
        }
        if (::viewModel.isInitialized) {
            mLog.d(TAG, "onStart $isHidden ${viewModel.currentState()}")
            viewModel.start()
        }
    }

    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    /**
     * Reached only from render's ShowBugReportConfiguration case; after launching the report
     * screen it calls start() on the view model, as showHelp does.
     */
    private fun showBugreport() {
        BugReportActivity.startNewInstanceWithCategory(
            requireContext(),
            FeedbackGroup.AppIssue,
            FeedbackCategory.AppIssueCannotAddRobot
        )
        viewModel.start()
    }

    /**
     * Used by render and by the header help icon when the view model does not handle the press; it
     * wraps helpUrl and the localized title in a full-screen web view payload.
     */
    private fun showHelp() {
        val title = context?.getString(R.string.common_questions)
        val payload = WebViewUtils.getSimplePayload(viewModel.currentState().helpUrl, title, "full_screen")
        CommonUIComponentRegistry.getInstance()
            .createComponent(arrayListOf(""), "webview", payload.toString()).start(requireContext())
        viewModel.start()
    }

    /**
     * Re-registers only once resumed; before that, onStart performs the registration when the
     * fragment starts visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mLog.d(TAG, "onHidden $hidden $this")
        if (hidden) {
            viewModel.unregisterObserver(viewStateObserver)
        } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            getVM()
        }
    }

    /**
     * Buttons are set first so later cases can override them; the link button is primary only for
     * AssetsList. A configuration not named below gets only buttons and any dialog.
     */
    fun render(viewState: DiscoveryViewState) {
        renderButtons(viewState, viewState.configuration == "AssetsList")

        when (viewState.configuration) {
            "AppFlipAlert" -> {
                // AppFlipAlert passes two callbacks, so cancel maps to cancelAlertButtonPressed;
                // every other configuration maps the second callback to dialogDismissed and adds a
                // neutral one.
                viewState.alertDialog?.run {
                    showAlertDialog(
                        this,
                        { viewModel.okAlertButtonPressed() },
                        { viewModel.cancelAlertButtonPressed() }
                    )
                }
            }
            else -> {
                viewState.alertDialog?.run {
                    showAlertDialog(
                        this,
                        { viewModel.okAlertButtonPressed() },
                        { viewModel.dialogDismissed() },
                        { viewModel.neutralAlertButtonPressed() }
                    )
                }
            }
        }

        when (viewState.configuration) {
            "AssetsList" -> {
                renderListView(viewState)
            }
            "RobotSearching" -> {
                renderSearching(viewState)
            }
            "ManualApSelect" -> {
                renderInfoView(viewState)
                // Replaces the primaryButtonPressed listener that renderButtons put on
                // solidButton, which is primary here because the configuration is not AssetsList.
                solidButton.setOnClickListener {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
                // The image is found through the template's fixed view id, so it exists only after
                // populateView has run just above.
                view?.findViewById<ImageView>(InfoViewTemplate.IMAGE_VIEW_ID)?.run {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            }
            "NoRobotsFound" -> {
                renderInfoView(viewState)
                renderContent(viewState)
            }
            "ShowBugReportConfiguration" -> showBugreport()
            "ShowHelpContentConfiguration" -> showHelp()
        }
    }

    /**
     * For AssetsList the link button is primary and the solid button is hidden; for any other
     * state the roles swap. With a null buttonId no button shows at all, because the secondary is
     * always hidden.
     */
    private fun renderButtons(viewState: DiscoveryViewState, useLinkButton: Boolean) {
        val primary = if (useLinkButton) linkButton else solidButton
        val secondary = if (useLinkButton) solidButton else linkButton
        viewState.buttonId?.run {
            primary.visibility = View.VISIBLE
            primary.text = viewState.buttonId.formatString(requireContext())
            primary.setOnClickListener { viewModel.primaryButtonPressed() }
        } ?: run {
            primary.visibility = View.GONE
        }
        secondary.visibility = View.GONE

        // The help icon is shown only when there is a help URL for showHelp to open.
        headerBar.setMiddleIconVisibility(viewState.helpUrl != null)
    }

    private fun renderListView(viewState: DiscoveryViewState) {
        listView.visibility = View.VISIBLE
        infoView.visibility = View.GONE
        headerView.visibility = View.VISIBLE
        // A null title leaves the header blank rather than keeping the previous text.
        headerView.text = viewState.title?.let { it.formatString(requireContext()) } ?: ""

        adapter.discoveredItems = viewState.discoveredItems

        // The spinner stays up while nothing is found, e.g. 0 items shows it and 3 items hides it.
        spinner.visibility = if (viewState.discoveredItems.size > 0) View.GONE else View.VISIBLE
    }

    private fun renderInfoView(viewState: DiscoveryViewState) {
        listView.visibility = View.GONE
        infoView.visibility = View.VISIBLE
        headerView.visibility = View.GONE
        spinner.visibility = View.GONE

        val display = toInfoViewData(viewState)
        infoView.populateView(display, null)
    }

    /**
     * Bullets are replaced only when the descriptor lists them; otherwise the info view keeps
     * whatever content views it had.
     */
    private fun renderContent(viewState: DiscoveryViewState) {
        viewState.infoScreenDescriptor?.descriptionBulletPointRscids?.let {
            val contentItems = it.map { item ->
                createContentItemView(item)
            }
            infoView.setContentViews(contentItems)
        }
    }

    /**
     * Both header icons are wired only when both drawables load; headerBar is assigned either way,
     * so renderButtons can always use it.
     */
    private fun setupViews(rootView: View) {
        val titleBar: CommonHeaderBar = rootView.findViewById(R.id.titleBar)
        val middleIcon = requireContext().getDrawable(R.drawable.ic_learn_more)
        if (middleIcon != null) {
            val endIcon = requireContext().getDrawable(R.drawable.ic_ui_close)
            if (endIcon != null) {
                titleBar.setMiddleIcon(middleIcon) {
                    // A false result means the view model did not handle the press, so the
                    // fragment opens the help page itself.
                    if (!viewModel.onHelpPressed()) {
                        showHelp()
                    }
                }
                titleBar.setEndIcon(endIcon) {
                    viewModel.onClosePressed()
                }
                titleBar.setMiddleIconDescription(R.string.accessibility_get_help_button)
                titleBar.setEndIconDescription(R.string.accessibility_exit_setup_button)
                titleBar.showIndicator(false)
            }
        }
        headerBar = titleBar

        solidButton = rootView.findViewById(R.id.solidButton)
        linkButton = rootView.findViewById(R.id.linkButton)
        headerView = rootView.findViewById(R.id.header)
        spinner = rootView.findViewById(R.id.loading)
        infoView = rootView.findViewById(R.id.infoView)
        listView = rootView.findViewById(R.id.listView)
        listView.adapter = adapter
    }

    override fun onItemClick(id: Int) {
        viewModel.onItemClick(id)
    }

    private fun createContentItemView(item: LocalizedStringDescriptor): TextView {
        val view = TextView(requireContext(), null, 0, R.style.TextStyle_Body_Light)
        val bulletPoint = item.formatString(requireContext())
        bulletPoint?.let { text ->
            val resources = ArrayList<Int>()
            item.args.forEach {
                resources.add(view.resources.getIdentifier(it, "drawable", requireContext().packageName))
            }
            val mapping: Pair<String, Map<Int, Int>> = IRUtils.mapPatternToResource(text, "@img", resources)
            val imgReplaceMap = hashMapOf<Int, Map<Int, Int>>()
            // Key 0 ties the image mapping to the first entry of the text list passed to
            // getSpannableText.
            mapping.second?.let { imgReplaceMap[0] = it }
            view.text = IRUtils.getSpannableText(view, arrayListOf(mapping.first, ""), imgReplaceMap, true)
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        return view
    }

    /**
     * With no registered view model for this scope, the hosting activity is finished instead.
     */
    private fun getVM() {
        val vm = RegistryService.getInstance().viewModelFactory.getViewModel(DiscoveryViewModel.getTypeName(), scopeId)
        if (vm == null) {
            activity?.finish()
            return
        }
        viewModel = (vm as DiscoveryViewModel).also {
            it.registerObserver(viewStateObserver)
            // The first render is posted rather than run inline, so it happens after the current
            // lifecycle call returns; it uses currentState directly and skips the observer's scope
            // check.
            Handler().post {
                val viewState = viewModel.currentState()
                render(viewState)
            }
        }
    }

    /**
     * The body prefers the descriptor's description resource over subheaderId. The visual's type
     * chooses between image and video, so at most one of them is non-null.
     */
    private fun toInfoViewData(viewState: DiscoveryViewState): InfoViewTemplateData {
        val header = getHeader(viewState)

        val body = viewState.infoScreenDescriptor?.descriptionRscid?.let {
            DynamicResourcesUtils.getString(requireContext(), it)
        } ?: viewState.subheaderId?.let { it.formatString(requireContext()) }

        val image = viewState.infoScreenDescriptor?.visual
            ?.takeIf { it?.type == ResourceType.Image }
            ?.let {
                val id: String = it.id
                InfoViewImage(id, null)
            }

        val video = viewState.infoScreenDescriptor?.visual
            ?.takeIf { it?.type == ResourceType.Video }
            ?.let {
                val id: String = it.id
                // The video loops only when its playback type is Loop; a missing playback means no
                // loop.
                val loop: Boolean = it.playback?.type == PlaybackType.Loop
                InfoViewVideo(id, loop)
            }

        return InfoViewTemplateData(header, body, image, video)
    }

    /**
     * The title resource in the descriptor wins over viewState.title; an error code is appended,
     * e.g. "Setup failed" with code 7 gives "Setup failed (7)".
     */
    private fun getHeader(viewState: DiscoveryViewState): String? {
        val header = viewState.infoScreenDescriptor?.titleRscid?.let {
            DynamicResourcesUtils.getString(requireContext(), it)
        } ?: viewState.title?.let {
            it.formatString(requireContext())
        }
        return if (viewState.errorCode != null) {
            "$header (${viewState.errorCode})"
        } else {
            header
        }
    }

    /**
     * Uses the same visibility as renderInfoView, but fills the template with only a header and a
     * looping animation built from the descriptor's visual id.
     */
    private fun renderSearching(viewState: DiscoveryViewState) {
        listView.visibility = View.GONE
        infoView.visibility = View.VISIBLE
        headerView.visibility = View.GONE
        spinner.visibility = View.GONE

        val header = getHeader(viewState)
        val animation = InfoViewAnimation(viewState.infoScreenDescriptor.visual.id, null, true)
        val data = InfoViewTemplateData(header = header, animation = animation)

        infoView.populateView(data, null)
    }
}
