/*
 * Shows a modal with a description, two tappable time rows and save and cancel buttons, all texts
 * coming from the arguments Bundle that newInstance fills. onViewCreated binds the views, sets the
 * navigator's modal title and wires each row and button to the listeners that newInstance stored
 * on the instance. Both buttons run their listener and then pop the screen, and a back press acts
 * as a cancel tap. Callers push new times into the rows with updateStartTime and updateEndTime,
 * which need the view to exist first.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import kotlin.Pair
import kotlin.jvm.JvmStatic

/**
 * Implements OnBackPressed so that the back action is routed to the cancel button.
 */
class TimeWindowFragment : IRobotBaseFragment(), OnBackPressed {

    /**
     * These five view fields are bound in onViewCreated, and any method that touches them before
     * then throws because they are lateinit.
     */
    private lateinit var timeWindowDescription: CustomTextView
    private lateinit var startTimeRowComponent: SelectableRowComponent
    private lateinit var endTimeRowComponent: SelectableRowComponent
    private lateinit var saveButton: ButtonComponent
    private lateinit var cancelButton: ButtonComponent

    /**
     * Only newInstance assigns these listeners. They live on the instance, not in the arguments
     * Bundle, so a recreated instance keeps these no-op defaults.
     */
    private var startTimeListener: View.OnClickListener = View.OnClickListener { }
    private var endTimeListener: View.OnClickListener = View.OnClickListener { }
    private var saveButtonListener: View.OnClickListener = View.OnClickListener { }
    private var cancelButtonListener: View.OnClickListener = View.OnClickListener { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View{
        return inflater.inflate(
            R.layout.fragment_time_window,
            container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timeWindowDescription = view.findViewById(R.id.timeWindowDescription)
        startTimeRowComponent = view.findViewById(R.id.startTimeRowComponent)
        endTimeRowComponent = view.findViewById(R.id.endTimeRowComponent)
        saveButton = view.findViewById(R.id.saveButton)
        cancelButton = view.findViewById(R.id.cancelButton)

        // A missing argument, as in an instance built without newInstance, falls back to an empty
        // string, so the view shows blank text instead of failing.
        val modalTitle = arguments?.getString(ARG_HEADING_TITLE_TEXT) ?: ""
        val descriptionTitle = arguments?.getString(ARG_DESCRIPTION_TEXT) ?: ""
        val startTimeHeadingText = arguments?.getString(ARG_START_TIME_HEADING_TEXT) ?: ""
        val startTimeBodyText = arguments?.getString(ARG_START_TIME_BODY_TEXT) ?: ""
        val endTimeHeadingText = arguments?.getString(ARG_END_TIME_HEADING_TEXT) ?: ""
        val endTimeBodyText = arguments?.getString(ARG_END_TIME_BODY_TEXT) ?: ""
        val saveButtonText = arguments?.getString(ARG_SAVE_BUTTON_TEXT) ?: ""
        val cancelButtonText = arguments?.getString(ARG_CANCEL_BUTTON_TEXT) ?: ""

        // The title also serves as the modal's content description, and both navigator controls
        // are hidden so the only ways out are the two buttons and back. If getNavigator returns
        // null, the modal details are left unchanged.
        requireActivity().getNavigator()?.updateModalFlowDetails(
            title = modalTitle,
            startControllerVisibility = View.GONE,
            endControllerVisibility = View.GONE,
            contentDescription = modalTitle)

        timeWindowDescription.text = descriptionTitle
        startTimeRowComponent = initListItem(
            startTimeRowComponent,
            startTimeHeadingText,
            startTimeBodyText,
            startTimeListener)
        endTimeRowComponent = initListItem(
            endTimeRowComponent,
            endTimeHeadingText,
            endTimeBodyText,
            endTimeListener)

        saveButton = initButton(saveButton, saveButtonText, saveButtonListener)
        cancelButton = initButton(cancelButton, cancelButtonText, cancelButtonListener)
    }

    /**
     * Replaces the start row's body text and its accessibility label, for example after the
     * caller's listener picks a new time, and needs the view to be created already.
     */
    fun updateStartTime(startTimeText: String) {
        updateTimeAndAccessibility(startTimeRowComponent, startTimeText)
    }

    fun updateEndTime(endTimeText: String) {
        updateTimeAndAccessibility(endTimeRowComponent, endTimeText)
    }

    private fun initListItem(
            listItem: SelectableRowComponent,
            headingText: String,
            bodyText: String,
            listener: View.OnClickListener): SelectableRowComponent {
        listItem.apply {
            setHeadingText(headingText)
            setHeadingTextStyle(R.style.TextStyle_Meta_Light)
            // Goes through updateTimeAndAccessibility so the initial text and later updates get
            // the same accessibility title and hint.
            updateTimeAndAccessibility(this, bodyText)
            setBodyTextStyle(R.style.TextStyle_Body_Heavy_Dark)
            setOnClickListener(listener)
            setEndImage(ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_forward))
        }
        return listItem
    }

    private fun initButton(
            button: ButtonComponent,
            buttonText: String,
            listener: View.OnClickListener): ButtonComponent {
        button.apply {
            text = buttonText
            // Wraps the caller's listener: it runs first with the clicked view, then the screen is
            // popped, so the listener cannot keep the modal open.
            setOnClickListener {
                listener.onClick(it)
                requireActivity().getNavigator()?.popScreen()
            }
        }
        return button
    }

    /**
     * Delegates to the cancel button, so the cancel listener runs and the screen pops just as on a
     * tap, and always returns true.
     */
    override fun onBackPressed(): Boolean {
        cancelButton.callOnClick()
        return true
    }

    private fun updateTimeAndAccessibility(rowComponent: SelectableRowComponent, text: String) {
        rowComponent.apply {
            // Sets the visible text together with a spoken label made by formatting
            // accessibility_title_button with that same text, so a body of 9:00 gets a label built
            // around 9:00.
            setBodyText(text, getString(R.string.accessibility_title_button, text))
            setAccessibilityHint(getString(R.string.accessibility_hint_change_time_android))
        }
    }

    companion object {

        /**
         * Bundle keys that newInstance writes and onViewCreated reads; renaming a key on only one
         * side leaves that text blank.
         */
        private const val ARG_HEADING_TITLE_TEXT        = "heading_title_text"
        private const val ARG_DESCRIPTION_TEXT           = "description_text"
        private const val ARG_START_TIME_HEADING_TEXT    = "start_time_heading_text"
        private const val ARG_START_TIME_BODY_TEXT       = "start_time_body_text"
        private const val ARG_END_TIME_HEADING_TEXT      = "end_time_heading_text"
        private const val ARG_END_TIME_BODY_TEXT         = "end_time_body_text"
        private const val ARG_SAVE_BUTTON_TEXT           = "save_button_text"
        private const val ARG_CANCEL_BUTTON_TEXT         = "cancel_button_text"

        /**
         * Create a new instance of TimeWindowFragment and provide arguments for this fragment
         */
        @JvmStatic
        fun newInstance(
                headerTitleText: String,
                descriptionText: String,
                startTimeItem: TimeWindowListItem,
                endTimeItem: TimeWindowListItem,
                saveAction: Pair<String, View.OnClickListener>,
                cancelAction: Pair<String, View.OnClickListener>) =
            TimeWindowFragment().apply {
                // Only the eight texts go into the Bundle, so only they come back when the
                // framework recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_HEADING_TITLE_TEXT, headerTitleText)
                    putString(ARG_DESCRIPTION_TEXT, descriptionText)
                    putString(ARG_START_TIME_HEADING_TEXT, startTimeItem.headingText)
                    putString(ARG_START_TIME_BODY_TEXT, startTimeItem.bodyText)
                    putString(ARG_END_TIME_HEADING_TEXT, endTimeItem.headingText)
                    putString(ARG_END_TIME_BODY_TEXT, endTimeItem.bodyText)
                    putString(ARG_SAVE_BUTTON_TEXT, saveAction.first)
                    putString(ARG_CANCEL_BUTTON_TEXT, cancelAction.first)
                }
                // Set before the fragment is shown, so onViewCreated finds them when it wires the
                // rows and buttons.
                startTimeListener = startTimeItem.listener
                endTimeListener = endTimeItem.listener
                saveButtonListener = saveAction.second
                cancelButtonListener = cancelAction.second
            }
    }
}
