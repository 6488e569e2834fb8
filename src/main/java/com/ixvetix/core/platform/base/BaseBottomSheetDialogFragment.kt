package com.ixvetix.core.platform.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.utils.getSmallMargin
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * Bottom sheet that builds its own header (close button and title) inside headerContainer and
 * sends back presses to the component delegate as BACK_PRESSED events.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val baseFragmentHandler = IRobotBaseFragmentHandlerImpl()
    private val baseUIComponentHandler = BaseUIComponentFragmentHandlerImpl()

    protected var mComponent: BaseUIComponent?
        get() = baseUIComponentHandler.mComponent
        set(value) {
            baseUIComponentHandler.mComponent = value
        }
    protected var mComponentEventDelegate: UIComponentEventDelegate?
        get() = baseUIComponentHandler.mComponentEventDelegate
        set(value) {
            baseUIComponentHandler.mComponentEventDelegate = value
        }
    protected val viewModelFactory get() = baseFragmentHandler.getCoreViewModelFactory()

    private lateinit var mHeaderContainer: ConstraintLayout
    /**
     * Close button created by this class and placed in the header during its creation.
     */
    private lateinit var mCloseButton: ImageButton
    /**
     * Title view created by this class and placed in the header during its creation.
     */
    private lateinit var mTitleTextView: AppCompatTextView

    abstract val headerContainer: ConstraintLayout
    abstract val closeButtonClickListener: (() -> Unit)?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onCreateDialog, which reads the style and theme when it builds the
        // dialog.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetModalDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also { dialog ->
            // Allows us to more easily manage the height of the BottomSheetDialog.
            dialog.setOnShowListener {
                // Runs on show, so the sheet view and the window insets exist when setHeight reads
                // them.
                setHeight()
            }
            // Allows us to override onBackPressed.
            dialog.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action != KeyEvent.ACTION_DOWN)
                    // Only the key release triggers onBackPressed, so one press is handled once;
                    // when it returns false, the dialog's default back handling still runs.
                    onBackPressed()
                else
                    false
            }
        }
    }

    override fun onDestroyView() {
        // Alerts are shown through childFragmentManager and are dismissed together with this view.
        super.onDestroyView()
        // Dismisses any AlertDialog shown by this fragment.
        dismissAlertDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads headerContainer, so subclasses must be able to return it once the view is created.
        initHeader()

        // Setup the animation style of the modal flow.
        dialog?.window?.attributes?.apply {
            // Set after the dialog and its window exist; before that the window is null and
            // nothing is applied.
            windowAnimations = R.style.ModalFlowAnimation
        }
    }

    /**
     * A function that allows us to place a UIComponent inside the bottom sheet,
     * it requires the [uiComponent] and the [delegate] that will handle the events that will be
     * passed from the Component.
     */
    fun setComponent(uiComponent: BaseUIComponent, delegate: UIComponentEventDelegate?) {
        baseUIComponentHandler.setComponent(uiComponent, delegate)
    }

    private fun initHeader() {
        val headerItemsContainer: ConstraintLayout = headerContainer
        // Assigned before the header views are built, because their constraints use its id.
        mHeaderContainer = headerItemsContainer

        // Remove all optional child views from the header container, to allow reuse
        headerItemsContainer.removeAllViews()
        // Creates the default close button if closeButton was not initiated yet
        createCloseButton()
        // Creates the default title view if titleView was not initiated yet
        createTitleView()
        // Add generated views into hierarchy
        headerItemsContainer.addView(mCloseButton)
        headerItemsContainer.addView(mTitleTextView)
    }

    private fun createCloseButton() {
        // Built once per fragment instance; later calls reuse the button, whose constraints keep
        // the container id from its first creation.
        if (!::mCloseButton.isInitialized) {
            mCloseButton = ImageButton(requireContext()).apply {
                // Fixed id, because the title constrains its end to this view.
                id = R.id.modal_flow_close_button
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    endToEnd = mHeaderContainer.id
                    topToTop = mHeaderContainer.id
                    bottomToBottom = mHeaderContainer.id
                    // Margin taken from the button view
                    marginEnd = getSmallMargin()
                }

                // Set press listener
                setOnClickListener {
                    // Without a listener, closing only sends BACK_PRESSED to the delegate and does
                    // nothing when no delegate is set.
                    if (closeButtonClickListener == null) closeBottomSheetDialog()
                    else closeButtonClickListener?.invoke()
                }

                // setup default styling
                setImageResource(R.drawable.ic_ui_close)
                background = null // removes the circle-like background of the ImageButton
            }
        }
    }
    private fun createTitleView() {
        if (::mTitleTextView.isInitialized.not()) {
            mTitleTextView = CustomTextView(requireContext()).apply {
                // Generated id, because the title only needs to be unique within the header.
                id = View.generateViewId()
                TextViewCompat.setTextAppearance(this, R.style.TextStyle_Heading1)
                // layout setup, margins taken from the title view
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    startToStart = mHeaderContainer.id
                    // Requires mCloseButton to exist, so createCloseButton must run first.
                    endToStart = mCloseButton.id
                    topToTop = mHeaderContainer.id
                    bottomToBottom = mHeaderContainer.id
                    marginStart = getNormalMargin()
                    marginEnd = getSmallMargin()
                    topMargin = getSmallMargin()
                    bottomMargin = getSmallMargin()
                }
            }
        }
    }

    /**
     * This function allows the implementing Fragment to change the information displayed
     * on the bottom sheet header.
     */
    fun updateTitle(title: String, titleContentDescription: String = "") {
        // Throws if called before onViewCreated has created the title view.
        mTitleTextView.apply {
            text = title
            contentDescription = titleContentDescription
        }
    }

    /**
     * This function allows the implementing Fragment to show an AlertDialog in an easy
     * and convenient way.
     */
    protected fun showAlertDialog(
        viewState: AlertDialogViewState,
        positiveButtonPressed: (() -> Unit)? = null,
        negativeButtonPressed: (() -> Unit)? = null,
        neutralButtonPressed: (() -> Unit)? = null,
        cancelAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null,
    ) {
        baseFragmentHandler.showAlertDialog(
            requireContext(),
            childFragmentManager,
            viewState,
            positiveButtonPressed,
            negativeButtonPressed,
            neutralButtonPressed,
            cancelAction,
            dismissAction,
        )
    }

    private fun dismissAlertDialog() {
        baseFragmentHandler.dismissAlertDialog()
    }

    /**
     * Returns true when a delegate received BACK_PRESSED, which stops the dialog's default cancel.
     */
    protected open fun onBackPressed(): Boolean = baseUIComponentHandler.onBackPressed()

    protected fun closeBottomSheetDialog() {
        // Does not dismiss the sheet itself; the delegate decides, and the payload is always
        // empty.
        mComponentEventDelegate?.onEvent(mComponent, "BACK_PRESSED", "")
    }

    /**
     * Function used to make the sheet fill the screen height when the dialog is shown.
     */
    private fun setHeight() {
        // Fetch the dialog and make sure we actually have it.
        (dialog as BottomSheetDialog?)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.let { view ->
                // Find the bottom sheet within the dialog and cancel out of it if we can't find it.
                // Get the behavior for the bottom sheet.
                val behavior = BottomSheetBehavior.from(view)

                // Make the bottom sheet non-draggable.
                behavior.isDraggable = false

                // Height of the whole display, not of this dialog's window.
                val mDisplayMetrics = Resources.getSystem().displayMetrics
                val height = mDisplayMetrics.heightPixels

                // Above UPSIDE_DOWN_CAKE (API 35+), insets are subtracted, e.g. 2400 px screen,
                // 100 top, 48 bottom gives 2252 px.
                view.layoutParams.also { appBarLayoutParams ->

                    // On newer platforms subtract the system UI insets from the screen height;
                    // if no insets are available the height is left unchanged.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // We use WindowInsets to get the sizes of the different system UIs
                        ViewCompat.getRootWindowInsets(
                            requireActivity().window.decorView
                        )?.let { rootWindowInsets ->
                            val sysUIInsets = rootWindowInsets.getInsets(
                                WindowInsetsCompat.Type.systemBars()
                                    .or(WindowInsetsCompat.Type.ime())
                                    .or(WindowInsetsCompat.Type.navigationBars())
                                    .or(WindowInsetsCompat.Type.displayCutout())
                            )
                            // Remove the top and bottom system UI from the screen height
                            appBarLayoutParams.height = height - sysUIInsets.top - sysUIInsets.bottom
                        }
                    } else {
                        // Older versions use the full display height.
                        appBarLayoutParams.height = height
                    }

                    view.layoutParams = appBarLayoutParams
                    // Peek height equals the full height and dragging is off, so the sheet cannot
                    // settle at a partial height.
                    behavior.peekHeight = height
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }
}
