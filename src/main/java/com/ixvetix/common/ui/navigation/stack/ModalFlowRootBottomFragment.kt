/*
 * Hosts a multi-screen modal flow inside a bottom sheet dialog, with a header bar of back and
 * close buttons and a title above a child fragment container. newInstance packs the flow id,
 * title, height and a fresh container id into the arguments, and onCreate reads them back.
 * generateLayout builds the views in code and sets the lateinit fields, so the public update and
 * visibility methods take effect only after onCreateView. When the dialog is shown,
 * updateSheetLayout applies the stored height. updateHeight re-applies it later when the height
 * changes. Back-key presses are forwarded to the callback rather than closing the sheet directly.
 */
package com.ixvetix.common.ui.navigation.stack

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.Resources
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor
import com.ixvetix.common.ui.extensions.crossFade
import com.ixvetix.common.ui.extensions.setAccessibilityHint
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.common.ui.utils.getSmallMargin
import com.ixvetix.common.ui.view.CustomTextView

internal class ModalFlowRootBottomFragment : BottomSheetDialogFragment() {

    /**
     * Header views are lateinit and assigned in generateLayout and initHeaderBarController;
     * methods that touch them check isInitialized first, except setHeaderBarVisibility.
     */
    private lateinit var headerTitle: CustomTextView
    private lateinit var startController: View
    private lateinit var endController: View
    private lateinit var startControllerContainer: FrameLayout
    private lateinit var endControllerContainer: FrameLayout
    private lateinit var modalHeaderBar: View

    /**
     * Defaults stay in effect only when the fragment has no arguments; onCreate overwrites all
     * four values from the arguments.
     */
    var flowId: String = ""
    var title: String = ""
    /**
     * The id given to the FragmentContainerView; newInstance stores a generated id in the
     * arguments so the same id is read back on each onCreate.
     */
    var containerId = View.generateViewId()
    /**
     * Holds a pixel height or one of the LayoutParams constants; the default -1 equals
     * MATCH_PARENT.
     */
    var maxHeight: Int = -1
    var callback: OnBackPressed? = null
    var startControllerAction: (() -> Unit)? = null
    var endControllerAction: (() -> Unit)? = null

