/*
 * Shows a provisioning screen that mirrors the state of a LocalOtaUpdateViewModel picked by scope
 * id. The view model comes from the registry's factory in onActivityCreated. The fragment then
 * observes it and calls render for each state change whose identifier carries the same scopeId.
 * render either leaves for a bug report or help page when the configuration string asks for it, or
 * fills the dialog, info template, progress rows and primary button in that order. Header icons
 * and the back key pass user actions back to the view model, so the fragment keeps no screen state
 * beyond its views.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.FeedbackCategory
import com.ixvetix.core.FeedbackGroup
import com.ixvetix.core.LocalOtaUpdateViewModel
import com.ixvetix.core.LocalOtaUpdateViewState
import com.ixvetix.core.ProgressInfoItem
import com.ixvetix.core.ProgressInfoItemState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.PlaybackType
import com.ixvetix.core.ResourceType
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.BugReportActivity
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.ProvisioningInfoViewTemplate
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.databinding.LayoutProvisioningBinding

class LocalOtaUpdateFragment : IRobotBaseFragment() {
    companion object {

        // region Constants

        private const val TAG: String = "LocalOtaUpdateFragment"

        // endregion

        @JvmStatic fun newInstance(scopeId: String): LocalOtaUpdateFragment {
            return LocalOtaUpdateFragment().apply {
                this.scopeId = scopeId
            }
        }
    }
    private var scopeId: String by FragmentArgumentDelegate()
    /**
     * Assigned in onActivityCreated; the header click handlers read it only when tapped, which
     * happens after that assignment.
     */
    private lateinit var viewModel: LocalOtaUpdateViewModel
    private lateinit var header: CommonHeaderBar
    private lateinit var debug: CustomTextView
    private lateinit var infoView: ProvisioningInfoViewTemplate
    /**
     * renderContent and renderButtons write the debug text and the primary button through this
     * binding, while the other view fields are found by id in setupViews.
     */
    private lateinit var binding:LayoutProvisioningBinding
    // region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutProvisioningBinding.inflate(inflater, container, false)
        val rootView = binding.rootView

        setupViews(rootView)

        return rootView
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the display awake while this view is attached, so the screen does not sleep during
        // a long update.
        view.keepScreenOn = true

    }

    private fun setupViews(rootView: View) {


        infoView = rootView.findViewById(R.id.infoView)
        debug = rootView.findViewById(R.id.debugInfo)

        header = rootView.findViewById<CommonHeaderBar>(R.id.titleBar).apply {


            // If either drawable cannot be loaded, return@apply skips the rest of the header
            // setup, including both click handlers, the accessibility descriptions and the
            // indicator call.
            val drawableMiddle = requireContext().getDrawable(R.drawable.ic_learn_more) ?: return@apply
            val drawableEnd = requireContext().getDrawable(R.drawable.ic_ui_close) ?: return@apply

            setMiddleIcon(drawableMiddle) {
                // The view model gets the first chance to handle help; a false result means it did
                // not, so the fragment opens the help page itself.
                if (!viewModel.onHelpPressed()) showHelp()
            }
            setEndIcon(drawableEnd) {
                viewModel.onClosePressed()
            }
            setMiddleIconDescription(R.string.accessibility_get_help_button)
            setEndIconDescription(R.string.accessibility_exit_setup_button)
            showIndicator(false)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory is keyed by the view model's type name plus scopeId, so every fragment
        // created with the same scopeId shares state with the same view model.
        viewModel = RegistryService.getInstance().viewModelFactory
            .getViewModel(LocalOtaUpdateViewModel.getTypeName(), scopeId) as LocalOtaUpdateViewModel
        viewModel.registerObserver(viewStateObserver)
        viewModel.start()

        mLog.d(TAG,"onActivityCreated ${viewModel.currentState()}")

        // Posting the first render defers it to a later turn of the main loop, after this
        // lifecycle callback has returned.
        Handler().post {
            val viewState = viewModel.currentState()
            render(viewState)
        }
    }

    /**
     * Unregistering here stops renders while the fragment is not visible; onStart registers again
     * and renders the current state to catch changes made in the meantime.
     */
    override fun onStop() {
        viewModel.unregisterObserver(viewStateObserver)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()

        // The view model is told the screen started before the observer is attached.
        viewModel.onStarted()
        viewModel.registerObserver(viewStateObserver)

        mLog.d(TAG,"onStart ${isHidden} ${this.viewModel.currentState()}")
        Handler().post {
            val viewState = viewModel.currentState()
            render(viewState)
        }
    }

    // endregion

    // region Observer

    private val viewStateObserver = object : CoreViewModelCallback() {
        override fun onViewStateChanged(identifier: CoreViewModelIdentifier?) {
            // State changes with a null identifier or a different scopeId are dropped, so another
            // scope sharing the view model type cannot redraw this screen.
            viewModel.currentState()?.let { viewState ->
                mLog.d(TAG,"Received view state.")

                // check scope identifier before render state
                if (identifier != null && scopeId == identifier.scopeId) {
                    render(viewState)
                }
            }
        }
    }

    // endregion

    // region BackButton

    override fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    // endregion

    private fun render(viewState: LocalOtaUpdateViewState) {
        mLog.d(TAG,"render $viewState")
        // The two navigation configurations open another screen and return early, so the views
        // keep whatever they last showed. Any other value, including ManualApSelect, falls through
        // to a full render.
        when (viewState.configuration) {
            "ShowBugReportConfiguration" -> {
                showBugreport()
                return
            }
            "ShowHelpContentConfiguration" -> {
                showHelp()
                return
            }
        }

        renderDialog(viewState)
        renderInfoView(viewState)
        renderContent(viewState)
        renderButtons(viewState)
    }

    // region Content Renderer

    private fun renderDialog(viewState: LocalOtaUpdateViewState) {
        // With no dialog in the state nothing is shown; otherwise the OK button and a dismissal
        // are each reported to the view model.
        val dialog = viewState.alertDialog ?: return

        showAlertDialog(dialog, { viewModel.okAlertButtonPressed() }, { viewModel.dialogDismissed() })
    }

    private fun renderInfoView(viewState: LocalOtaUpdateViewState) {
        infoView.visibility = View.VISIBLE
        infoView.populateView(toInfoViewData(viewState), null)
        // For manual access-point selection the template's image is found by its id in the
        // fragment view and scaled to fit inside its bounds.
        if (viewState.configuration== "ManualApSelect"){
                view?.findViewById<ImageView>(InfoViewTemplate.IMAGE_VIEW_ID)?.scaleType=ImageView.ScaleType.CENTER_INSIDE
        }
    }

    private fun toInfoViewData(viewState: LocalOtaUpdateViewState): InfoViewTemplateData {
        // The visual's type fills exactly one of image, video or animation and leaves the other
        // two null. For example, a Video with Loop playback yields InfoViewVideo(id, true); a null
        // playback gives loop false.
        return InfoViewTemplateData(
            header = getHeader(viewState),
            body = viewState.infoScreenDescriptor?.descriptionRscid,
            image = viewState.infoScreenDescriptor?.visual?.let {
                if (it.type == ResourceType.Image) {
                    InfoViewImage(it.id)
                } else null
            },
            video = viewState.infoScreenDescriptor?.visual?.let {
                if (it.type == ResourceType.Video) {
                    InfoViewVideo(it.id, it.playback?.type == PlaybackType.Loop)
                } else null
            },
            animation = viewState.infoScreenDescriptor?.visual?.let {
                if (it.type == ResourceType.Animation) {
                    InfoViewAnimation(it.id, loop = it.playback?.type==PlaybackType.Loop )
                } else null
            },

            )
    }

    private fun getHeader(viewState: LocalOtaUpdateViewState): String? {
        // A title from the info descriptor wins; the formatted headerId is used only when that
        // title is null.
        val stringId =
            viewState.infoScreenDescriptor?.titleRscid ?: viewState.headerId?.let { it.formatString(requireContext()) }
        // An error code is appended in brackets, so a title "Update failed" with errorCode 42
        // becomes "Update failed (42)".
        viewState.errorCode?.let {
            return "$stringId ($it)"
        }
        return stringId
    }

    private fun renderContent(viewState: LocalOtaUpdateViewState) {
        // A null infoItems list is passed on as an empty list of rows.
        val views = viewState.infoItems?.map { createProgressItemView(it) } ?: emptyList()

        infoView.setContentViews(views)
        // Debug text is set and shown only when present; a later state without it leaves the
        // earlier text visible.
        viewState.debugInfo?.let {
            binding.debugInfo.text = it
            binding.debugInfo.visibility = View.VISIBLE
        }
    }

    private fun createProgressItemView(progressInfoItem: ProgressInfoItem): ProgressTextView {
        return ProgressTextView(requireContext()).apply {
            // A row gets text only when its title formats to a non-null string; the second
            // argument is always empty.
            progressInfoItem.titleId?.let {
                it.formatString(requireContext())?.let {
                        s -> setText(s, "")
                }

            }
            // Each progress state picks a spinner or an icon; a null state leaves the row's
            // default look.
            when (progressInfoItem.state) {
                ProgressInfoItemState.InProgress -> setInProgress(true)
                ProgressInfoItemState.Completed -> setImage(R.drawable.ic_checkmark)
                ProgressInfoItemState.NotStarted -> setImage(R.drawable.ic_bullet)
                ProgressInfoItemState.Failed -> TODO()
                null -> {}
            }
            // Each row spans the container's width and wraps its height.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun renderButtons(viewState: LocalOtaUpdateViewState) {
        // A buttonId makes the primary button visible with its formatted label; without one the
        // button is hidden.
        viewState.buttonId?.let { buttonId ->
            binding.solidButton.visibility = View.VISIBLE
            binding.solidButton.text = buttonId.formatString(requireContext())
            // In manual access-point selection the button opens the system Wi-Fi settings instead
            // of reporting to the view model.
            if (viewState.configuration=="ManualApSelect") {
                binding.solidButton.setOnClickListener {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            } else {

                binding.solidButton.setOnClickListener {
                    viewModel.primaryButtonPressed()
                }
            }
        } ?: kotlin.run {

            binding.solidButton.visibility = View.GONE
        }
        // The close icon is always shown, while the help icon appears only when the state carries
        // a help URL.
        header.setEndIconVisibility(true)
        header.setMiddleIconVisibility(viewState.helpUrl != null)
    }

    // endregion

    // region Feedback

    private fun showBugreport() {
        // The bug report always opens with the cannot-add-robot app issue category preselected.
        BugReportActivity.startNewInstanceWithCategory(requireContext(), FeedbackGroup.AppIssue, FeedbackCategory.AppIssueCannotAddRobot)
    }

    private fun showHelp() {
        val navTitle = context?.getString(R.string.common_questions)
        // The state is read when help is requested, so the page uses the latest helpUrl, shown
        // full screen in the webview component with a common-questions title.
        val viewState = viewModel.currentState()
        val uriPayload =
            WebViewUtils.getSimplePayload(viewState.helpUrl, navTitle, "full_screen")
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(""), "webview", uriPayload.toString()).start(requireContext())
    }

    // endregion
}
