package com.ixvetix.common.ui.view.cards

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.removeParentBonding

/**
 * [BaseCardView] view extending with the functionality of 'expanding/collapsing' an UI card.
 * <p>
 * A [ExpandableCardView] requires at least one of the two UI card representatives,
 * [expandedView] and [collapsedView].
 * <p>
 * A [ExpandableCardView] provides two transition styles, both of which require [expandedView]
 * and [collapsedView] to perform the cross fade animation:
 * - [TransitionStyle.Slide] that aligns both views to the top.
 * - [TransitionStyle.ExpandOrCollapse] that aligns both views to the bottom.
 * <p>
 * @property headerView [View] indicating the header of the card, will be placed on top. Can be nil.
 * @property expandedView [View] representing the card when it is expanded. This view is required
 * for switching state.
 * @property collapsedView [View] representing the card when it is collapsed. This view is required
 * for switching state.
 * @property onTransitionListener [OnTransitionListener] to be notified when expanding/collapsing
 * and transition completed
 * @property toggleButton [ImageButton] to expand/collapse the card
 * @property toggleButtonIcon [Drawable] representative for [toggleButton], can be nil.
 * @property showOverlay Indicate if the card is with overlay, this should be overlay in complement
 * to the card.
 * @property transitionStyle [TransitionStyle] of this componenet.
 * @property isExpanded Indicate if the card is with expanded view.
 * @property isAnimating Indicate if an animation is in progress.
 */
