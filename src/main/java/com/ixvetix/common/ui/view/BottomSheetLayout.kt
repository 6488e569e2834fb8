/*
 * Hosts a Material bottom sheet inside a CoordinatorLayout. The constructor inflates an internal
 * layout, takes the rounded sheet container and its lockable behavior, then applies XML attributes
 * through property setters that write straight to the container and behavior. onFinishInflate
 * wires the peek toggle, settles the collapsed height, registers the callback that drives the
 * outside-touch overlay, icon rotation, dimming and listeners, and picks the starting state. Views
 * declared as XML children are moved into the sheet by addView. The container and behavior must be
 * assigned before any setter runs, because most setters use them directly.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.math.MathUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.databinding.LayoutBottomSheetBinding
import kotlin.math.abs

class BottomSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle) {

    /**
     * Holds the inflated internal layout; its touchOutside view is the overlay that dims the
     * background and catches outside touches.
     */
    private val binding: LayoutBottomSheetBinding
    private lateinit var bottomSheetLayoutContainer: RoundedCornerFrameLayout
    /**
     * The cast requires the inflated container to declare LockableBottomSheetBehavior; any other
     * behavior makes the cast throw ClassCastException during construction.
     */
    private lateinit var bottomSheetBehavior: LockableBottomSheetBehavior<RoundedCornerFrameLayout>
    private var stateChangeListener: OnStateChangeListener? = null
    private var bottomSheetListener: BottomSheetListener? = null

    var cornerRadius: Float = DEFAULT_CORNER_RADIUS
        set(value) {
            field = value
            bottomSheetLayoutContainer.setTopCornerRadius(field)
        }

    var cardElevation: Float = DEFAULT_CARD_ELEVATION
        set(value) {
            field = value
            bottomSheetLayoutContainer.setElevation(field)
        }

    var peekToggleId: Int = DEFAULT_RESOURCE_ID

    var rotatingIconId: Int = DEFAULT_RESOURCE_ID

    @ColorInt
    var dimColor: Int = DEFAULT_DIM_COLOR

    var dimAmount: Float = DEFAULT_DIM_AMOUNT
        set(value) {
            // Out-of-range input is clamped into 0..1, so 1.5 is stored as 1 and -0.2 as 0.
            field = MathUtils.clamp(value, MIN_DIM_AMOUNT, MAX_DIM_AMOUNT)
        }

    var hideable: Boolean = DEFAULT_HIDEABLE
        set(value) {
            field = value
            bottomSheetBehavior.isHideable = value
        }

    /**
     * Null means no height has been fixed yet, so onFinishInflate measures one from the peek
     * toggle; assigning null changes neither the behavior nor the listener.
     */
    var collapsedHeight: Int? = null
        set(value) {
            field = value
            value?.let { height ->
                bottomSheetBehavior.peekHeight = height
                collapsedHeightListener?.invoke(height)
            }
        }

    var collapsedHeightListener: ((Int?) -> Unit)? = null
        set(value) {
            field = value
            // The new listener is called at once with the current value, which may still be null,
            // while later updates from the collapsedHeight setter pass only non-null heights.
            value?.invoke(collapsedHeight)
        }

    var swipeEnabled: Boolean = DEFAULT_SWIPE_ENABLED
        set(value) {
            field = value
            bottomSheetBehavior.isSwipeEnabled = value
        }

    var expandedHeightType: Int = EXPANDED_HEIGHT_TYPE_EMPTY
        set(value) {
            field = value
            updateBottomSheetLayoutContainerHeight()
        }

    var expandedHeight: Int = DEFAULT_EXPANDED_HEIGHT
        set(value) {
            field = value
            updateBottomSheetLayoutContainerHeight()
        }

    var startExpanded: Boolean = DEFAULT_START_EXPANDED

    var cancelOnTouchOutside: Boolean = DEFAULT_CANCEL_TOUCH_OUTSIDE
        set(value) {
            field = value
            if (value) {
                // Returning false leaves the touch unconsumed; each touch on the overlay hides the
                // sheet when it is hideable and collapses it otherwise.
                binding.touchOutside.setOnTouchListener { _, _ ->
                    if (bottomSheetBehavior.isHideable) hide() else collapse()
                    false
                }
            } else {
                // When dimming is active, the existing listener is kept rather than cleared.
                if (dimAmount == 0f) binding.touchOutside.setOnTouchListener(null)
            }
        }

    companion object {
        private const val DEFAULT_CORNER_RADIUS = 0f
        private const val DEFAULT_CARD_ELEVATION = 0f
        /**
         * -1 equals View.NO_ID, so findViewById returns null for an unset toggle or icon and the
         * lookups below do nothing.
         */
        private const val DEFAULT_RESOURCE_ID = -1
        private const val DEFAULT_DIM_AMOUNT = 0f
        private const val DEFAULT_DIM_COLOR = 0
        private const val MIN_DIM_AMOUNT = 0f
        private const val MAX_DIM_AMOUNT = 1f
        private const val DEFAULT_HIDEABLE = false
        private const val DEFAULT_COLLAPSED_HEIGHT = 0
        private const val DEFAULT_SWIPE_ENABLED = true
        /**
         * These values are passed through as layout heights: -1 and -2 match the ViewGroup
         * MATCH_PARENT and WRAP_CONTENT constants, while 0 means use expandedHeight in pixels.
         */
        const val EXPANDED_HEIGHT_TYPE_MARCH_PARENT = -1
        const val EXPANDED_HEIGHT_TYPE_WRAP_CONTENT = -2
        const val EXPANDED_HEIGHT_TYPE_EMPTY = 0
        private const val DEFAULT_EXPANDED_HEIGHT = 300
        private const val DEFAULT_START_EXPANDED = false
        private const val DEFAULT_CANCEL_TOUCH_OUTSIDE = false
    }

    init {
        val layoutInflater = LayoutInflater.from(context)
        // While this inflation runs, bottomSheetLayoutContainer is not yet initialized, so addView
        // places the internal layout's own views in the coordinator itself.
        binding = LayoutBottomSheetBinding.inflate(layoutInflater, this)

        bottomSheetLayoutContainer = findViewById(R.id.bottomSheetLayoutContainer)
        bottomSheetBehavior =
            BottomSheetBehavior.from(bottomSheetLayoutContainer) as LockableBottomSheetBehavior<RoundedCornerFrameLayout>

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BottomSheetLayout, 0, 0)
            // getDimension returns pixels, so each default is scaled by density; with density 2 a
            // missing expandedHeight becomes 300 * 2 = 600 px.
            val density = resources.displayMetrics.density
            cornerRadius = typedArray.getDimension(R.styleable.BottomSheetLayout_cornerRadius, DEFAULT_CORNER_RADIUS * density)

            cardElevation = typedArray.getDimension(R.styleable.BottomSheetLayout_cardElevation, DEFAULT_CARD_ELEVATION * density)

            peekToggleId = typedArray.getResourceId(R.styleable.BottomSheetLayout_peekToggle, DEFAULT_RESOURCE_ID)

            rotatingIconId = typedArray.getResourceId(R.styleable.BottomSheetLayout_rotatingIcon, DEFAULT_RESOURCE_ID)

            dimAmount = typedArray.getFloat(R.styleable.BottomSheetLayout_dimAmount, DEFAULT_DIM_AMOUNT)

            dimColor = typedArray.getColor(R.styleable.BottomSheetLayout_dimColor, DEFAULT_DIM_COLOR)

            hideable = typedArray.getBoolean(R.styleable.BottomSheetLayout_hideable, DEFAULT_HIDEABLE)

            // collapsedHeight is assigned only when the attribute is present, leaving it null
            // otherwise so onFinishInflate can derive it.
            if (typedArray.hasValue(R.styleable.BottomSheetLayout_collapsedHeight)) {
                collapsedHeight = typedArray.getDimension(
                    R.styleable.BottomSheetLayout_collapsedHeight,
                    DEFAULT_COLLAPSED_HEIGHT * density
                ).toInt()
            }

            swipeEnabled = typedArray.getBoolean(R.styleable.BottomSheetLayout_swipeEnabled, DEFAULT_SWIPE_ENABLED)

            expandedHeightType = typedArray.getInt(
                R.styleable.BottomSheetLayout_expandedHeightType, EXPANDED_HEIGHT_TYPE_EMPTY
            )

            expandedHeight = typedArray.getDimension(
                R.styleable.BottomSheetLayout_expandedHeight,
                DEFAULT_EXPANDED_HEIGHT * density
            ).toInt()

            startExpanded = typedArray.getBoolean(R.styleable.BottomSheetLayout_startExpanded, DEFAULT_START_EXPANDED)

            cancelOnTouchOutside = typedArray.getBoolean(
                R.styleable.BottomSheetLayout_cancelOnTouchOutside,
                DEFAULT_CANCEL_TOUCH_OUTSIDE
            )

            typedArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        val peekToggleView = findViewById<View>(peekToggleId)
        // A ConstraintLayout Group has no clicks of its own, so the toggle handler is attached to
        // each referenced view instead.
        if (peekToggleView is Group) {
            for (id in peekToggleView.referencedIds) {
                findViewById<View>(id)?.setOnClickListener { toggle() }
            }
        } else peekToggleView?.setOnClickListener { toggle() }

        collapsedHeight?.let { bottomSheetBehavior.peekHeight = it }
            ?: run {
                // Assigning 0 through the setter sets the behavior's peek height to 0 and notifies
                // the listener before the toggle has been measured.
                collapsedHeight = DEFAULT_COLLAPSED_HEIGHT

                peekToggleView?.let {
                    // The listener stays registered and runs after every layout pass; for a toggle
                    // 120 px tall with 8 px top and bottom margins, collapsedHeight becomes 120 +
                    // 8 + 8 = 136. A height of 0 is skipped, keeping the earlier value.
                    peekToggleView.viewTreeObserver.addOnGlobalLayoutListener {
                        val componentHeight: Int = it.height
                        // Assumes the toggle's layout params extend MarginLayoutParams; other
                        // params would throw here.
                        val layoutParams: MarginLayoutParams = it.layoutParams as MarginLayoutParams
                        val verticalMarginHeight: Int = layoutParams.topMargin + layoutParams.bottomMargin

                        if (componentHeight > 0) collapsedHeight = componentHeight + verticalMarginHeight
                    }
                }
            }

        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> binding.touchOutside.visibility =
                        if (cancelOnTouchOutside) View.VISIBLE else View.GONE

                    BottomSheetBehavior.STATE_COLLAPSED -> binding.touchOutside.visibility = View.GONE

                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // The overlay is hidden here only for a hideable sheet.
                        if (bottomSheetBehavior.isHideable) {
                            binding.touchOutside.visibility = View.GONE
                        }
                    }
                }

                stateChangeListener?.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val rotatingIcon = bottomSheet.findViewById<View>(rotatingIconId)
                // Rotation follows slide progress: slideOffset 0.5 gives -90 degrees and 1 gives
                // -180, matching the fixed angles set by showExpanded and showCollapsed.
                rotatingIcon?.rotation = (-180 * slideOffset)

                dimBackground(slideOffset)
                bottomSheetListener?.onSliding(bottomSheet, slideOffset)
            }
        })

        // startExpanded takes precedence over hideable; a sheet with neither starts collapsed.
        if (startExpanded) showExpanded()
        else if (hideable) hide()
        else showCollapsed()
    }

    // Children added after the container exists go into the sheet instead of the coordinator.
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // The lateinit check separates the phase before init assigns the container from every
        // later add, including children parsed from XML.
        if (!::bottomSheetLayoutContainer.isInitialized) {
            super.addView(child, index, params)
        } else {
            bottomSheetLayoutContainer.addView(child, index, params)
        }
    }

    /**
     * Alpha is dimColor's alpha scaled by (1 - |slideOffset|) and dimAmount; with alpha 255,
     * dimAmount 0.6 and slideOffset 0.5 it is (255 * 0.5 * 0.6).toInt() = 76, at slideOffset 0 it
     * is 153, and at 1 it is 0. A NaN offset counts as factor 1.
     */
    private fun dimBackground(slideOffset: Float) {
        val offset = if (slideOffset.isNaN()) 1f else 1 - abs(slideOffset)
        binding.touchOutside.setBackgroundColor(
            Color.argb(
                (Color.alpha(dimColor) * offset * dimAmount).toInt(),
                Color.red(dimColor),
                Color.green(dimColor),
                Color.blue(dimColor)
            )
        )
    }

    fun setOnStateChangeListener(l: OnStateChangeListener?) {
        stateChangeListener = l
    }

    /**
     * Wraps a Kotlin lambda in an OnStateChangeListener and replaces any listener set earlier.
     */
    fun setOnStateChangeListener(l: (bottomSheet: View, state: Int) -> Unit) {
        stateChangeListener = object : OnStateChangeListener {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                l(bottomSheet, newState)
            }
        }
    }

    fun setBottomSheetListener(l: BottomSheetListener?) {
        bottomSheetListener = l
    }

    /**
     * LayoutParams here is CoordinatorLayout.LayoutParams; a view with any other params is left
     * unchanged.
     */
    fun anchorView(view: View) {
        (view.layoutParams as? LayoutParams)?.let {
            (it as LayoutParams).anchorId = bottomSheetLayoutContainer.id
        }
    }

    fun unanchorView(view: View) {
        (view.layoutParams as? LayoutParams)?.let {
            (it as LayoutParams).anchorId = View.NO_ID
        }
    }

    /**
     * A sheet that cannot hide instead makes this whole layout GONE; showExpanded and
     * showCollapsed make it VISIBLE again.
     */
    fun hide() {
        if (bottomSheetBehavior.isHideable) {
            binding.touchOutside.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            visibility = View.GONE
        }
    }

    fun showExpanded() {
        visibility = View.VISIBLE
        // Sets the icon's final angle directly, since the change is only animated through onSlide
        // when the sheet slides.
        bottomSheetLayoutContainer.findViewById<View>(rotatingIconId)?.rotation = (-180f)
        expand()
    }

    fun showCollapsed() {
        visibility = View.VISIBLE
        bottomSheetLayoutContainer.findViewById<View>(rotatingIconId)?.rotation = (0f)
        collapse()
    }

    fun expand() {
        binding.touchOutside.visibility = if (cancelOnTouchOutside) View.VISIBLE else View.GONE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun collapse() {
        binding.touchOutside.visibility = View.GONE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun toggle() {
        // Every state other than collapsed, including dragging, settling and hidden, leads to
        // collapse.
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) expand()
        else collapse()
    }

    private fun updateBottomSheetLayoutContainerHeight() {
        val layoutParams = bottomSheetLayoutContainer.layoutParams
        // For example, type 0 with expandedHeight 600 gives a 600 px sheet, while type -2 wraps
        // its content and ignores expandedHeight.
        layoutParams.height =
            if (expandedHeightType == EXPANDED_HEIGHT_TYPE_EMPTY) expandedHeight else expandedHeightType
        bottomSheetLayoutContainer.layoutParams = layoutParams
        bottomSheetLayoutContainer.requestLayout()
    }

    fun interface OnStateChangeListener {
        fun onStateChanged(bottomSheet: View, newState: Int)
    }

    fun interface BottomSheetListener {
        fun onSliding(bottomSheet: View, newHeightPercentage: Float)
    }
}
