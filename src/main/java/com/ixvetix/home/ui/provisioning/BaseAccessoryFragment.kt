/*
 * Serves as a base screen for activating an accessory, backed by an ActivateAccessoryViewModel
 * looked up by type name and the scopeId taken from the fragment arguments. Subclasses inflate a
 * layout, call initializeViews on it, and override render, using the helpers here to fill the info
 * template, the item list and the primary button. Each user action on this screen (link, close,
 * button, list item, dialog, help) is passed back to the view model. The observer is registered in
 * onCreate and onStart and removed in onStop, and it renders only those state changes whose
 * scopeId matches this fragment's.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.common.ui.view.template.InfoViewAction
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.core.ActivateAccessoryViewModel
import com.ixvetix.core.ActivateAccessoryViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.InfoScreenDescriptor
import com.ixvetix.core.PlaybackType
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ResourceType
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils

abstract class BaseAccessoryFragment : IRobotBaseFragment() {
    companion object {
        private const val TAG: String = "BaseAccessoryFragment"
    }

    /**
     * Read from the fragment arguments through the delegate; it picks the view model instance and
     * filters incoming state changes.
     */
    protected var scopeId: String by FragmentArgumentDelegate()

    protected lateinit var viewModel: ActivateAccessoryViewModel

    private lateinit var container: ViewGroup
    private lateinit var header: CommonHeaderBar
    private lateinit var button: ButtonComponent
    protected lateinit var infoView: InfoViewTemplate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast assumes the factory returns an ActivateAccessoryViewModel for this type name;
        // any other type throws ClassCastException here.
        viewModel =
            RegistryService.getInstance().viewModelFactory.getViewModel(
                ActivateAccessoryViewModel.getTypeName(),
                scopeId
            ) as ActivateAccessoryViewModel

        viewModel.registerObserver(viewStateObserver)
    }

    override fun onStart() {
        super.onStart()
        // Registering again after each onStop removal resumes updates when the fragment becomes
        // visible again.
        viewModel.registerObserver(viewStateObserver)
    }

    /**
     * Must run before any render helper, because the lateinit views are first assigned here and
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    protected fun initializeViews(view: View) {
        infoView = view.findViewById(R.id.infoView)
        infoView.setHyperlinkAction { viewModel.onLinkPressed() }
        container = view.findViewById(R.id.container)
        header = view.findViewById(R.id.titleBar)
        // If the drawable cannot be resolved, the header gets no close icon and no close handler.
        requireContext().getDrawable(R.drawable.ic_ui_close)?.let { closeIcon ->
            header.setEndIcon(closeIcon) { viewModel.onClosePressed() }
            header.setEndIconVisibility(true)
            header.setEndIconDescription(R.string.accessibility_exit_setup_button)
            header.showIndicator(false)
        }
        button = view.findViewById(R.id.solidButton)
        button.setOnClickListener { viewModel.primaryButtonPressed() }
    }

    override fun onStop() {
        viewModel.unregisterObserver(viewStateObserver)
        super.onStop()
    }

    /**
     * Builds one block per state item, each with a disclosure indicator, whose click passes that
     * item's additionalInfo to activateAccessory. For example, two items give two blocks. An empty
     * item list still adds an empty list view.
     */
    private fun generateDeviceList() {
        val contentBlocks = mutableListOf<ContentBlockData>()
        for (item in viewModel.currentState().items) {
            contentBlocks.add(
                ContentBlockData(
                    title = item.title,
                    body = item.descriptionText,
                    accessories = arrayListOf(ContentBlockAccessory(ContentBlockAccessoryType.DISCLOSURE_INDICATOR)),
                    actionHandler =
                        object : ContentBlockActionHandler {
                            override fun onBlockClickAction() {
                                super.onBlockClickAction()
                                viewModel.activateAccessory(item.additionalInfo)
                            }
                        }
                )
            )
        }
        val newData = ContentBlockListData(contentBlocks.toTypedArray())
        newData.showTopDivider = true
        // Clearing first means repeated renders replace the list rather than stacking copies in
        // the container.
        container.removeAllViews()
        val contentBlockView = ContentBlockListView(requireContext())
        contentBlockView.build(newData)
        container.addView(contentBlockView)
    }

    /**
     * The base version only logs and shows the state's alert dialog when one is present; OK goes
     * to okAlertButtonPressed and dismissal to dialogDismissed.
     */
    protected open fun render(viewState: ActivateAccessoryViewState) {
        mLog.d(TAG, "render viewstate for ${viewState.configuration} configuration")
        viewState.alertDialog?.let { alertDialogData -> this.showAlertDialog(alertDialogData, { viewModel.okAlertButtonPressed() }, { viewModel.dialogDismissed() }) }
    }

    protected fun renderHelpContent(viewState: ActivateAccessoryViewState) {
        // A null or empty helpUrl opens nothing and only logs.
        if (viewState.helpUrl?.isNotEmpty() == true) {
            val payload = WebViewUtils.getSimplePayload(viewState.helpUrl, null, "modal_view")
            // Removes itself once the help modal has been closed
            val modalFlowListener = object : () -> Unit {
                override fun invoke() {
                    // Passing this removes this exact listener, so it reacts once per opened help
                    // modal before reporting helpClosed.
                    requireActivity().getNavigator()?.unsubscribeModalFlowFinishedListener(this as () -> Unit)
                    viewModel.helpClosed()
                }
            }
            // The listener is attached before the webview starts. If getNavigator returns null, no
            // listener is attached and helpClosed is never reported.
            requireActivity().getNavigator()?.subscribeModalFlowFinishedListener(modalFlowListener)
            CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(""), "webview", payload.toString())
                .start(requireContext())
        } else {
            mLog.d(TAG, "renderHelpContent has no helpURL")
        }
    }

    protected fun renderInfoView(viewState: ActivateAccessoryViewState) {
        renderInfoTemplate(viewState)
        generateDeviceList()

        // A null buttonId hides the button entirely (GONE); otherwise the resource is formatted
        // and shown.
        viewState.buttonId?.let { buttonRes ->
            button.setVisibility(View.VISIBLE)
            button.setText(buttonRes.formatString(requireContext()))
        } ?: button.setVisibility(View.GONE)
    }

    protected fun renderInfoTemplate(viewState: ActivateAccessoryViewState) {
        infoView.visibility = View.VISIBLE
        val data = createScreenData(viewState)
        // The asset id is null when the state has no descriptor.
        infoView.populateView(data, viewState.infoScreenDescriptor?.assetId)
    }

    /**
     * Maps the optional descriptor into template data; a null descriptor yields all-null fields.
     */
    private fun createScreenData(viewState: ActivateAccessoryViewState): InfoViewTemplateData {
        val infoDescriptor: InfoScreenDescriptor? = viewState.infoScreenDescriptor
        return InfoViewTemplateData(
            header = infoDescriptor?.titleRscid,
            body = infoDescriptor?.descriptionRscid,
            image = infoDescriptor?.visual?.takeIf { it.type == ResourceType.Image }?.let {
                // The visual fills either image or video according to its type, never both.
                InfoViewImage(it.id, null)
            },
            video = infoDescriptor?.visual?.takeIf { it.type == ResourceType.Video }?.let {
                // Looping is true only for playback type Loop; a missing playback gives false.
                InfoViewVideo(it.id, it.playback?.type == PlaybackType.Loop)
            },
            hyperlink =
                infoDescriptor?.hyperlinkRscid?.let {
                    InfoViewAction(it)
                },
            bulletPointsList = infoDescriptor?.descriptionBulletPointRscids?.map { it.id }
        )
    }

    /**
     * Reads the latest state on every notification and ignores a null state.
     */
    private val viewStateObserver =
        object : CoreViewModelCallback() {
            override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
                val viewState = viewModel.currentState()
                viewState?.let {
                    mLog.d(TAG, "Received viewstate for ${viewState.configuration} configuration")
                    // A change with a null id or another scopeId is only logged, so fragments
                    // sharing the view model type react only to their own scope.
                    if (changeId != null && scopeId == changeId.scopeId) {
                        render(viewState)
                    }
                }
            }
        }
}
