/*
 * Shows the add-robot screen, where the user picks a robot type from a list, and can switch to a
 * searching animation or an error page. A view model is looked up from the registry by type name
 * and the fragment's scope id. An observer is registered on it while the fragment is started and
 * visible, and removed when it stops or is hidden. On each state change the observer reads the
 * state's configuration string and either draws the list, the searching view or the error view,
 * opens legal terms or a bug report, or checks the terms version. Clicks and gestures only call
 * view model methods, which answer with new states.
 */
package com.ixvetix.home.ui.discovery

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.ExpandableNotificationView
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.core.AddRobotViewModel
import com.ixvetix.core.AddRobotViewState
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.FeedbackCategory
import com.ixvetix.core.FeedbackGroup
import com.ixvetix.core.RegistryService
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.lifecycle.CoreViewModelCallbackDelegate
import com.ixvetix.home.BugReportActivity
import com.ixvetix.home.LegalTermsActivity
import com.ixvetix.home.R
import com.ixvetix.home.accounts.terms.UserTermsManager
import com.ixvetix.home.accounts.terms.UserTermsResponseHandler
import com.ixvetix.home.adapters.RobotTypeAdapter
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.ProvisioningInfoViewTemplate
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.dialogs.LegalTermsChangedDialog
import com.ixvetix.home.dialogs.LegalTermsChangedDialogListener
import com.ixvetix.home.model.BaseRobotTypeListItem
import com.ixvetix.home.model.RobotTypeEndImage
import com.ixvetix.home.model.RobotTypeListItem
import com.ixvetix.home.model.RobotTypeListLearnMore
import com.ixvetix.home.model.RobotTypeListSection
import com.ixvetix.home.model.rest.TermsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Fragment that draws AddRobotViewModel states and forwards user actions back to that view model;
 * it also acts as the legal-terms dialog listener and the robot list's item listener.
 */
