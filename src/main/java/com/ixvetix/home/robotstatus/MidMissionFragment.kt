/*
 * Builds the mid-mission robot status screen in code inside a container from an inflated shell
 * layout, then keeps it in step with a RobotStatusViewModel looked up by scope id. The view model
 * reports changes through a callback registered in onStart. On the "Ready" configuration the
 * current view state fills the title, detail and meta texts, the link row, the timeline button and
 * a column of action buttons. On "Reboot-Alert" a dialog is shown whose positive action restarts
 * the app. Button show and hide changes play as height and alpha tweens, and while one batch plays
 * only the newest incoming state is kept, to be applied when the batch ends.
 */
package com.ixvetix.home.robotstatus

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams

import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.modal.menu.component.ModalMenuClickListener
import com.ixvetix.common.ui.modal.menu.component.ModalMenuFragment
import com.ixvetix.common.ui.modal.menu.component.ModalMenuItem
import com.ixvetix.common.ui.modal.menu.component.showModalMenu
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.utils.getSmallMargin
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.button.DisabledButtonActionDelegate
import com.ixvetix.common.ui.view.button.DisabledButtonActionStyleType
import com.ixvetix.common.ui.view.button.DisabledButtonDescriptor
import com.ixvetix.common.ui.view.button.ImageButtonComponent
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.RobotStatusViewModel
import com.ixvetix.core.RobotStatusViewState
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.util.updateLinkButtonAction

import kotlin.jvm.JvmStatic

/**
 * Create instances through newInstance so that scopeId and isCurrentViewTimeLine are set before
 * onActivityCreated reads scopeId.
 */
class MidMissionFragment : IRobotBaseFragment() {

    /**
     * Set in onActivityCreated. It stays null when the factory returns something that is not a
     * RobotStatusViewModel; in that case onStart registers nothing and every click handler below
     * does nothing.
     */
    internal var rscViewModel: RobotStatusViewModel? = null
    /**
     * Set only by newInstance. When true, the observer stays registered through onStop and is
     * removed in onDestroyView instead. The timeline button is never shown, and the first action
     * update sets button visibility directly instead of animating it.
     */
    private var isCurrentViewTimeLine: Boolean by FragmentArgumentDelegate()
    private var scopeId: String by FragmentArgumentDelegate()
    private var statusDetailsContainer: LinearLayout? = null

    //Dynamic Views
    private lateinit var midMissionGroupView: RelativeLayout
    /**
     * Starts GONE. updateTimelineButton shows it only when the state asks for the icon and this is
     * not the timeline view.
     */
    private lateinit var timeLineButton: ImageButton

    /**
     * Holds the header and the cleaning job texts, and sits to the left of timeLineButton inside
     * midMissionGroupView.
     */
    private lateinit var statusDetailsGroup: LinearLayout
    private lateinit var statusHeaderView: LinearLayout
    private lateinit var statusTitle: CustomTextView
    private lateinit var statusMetaTextView: CustomTextView
    private lateinit var statusDetailTextView: CustomTextView
    private lateinit var cleaningJobStatusView: LinearLayout
    private lateinit var linkButtonView: LinearLayout
    private lateinit var linkButtonAction: CustomTextView

    /**
     * A two-item row: pauseControlButton on the left and skipControlButton on the right, laid out
     * by the ConstraintSet in constructMissionControlButtonView.
     */
    private lateinit var controlButtonsView: ConstraintLayout
    /**
     * One button serves both pause and resume. updateRobotActions swaps its icon and click handler
     * to match the state.
     */
    private lateinit var pauseControlButton: ImageButtonComponent
    private lateinit var skipControlButton: ImageButtonComponent

    /**
     * A vertical column of action buttons. Each is created GONE with empty text and appears only
     * through the tweens in updateRobotActions.
     */
    private lateinit var robotActionContainerView: LinearLayout
    internal lateinit var troubleshootingButton: ButtonComponent
    private lateinit var dockControlButton: ButtonComponent
    private lateinit var startRefillButton: ButtonComponent
    private lateinit var padWashButton: ButtonComponent
    private lateinit var stopPadDryButton: ButtonComponent
    private lateinit var endNowButton: ButtonComponent
    private lateinit var dockSelfCleanButton: ButtonComponent
    private lateinit var rebootRobotButton: ButtonComponent
    private lateinit var dockControlMenuButton: ButtonComponent

