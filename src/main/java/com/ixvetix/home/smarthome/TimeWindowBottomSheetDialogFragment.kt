/*
 * Shows a bottom sheet with a start-time row, an end-time row, a save button and a cancel button.
 * newInstance puts every display string into the arguments Bundle and stores the four click
 * listeners on the instance. onViewCreated then binds the views, reads the strings back and wires
 * each row and button to its listener. Host code changes the shown times later through
 * updateStartTime and updateEndTime, which need the rows that onViewCreated binds. The save and
 * cancel buttons, the close button and back press each run a caller listener before the sheet
 * dismisses.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.platform.base.BaseBottomSheetDialogFragment
import com.ixvetix.home.R

/**
 * Custom bottom sheet for time window selection
 */
class
/**
 * Shows text from the arguments Bundle, but the click listeners live only in instance fields, so
 * they exist only for an instance made by newInstance.
 */
TimeWindowBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
    private lateinit var cancelButton: ButtonComponent
    private lateinit var saveButton: ButtonComponent
    // Both rows are assigned in onViewCreated, so calling updateStartTime or updateEndTime before
    // then throws UninitializedPropertyAccessException.
    private lateinit var startTimeRowComponent: SelectableRowComponent; private lateinit var endTimeRowComponent: SelectableRowComponent
    private lateinit var timeWindowDescription: CustomTextView
    // Assigned only by newInstance and read in onViewCreated; a fragment made any other way leaves
    // them uninitialized.
    private lateinit var startTimeListener: View.OnClickListener; private lateinit var endTimeListener: View.OnClickListener
    private lateinit var saveButtonListener: View.OnClickListener
    private lateinit var cancelButtonListener: View.OnClickListener
    // Looked up once on first access and kept for later reads; if it is first read while the view
    // is null, the cast fails and throws.
    private val mHeaderContainer: ConstraintLayout by lazy {
        view?.findViewById<ConstraintLayout>(R.id.cl_header_container) as ConstraintLayout
    }

    override val headerContainer: ConstraintLayout get() {
        return mHeaderContainer
    }

    // Routes the close button through the cancel button, so the cancel listener runs and then the
    // sheet dismisses.
    override val closeButtonClickListener: (() -> Unit)? get() {
        return { cancelButton.callOnClick() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog_fragment_time_window, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet the system recreates has no listeners (only newInstance sets them), so it closes.
        if (!::saveButtonListener.isInitialized) return dismiss()

        timeWindowDescription = view.findViewById(R.id.timeWindowDescription)
        startTimeRowComponent = view.findViewById(R.id.startTimeRowComponent)
        endTimeRowComponent = view.findViewById(R.id.endTimeRowComponent)
        saveButton = view.findViewById(R.id.saveButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        // A missing Bundle or key shows an empty string instead of failing.
        val headingTitleText = arguments?.getString(ARG_HEADING_TITLE_TEXT) ?: ""
        val descriptionText = arguments?.getString(ARG_DESCRIPTION_TEXT) ?: ""
        val startTimeHeadingText = arguments?.getString(ARG_START_TIME_HEADING_TEXT) ?: ""
        val startTimeBodyText = arguments?.getString(ARG_START_TIME_BODY_TEXT) ?: ""
        val endTimeHeadingText = arguments?.getString(ARG_END_TIME_HEADING_TEXT) ?: ""
        val endTimeBodyText = arguments?.getString(ARG_END_TIME_BODY_TEXT) ?: ""
        val saveButtonText = arguments?.getString(ARG_SAVE_BUTTON_TEXT) ?: ""
        val cancelButtonText = arguments?.getString(ARG_CANCEL_BUTTON_TEXT) ?: ""

        updateTitle(headingTitleText, headingTitleText)
        timeWindowDescription.text = descriptionText
        // Each row starts with the body text given to newInstance, which later update calls
        // replace.
        initListItem(startTimeRowComponent, startTimeHeadingText, startTimeBodyText, startTimeListener)
        initListItem(endTimeRowComponent, endTimeHeadingText, endTimeBodyText, endTimeListener)
        initButton(saveButton, saveButtonText, saveButtonListener)
        initButton(cancelButton, cancelButtonText, cancelButtonListener)
    }

    fun updateStartTime(startTimeText: String) {
        updateTimeAndAccessibility(startTimeRowComponent, startTimeText)
    }

    fun updateEndTime(endTimeText: String) {
        updateTimeAndAccessibility(endTimeRowComponent, endTimeText)
    }

    // Styles one row, sets its heading and its initial time, attaches the caller's click listener
    // and adds a forward-arrow end image; it returns the same row it was given.
    private fun initListItem(
        listItem: SelectableRowComponent,
        headingText: String,
        bodyText: String,
        listener: View.OnClickListener,
    ): SelectableRowComponent {
        listItem.setHeadingText(headingText)
        listItem.setHeadingTextStyle(R.style.TextStyle_Meta_Light)
        // Sets the visible time and its accessibility text together, so screen readers announce
        // the same time the row shows.
        updateTimeAndAccessibility(listItem, bodyText)
        listItem.setBodyTextStyle(R.style.TextStyle_Body_Heavy_Dark)
        listItem.setOnClickListener(listener)
        listItem.setEndImage(ContextCompat.getDrawable(requireContext(),
            R.drawable.ic_arrow_forward))

        return listItem
    }

    private fun initButton(
        button: ButtonComponent,
        buttonText: String,
        listener: View.OnClickListener,
    ): ButtonComponent {
        button.text = buttonText
        // Wraps the caller's listener so that each tap runs it first and then dismisses the sheet;
        // callers don't dismiss the sheet themselves.
        button.setOnClickListener {
            listener.onClick(it)
            dismiss()
        }
        return button
    }

    // Treats back like a tap on cancel, so the cancel listener runs before dismissal, and returns
    // true for every press.
    override fun onBackPressed(): Boolean {
        cancelButton.callOnClick()
        return true
    }

    // For a time of "08:00", the row body shows "08:00" and its accessible text is
    // accessibility_title_button formatted with "08:00"; the hint is the same fixed string for
    // every time.
    private fun updateTimeAndAccessibility(row: SelectableRowComponent, time: String) {
        row.setBodyText(time, getString(R.string.accessibility_title_button, time))
        row.setAccessibilityHint(getString(R.string.accessibility_hint_change_time_android))
    }

    companion object {
        /**
         * Bundle keys, used only inside this class to write and read the display strings.
         */
        private const val ARG_HEADING_TITLE_TEXT = "heading_title_text"
        private const val ARG_DESCRIPTION_TEXT = "description_text"
        private const val ARG_START_TIME_HEADING_TEXT = "start_time_heading_text"
        private const val ARG_START_TIME_BODY_TEXT = "start_time_body_text"
        private const val ARG_END_TIME_HEADING_TEXT = "end_time_heading_text"
        private const val ARG_END_TIME_BODY_TEXT = "end_time_body_text"
        private const val ARG_CANCEL_BUTTON_TEXT = "cancel_button_text"
        private const val ARG_SAVE_BUTTON_TEXT = "save_button_text"

        /**
         * Each TimeWindowListItem gives a row heading, the row's initial time text and its click
         * listener; each Pair gives a button label and the listener that runs before dismissal.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        @JvmStatic
        fun newInstance(
            headerTitleText: String,
            descriptionText: String,
            startTimeItem: TimeWindowListItem,
            endTimeItem: TimeWindowListItem,
            saveAction: Pair<String, View.OnClickListener>,
            cancelAction: Pair<String, View.OnClickListener>,
        ): TimeWindowBottomSheetDialogFragment {
            val fragment = TimeWindowBottomSheetDialogFragment()
            val args = Bundle().apply {
                putString(ARG_HEADING_TITLE_TEXT, headerTitleText)
                putString(ARG_DESCRIPTION_TEXT, descriptionText)
                putString(ARG_START_TIME_HEADING_TEXT, startTimeItem.headingText)
                putString(ARG_START_TIME_BODY_TEXT, startTimeItem.bodyText)
                putString(ARG_END_TIME_HEADING_TEXT, endTimeItem.headingText)
                putString(ARG_END_TIME_BODY_TEXT, endTimeItem.bodyText)
                putString(ARG_SAVE_BUTTON_TEXT, saveAction.first)
                putString(ARG_CANCEL_BUTTON_TEXT, cancelAction.first)
            }
            // Only strings go into the arguments, so only the texts can be read back after the
            // system recreates the fragment.
            fragment.arguments = args

            // Listeners cannot go into the Bundle, so they are set as fields; onViewCreated reads
            // these lateinit fields, and closes a sheet built without them.
            fragment.startTimeListener = startTimeItem.listener
            fragment.endTimeListener = endTimeItem.listener
            fragment.saveButtonListener = saveAction.second
            fragment.cancelButtonListener = cancelAction.second

            return fragment
        }
    }
}