class AddRobotFragment : IRobotBaseFragment(), LegalTermsChangedDialogListener, RobotTypeAdapter.OnRobotItemListener {
    /**
     * The callback is wrapped in a delegate that is given this fragment, and the same delegate
     * instance is used for every register and unregister call.
     */
    private val viewStateObserver = CoreViewModelCallbackDelegate(object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // If the view model has no current state yet, nothing is drawn.
            val viewState = viewModel.currentState() ?: return

            mLog.d(TAG, "Received viewstate for ${viewState.configuration} configuration")

            // Notifications with a null change id are ignored. Each configuration named below has
            // its own handler, and every other string, "appFlipAlert" included, goes to the full
            // list render.
            if (changeId != null) {
                when (viewState.configuration) {
                    "info" -> renderError()
                    "robotSearching" -> renderSearching()
                    "showAgreement" -> LegalTermsActivity.startNewInstance(requireContext(), true)
                    "bugreport" -> BugReportActivity.startNewInstanceWithCategory(
                        requireContext(), FeedbackGroup.AppIssue,
                        FeedbackCategory.AppIssueCannotAddRobot
                    )
                    "checkAgreement" -> checkForUpdatedTerms()
                    else -> render(viewState)
                }
            }
        }
    }, this)

    /**
     * Kept in the fragment arguments through the delegate; newInstance sets it, and getVM uses it
     * as the registry scope key.
     */
    private var scopeId by FragmentArgumentDelegate<String>()
    /**
     * Set only by getVM. Click listeners and onHiddenChanged(true) read it directly, so they
     * depend on getVM having succeeded first.
     */
    lateinit var viewModel: AddRobotViewModel
    private lateinit var headerBar: CommonHeaderBar
    private lateinit var linkButton: ButtonComponent
    private lateinit var solidButton: ButtonComponent
    private lateinit var listContainer: View
    private lateinit var infoView: ProvisioningInfoViewTemplate
    private lateinit var notificationContainer: FrameLayout
    /**
     * Built on first access, which happens in setupViews, so it needs the fragment to be attached
     * for requireContext.
     */
    private val listAdapter: RobotTypeAdapter by lazy {
        RobotTypeAdapter(requireContext(), this)
    }
    /**
     * Kept so that onDestroyView and onReviewLegalTermsClick can dismiss the dialog shown by
     * showUserAgreementChangedDialog.
     */
    private var legalTermsChangedDialog: LegalTermsChangedDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.activity_select_robot_type, container, false)
        setupViews(root)
        return root
    }

    override fun onStart() {
        super.onStart()

        // Hidden fragments skip observer setup here; onHiddenChanged registers it once the
        // fragment is shown.
        if (isHidden) return

        getVM()
    }

    override fun onStop() {
        super.onStop()

        if (isHidden) return

        // The guard covers starts where getVM never assigned the view model, for example when the
        // fragment was hidden or the registry returned null.
        if (::viewModel.isInitialized) {
            viewModel.unregisterObserver(viewStateObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        legalTermsChangedDialog?.dismissAllowingStateLoss()
    }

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
     * Looks the view model up from the registry's factory. A hit registers the observer and
     * reports the app as foregrounded, and this runs on every start or unhide. A miss finishes the
     * hosting activity.
     */
    private fun getVM() {
        val vm = RegistryService.getInstance().viewModelFactory
            .getViewModel(AddRobotViewModel.getTypeName(), scopeId)

        if (vm != null) {
            // Unchecked cast: a registry entry of any other type for this key throws
            // ClassCastException.
            viewModel = vm as AddRobotViewModel
            viewModel.registerObserver(viewStateObserver)
            viewModel.appForegrounded()
        } else {
            activity?.finish()
        }
    }

    fun setupViews(rootView: View) {
        headerBar = rootView.findViewById(R.id.headerBar)
        infoView = rootView.findViewById(R.id.infoView)
        listContainer = rootView.findViewById(R.id.listContainer)
        // Both buttons only forward their click to the view model; what they mean depends on the
        // state the view model is in.
        linkButton = rootView.findViewById<ButtonComponent>(R.id.linkButton).apply {
            setOnClickListener {
                viewModel.linkButtonPressed()
            }
        }
        solidButton = rootView.findViewById<ButtonComponent>(R.id.solidButton).apply {
            setOnClickListener {
                viewModel.primaryButtonPressed()
            }
        }

        notificationContainer = rootView.findViewById(R.id.notificationContainer)

        // The lookup is null-safe, so a layout without this id still inflates; the list is
        // vertical and not reversed.
        rootView.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = listAdapter
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_primary))
            setHasFixedSize(true)
        }

        // This must run after headerBar has been assigned above, because the gesture listener is
        // attached to it.
        addDemoRobotSelectionGesture()
    }

    /**
     * Switches the screen to list mode by hiding the info view and the solid button and showing
     * the list and header, then fills everything from the state.
     */
    fun render(viewState: AddRobotViewState) {
        infoView.visibility = View.GONE
        solidButton.visibility = View.GONE
        listContainer.visibility = View.VISIBLE
        headerBar.visibility = View.VISIBLE
        headerBar.setTitle(viewState.header.formatString(requireContext()).orEmpty())
        headerBar.setTitleStyle(R.style.TextStyle_Heading3)
        headerBar.setEndIconVisibility(false)

        // When tips text exists, the tips banner is shown; otherwise any banner already present is
        // removed.
        viewState.tipsBody?.apply { showOwnedAssetTips(viewState) }
            ?: notificationContainer.removeAllViews()

        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_back)?.apply {
            headerBar.setStartIcon(this) { viewModel.onBackPressed() }
        }

        // The help icon is shown only when the state has a help icon id.
        if (viewState.helpIconId != null) {
            AppCompatResources.getDrawable(requireContext(), R.drawable.setup_help)?.apply {
                headerBar.setMiddleIcon(this) { viewModel.onHelpClicked() }
            }
            headerBar.setMiddleIconVisibility(true)
        } else {
            headerBar.setMiddleIconVisibility(false)
        }

        if (viewState.linkButtonId != null) {
            linkButton.visibility = View.VISIBLE
            linkButton.text = viewState.linkButtonId.formatString(requireContext())
        } else {
            linkButton.visibility = View.GONE
        }

        // An app-flip alert gets both OK and Cancel handlers. Any other state's alert gets only an
        // OK handler.
        if (viewState.configuration == "appFlipAlert") {
            viewState.alertDialog?.run {
                showAlertDialog(this,
                    { viewModel.okAlertButtonPressed() },
                    { viewModel.cancelAlertButtonPressed() }
                )
            }
        } else {
            viewState.alertDialog?.run { showAlertDialog(this, { viewModel.okAlertButtonPressed() }) }
        }

        val items = viewState.items

        // The list is rebuilt from scratch on every render. Types 1, 2 and 5 become robot rows, 3
        // becomes a learn-more row, 4 becomes an end image, and any other value, for example 0 or
        // 6, becomes a section header.
        listAdapter.clear()
        items.forEach {
            listAdapter.add(
                when (it.type) {
                    1,
                    2 -> RobotTypeListItem(it)
                    3 -> RobotTypeListLearnMore(it)
                    4 -> RobotTypeEndImage(it)
                    5 -> RobotTypeListItem(it)
                    else -> RobotTypeListSection(it)
                }
            )
        }
    }

    override fun onBackPressed(): Boolean = viewModel.onBackPressed()

    /**
     * A learn-more row opens its URL in a modal webview component, then records a journey
     * interaction point and an analytics event. It returns without telling the view model. Any
     * other row passes its shadowItem to the view model, which is null when the item is null.
     */
    override fun onItemClick(item: BaseRobotTypeListItem?) {
        if (item is RobotTypeListLearnMore) {
            val payload = WebViewUtils.getPayloadForMessageCenter(
                item.url, null, "modal_view"
            )
            val component: BaseUIComponent = CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(""), "webview", payload.toString())
            component.start(requireContext())
            WebClientUtils.addInteractionPointToJourney("0x0601")
            AnalyticsSubsystem.getInstance().trackEvent("robot shopping link clicked")
            return
        }

        viewModel.itemSelected(item?.shadowItem)
    }

    /**
     * Closes the terms dialog and then continues the flow with the same call as pressing OK on an
     * alert.
     */
    override fun onReviewLegalTermsClick() {
        legalTermsChangedDialog?.dismiss()
        viewModel.okAlertButtonPressed()
    }

    /**
     * Returns without doing anything if there is no terms manager. Otherwise, when the version
     * check answers, the dialog is shown if new agreement or a remote sync is needed, and if
     * neither is needed the flow continues through okAlertButtonPressed.
     */
    private fun checkForUpdatedTerms() {
        val userTermsManager = UserTermsManager.instance ?: return
        userTermsManager.checkUserAgreementVersion(object : UserTermsResponseHandler {
            override fun onResponse(
                needsAgreement: Boolean, syncWithRemote: Boolean,
                latestTerms: TermsInfo?
            ) {
                // The work is held until the fragment is at least STARTED, so the dialog is never
                // shown to a stopped fragment.
                lifecycleScope.launchWhenStarted {
                    if (needsAgreement || syncWithRemote) {
                        showUserAgreementChangedDialog()
                    } else {
                        viewModel.okAlertButtonPressed()
                    }
                }
            }
        })
    }

    /**
     * Shows the terms-changed dialog through the child fragment manager under the
     * "legalTermsDialog" tag. It is not cancelable, so the user has to go through
     * onReviewLegalTermsClick.
     */
    internal fun showUserAgreementChangedDialog() {
        childFragmentManager.beginTransaction().also {
            legalTermsChangedDialog = LegalTermsChangedDialog.newInstance(this).apply {
                isCancelable = false
                show(it, "legalTermsDialog")
            }
        }
    }

    private fun showOwnedAssetTips(viewState: AddRobotViewState) {
        // The banner is built only when the container is empty, so later renders neither stack
        // banners nor refresh the text. Cancel only collapses the banner and leaves it in the
        // container.
        if (notificationContainer.childCount == 0)
            ExpandableNotificationView.Builder(requireContext()).apply {
                setHeaderTitle(viewState.tipsHeader?.formatString(requireContext()))
                setBodyTextDetails(viewState.tipsBody?.formatString(requireContext()))
                setOnCancelClickListener { notificationView, _ ->
                    notificationView.collapseWithAnimation()
                }
                setCancelButtonIcon(R.drawable.toolbar_close_mini)
                setHeaderIconVisible(false)
                setMainButtonVisible(false)
            }.create().also {
                notificationContainer.addView(it)
                it.expandWithAnimation()
            }
    }

    /**
     * Three quick horizontal swipes on the header start the demo robots. The check (now -
     * lastSwipeAt) / 1000 > 1 uses integer division, so a gap of 1999 ms keeps the count and a gap
     * of 2000 ms resets it. For swipes at 0, 1.5 and 3.0 s, the second and third each vibrate, and
     * the third also calls startDemoRobots and resets the count to 0.
     */
    private fun addDemoRobotSelectionGesture() {
        headerBar.setOnTouchListener(object : OnSwipeListener(requireContext()) {
            private var totalSwipes = 0
            private var lastSwipeAt = 0L
            override fun onSwipeAction() {
                if ((System.currentTimeMillis() - lastSwipeAt) / 1000 > 1) {
                    totalSwipes = 0
                }
                lastSwipeAt = System.currentTimeMillis()

                if (++totalSwipes > 1) {
                    headerBar.performHapticFeedback(
                        HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                    if (totalSwipes >= 3) {
                        viewModel.startDemoRobots()
                        totalSwipes = 0
                    }
                }
            }
        })
    }

    /**
     * Touch listener that passes every event to a GestureDetector and calls onSwipeAction for a
     * qualifying horizontal fling.
     */
    open class OnSwipeListener(context: Context) : View.OnTouchListener {
        private val mSimpleGestureDetector: GestureDetector =
            GestureDetector(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    // In MotionEvent pixel units; the velocity threshold is compared against the
                    // fling velocity in pixels per second.
                    private val SWIPE_THRESHOLD = 250
                    private val SWIPE_VELOCITY_THRESHOLD = 200

                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float
                    ): Boolean {
                        try {
                            // A null first event throws here; the exception is caught and logged,
                            // and the fling is not handled.
                            val diffY = e2.y - e1!!.y
                            val diffX = e2.x - e1.x
                            // Counts only when horizontal movement beats vertical and both the
                            // distance and the speed clear their thresholds. For example, dx=300
                            // px, dy=40 px and 500 px/s qualifies, while dx=200 px does not.
                            if (abs(diffX) > abs(diffY)) {
                                if (abs(diffX) > SWIPE_THRESHOLD
                                    && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
                                ) {
                                    onSwipeAction()
                                    return true
                                }
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        return false
                    }

                    // Returning true on down makes the detector keep the gesture, which onFling
                    // needs in order to fire.
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }
                })


        /**
         * Called when a horizontal swipe is performed
         */
        open fun onSwipeAction() {}

        /**
         * Whatever the detector returns is reported as whether the header consumed the touch.
         */
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return mSimpleGestureDetector.onTouchEvent(event)
        }

    }

    /**
     * The header is made INVISIBLE rather than GONE so it still takes up its layout space. The
     * info view gets only the header text id and an animation built from the state's visual id.
     */
    private fun renderSearching() {
        headerBar.visibility = View.INVISIBLE
        solidButton.visibility = View.GONE
        listContainer.visibility = View.GONE
        infoView.visibility = View.VISIBLE

        val viewState = viewModel.currentState()
        val header = viewState.header
        val visualId = viewState.visualId
        val animation = InfoViewAnimation(visualId, null, true)

        val template = InfoViewTemplateData(header?.id, null, null, null, null, null, animation, null, null, null)

        infoView.populateView(template, null)
    }

    /**
     * Both the back icon and the close icon call primaryButtonPressed, and the learn-more icon
     * opens help. The info view shows the header, the error description and, when a visual id
     * exists, an image.
     */
    private fun renderError() {
        listContainer.visibility = View.GONE
        linkButton.visibility = View.GONE
        infoView.visibility = View.VISIBLE
        headerBar.visibility = View.VISIBLE
        headerBar.clearTitle()

        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_back)?.apply {
            headerBar.setStartIcon(this) { viewModel.primaryButtonPressed() }
        }
        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_learn_more)?.apply {
            headerBar.setMiddleIcon(this) { viewModel.onHelpClicked() }
        }
        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_ui_close)?.apply {
            headerBar.setEndIcon(this) { viewModel.primaryButtonPressed() }
        }

        val viewState = viewModel.currentState()
        val header = viewState.header
        val errorDescription = viewState.errorDescription
        val visualId = viewState.visualId
        val image = visualId?.run { InfoViewImage(this) }

        val template = InfoViewTemplateData(header?.id, errorDescription?.id, image, null, null, null, null, null, null, null)

        infoView.populateView(template, null)

        // The solid button is shown only when the state has a primary button id. If it has none,
        // the button keeps the visibility it already had; render sets it to GONE.
        if (viewState.primaryButtonId != null) {
            solidButton.visibility = View.VISIBLE
            solidButton.text = viewState.primaryButtonId.formatString(requireContext())
        }
    }

    companion object {
        private const val TAG = "AddRobotFragment"

        @JvmStatic
        fun newInstance(scopeId: String) = AddRobotFragment().apply {
            this.scopeId = scopeId
        }
    }
}