open class ExpandableCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    var headerView: View? = null
    var expandedView: View? = null
    var collapsedView: View? = null

    var onTransitionListener: OnTransitionListener? = null
    private lateinit var toggleButton: ImageButton
    var toggleButtonIcon: Drawable? = null
    // Degrees the toggle button turns over a full expand.
    private val kRotationDegree = 180
    private val kOverlayAlphaOpacity = 0.1f

    var showOverlay = true
    // Default None means clicks are forwarded and toggle clicks are ignored.
    var transitionStyle: TransitionStyle = TransitionStyle.None
    private lateinit var headerContainerView: FrameLayout
    private lateinit var expandableContainerView: FrameLayout

    var isExpanded = false
    var isAnimating = false
        private set

    init {
        // The layout is built once, after the first global layout pass. The listener removes
        // itself so later passes do not rebuild; redrawLayout is the way to rebuild after changing
        // the views.
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    constructLayout()
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    // A missing view counts as height 0 in the delta.
    private val expandedHeight get() = expandedView?.height ?: 0
    private val collapsedHeight get() = collapsedView?.height ?: 0

    /**
     * Construct the layout of this [ExpandableCardView]. Call [redrawLayout] in order to make any
     * changes to the [expandedView] or [collapsedView] take effect.
     * Layout construction runs once on the first global layout pass, you do not need to call
     * constructLayout() in the init {}
     */
    private fun constructLayout() {
        initHeaderLayout()
        initExpandableLayout()
        // The toggle button is added into expandableContainerView, so this must follow
        // initExpandableLayout.
        initToggleButton()
        // Runs last because it parents the two containers built above.
        initLayoutContainer()
    }

    fun redrawLayout() {
        // Old containers and the toggle button are detached before constructLayout creates new
        // ones, so the header, expanded and collapsed views can be added to fresh parents.
        contentView.removeAllViews()
        if (this::headerContainerView.isInitialized) {
            headerContainerView.removeAllViews()
            headerContainerView.removeParentBonding()
        }
        if (this::expandableContainerView.isInitialized) {
            expandableContainerView.removeAllViews()
            expandableContainerView.removeParentBonding()
        }
        if (this::toggleButton.isInitialized) {
            toggleButton.removeParentBonding()
            }
        constructLayout()
    }

    /**
     * Initialize the [headerContainerView]
     */
    private fun initHeaderLayout() {
        headerContainerView = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            // The header container stays GONE unless headerView was set.
            visibility = View.GONE
        }

        headerView?.let {
            it.removeParentBonding()
            headerContainerView.addView(headerView)
            headerContainerView.visibility = View.VISIBLE
        }
    }

    /**
     * Initialize the [expandableContainerView]
     */
    private fun initExpandableLayout() {
        expandableContainerView = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ).apply {
                // Reads headerContainerView.id, so initHeaderLayout must run before this; reading
                // the lateinit property earlier throws.
                addRule(RelativeLayout.ALIGN_BOTTOM, headerContainerView.id)
            }
        }

        // Unbond views from previous parent (if needed)
        expandedView?.removeParentBonding()
        collapsedView?.removeParentBonding()

        expandableContainerView.visibility = View.VISIBLE

        // Both views are needed for transitions; with only one, that view is shown alone and
        // expand, collapse and toggle only log a warning.
        if (expandedView != null && collapsedView != null) {
            configExpandbleViews()
        } else if (collapsedView != null) {
            collapsedView!!.visibility = View.VISIBLE
            expandableContainerView.addView(collapsedView)
        } else if (expandedView != null) {
            expandedView!!.visibility = View.VISIBLE
            expandableContainerView.addView(expandedView)
        } else {
            expandableContainerView.visibility = View.GONE
        }

        // The overlay is added after the card views, so it draws above them. The toggle button is
        // added later still, so it stays above the overlay.
        if ((expandedView != null || collapsedView != null) && showOverlay) {
            applyOverlay()
        }

        expandableContainerView.setOnClickListener {
            when (transitionStyle) {
                // With style None, clicks go to contentView, which holds the listener set through
                // setOnClickListener.
                TransitionStyle.None -> contentView.performClick()
                TransitionStyle.Slide -> {
                    // Clicks during an animation, or with a view missing, only pass through to the
                    // views; no new transition starts.
                    if (isAnimating || expandedView == null || collapsedView == null) {
                        expandedView?.performClick()
                        collapsedView?.performClick()
                    } else if (isExpanded) {
                        // The click on the currently shown view still fires after the transition
                        // is started.
                        collapse()
                        expandedView?.performClick()
                    } else {
                        expand()
                        collapsedView?.performClick()
                    }
                }
                TransitionStyle.ExpandOrCollapse -> {
                    if (isAnimating || expandedView == null || collapsedView == null) {
                        expandedView?.performClick()
                        collapsedView?.performClick()
                    } else if (isExpanded) {
                        collapse()
                        expandedView?.performClick()
                    } else {
                        expand()
                        collapsedView?.performClick()
                    }
                }
            }
        }
    }

    private fun applyOverlay() {
        val overlay = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        expandableContainerView.addView(overlay)
    }

    /**
     * Config views [expandedView] and [collapsedView] for the transitions
     */
    private fun configExpandbleViews() {
        // Re-add [expandedView] and [collapsedView] to recreate the bonding to the new [expandableContainerView]
        expandableContainerView.addView(expandedView)
        expandableContainerView.addView(collapsedView)

        // Initial visibility follows isExpanded, so a redraw keeps the current state. Setting
        // isExpanded before the first layout picks the starting state.
        if (isExpanded) {
            expandedView?.visibility = View.VISIBLE
            collapsedView?.visibility = View.GONE
        } else {
            expandedView?.visibility = View.GONE
            collapsedView?.visibility = View.VISIBLE
        }

        // These casts rely on both views having just been added to a FrameLayout, which converts
        // their layout params to FrameLayout.LayoutParams.
        val collapsedViewLayoutParams = collapsedView!!.layoutParams as FrameLayout.LayoutParams
        val expandedViewLayoutParams = expandedView!!.layoutParams as FrameLayout.LayoutParams

        when (transitionStyle) {
            TransitionStyle.Slide -> {
                collapsedViewLayoutParams.gravity = Gravity.TOP
                expandedViewLayoutParams.gravity = Gravity.TOP
            }

            TransitionStyle.ExpandOrCollapse -> {
                collapsedViewLayoutParams.gravity = Gravity.BOTTOM
                expandedViewLayoutParams.gravity = Gravity.BOTTOM
            }
            TransitionStyle.None -> {}
        }

        // Params are reassigned so the gravity change is applied on the next layout.
        expandedView?.layoutParams = expandedViewLayoutParams
        collapsedView?.layoutParams = collapsedViewLayoutParams
    }

    /**
     * Initialize the [toggleButton]
     */
    private fun initToggleButton() {
        toggleButton = ImageButton(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.END
            }
            background = null
            // The toggle button stays hidden unless toggleButtonIcon is set before layout; its
            // rotation is only animated while it is visible.
            visibility = View.GONE
            toggleButtonIcon?.let {
                visibility = View.VISIBLE
                setImageDrawable(it)
            }
            setOnClickListener {
                when (transitionStyle) {
                    // With style None, the toggle button does nothing.
                    TransitionStyle.None -> return@setOnClickListener
                    TransitionStyle.Slide, TransitionStyle.ExpandOrCollapse ->
                        if (!this@ExpandableCardView.isAnimating) toggle()
                }
            }
        }

        expandableContainerView.addView(toggleButton)
    }

    // Outside listeners are placed on contentView rather than on this view.
    override fun setOnClickListener(listener: OnClickListener?) {
        contentView.setOnClickListener(listener)
    }

    /**
     * Build the container holding [headerContainerView] on top and [expandableContainerView]
     * at the bottom, and add it to the content view
     */
    private fun initLayoutContainer() {
        // The header is pinned to the top and the expandable part to the bottom of this
        // RelativeLayout.
        val layoutT = RelativeLayout(context)
        val layoutH = LinearLayout(layoutT.context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
            orientation = LinearLayout.VERTICAL
            addView(headerContainerView)
        }
        layoutT.addView(layoutH)
        val layoutB = LinearLayout(layoutT.context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
            orientation = LinearLayout.VERTICAL
            addView(expandableContainerView)
        }
        layoutT.addView(layoutB)
        contentView.addView(layoutT)
    }

    /**
     * Configure the UX transition of this [ExpandableCardView]
     * @see ValueAnimator
     */
    private fun getExpandAnimator(expanding: Boolean) = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        // Duration comes from a shared resource; a 0 value makes the change jump straight to its
        // end state.
        duration = context.resources.getInteger(R.integer.animation_timing_short).toLong()

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                onTransitionListener?.onTransitionStarted(this@ExpandableCardView, expanding)
                // Both views are visible for the cross fade; the one being hidden starts at alpha
                // 1 and the one being shown at alpha 0.
                expandedView?.visibility = View.VISIBLE
                collapsedView?.visibility = View.VISIBLE

                when (expanding) {
                    // Expand card
                    true -> {
                        expandedView?.alpha = 0.0f
                        collapsedView?.alpha = 1.0f
                    }
                    // Collapse card
                    false -> {
                        expandedView?.alpha = 1.0f
                        collapsedView?.alpha = 0.0f
                    }
                }

                // Set in the start listener, which runs on start(), so isAnimating is true before
                // the first update frame.
                isAnimating = true
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // isExpanded flips only here, at the end, so during the animation it still holds
                // the old state. Click handlers check isAnimating first, so a second click cannot
                // start a reverse animation from the stale value.
                this@ExpandableCardView.isExpanded = expanding
                this@ExpandableCardView.isAnimating = false
                onTransitionListener?.onTransitionFinished(this@ExpandableCardView, expanding)
                // This reads the card's isExpanded, just set above. Only the view matching the
                // final state stays visible; the other goes GONE after both were made VISIBLE at
                // start.
                when (isExpanded) {
                    true -> collapsedView?.visibility = View.GONE
                    false -> expandedView?.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    /**
     * Toggle the current card state to either the other state.
     * <br></br>
     * Do nothing when either [expandedView] or [collapsedView] is null.
     */
    fun toggle() {
        if (expandedView == null || collapsedView == null) {
            // Keeps the tag within 23 characters, the log tag limit on older Android versions.
            val tag = ExpandableCardView::class.java.simpleName
            Log.w(
                tag.substring(0, tag.length.coerceAtMost(23)),
                "toggle: Not enough resources to switch state! Ignoring"
            )
        } else if (isExpanded) {
            collapse()
        } else {
            expand()
        }
    }

    /**
     * Expand the [ExpandableCardView] by transitioning the state of [collapsedView] to
     * the state of [expandedView] after an animation duration. This method does nothing and will
     * report warning in the logcat only when either [expandedView] or [collapsedView] is null
     * <br></br>
     * Do nothing in case [isExpanded] is true.
     * @see [getExpandAnimator]
     */
    fun expand() {
        if (isExpanded || expandedView == null || collapsedView == null) {
            val tag = ExpandableCardView::class.java.simpleName
            Log.w(
                tag.substring(0, tag.length.coerceAtMost(23)),
                "expand: Not enough resources to set state or already expanded! Ignoring"
            )
        } else {
            val view = expandableContainerView
            // Starting height is captured once, before the animation starts; every frame adds to
            // this value rather than to the height of the previous frame.
            val h = view.height
            val layoutParams = view.layoutParams
            val animation = getExpandAnimator(true)
            animation.addUpdateListener {
                val progress = it.animatedValue as Float
                // The height delta is re-read from both views on every frame rather than fixed at
                // start. Example: h = 200, expandedHeight = 400, collapsedHeight = 200; at
                // progress 0.5 the container is 200 + 200 * 0.5 = 300.
                val dheight = expandedHeight - collapsedHeight
                layoutParams.height = h + (dheight * progress).toInt()
                expandableContainerView.layoutParams = layoutParams

                expandedView?.alpha = progress
                collapsedView?.alpha = 1.0f - progress

                if (toggleButton.visibility == View.VISIBLE) {
                    // Rotates the button from 0 to 180 degrees while expanding; collapse turns it
                    // back from 180 to 0.
                    toggleButton.rotation = kRotationDegree * progress
                }

                // Progress 0..1 is reported as 0..100, truncated; for example 0.505 gives 50.
                // isExpanding is true for both directions.
                onTransitionListener?.onTransitionChanged(this, (progress * 100).toInt(), true)
                expandableContainerView.requestLayout()
            }
            animation.start()
        }
    }

    /**
     * Collapse the [ExpandableCardView] by transitioning the state of [expandedView] to
     * the state of [collapsedView] after an animation duration. This method does nothing and will
     * report warning in the logcat only when either [expandedView] or [collapsedView] is null
     * <br></br>
     * Do nothing in case [isExpanded] is false.
     * @see [getExpandAnimator]
     */
    fun collapse() {
        if (!isExpanded || expandedView == null || collapsedView == null) {
            val tag = ExpandableCardView::class.java.simpleName
            Log.w(
                tag.substring(0, tag.length.coerceAtMost(23)),
                "expand: Not enough resources to set state or already collapsed! Ignoring"
            )
        } else {
            val view = expandableContainerView
            val h = view.height
            val layoutParams = view.layoutParams
            val animation = getExpandAnimator(false)
            animation.addUpdateListener {
                val progress = it.animatedValue as Float
                val dheight = expandedHeight - collapsedHeight
                // Mirror of expand: with h = 400, expandedHeight = 400 and collapsedHeight = 200,
                // progress 0.5 gives 400 - 100 = 300.
                layoutParams.height = h - (dheight * progress).toInt()
                expandableContainerView.layoutParams = layoutParams

                expandedView?.alpha = 1.0f - progress
                collapsedView?.alpha = progress

                if (toggleButton.visibility == View.VISIBLE) {
                    toggleButton.rotation = kRotationDegree * (1.0f - progress)
                }

                // Reports true while collapsing as well, as the interface documents.
                onTransitionListener?.onTransitionChanged(this, (progress * 100).toInt(), true)
                expandableContainerView.requestLayout()
            }
            animation.start()
        }
    }

    /**
     * Public transition style set to the [ExpandableCardView]
     */
    enum class TransitionStyle {
        /**
         * No transition, clicks on the [expandableContainerView] are forwarded to the content view
         */
        None,

        /**
         * Change the size of the [ExpandableCardView] with the gravity of
         * [expandedView] and [collapsedView] set to [Gravity.BOTTOM]
         */
        ExpandOrCollapse,

        /**
         * Slide between [collapsedView] and [expandedView] with their
         * gravity set to [Gravity.TOP]
         */
        Slide
    }

    /**
     * [OnTransitionListener] interface allows a listener to get notified about the right before
     * the transition starts and right after a transition completed
     */
    interface OnTransitionListener {
        /**
         * notify observer about the transition is about to start
         * @param card [ExpandableCardView] for additional info
         * @param isExpanding true when expanding, false when collapsing.
         */
        fun onTransitionStarted(card: ExpandableCardView, isExpanding: Boolean)

        /**
         * notify observer about the transition is just ended
         * @param card [ExpandableCardView] for additional info
         * @param isExpanded true for the expanded state, false for the collapsed state.
         */
        fun onTransitionFinished(card: ExpandableCardView, isExpanded: Boolean)

        /**
         * notify observer about the card is either being increase/decrease in size.
         * @param card [ExpandableCardView] for additional info
         * @param percentage The percentage progress of this change
         * @param isExpanding Reported as true for both expanding and collapsing
         */
        fun onTransitionChanged(card: ExpandableCardView, percentage: Int, isExpanding: Boolean)
    }
}