    // Log tag: the receiver's simple class name, cut to 23 characters
    private val Any.logTag: String
        get() = javaClass.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }

    /**
     * Each notification is checked first: a null changeId, scopeId or typeId throws
     * IllegalArgumentException from requireNotNull. After that it is ignored while the fragment is
     * not fully attached, when the view model is null, or when there is no current state.
     */
    private val midMissionCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            requireNotNull(changeId) { "RSCVM Callback -- changeId should not be null!" }
            requireNotNull(changeId.scopeId) { "RSCVM Callback -- scopeId should not be null!" }
            requireNotNull(changeId.typeId) { "RSCVM Callback -- typeId should not be null!" }

            if (!isFullyAddedToActivity()) {
                mLog.d(logTag, "Fragment is not ready for view config, ignoring!")
                return
            }

            val viewModel = rscViewModel ?: return
            val rscVS = viewModel.currentState() ?: return
            val configuration = rscVS.configuration

            // "Loading" does nothing, so the previous content stays on screen. Any configuration
            // not listed is only logged.
            when (configuration) {

                "Loading" -> {
                }

                "Ready" -> syncRobotStatusDetails(rscVS)

                "Reboot-Alert" -> {
                    // Nothing is shown when the alert configuration comes without dialog state.
                    val dvs = rscVS.rebootAlertDialog ?: return

                    // Only the title id "reboot_robot_alert_title" is remapped. Title and message
                    // switch to the "_android" string ids and keep their args, and the other
                    // fields are copied with null in the third and fifth positions. Any other
                    // title id shows the dialog state unchanged.
                    val updatedDVS = if (dvs.title.id == "reboot_robot_alert_title") {
                        val newTitle = LocalizedStringDescriptor(
                            "reboot_robot_alert_title_android",
                            dvs.title.args
                        )

                        val newMessage = LocalizedStringDescriptor(
                            "reboot_robot_alert_details_android",
                            dvs.message.args
                        )

                        AlertDialogViewState(
                            dvs.id,
                            newTitle,
                            null,
                            newMessage,
                            null,
                            dvs.isCancelable,
                            dvs.positiveActionText,
                            dvs.negativeActionText,
                            dvs.neutralActionText
                        )
                    } else {
                        dvs
                    }

                    // The view model hears about the positive press before rebootApp runs, because
                    // rebootApp can end the process and nothing after it would run.
                    showAlertDialog(updatedDVS, {
                        rscViewModel?.rebootAlertDialogPositiveActionPressed()
                        rebootApp()
                    })
                }

                else -> mLog.w(logTag, "$configuration is NOT a supported config")
            }

        }
    }

    /**
     * These getters re-read the dimension on every access and truncate toward zero, so 7.9 px
     * becomes 7. They need an attached fragment for resources.
     */
    private val smallMargin: Int
        get() = resources.getDimension(R.dimen.small_margin).toInt()

    private val microIconSize: Int
        get() = resources.getDimension(R.dimen.micro_icon_size).toInt()

    private val midMissionButtonSize: Int
        get() = resources.getDimension(R.dimen.mid_mission_button_size).toInt()

    /**
     * Set during the first updateRobotActions pass in timeline mode. That pass puts each button
     * straight into its final visibility, so the tween pass that follows finds matching views and
     * adds nothing for them.
     */
    private var isInitialLoadingDone: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model is fetched by type name and scopeId. The safe cast turns any other type
        // into null rather than throwing.
        val aViewModel = viewModelFactory.getViewModel(
            RobotStatusViewModel.getTypeName(), scopeId
        ) as? RobotStatusViewModel
        rscViewModel = aViewModel
        mLog.remotely(logTag, "[Platform] RobotStatusViewModel for scopeId=$scopeId is ${if (aViewModel != null) "not" else ""} null", null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the empty shell is inflated; initLayouts builds every child in code.
        return inflater.inflate(R.layout.fragment_mid_mission_status, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before onStart so the lateinit views exist by the time the view model's
        // callback can fire.
        initLayouts()
    }

    override fun onStart() {
        super.onStart()
        // The mode is passed to the view model before the observer is registered and loading is
        // requested.
        rscViewModel?.let {
            it.isMidMissionTimelineView(isCurrentViewTimeLine)
            it.registerObserver(midMissionCallback)
            it.load()
        }
    }

    override fun onStop() {
        super.onStop()
        // In normal mode the observer is removed on every stop and added again in onStart.
        // Timeline mode keeps observing while stopped.
        if (!isCurrentViewTimeLine) {
            rscViewModel?.unregisterObserver(midMissionCallback)
        }
    }

    private fun getStatusDetailsContainer(): LinearLayout? = view?.findViewById(R.id.robotStatusMidMission)
    override fun onDestroyView() {
        // Timeline mode removes its observer only here, when the view itself goes away.
        if (isCurrentViewTimeLine) {
            rscViewModel?.unregisterObserver(midMissionCallback)
        }
        // Clears the dynamically added children so a re-created view starts empty.
        getStatusDetailsContainer()?.removeAllViews()
        statusDetailsContainer = null
        super.onDestroyView()
    }

    /**
     * Both groups must exist before constructRobotStatusDetails, which fills them.
     * statusDetailsGroup gets RelativeLayout params because it lives inside midMissionGroupView,
     * and constructMidMissionView adds its LEFT_OF rule to these same params.
     */
    private fun initLayouts() {
        statusDetailsGroup = LinearLayout(requireContext()).apply {
            val lParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lParams.addRule(RelativeLayout.ALIGN_PARENT_START)
            layoutParams = lParams
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fully_transparent))
            orientation = LinearLayout.VERTICAL
        }

        midMissionGroupView = RelativeLayout(requireContext()).apply {
            val lParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Only a bottom margin, separating this group from the link row below it.
            lParams.setMargins(
                0,
                0,
                0,
                getNormalMargin()
            )
            layoutParams = lParams
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.fully_transparent))
        }

        constructRobotStatusDetails()
    }

    private fun constructRobotStatusDetails() {
        // Requires R.id.robotStatusMidMission in the inflated layout; without it nothing is built
        // and the lateinit views stay unset. Final order in the container, top to bottom:
        // midMissionGroupView, the link row, the control button row, then the action column.
        getStatusDetailsContainer()?.let { container ->
            container.removeAllViews()

            //Construct Dynamic Views
            constructStatusHeader()
            // The header and job status go into statusDetailsGroup before constructMidMissionView
            // places that group.
            statusDetailsGroup.addView(statusHeaderView)
            constructCleaningJobStatusView()
            statusDetailsGroup.addView(cleaningJobStatusView)
            constructMidMissionView()
            container.addView(midMissionGroupView)
            constructLinkButtonView()
            container.addView(linkButtonView)
            constructMissionControlButtonView()
            container.addView(controlButtonsView)
            constructRobotActionView()
            container.addView(robotActionContainerView)
        }
    }

    private fun constructStatusHeader() {
        statusHeaderView = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        //Status Title
        statusTitle = CustomTextView(requireContext()).apply {
            id = R.id.missionStatus
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setTextAppearance(R.style.TextStyle_Heading1)
        }
        statusHeaderView.removeAllViewsInLayout()
        statusHeaderView.addView(statusTitle)
    }

    private fun constructCleaningJobStatusView() {
        cleaningJobStatusView = LinearLayout(requireContext()).apply {
            // Generated ids only have to be unique in this hierarchy; the title and detail texts
            // use fixed ids from resources instead.
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
        }

        statusMetaTextView = CustomTextView(requireContext()).apply {
            id = View.generateViewId()
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            // This two-argument setTextAppearance takes the context explicitly, while the header
            // title and link text use the single-argument form.
            setTextAppearance(context, R.style.TextStyle_Meta_Light)
        }
        cleaningJobStatusView.addView(statusMetaTextView)

        statusDetailTextView = CustomTextView(requireContext()).apply {
            id = R.id.missionStatusDetails
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setTextAppearance(context, R.style.TextStyle_Body)
        }
        cleaningJobStatusView.addView(statusDetailTextView)
    }

    private fun constructMidMissionView(){
        // The button gets its generated id before the LEFT_OF rule below stores that id. This
        // keeps the status texts from running under the button, which is pinned to the end.
        timeLineButton = ImageButton(requireContext()).apply {
            val lParams = RelativeLayout.LayoutParams(
                midMissionButtonSize,
                midMissionButtonSize
            )
            id = View.generateViewId()
            lParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            // Start, top and bottom margins are the micro icon size; the end margin is 0 so the
            // button sits flush with the parent's end.
            lParams.setMargins(microIconSize, microIconSize, 0, microIconSize)
            background = ContextCompat.getDrawable(context, R.drawable.button_tertiary)
            layoutParams = lParams
            setOnClickListener {
                rscViewModel?.midMissionTimelinePressed()
            }
            setImageResource(R.drawable.ic_inclined_arrow)
            visibility = View.GONE
        }

        // This cast holds because initLayouts gave statusDetailsGroup RelativeLayout params.
        val lParams = statusDetailsGroup.layoutParams as RelativeLayout.LayoutParams
        lParams.addRule(RelativeLayout.LEFT_OF, timeLineButton.id)

        midMissionGroupView.apply {
            addView(statusDetailsGroup)
            addView(timeLineButton)
        }
    }

    private fun constructMissionControlButtonView() {
        // When the fragment has no context, nothing here is built.
        val context = this.context ?: return

        skipControlButton = ImageButtonComponent(
            ContextThemeWrapper(
                context,
                R.style.ButtonComponentStyle_Primary
            )
        ).apply {
            val lParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = ContextCompat.getDrawable(context, R.drawable.button_primary)
            layoutParams = lParams
            setOnClickListener {
                rscViewModel?.skipActionPressed()
            }
            id = View.generateViewId()
            setImageResource(R.drawable.ic_play_forward)
            visibility = View.GONE
        }

        // No click listener is set here. updateRobotActions assigns pause or resume once a state
        // arrives.
        pauseControlButton = ImageButtonComponent(
            ContextThemeWrapper(
                context,
                R.style.ButtonComponentStyle_Primary
            )
        ).apply {
            val lParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = ContextCompat.getDrawable(context, R.drawable.button_primary)
            layoutParams = lParams
            id = View.generateViewId()
            setImageResource(R.drawable.ic_pause)
            visibility = View.VISIBLE
        }

        controlButtonsView = ConstraintLayout(context).apply {
            // CONTROL_BUTTONS_HEIGHT goes straight into LayoutParams, so it is a raw pixel height.
            // The row starts GONE.
            val lParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                CONTROL_BUTTONS_HEIGHT
            )
            lParams.bottomMargin = getSmallMargin()
            layoutParams = lParams
            addView(skipControlButton)
            addView(pauseControlButton)
            visibility = View.GONE
        }

        // clone copies the children already in the layout, so both buttons must be added, with
        // their ids, before this. Zero widths with 1:1 weights split the free space equally after
        // the skip button's start margin. For example, a 1000 px row with a 20 px margin gives
        // each button 490 px.
        ConstraintSet().let {
            it.clone(controlButtonsView)
            it.setMargin(pauseControlButton.id, ConstraintSet.START, 0)
            it.setMargin(skipControlButton.id, ConstraintSet.START, smallMargin)
            it.constrainWidth(pauseControlButton.id, 0)
            it.constrainWidth(skipControlButton.id, 0)
            it.createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                intArrayOf(pauseControlButton.id, skipControlButton.id),
                floatArrayOf(1.0f, 1.0f),
                ConstraintSet.CHAIN_SPREAD_INSIDE
            )
            it.applyTo(controlButtonsView)
        }
    }

    private fun constructLinkButtonView() {
        // updateLinkButtonAction in syncRobotStatusDetails fills in the text and click action of
        // this view.
        linkButtonAction = CustomTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            setTextAppearance(R.style.TextStyle_Compact_Heavy_Primary)
            id = R.id.robot_status_link_action_button
        }

        linkButtonView = LinearLayout(requireContext()).apply {
            val lParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lParams.bottomMargin = getSmallMargin()
            layoutParams = lParams
            orientation = LinearLayout.VERTICAL
            addView(linkButtonAction)
        }
    }

    private fun constructRobotActionView() {
        // Buttons are created in one order but added in another. Top to bottom the column is
        // troubleshooting, dock control, refill, pad wash, stop pad dry, end now, reboot, dock
        // self-clean, then the dock control menu.
        robotActionContainerView = LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            orientation = LinearLayout.VERTICAL
        }

        // Only troubleshooting and reboot use the primary style; the rest take the tertiary
        // default.
        troubleshootingButton = generateButton(R.style.ButtonComponentStyle_Primary)
        dockControlButton = generateButton()
        startRefillButton = generateButton()
        padWashButton = generateButton()
        stopPadDryButton = generateButton()
        endNowButton = generateButton()
        dockSelfCleanButton = generateButton()
        dockControlMenuButton = generateButton()
        rebootRobotButton = generateButton(R.style.ButtonComponentStyle_Primary)

        robotActionContainerView.addView(troubleshootingButton)
        robotActionContainerView.addView(dockControlButton)
        robotActionContainerView.addView(startRefillButton)
        robotActionContainerView.addView(padWashButton)
        robotActionContainerView.addView(stopPadDryButton)
        robotActionContainerView.addView(endNowButton)
        robotActionContainerView.addView(rebootRobotButton)
        robotActionContainerView.addView(dockSelfCleanButton)
        robotActionContainerView.addView(dockControlMenuButton)

    }

    /**
     * The themed wrapper applies styleRes to the component. Every button starts full width, GONE
     * and without text, with the small margin below it.
     */
    private fun generateButton(@StyleRes styleRes: Int = R.style.ButtonComponentStyle_Tertiary): ButtonComponent {
        return ButtonComponent(
                ContextThemeWrapper(
                        requireContext(),
                    styleRes
                )
        ).apply {
            val lParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lParams.bottomMargin = getSmallMargin()
            layoutParams = lParams
            visibility = View.GONE
            text = ""
        }
    }

    /**
     * A null or empty text hides the view; the text is still assigned either way.
     */
    private fun updateTextView(textView: CustomTextView, text: String?) {
      textView.visibleOrGone(!text.isNullOrEmpty())
      textView.text = text
    }

    /**
     * Together these two fields form a one-slot queue. Active is the state whose tweens are
     * playing; next holds the newest state that arrived meanwhile. For example, if B and then C
     * arrive while A plays, C overwrites B and only C is applied after A.
     */
    private var activeRobotActionsViewState: RobotStatusViewState? = null
    private var nextRobotActionsViewState: RobotStatusViewState? = null

    /**
     * Entry point from syncRobotStatusDetails. A state arriving during a running batch is only
     * parked.
     */
    private fun updateRobotActions(viewState: RobotStatusViewState) {
        if (activeRobotActionsViewState != null) {
            nextRobotActionsViewState = viewState
            return
        }
        activeRobotActionsViewState = viewState
        updateRobotActions()
    }

    /**
     * Works only on activeRobotActionsViewState. It runs again from the AnimatorSet end listener
     * whenever a newer state was parked.
     */
    private fun updateRobotActions() {
        val viewState = activeRobotActionsViewState ?: return
        val context = this.context ?: return

        // The dock control button serves three actions. It shows when send-home or locate is
        // enabled, or when empty bin is enabled and has a title.
        val isTertiaryActionEnabled =
            viewState.isSendHomeActionEnabled || viewState.isLocateActionEnabled ||
                    (viewState.isEmptyBinActionEnabled && viewState.emptyBinActionTitle != null)

        // The row shows when either a pause or a resume title is present.
        val isControlButtonsVisible =
            !(viewState.pauseActionTitle == null && viewState.resumeActionTitle == null)

        val isRebootActionShown =
            viewState.isRebootActionEnabled

        // Visibility depends only on whether a skip title exists, while
        // viewState.isSkipActionEnabled decides enabled. A disabled skip button can therefore stay
        // visible and carry the alert set up below.
        val isSkipActionEnabled =
            viewState.skipActionTitle != null

        val isStartRefillActionEnabled =
            viewState.isRefillTankActionEnabled && viewState.refillTankActionTitle != null

        val isPadWashActionEnabled =
            viewState.isPadWashActionEnabled && viewState.padWashActionTitle != null

        val isStopPadDryActionEnabled =
            viewState.isStopPadDryActionEnabled && viewState.stopPadDryActionTitle != null

        val isTroubleshootingActionEnabled = viewState.isTroubleshootingActionEnabled

        val isDockSelfCleanActionEnabled =
            viewState.isDockSelfCleanEnabled && viewState.dockSelfCleanActionTitle != null

        // True only for a non-null, non-empty list.
        val hasDockControls = viewState.dockControlMenuItems.isNullOrEmpty().not()

        // Runs once per fragment instance, and only in timeline mode, so that view opens with
        // buttons already in place instead of growing in.
        if (isCurrentViewTimeLine && isInitialLoadingDone.not()) {
            isInitialLoadingDone = true

            controlButtonsView.visibleOrGone(isControlButtonsVisible)
            rebootRobotButton.visibleOrGone(isRebootActionShown)
            endNowButton.visibleOrGone(viewState.isEndNowActionEnabled)
            dockControlButton.visibleOrGone(isTertiaryActionEnabled)
            startRefillButton.visibleOrGone(isStartRefillActionEnabled)
            padWashButton.visibleOrGone(isPadWashActionEnabled)
            stopPadDryButton.visibleOrGone(isStopPadDryActionEnabled)
            troubleshootingButton.visibleOrGone(isTroubleshootingActionEnabled)
            dockSelfCleanButton.visibleOrGone(isDockSelfCleanActionEnabled)
            dockControlMenuButton.visibleOrGone(hasDockControls)
        }

        // Holds the dock control button's title. It picks the first enabled action in the order
        // send-home, locate, empty bin, the same order the click handler below uses.
        val dynamicStartRefillActionTitle = if (viewState.isSendHomeActionEnabled) {
            DynamicResourcesUtils.getString(context, viewState.sendHomeActionTitle?.id)
        } else if (viewState.isLocateActionEnabled) {
            DynamicResourcesUtils.getString(context, viewState.locateActionTitle?.id)
        } else if (viewState.isEmptyBinActionEnabled) {
            DynamicResourcesUtils.getString(context, viewState.emptyBinActionTitle?.id)
        } else {
            ""
        }

        val dynamicEndNowActionTitle = if (viewState.isEndNowActionEnabled) {
            DynamicResourcesUtils.getString(context, viewState.endNowActionTitle?.id)
        } else {
            ""
        }

        if (isTertiaryActionEnabled) {
            dockControlButton.text = dynamicStartRefillActionTitle
            // The listener captures this viewState, so it acts on this state until a later pass
            // replaces it. A button hidden by a later state keeps its last text and listener.
            dockControlButton.setOnClickListener {
                if (viewState.isSendHomeActionEnabled) {
                    rscViewModel?.sendHomeActionPressed()
                } else if (viewState.isLocateActionEnabled) {
                    rscViewModel?.locateActionPressed()
                } else if (viewState.isEmptyBinActionEnabled) {
                    rscViewModel?.emptyBinActionPressed()
                } else {
                    mLog.w(logTag, "Invalid tertiary action")
                }
            }
        }
        
        if (isStartRefillActionEnabled) {
            startRefillButton.text = DynamicResourcesUtils.getString(context, viewState.refillTankActionTitle?.id)
            startRefillButton.setOnClickListener {
                rscViewModel?.refillTankActionPressed()
            }
        }

        if (isPadWashActionEnabled) {
            padWashButton.text = DynamicResourcesUtils.getString(context, viewState.padWashActionTitle?.id)
            padWashButton.setOnClickListener {
                rscViewModel?.padWashActionPressed()
            }
        }

        if (isStopPadDryActionEnabled) {
            stopPadDryButton.text = DynamicResourcesUtils.getString(context, viewState.stopPadDryActionTitle?.id)
            stopPadDryButton.setOnClickListener {
                rscViewModel?.stopPadDryActionPressed()
            }
        }

        if (viewState.isEndNowActionEnabled) {

            endNowButton.text = dynamicEndNowActionTitle
            endNowButton.setOnClickListener {
                if(viewState.isEndNowActionEnabled)
                    rscViewModel?.endNowActionPressed()
                else mLog.w(logTag, "Invalid secondary action")
            }
        }

        if (viewState.isRebootActionEnabled) {
            rebootRobotButton.text = DynamicResourcesUtils.getString(context, viewState.rebootActionTitle?.id)
            rebootRobotButton.setOnClickListener {
                rscViewModel?.rebootActionPressed()
            }
        }

        if (isTroubleshootingActionEnabled) {
            troubleshootingButton.text = DynamicResourcesUtils.getString(context, viewState.troubleshootingActionTitle?.id)
            troubleshootingButton.setOnClickListener {
                rscViewModel?.troubleshootingActionPressed()
            }
        }

        if (isDockSelfCleanActionEnabled) {
            dockSelfCleanButton.text = DynamicResourcesUtils.getString(context, viewState.dockSelfCleanActionTitle?.id)
            dockSelfCleanButton.setOnClickListener {
                rscViewModel?.dockSelfCleanPressed()
            }
        }

        // Dismiss a modal menu that is still shown
        val dialogFragment = getChildFragmentManager().findFragmentByTag("modal_menu") as? ModalMenuFragment
        // The dismiss runs on every pass, before the dock menu items are rebuilt, whether or not
        // dock controls are still offered.
        dialogFragment?.dismiss()

        if (hasDockControls) {
            val title = viewState.dockControlsActionTitle
            dockControlMenuButton.text = DynamicResourcesUtils.getString(context, title?.id)

            val items: List<ModalMenuItem>

            val contextMenuItems = viewState.dockControlMenuItems

            // Each item uses the localized title as both of its strings; a title that cannot be
            // resolved becomes an empty string.
            val temp = mutableListOf<ModalMenuItem>()
            contextMenuItems?.forEach {
                val text = DynamicResourcesUtils.getString(requireContext(), it.titleId) ?: ""
                temp.add(ModalMenuItem(text, text))
            }
            items = temp

            dockControlMenuButton.setOnClickListener {
                showModalMenu(
                    childFragmentManager,
                    items = items,
                    callbackListener = object : ModalMenuClickListener {
                        override fun onItemClicked(index: Int) {
                            // The index matches the order of dockControlMenuItems, since exactly
                            // one item is built per entry in that order.
                            rscViewModel?.dockControlSelected(index)
                        }
                    }
                )
            }
        }

        if(isControlButtonsVisible) {

            // Pause takes precedence when both a pause and a resume title are present.
            if (viewState.pauseActionTitle != null) {
                pauseControlButton.setImageResource(R.drawable.ic_pause)
                pauseControlButton.setOnClickListener {
                    rscViewModel?.pauseActionPressed()
                }
            } else if (viewState.resumeActionTitle != null) {
                pauseControlButton.setImageResource(R.drawable.ic_play)
                pauseControlButton.setOnClickListener {
                    rscViewModel?.resumeActionPressed()
                }
            } else
                mLog.w(logTag, "Invalid primary action")

            controlButtonsView.invalidate()
        }

        // The enabled flags come straight from the state and are independent of the visibility
        // flags above.
        pauseControlButton.isEnabled = viewState.isPauseActionEnabled || viewState.isResumeActionEnabled
        skipControlButton.isEnabled = viewState.isSkipActionEnabled

        // A disabled skip button that has alert text becomes a disabled-with-alert component, and
        // its alert action still calls skipActionPressed.
        if (skipControlButton.isEnabled.not() && viewState.skipAlertButtonText != null) {
            updateButtonWithDisabledState(
                skipControlButton,
                viewState.skipAlertTitle,
                viewState.skipAlertDetailText,
                viewState.skipAlertButtonText,
                { rscViewModel?.skipActionPressed() }
            )
        }
        skipControlButton.visibleOrGone(isSkipActionEnabled)

        // A view gets a tween only when its current visibility disagrees with its flag. Views that
        // are already right add nothing.
        val animators = ArrayList<Animator>()
        addActionButtonAnimator(rebootRobotButton, isRebootActionShown, animators)
        addActionButtonAnimator(dockControlButton, isTertiaryActionEnabled, animators)
        addActionButtonAnimator(startRefillButton, isStartRefillActionEnabled, animators)
        addActionButtonAnimator(padWashButton, isPadWashActionEnabled, animators)
        addActionButtonAnimator(stopPadDryButton, isStopPadDryActionEnabled, animators)
        addActionButtonAnimator(dockSelfCleanButton, isDockSelfCleanActionEnabled, animators)
        addActionButtonAnimator(dockControlMenuButton, hasDockControls, animators)
        addActionButtonAnimator(endNowButton, viewState.isEndNowActionEnabled, animators)
        addActionButtonAnimator(controlButtonsView, isControlButtonsVisible, animators)

        // Troubleshooting goes through the same expand and collapse rule as
        // addActionButtonAnimator, written inline.
        val isTroubleshootingButtonVisible = troubleshootingButton.visibility == View.VISIBLE

        val animator = when {
            isTroubleshootingActionEnabled && isTroubleshootingButtonVisible.not() -> createActionButtonAnimator(troubleshootingButton, true)
            isTroubleshootingActionEnabled.not() && isTroubleshootingButtonVisible -> createActionButtonAnimator(troubleshootingButton, false)
            else -> null
        }
        animator?.doOnEnd {
            if (!isTroubleshootingActionEnabled) {
                troubleshootingButton.visibility = View.GONE
            }
        }
        animator?.let { animators.add(it) }

        val set = AnimatorSet().apply {
            playTogether(animators)
            // Setting a duration on an AnimatorSet applies it to every child, so each tween plays
            // for 400 ms and the animation_timing_medium value set in createActionButtonAnimator
            // does not apply here.
            duration = 400
            addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                            // Listeners are removed first so this handler runs once for the batch.
                            animation.removeAllListeners()
                            animation.end()
                            animation.cancel()
                            // Promotes the parked state, if there is one. Otherwise active becomes
                            // null, so the next incoming state is applied at once instead of being
                            // parked.
                            activeRobotActionsViewState = nextRobotActionsViewState
                            nextRobotActionsViewState = null
                            if (activeRobotActionsViewState != null)
                                updateRobotActions()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationStart(animation: Animator) {}
                    }
            )
        }
        set.start()
    }

    private fun updateButtonWithDisabledState(
            button: ImageButtonComponent,
            titleDescriptor: LocalizedStringDescriptor,
            detailDescriptor: LocalizedStringDescriptor,
            alertButtonText: LocalizedStringDescriptor,
            onClick: (() -> Unit)? = null) {

        // The title id "skip_alert_paused_title" is filled with the name of the current active
        // asset. Any other title id, and the message and button text ids, go to getString as
        // given.
        val textTitle = when (titleDescriptor.id) {
            "skip_alert_paused_title" -> getString(
                    R.string.skip_alert_paused_title,
                    IRUtils.getAssetName(IRUtils.getCurrentActiveAssetId())
                )
            else -> getString(titleDescriptor.id)
        }
        val message = getString(detailDescriptor.id)
        val buttonText = getString(alertButtonText.id)

        button.setDisabledWith(
                DisabledButtonDescriptor(
                        DisabledButtonActionStyleType.ALERT,
                        textTitle,
                        message,
                        buttonText
                )
        )

        val newHandler = object : DisabledButtonActionDelegate {
            override fun onDisabledActionPressed() {
                onClick?.invoke()
            }
        }
        // Replaces any delegate set by an earlier pass, so only the latest onClick runs.
        button.componentDelegate = newHandler
    }

    private fun addActionButtonAnimator(
        buttonComponent: View,
        isActionEnabled: Boolean,
        animators: ArrayList<Animator>
    ) {

        // Only VISIBLE counts as shown; an INVISIBLE view is treated as hidden and expanded when
        // its action is enabled.
        val isButtonVisible = buttonComponent.visibility == View.VISIBLE

        val animator = when {
            isActionEnabled && isButtonVisible.not() -> createActionButtonAnimator(
                buttonComponent,
                true
            )
            isActionEnabled.not() && isButtonVisible -> createActionButtonAnimator(
                buttonComponent,
                false
            )
            else -> null
        }
        // After a collapse the view is set GONE. Its height stays at the last frame's value until
        // a later expand measures it again.
        animator?.doOnEnd {
            if (!isActionEnabled) {
                buttonComponent.visibility = View.GONE
            }
        }
        animator?.let { animators.add(it) }
    }

    /**
     * Builds one show or hide tween for a view and returns it without starting it.
     */
    private fun createActionButtonAnimator(buttonComponent: View, isExpanding: Boolean): ValueAnimator =
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = resources.getInteger(R.integer.animation_timing_medium).toLong()

            if (isExpanding) {
                // Expanding makes the view VISIBLE as soon as the animator is created, before the
                // set starts. The first frame then sets the height to about 0.
                buttonComponent.visibility = View.VISIBLE
            }

            addUpdateListener {
                val factor = if (isExpanding) {
                    it.animatedValue as Float
                } else {
                    1 - (it.animatedValue as Float)
                }

                // Each frame re-measures the view unconstrained, then sets its height to measured
                // height times factor, its width to MATCH_PARENT and its alpha to factor. For a
                // 120 px view at animated value 0.25, expanding gives 30 px at alpha 0.25 and
                // collapsing gives 90 px at alpha 0.75. After an expand the view keeps a fixed
                // pixel height, not WRAP_CONTENT.
                buttonComponent.updateLayoutParams {
                    buttonComponent.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    height = ((buttonComponent.measuredHeight).toFloat() * factor).toInt()
                    width = MATCH_PARENT
                }

                buttonComponent.alpha = factor
            }
        }

    private fun syncRobotStatusDetails(vs: RobotStatusViewState) {
        // Checked again here because this can also be reached outside the callback's own check.
        if (!isFullyAddedToActivity()) {
            mLog.d(logTag, "Fragment is not ready for view config, ignoring!")
            return
        }

        // Robot Status Title Text
        val statusContent = vs.statusContent ?: run {
            mLog.w(logTag, "statusContentDescriptor is NULL. Ignoring!!")
            return
        }
        val statusHeaderViewText = statusContent.statusText.getFormattedString()

        updateRobotStatusTitle(statusHeaderViewText.orEmpty())

        // Robot Status Detail Text
        val statusDetailText: String?

        if (statusContent.detailedText?.id == "locate_failed_reboot") {
            statusDetailText = LocalizedStringDescriptor("locate_failed_reboot_android", statusContent.detailedText.args).getFormattedString()
        } else statusDetailText = statusContent.detailedText.getFormattedString()

        updateTextView(statusDetailTextView, statusDetailText.orEmpty())

        val meta = statusContent.metaText.getFormattedString()

        // If the formatted meta text is null, use the mission time text instead.
        val activeMission = meta ?: statusContent.missionTimeText.getFormattedString()

        // The meta line hides when both the meta text and the mission time format to null or
        // empty.
        updateTextView(statusMetaTextView, activeMission)

        // Robot Status Link Button Text
        linkButtonView.updateLinkButtonAction(linkButtonAction, vs.linkButtonAction) {
            rscViewModel?.accessInstructionDetailsPressed()
        }

        // In timeline mode this always hides the button, whatever the state asks for.
        updateTimelineButton(vs.midMissionTimelineIconIsShown)

        // Runs last, and may only be parked if a batch of button tweens is still playing.
        updateRobotActions(vs)
    }

    private fun updateTimelineButton(midMissionTimelineIconShown: Boolean) {
        timeLineButton.visibleOrGone(midMissionTimelineIconShown && isCurrentViewTimeLine.not())
    }

    private fun updateRobotStatusTitle(robotStatusText: String) {
        statusTitle.setText(robotStatusText)
        // The heading style is applied again on every update, after the text is set.
        statusTitle.setTextAppearance(R.style.TextStyle_Heading1)
    }

    private fun rebootApp() {
        // Does nothing when the fragment is detached, or when the package has no launch intent; in
        // those cases the app keeps running.
        val ctx = this.context ?: return
        val intent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
        if (intent != null) {
            // Starts the launch activity as the root of a fresh task, then ends the process with
            // status 0.
            ctx.startActivity(Intent.makeRestartActivityTask(intent.component))
            Runtime.getRuntime().exit(0)
        }
    }

    companion object {

        /**
         * A raw pixel height, used by constructMissionControlButtonView for the pause and skip
         * row.
         */
        const val CONTROL_BUTTONS_HEIGHT = 125
        /**
         * The only place that sets both arguments. Changing one without the other leaves the
         * fragment with an unset argument.
         */
        @JvmStatic
        fun newInstance(scopeId: String, isCurrentViewTimeLine: Boolean) =
            MidMissionFragment().apply {
                this.scopeId = scopeId
                this.isCurrentViewTimeLine = isCurrentViewTimeLine
            }
    }
}