    /**
     * Does nothing until generateLayout has run. Zero or one child fragment counts as the root
     * screen: the back container is hidden and the title moves to the start edge. With two or
     * more, the back container shows and the title is centred.
     */
    fun updateHeaderBar(title: String) {
        if (::modalHeaderBar.isInitialized) {
            val isRootFragment = childFragmentManager.fragments.size <= 1
            startControllerContainer.visibility = if (isRootFragment) View.GONE else View.VISIBLE
            headerTitle.run {
                // New layout params are built each call, so rules set by an earlier call cannot
                // carry over, for example CENTER_IN_PARENT after a switch back to the root screen.
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        getSmallMargin(this@run), getSmallMargin(this@run),
                        getSmallMargin(this@run), getSmallMargin(this@run)
                    )
                    if (isRootFragment) {
                        addRule(RelativeLayout.ALIGN_PARENT_START)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    } else {
                        addRule(RelativeLayout.CENTER_IN_PARENT)
                    }
                }
                setText(title)
                setTextAppearance(requireContext(), R.style.TextStyle_Heading1)
            }
            // Re-binds the click listeners so they use the current start and end actions.
            updateControllerActions()
        }
    }

    fun updateHeaderBarTitleContentDescription(description: String) {
        if (::modalHeaderBar.isInitialized) {
            headerTitle.apply {
                contentDescription = description
                setAccessibilityHeading(true)
            }
        }
    }

    /**
     * Unlike the other setters this has no isInitialized guard, so it must only be called after
     * onCreateView.
     */
    fun setHeaderBarVisibility(visibility: Int) {
        modalHeaderBar.visibility = visibility
    }

    fun setStartControllerVisibility(visibility: Int) {
        if (::startController.isInitialized) {
            startController.visibility = visibility
        }
    }

    fun setEndControllerVisibility(visibility: Int) {
        if (::endController.isInitialized) {
            endController.visibility = visibility
        }
    }

    /**
     * A null descriptor clears both the content description and the hint.
     */
    fun setEndControllerAccessibility(endControllerAccessibilityDescriptor: AccessibilityDescriptor?) {
        if (::endController.isInitialized) {
            endController.apply {
                contentDescription = endControllerAccessibilityDescriptor?.description
                setAccessibilityHint(endControllerAccessibilityDescriptor?.accessibilityHint)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetModalDialogTheme)
        // Bundle.getInt returns 0 for a missing key, so a container id or height absent from the
        // arguments becomes 0.
        arguments?.run {
            containerId = getInt(argContainerId)
            flowId = getString(argModalFlowId) ?: ""
            title = getString(argModalTitle) ?: ""
            maxHeight = getInt(argModalHeight)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return generateLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString(argModalFlowId, flowId)
            putString(argModalTitle, title)
            putInt(argModalHeight, maxHeight)
            putInt(argContainerId, containerId)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Window animations are set once the dialog exists, which is after onCreateDialog.
        dialog?.window?.attributes?.windowAnimations = R.style.ModalFlowAnimation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setWhiteNavigationBar(this)
            // The sheet view and its behavior are only reachable once the dialog is shown, so the
            // height is applied from the show listener.
            setOnShowListener { updateSheetLayout() }
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    // Only non-DOWN back events are consumed and forwarded, so the callback runs
                    // once per press, on release. Other keys, and the DOWN event of back, get the
                    // dialog's default handling.
                    return if (keyCode == KeyEvent.KEYCODE_BACK && event.action != KeyEvent.ACTION_DOWN) {
                        callback?.onBackPressed()
                        true
                    } else {
                        false
                    }
                }
            })
            // Tapping outside closes the sheet only when the fragment was made cancelable, as
            // newInstance sets from its cancelable argument.
            setCanceledOnTouchOutside(isCancelable)
        }
    }

    /**
     * Repeating the current height returns early and skips the layout pass.
     */
    fun updateHeight(height: Int) {
        if (maxHeight == height) return
        maxHeight = height
        updateSheetLayout(isAnimated = true)
    }

    /**
     * Two layers: an empty gradient, then a white rectangle inset from the top by the display
     * height. Only the region below the display height is painted white.
     */
    private fun setWhiteNavigationBar(dialog: Dialog) {
        dialog.window?.run {
            val background = GradientDrawable()
            val navigationBar = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.WHITE)
            }
            val layers = arrayOf<Drawable>(background, navigationBar)
            val windowBackground = LayerDrawable(layers).apply {
                setLayerInsetTop(1, ViewUtils.getDisplayHeight(requireContext()))
            }
            setBackgroundDrawable(windowBackground)
        }
    }

    /**
     * The height goes on the sheet's layout params and is mirrored into the peek height. The state
     * is set to collapsed and then to expanded, so the sheet settles open at the new size.
     * Dragging is turned off, so the user cannot resize it.
     */
    private fun updateSheetLayout(isAnimated: Boolean = false) {
        val sheetHeight = this@ModalFlowRootBottomFragment.maxHeight
        dialog?.run {
            (this as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.run {
                (BottomSheetBehavior.from(this).apply {
                    isDraggable = false
                    layoutParams = layoutParams.apply {
                        height = sheetHeight
                    }
                    state = BottomSheetBehavior.STATE_COLLAPSED
                    // Peek height follows the mode: WRAP_CONTENT (-2) gives PEEK_HEIGHT_AUTO,
                    // MATCH_PARENT (-1) gives the system display height in pixels, and a value
                    // such as 600 is used as 600 pixels.
                    setPeekHeight(
                        when (sheetHeight) {
                            ViewGroup.LayoutParams.WRAP_CONTENT -> BottomSheetBehavior.PEEK_HEIGHT_AUTO
                            ViewGroup.LayoutParams.MATCH_PARENT -> Resources.getSystem().displayMetrics.heightPixels
                            else -> sheetHeight
                        },
                        true
                    )
                }).run {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    /**
     * Order matters: the controller containers and the title must exist before
     * initHeaderBarController, which fills the containers with buttons and restyles the title.
     */
    private fun generateLayout(): View {
        val modalRootLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val modalHeaderBarLayout = RelativeLayout(requireContext()).apply {
            startControllerContainer = generateControllerContainer(RelativeLayout.ALIGN_PARENT_START)
            endControllerContainer = generateControllerContainer(RelativeLayout.ALIGN_PARENT_END)
            addView(startControllerContainer)
            addView(endControllerContainer)
            headerTitle = CustomTextView(requireContext()).apply titleView@{
                layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        getSmallMargin(this@titleView), getSmallMargin(this@titleView),
                        getSmallMargin(this@titleView), getSmallMargin(this@titleView)
                    )
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
                setText(title)
                // Heading2 here is temporary; initHeaderBarController resets the title to Heading1
                // with fresh centred layout params.
                setTextAppearance(requireContext(), R.style.TextStyle_Heading2)
            }
            addView(headerTitle)
        }
        // Assigning this field is what makes the isInitialized guards in updateHeaderBar and its
        // sibling method pass.
        modalHeaderBar = modalHeaderBarLayout
        val containerView = FragmentContainerView(requireContext()).apply {
            // Child fragments of the flow are added into this id, so it must match containerId as
            // stored in the arguments.
            id = containerId
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_dark_transparent))
        }
        initHeaderBarController()
        modalRootLayout.run {
            addView(modalHeaderBar)
            addView(containerView)
        }
        return modalRootLayout
    }

    private fun initHeaderBarController() {
        headerTitle.run {
            val margin = com.ixvetix.common.ui.utils.getSmallMargin(this)
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(margin, margin, margin, margin)
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            setText(title)
            setTextAppearance(requireContext(), R.style.TextStyle_Heading1)
        }
        endController = generateController(R.drawable.ic_ui_close).apply {
            id = R.id.modal_flow_close_button
        }
        startController = generateController(R.drawable.ic_arrow_back).apply {
            id = R.id.modal_flow_back_button
        }
        // removeAllViews keeps each container holding exactly one button if this runs again.
        endControllerContainer.run {
            removeAllViews()
            addView(endController)
        }
        startControllerContainer.run {
            removeAllViews()
            addView(startController)
        }
        updateControllerActions()
    }

    /**
     * The close button runs endControllerAction when one is set and otherwise dismisses the sheet;
     * invoke returns Unit, so the elvis fallback runs only when the action is null.
     */
    private fun updateControllerActions() {
        endController.setOnClickListener {
            endControllerAction?.invoke() ?: dismiss()
        }
        // With no startControllerAction, back pops the child back stack at once and dismisses the
        // sheet when no entry remains. For example, one entry popped leaves a count of 0 and the
        // sheet closes.
        startController.setOnClickListener {
            startControllerAction?.invoke() ?: childFragmentManager.run {
                beginTransaction().run {
                    crossFade()
                    popBackStackImmediate()
                }
                if (backStackEntryCount == 0) {
                    dismiss()
                }
            }
        }
    }

    /**
     * parentPosition is a RelativeLayout rule such as ALIGN_PARENT_START or ALIGN_PARENT_END; the
     * container is also centred vertically and gets small top and bottom margins.
     */
    private fun generateControllerContainer(parentPosition: Int) = FrameLayout(requireContext()).apply container@{
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, getSmallMargin(this@container), 0, getSmallMargin(this@container))
            addRule(RelativeLayout.CENTER_VERTICAL)
            addRule(parentPosition)
        }
    }

    /**
     * Each button gets a generated id here; initHeaderBarController then replaces it with a fixed
     * resource id.
     */
    private fun generateController(@DrawableRes imageResourceId: Int) = ImageButton(requireContext()).apply {
        id = View.generateViewId()
        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        background = null // Clear the default button background
        setImageResource(imageResourceId)
    }

    companion object {
        private const val argContainerId = "CONTAINER_ID"
        private const val argModalFlowId = "FLOW_ID"
        private const val argModalHeight = "HEIGHT"
        private const val argModalTitle = "TITLE"

        /**
         * The callback and cancelable flag are set on the instance rather than in the arguments,
         * so only the four bundled values come back from the arguments on recreation.
         */
        fun newInstance(
            flowId: String,
            title: String,
            maxHeight: Int,
            cancelable: Boolean,
            callback: OnBackPressed
        ) = ModalFlowRootBottomFragment().apply {
            arguments = Bundle().apply {
                putString(argModalFlowId, flowId)
                putString(argModalTitle, title)
                putInt(argModalHeight, maxHeight)
                putInt(argContainerId, View.generateViewId())
            }
            this.callback = callback
            this@apply.isCancelable = cancelable
        }
    }
}
