/*
 * Builds a horizontal segmented selector once the view first lays out. Each SegmentedControlItem
 * becomes an equal-width cell with an optional icon and title, drawn over a rounded highlight card
 * that slides between cells, with an optional description line below. A selection goes through
 * selectPosition, which refreshes the description and accessibility text and then has the inner
 * touch layout animate the highlight with a Scroller that computeScroll advances frame by frame.
 * Taps map their x coordinate to a cell, drags move the highlight directly, and a released drag
 * snaps to a cell by fling speed or nearest column, mirrored for right-to-left locales. Settings
 * such as controlItems, textStyle, iconColor and borderRadius are read while the first layout
 * builds the views, so they must be set before it.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.tinted
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.common.ui.utils.dimension
import java.util.Locale
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * Nothing is built until the first global layout, so the lateinit views below must not be touched
 * before then.
 */
class SegmentedControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Read once from the default locale rather than from the view's layout direction, and kept for
     * the view's lifetime.
     */
    private val isRTL: Boolean by lazy {
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
    }
    /**
     * Every cell gets this weight, and the row's weightSum is the item count, so all cells come
     * out equally wide.
     */
    private val singleWeigth = 1F
    /**
     * Raw pixels, not a dimension resource; it insets the highlight card and also narrows the
     * scroll clamp in computeNewX.
     */
    private val tinyMargin = 4
    private val smallMargin = context.resources.getDimension(R.dimen.small_margin).toInt()
    /**
     * Milliseconds, shared by the alpha animation and the Scroller's slide.
     */
    private val animDurationThreshold = 300
    /**
     * Fades from 20% to full opacity, and fillAfter keeps the final alpha once it ends.
     */
    private val activeAlphaAnimation =
        AlphaAnimation(
            .2f,
            1F
        ).also {
            it.duration = animDurationThreshold.toLong()
            it.fillAfter = true
        }

    /**
     * One cell per control item, in the same order, so an index here is an item index.
     * items[0].width serves as the column width everywhere.
     */
    private val items = ArrayList<View>()

    /**
     * These hold only the cells that have a title, or an icon, in cell order.
     */
    private val textViews = ArrayList<CustomTextView>()
    private val iconViews = ArrayList<ImageView>()

    /**
     * Tint for the card background, updated through setBackgroundColor.
     */
    private var bgColor = ContextCompat.getColor(context, R.color.background_tertiary)

    /**
     * The x of the latest move or tap in the wrapper's coordinates, reset to -1 when a gesture
     * ends; performClick divides it by the cell width.
     */
    private var lastTouchedX = -1F

    /**
     * Two clicks within 500 ms of each other count as a double click in touch exploration mode.
     */
    private var lastClickTimestamp = -1L
    private val doubleClickThreshhold = 500

    /**
     * Set on the first global layout; until then selectPosition only stores the position.
     */
    private var isDrawn = false

    /**
     * While false, no move ever starts a cursor drag, so only taps change the selection.
     */
    private var allowDrag = false
    private lateinit var cardBackground: CardView
    private lateinit var segmentControlRootContainer: LinearLayout
    private lateinit var optionItemsContainer: LinearLayout
    private lateinit var contentWrapper: InterceptedFrameLayout
    private lateinit var cursorView: FrameLayout
    private lateinit var textDescription: TextView

    // Returns the currently active item
    var activePosition = 0
        /**
         * Only selectPosition writes it. Before layout it is stored unchecked and applied later by
         * resizeCursor.
         */
        private set

    // Returns whether an internal animation is currently running
    var isAnimating = false
        /**
         * True from internalSelectPosition until computeScroll sees the Scroller finish; meanwhile
         * the wrapper intercepts every touch.
         */
        private set

    /**
     * Applied to titles when they are built, and again on every selection.
     */
    var textStyle = R.style.TextStyle_Compact_Heavy_AccentSecondary
    var iconColor = R.color.accent_secondary
    /**
     * Cells are built from this list only once, on the first layout, so later changes to it are
     * not shown.
     */
    var controlItems = arrayListOf<SegmentedControlItem>()
    /**
     * Applied to both the card and the highlight in resizeCursor.
     */
    var borderRadius = context.resources.getDimension(R.dimen.xsmall_margin).toInt()
    var onSelectionChangeListener: OnSelectionChangeListener? = null
    /**
     * The first string is appended to the selected icon's content description, the second to every
     * other icon's.
     */
    var selectionStatePairLocalize: Pair<String, String>? = null

    /**
     * The listener removes itself after running once. Without that, every later layout pass would
     * build and add another full hierarchy.
     */
    init {
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    isDrawn = true
                    constructLayout()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * The cells must exist before alignLayout puts their row into the wrapper.
     */
    private fun constructLayout() {
        generateContent()
        alignLayout()
    }

    private fun generateContent() {
        segmentControlRootContainer =
            LinearLayout(context).apply {
                layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                orientation = LinearLayout.VERTICAL
            }

        optionItemsContainer =
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                // With weight 1 per cell, three items in 300 px come out 100 px each, which is why
                // one cell's width works as the column width.
                weightSum = controlItems.size.toFloat()
            }

        controlItems.indices.forEach { i ->
            val item =
                LinearLayout(context).apply {
                    layoutParams =
                        LinearLayout.LayoutParams(
                            0,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            weight = singleWeigth
                            gravity = Gravity.CENTER
                        }
                    // Gives the cell a height even when it has only an icon or nothing at all.
                    minimumHeight = dimension(R.dimen.medium_icon_size).toInt()
                }

            controlItems[i].icon?.let { icon ->
                icon.tinted(item.context, iconColor)
                ImageView(item.context).also { view ->
                    view.layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    item.gravity = Gravity.CENTER
                    view.setImageDrawable(icon)
                    item.addView(view)
                    iconViews.add(view)
                }
            }
            // The title stays on one line and ends in an ellipsis when too long; its content
            // description comes from the item's accessibilityText.
            controlItems[i].title?.let { title ->
                CustomTextView(item.context).also { view ->
                    view.layoutParams =
                        LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(
                                smallMargin,
                                smallMargin,
                                smallMargin,
                                smallMargin
                            )
                            gravity = Gravity.CENTER
                        }
                    view.maxLines = 1
                    view.ellipsize = TextUtils.TruncateAt.END
                    view.contentDescription = controlItems[i].accessibilityText
                    view.text = title
                    view.textAlignment =
                        View.TEXT_ALIGNMENT_CENTER
                    view.setTextAppearance(textStyle)
                    item.addView(view)
                    textViews.add(view)
                }
            }
            // Cells must be focusable so performClick can move focus to one in touch exploration
            // mode and later check hasFocus on it.
            item.isFocusable = true
            item.isFocusableInTouchMode = true
            items.add(item)
            optionItemsContainer.addView(item)
        }
        // Add description text
        textDescription =
            CustomTextView(context).also {
                it.layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            0,
                            smallMargin,
                            0,
                            0
                        )
                    }
                it.textAlignment =
                    View.TEXT_ALIGNMENT_TEXT_START
                it.setTextAppearance(R.style.TextStyle_Compact_Light)
            }
    }

    /**
     * Nests the root column around the card, the card around the wrapper, and the wrapper around
     * the cursor layer and the cell row, with the description below the card.
     */
    private fun alignLayout() {
        cardBackground =
            CardView(context).apply {
                layoutParams =
                    LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                elevation = 0f
            }
        cursorView =
            FrameLayout(context).apply {
                layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
            }
        contentWrapper =
            InterceptedFrameLayout(context).apply {
                layoutParams =
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                isFocusable = true
                isClickable = true
                isFocusableInTouchMode = true
            }

        // The cursor layer is added first, so the highlight draws beneath the icons and titles.
        contentWrapper.addView(cursorView)
        contentWrapper.addView(optionItemsContainer)
        cardBackground.addView(contentWrapper)
        cardBackground.background.setTint(bgColor)

        // Cell widths are only known after the wrapper has laid out, so sizing the highlight waits
        // for that pass and then the listener removes itself.
        if (contentWrapper.viewTreeObserver.isAlive) {
            contentWrapper.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    resizeCursor()
                    contentWrapper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
        segmentControlRootContainer.addView(cardBackground)
        segmentControlRootContainer.addView(textDescription)
        addView(segmentControlRootContainer)
    }

    /**
     * Adds a single highlight card the size of the first cell, inset by tinyMargin. Since all
     * cells share one width, the same card fits any column, and a selection scrolls the cursor
     * layer instead of moving the card. It ends by applying the stored activePosition, which now
     * passes the isDrawn check.
     */
    private fun resizeCursor() {
        cardBackground.radius = borderRadius.toFloat()
        CardView(context).also {
            val currentLayoutParams =
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
            // Reads items[0], so at least one control item is required here.
            currentLayoutParams.width = items[0].width
            currentLayoutParams.height = items[0].height
            it.radius = borderRadius.toFloat()
            currentLayoutParams.setMargins(
                tinyMargin,
                tinyMargin,
                tinyMargin,
                tinyMargin
            )
            currentLayoutParams.gravity = Gravity.CENTER_VERTICAL

            it.layoutParams = currentLayoutParams
            it.setCardBackgroundColor(
                ContextCompat.getColor(
                    it.context,
                    R.color.white_highlighted
                )
            )
            it.elevation = 0f
            cursorView.addView(it)
        }

        selectPosition(activePosition)
        invalidate()
    }

    /**
     * Overrides the host's own background handling: the color never reaches the superclass, and
     * only the card's tint changes.
     */
    override fun setBackgroundColor(color: Int) {
        // Kept for a card built later. The card draws its tint over its own background color, so
        // the color goes to the tint, as in alignLayout.
        bgColor = color
        if (::cardBackground.isInitialized) {
            cardBackground.background.setTint(bgColor)
        }
    }

    /**
     * Selects a specific child from control items
     */
    fun selectPosition(position: Int) {
        // Nothing exists to update yet, so only the index is kept; resizeCursor applies it once
        // the cells are laid out.
        if (!isDrawn) {
            activePosition = position
            return
        }
        // require throws IllegalArgumentException when the position is not below the number of
        // built cells.
        require(position < items.size) { "Invalid item selection" }
        // The listener gets the old and new index before any state changes. It is called even when
        // they are equal, as when resizeCursor applies the stored position.
        onSelectionChangeListener?.onSelectionChanged(
            activePosition,
            position
        )
        val lastActivePosition = activePosition
        activePosition = position
        updateActiveState(lastActivePosition, activePosition)

        // Slides the highlight to the chosen cell's x position.
        contentWrapper.internalSelectPosition(position)
        invalidate()
    }

    /**
     * Shows the new item's description and resets every title and icon to textStyle or iconColor
     * at full opacity, cancelling any running view animation. It then rebuilds each icon's content
     * description with the selected or unselected state word.
     */
    private fun updateActiveState(
        previousActive: Int,
        currentActive: Int
    ) {
        setSegmentedDescription(controlItems[currentActive].descriptionText)

        var i = 0

        while (i < textViews.size) {
            with(textViews[i]) {
                clearAnimation()
                setTextAppearance(context, textStyle)
                alpha = 1f
            }
            i++
        }
        var j = 0
        while (j < iconViews.size) {
            with(iconViews[j]) {
                clearAnimation()
                with(drawable) {
                    tinted(context, iconColor)
                }
                alpha = 1f
                // For example, accessibilityText "Map" with the pair ("selected", "not selected")
                // gives "Map, selected" on the active icon.
                val itemA11YDesc = controlItems[j].accessibilityText
                val selectedA11YDesc =
                    if (j == currentActive) selectionStatePairLocalize?.first else selectionStatePairLocalize?.second
                contentDescription = "$itemA11YDesc, $selectedA11YDesc"
            }
            j++
        }
    }

    // Sets the descriptive text and shows it, or hides it when empty
    private fun setSegmentedDescription(description: String?) {
        // isEmpty treats null and "" alike, so both hide the line, and GONE also frees its space.
        if (!TextUtils.isEmpty(description)) {
            textDescription.text = description
            textDescription.visibility = View.VISIBLE
        } else {
            textDescription.visibility = View.GONE
        }
    }

    /**
     * An inner class, so it reads the outer view's items, activePosition, allowDrag, isAnimating
     * and lastTouchedX directly and calls selectPosition.
     */
    private inner class InterceptedFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {
        private var isCursorDragged = false
        private var startDownAtX = 0F
        private var startDownAtY = 0F
        private var velocityTracker: VelocityTracker? = null
        private val invalidPointerId = -1
        private var activePointerId = invalidPointerId
        private var lastMotionXPos = -1f
        private var lastMotionYPos = -1f
        /**
         * A drag only begins in interception after 50 px of horizontal travel. 450 is both the
         * velocity cap and the fling threshold, in pixels per second because the tracker is asked
         * for units per 1000 ms.
         */
        private val startDraggingDeltaThreshold = 50F
        private val maxVelocityThreshold = 450F
        private val fromSecondToMillisecond = 1000
        /**
         * The accelerate-decelerate interpolation eases the highlight's slide in and out;
         * computeScroll reads its current x each frame.
         */
        private val velocityAnimatedScroller =
            Scroller(
                context,
                AccelerateDecelerateInterpolator()
            )
        private val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        /**
         * Decides whether the wrapper takes the gesture away from the cells. Returning true once a
         * drag has started, or while a slide is running, routes the rest of the gesture to
         * onTouchEvent.
         */
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
            ev
                ?: run {
                    // Log tags are limited to 23 characters
                    Log.w(
                        InterceptedFrameLayout::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it },
                        "onInterceptTouchEvent: Received null motion event. Ignoring!"
                    )
                    return false
                }
            val actionIndex = ev.actionIndex
            val currentX: Float
            var pointerIndex: Int
            when (ev.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    pointerIndex = ev.findPointerIndex(activePointerId)
                    currentX = ev.getX(pointerIndex)
                    // Updated on every move, so a later click uses the latest finger position.
                    lastTouchedX = currentX
                    val currentY = ev.getY(pointerIndex)
                    val dx = currentX - lastMotionXPos
                    val dy = currentY - lastMotionYPos
                    val absDx = abs(dx)
                    val absDy = abs(dy)
                    // The finger must move more horizontally than vertically and at least 50 px:
                    // 60 px right and 10 px down starts a drag, 40 px right does not.
                    if (allowDrag &&
                        absDx > absDy &&
                        absDx >= startDraggingDeltaThreshold
                    ) {
                        isCursorDragged = true
                    }
                }
                // A cancelled drag selects the current position again, which slides the highlight
                // back to the active cell.
                MotionEvent.ACTION_CANCEL -> {
                    if (isCursorDragged) {
                        selectPosition(activePosition)
                    }
                    lastTouchedX = -1F
                    return false
                }
                MotionEvent.ACTION_UP -> {
                    pointerIndex = ev.findPointerIndex(activePointerId)
                    val endX = ev.x
                    val endY = ev.y
                    // A gesture that ViewUtils.isAClick judges a click from its down and up points
                    // goes to performClick. Any other goes to onDragRelease, which only acts if a
                    // drag had started.
                    if (ViewUtils.isAClick(
                            startDownAtX,
                            startDownAtY,
                            endX,
                            endY
                        )
                    ) {
                        // performClick reads this to know which column was tapped.
                        lastTouchedX = ev.getX(pointerIndex)
                        performClick()
                    } else {
                        onDragRelease()
                    }
                    lastTouchedX = -1F
                    return false
                }
                MotionEvent.ACTION_DOWN -> {
                    // A new gesture starts undragged; only its own horizontal move takes it.
                    isCursorDragged = false
                    // These down coordinates are what isAClick compares against at release.
                    startDownAtX = ev.x
                    startDownAtY = ev.y
                    activePointerId = ev.getPointerId(actionIndex)
                    pointerIndex = ev.findPointerIndex(activePointerId)
                    // findPointerIndex returns -1 when the pointer is missing, the same value as
                    // invalidPointerId.
                    if (activePointerId != invalidPointerId && pointerIndex != invalidPointerId) {
                        lastMotionXPos = ev.getX(actionIndex)
                        lastMotionYPos = ev.getY(actionIndex)
                    }
                }
            }

            // Returning true also sends a cancel to the child cells.
            return isCursorDragged || isAnimating
        }

        /**
         * With touch exploration on and a single pointer, hover events are rewritten as down, move
         * and up and sent through the same interception logic as touches. Every other hover event
         * is consumed.
         */
        override fun onHoverEvent(event: MotionEvent): Boolean {
            if (accessibilityManager.isTouchExplorationEnabled && event.pointerCount == 1) {
                when (event.action) {
                    MotionEvent.ACTION_HOVER_ENTER -> event.action = MotionEvent.ACTION_DOWN
                    MotionEvent.ACTION_HOVER_MOVE -> event.action = MotionEvent.ACTION_MOVE
                    MotionEvent.ACTION_HOVER_EXIT -> event.action = MotionEvent.ACTION_UP
                }
                return onInterceptTouchEvent(event)
            }
            return true
        }

        override fun onTouchEvent(ev: MotionEvent?): Boolean {
            ev
                ?: run {
                    Log.w(
                        InterceptedFrameLayout::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it },
                        "onTouchEvent: Received null motion event. Ignoring!"
                    )
                    return false
                }
            // Obtained lazily for each gesture; computeScroll recycles it and clears the field
            // once a slide ends.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            // Every touch event is recorded so onDragRelease can read the fling speed.
            velocityTracker?.addMovement(ev)

            return handleMotionEvent(ev)
        }

        override fun performClick(): Boolean {
            super.performClick()
            // The tapped column is lastTouchedX divided by the cell width, truncated, then
            // mirrored in RTL. With 100 px cells, x = 250 gives column 2, which maps to index 0 in
            // RTL with three items.
            val selectedPosition = handleLayoutDirectionForSelectedPosition((lastTouchedX / items[0].width).toInt())
            // Measured against the previous click's time before lastClickTimestamp is overwritten.
            val doubleClicked = System.currentTimeMillis() - lastClickTimestamp <= doubleClickThreshhold
            val item = items[selectedPosition]
            lastClickTimestamp = System.currentTimeMillis()
            // In touch exploration, a first tap focuses the cell and announces its title, and a
            // second tap within 500 ms on the focused cell selects it. Otherwise a tap on another
            // cell selects it at once.
            if (accessibilityManager.isTouchExplorationEnabled) {
                // Check for double click
                if (item.hasFocus() && doubleClicked) {
                    // User explicitly clicked on this item
                    if (selectedPosition != activePosition) {
                        // Select item that has been double clicked
                        selectPosition(selectedPosition)
                    }
                } else {
                    // if in accessibility mode and no thumb control in focus, focus at any time.
                    item.requestFocus()
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
                    // Also, make the click announcement
                    controlItems[selectedPosition].title?.let(::announceForAccessibility)
                }
            } else if (selectedPosition != activePosition) {
                selectPosition(selectedPosition)
            }
            return true
        }

        /**
         * The target scroll is the negative of the cell's x, since a negative scrollX shifts the
         * highlight right. Both branches of deltaX reduce to currentAbsX - viewItemPosX. From
         * scrollX -100 to a cell at x = 200, deltaX is -100, ending at -200.
         */
        fun internalSelectPosition(position: Int) {
            val currentX = cursorView.scrollX
            val currentAbsX = abs(cursorView.scrollX)
            val viewItemPosX = items[position].x
            // Calculate the next animation run based on items offsets
            val deltaX = (if (currentAbsX > viewItemPosX) (currentAbsX - viewItemPosX).absoluteValue else (currentAbsX - viewItemPosX).absoluteValue * -1).toInt()
            isAnimating = true
            velocityAnimatedScroller.startScroll(
                currentX,
                0,
                deltaX,
                0,
                animDurationThreshold
            )

            invalidate()
        }

        /**
         * Runs during drawing. While the Scroller runs, it moves the cursor layer to the clamped
         * current x and asks for another frame. Once it finishes, it clears the animation flag,
         * the pointer id and the velocity tracker a single time.
         */
        override fun computeScroll() {
            val results = velocityAnimatedScroller.isFinished
            if (results) {
                if (isAnimating) {
                    isAnimating = false
                    activePointerId = invalidPointerId
                    velocityTracker?.recycle()
                    velocityTracker = null
                    velocityAnimatedScroller.abortAnimation()
                }
            } else {
                val computedX = velocityAnimatedScroller.computeScrollOffset()
                if (computedX) {
                    cursorView.scrollTo(
                        computeNewX(velocityAnimatedScroller.currX),
                        0
                    )
                    ViewCompat.postInvalidateOnAnimation(this@InterceptedFrameLayout)
                }
            }
            invalidate()
        }

        /**
         * Keeps the scroll between 0 and minus the last column's x plus twice tinyMargin. With 100
         * px cells and three items the last x is 200, so the range is -192 to 0: -250 becomes -192
         * and 30 becomes 0.
         */
        private fun computeNewX(newX: Int): Int {
            val lastItemIndex = handleLayoutDirectionForSelectedPosition(items.size - 1)
            return min(0, max(newX, (items[lastItemIndex].x - tinyMargin * 2).toInt() * -1))
        }

        /**
         * Always returns true, so the wrapper keeps receiving the rest of the gesture.
         */
        private fun handleMotionEvent(e: MotionEvent): Boolean {
            var currentMotionXPos: Float
            var currentMotionYPos: Float
            var pointerIndex: Int
            val index = e.actionIndex
            when (e.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = e.getPointerId(index)

                    if (activePointerId != invalidPointerId) {
                        lastMotionXPos = e.getX(index)
                        lastMotionYPos = e.getY(index)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    pointerIndex = e.findPointerIndex(activePointerId)
                    // Without dragging allowed or a tracked pointer, moves are consumed and
                    // ignored.
                    if (!allowDrag || pointerIndex == invalidPointerId || activePointerId == invalidPointerId) {
                        return true
                    }
                    currentMotionXPos = e.getX(pointerIndex)
                    currentMotionYPos = e.getY(pointerIndex)

                    val dx = currentMotionXPos - lastMotionXPos
                    val dy = currentMotionYPos - lastMotionYPos
                    val absDx = abs(dx)
                    val absDy = abs(dy)
                    // Unlike interception, there is no 50 px threshold here; any move that is more
                    // horizontal than vertical starts the drag.
                    if (!isCursorDragged && absDx > absDy) {
                        isCursorDragged = true
                    }

                    // to compensate for the onTouch
                    val offSetX = lastMotionXPos - currentMotionXPos
                    if (isCursorDragged) {
                        cursorView.scrollTo(
                            computeNewX((cursorView.scrollX + offSetX).toInt()),
                            0
                        )
                        lastMotionXPos = e.getX(index)
                        lastMotionYPos = e.getY(index)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (isCursorDragged) {
                        onDragRelease()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    pointerIndex = e.findPointerIndex(activePointerId)
                    currentMotionXPos = e.x
                    currentMotionYPos = e.y

                    if (ViewUtils.isAClick(
                            startDownAtX,
                            startDownAtY,
                            currentMotionXPos,
                            currentMotionYPos
                        )
                    ) {
                        // Failures such as a bad pointer index in getX are caught and logged
                        // instead of being thrown.
                        try {
                            val x = e.getX(pointerIndex)
                            val touchedPos = (x / items[0].width).toInt()
                            val selectedPosition = handleLayoutDirectionForSelectedPosition(touchedPos)

                            if (selectedPosition != activePosition) {
                                selectPosition(selectedPosition)
                            }
                        } catch (ex: Exception) {
                            Log.d(
                                InterceptedFrameLayout::class.java.simpleName.let { if (it.length > 23) it.substring(0, 23) else it },
                                "Handled bad motion event: $ex"
                            )
                        }
                    } else {
                        onDragRelease()
                    }
                }
            }
            return true
        }

        /**
         * Only acts after a real drag. The velocity is capped at 450 px/s, so only a fling that
         * reaches the cap counts as fast. Otherwise the nearest column wins: with 100 px cells,
         * scrollX -160 gives column 1 with a remainder of 60, above half a cell, so column 2,
         * while -140 stays at column 1.
         */
        private fun onDragRelease() {
            if (isCursorDragged) {
                velocityTracker?.computeCurrentVelocity(
                    fromSecondToMillisecond,
                    maxVelocityThreshold
                )
                val velocityX = velocityTracker?.xVelocity ?: 0f
                var selectedPosition: Int
                // Positions here are visual columns, mapped to the item index once below. The
                // active item's column is its index mapped the same way.
                val activeColumn = handleLayoutDirectionForSelectedPosition(activePosition)
                // A fast fling moves at most one column from the active one, clamped to the row.
                if (velocityX <= -maxVelocityThreshold) {
                    // Scroll faster to the left
                    selectedPosition = if (activeColumn - 1 >= 0) activeColumn - 1 else 0
                } else if (velocityX >= maxVelocityThreshold) {
                    // Scroll faster to the right
                    selectedPosition =
                        if (activeColumn + 1 >= controlItems.size) {
                            activeColumn
                        } else {
                            activeColumn + 1
                        }
                } else {
                    val currentScroll = abs(cursorView.scrollX)
                    val n = currentScroll / items[0].width
                    selectedPosition =
                        if (abs(currentScroll).rem(items[0].width) > (items[0].width / 2)) n + 1 else n
                }
                selectedPosition = handleLayoutDirectionForSelectedPosition(selectedPosition)
                if (selectedPosition != activePosition) {
                    selectPosition(selectedPosition)
                }
            }
        }

        /**
         * Mirrors a column in RTL: with four items 0 maps to 3 and 1 to 2, and applying it twice
         * gives back the original value.
         */
        private fun handleLayoutDirectionForSelectedPosition(selectedPosition: Int): Int = if (isRTL) items.size - 1 - selectedPosition else selectedPosition
    }

    /**
     * Title and icon are each optional. descriptionText is shown under the row when the item is
     * selected, and accessibilityText becomes the cell's content description.
     */
    data class SegmentedControlItem(
        val title: String?,
        val icon: Drawable?,
        val detailText: String? = null,
        val descriptionText: String? = null,
        val accessibilityText: String? = null
    )

    interface OnSelectionChangeListener {
        /**
         * Is invoked when the selection changes.
         *
         * @param previousPos the position of the previous selected item
         * @param newPos      the position of the new selected item
         */
        fun onSelectionChanged(
            previousPos: Int,
            newPos: Int
        )
    }
}
