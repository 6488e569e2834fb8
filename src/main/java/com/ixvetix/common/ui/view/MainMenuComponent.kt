/*
 * Hosts a main screen and a menu screen as child fragments side by side in a custom
 * RelativeLayout, and slides the main screen aside to reveal the menu, either by animation or by a
 * horizontal drag. onViewCreated builds the containers and nests the main container in a CardView
 * inside a wrapper. It defers the child fragment transactions to this component's ON_START, and
 * after the first layout it derives the open and closed scroll positions from the container width.
 * Drags and Scroller animations both end in scrolling mainFragmentWrapper and
 * menuFragmentContainer together, shrinking and rounding the card as more menu shows. The settled
 * scroll position is then turned into isMenuOpened and listener calls. Subclasses set containerId
 * and mainFragment, and usually menuFragment, before the view is created.
 */
package com.ixvetix.common.ui.view

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.PaintDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.doThisOnceWhen
import com.ixvetix.common.ui.extensions.getScreenTag
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.removeParentBonding
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

open class MainMenuComponent : Fragment() {
    /**
     * Swipe sides relative to the text direction; resolveInternalDirection turns swipeDirection
     * into the absolute internalDirection that the layout and scroll maths use.
     */
    enum class Direction { START, END }

    /**
     * Read once, when the header button is built on the main fragment's first ON_START, so it must
     * be set before then to appear.
     */
    var accessButtonIcon: Drawable? = null
    /**
     * Created only when mainFragment implements HeaderNavigationController; otherwise it stays
     * null and setAccessibilityTextMenuButton has no effect.
     */
    private var menuAccessButton: ImageButton? = null
    private lateinit var layoutContainer: InterceptRelativeView
    private lateinit var mainFragmentContainer: LinearLayout
    private lateinit var mainFragmentWrapper: LinearLayout
    private lateinit var mainLayoutHolder: CardView
    private lateinit var menuFragmentContainer: FragmentContainerView

    /**
     * closingXPosition and openingXPosition are the mainFragmentWrapper scrollX values for the
     * closed and fully open states, set by calculateTurningPoints after the first layout; like
     * every lateinit here, reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var closingXPosition: Number
    private lateinit var openingXPosition: Number

    /**
     * x represents number of pixel size of the view
     */
    private lateinit var closingXLimit: Number
    /**
     * scrollX threshold that a closed menu must pass on release to open; Number is used because
     * calculateTurningPoints stores Int results, while closingXPosition holds a Float, and readers
     * convert with toInt or toFloat.
     */
    private lateinit var openingXLimit: Number
    /**
     * Assigned as the id of the root view in onCreateView, so subclasses set it before the view is
     * created; it stays 0 otherwise.
     */
    protected var containerId: Int = 0
    /**
     * Down coordinates recorded only in onInterceptTouchEvent, and read by isAClick when the
     * pointer goes up.
     */
    private var startDownAtX: Float = 0.0f
    private var startDownAtY: Float = 0.0f
    /**
     * Obtained lazily in onTouchEvent and fed every event there, read in onDragRelease, and
     * recycled in stopScroller only when an animation was running.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     *
     * Delta threshold used for determine a "start dragging action"
     */
    private val startDraggingDeltaThreshold = 50.0f

    /**
     * Velocity threshold expressed in pixels per second.
     */
    private val maxVelocityThreshold = 450.0f

    /**
     * Just to make a correct conversion of our stuff.
     */
    private val fromSecondToMillisecond = 1000

    /**
     * Delta threshold used for determine a "click action"
     */
    private val clickDeltaThreshold = 200

    /**
     * Used for shrink the main screen layout in percentage, depending on the amount of content showed in the menu screen
     */
    private val layoutShrinkPercentage = 0.1f

    /**
     * Rounding corner metric obtained from dimens.xml
     */
    private val cornerRadius by lazy { resources.getDimensionPixelOffset(R.dimen.corner_radius) }

    // region motion stuff
    /**
     * The pointerId meaning that no pointer is currently tracked
     */
    private val invalidPointerId = -1

    /**
     * Indicate the direction the user has configured to show the menu
     */
    private var internalDirection = Direction.START

    /**
     * User configurable attribute.
     * Enable or disable the drag feature.
     */
    var allowDrag: Boolean = false

    /**
     * Internal used variable for temporarily enable/disable the drag and open/close feature.
     */
    private var internalAllowDrag: Boolean = false

    /**
     * Indicates if the user is currently dragging or just animating the view.
     */
    var isAnimating: Boolean = false
        private set

    /**
     * Indicates if the user is currently dragging out the main Menu.
     */
    private var isMainContentDragged: Boolean = false

    /**
     * Indicates if the main Menu is opened
     */
    var isMenuOpened: Boolean = false
        /**
         * Changes only in updateComponentState, and only when scrollX equals openingXPosition or
         * closingXPosition exactly; between those positions it keeps the last settled state.
         */
        private set

    /**
     * Active Pointer Id used to activelly track a motion event
     */
    private var activePointerId: Int = invalidPointerId

    /**
     * Previous scrollX seen by updateComponentState, so repeat handler calls run only when the
     * position really moved; -1 before the first check.
     */
    private var lastScrolledX = -1

    /**
     * Last pointer position: reset on every DOWN, and on MOVE updated in handleMotionEvent only
     * after a drag step is applied, so each step's deltaX is measured from the last applied
     * position.
     */
    private var lastMotionXPos: Float = -1.0f
    private var lastMotionYPos: Float = -1.0f
    // endregion

    /**
     * User configurable attribute.
     * Indicate the duration of animations
     */
    var slidingDurationThreshold: Int = 200

    /**
     * User configurable attribute.
     * Indicate the normal direction of the swipe gesture to open and close the menu.
     */
    var swipeDirection = Direction.START

    /**
     * Called after menuFragment's own listener, and only on a real open or close transition, as
     * handleMenuOpened and handleMenuClosed check isMenuOpened before it is updated.
     */
    var onMenuStateListener: MainMenuComponentListener? = null

    /**
     * Invoked before toggle() when the header button is tapped; grantMenuAccess views do not call
     * it.
     */
    var onAccessButtonClicked: (() -> Unit)? = null

    /**
     * Also replaces the button's view id with accessId; does nothing until the header button
     * exists.
     */
    fun setAccessibilityTextMenuButton(accessibilityText: String, accessId: Int) {
        menuAccessButton?.apply {
            this.id = accessId
            this.contentDescription = accessibilityText
        }
    }

    /**
     * attachScreens reads mainFragment without an initialization check, so it must be set;
     * menuFragment may be missing at attach time, but isMainMenuRendered is then false and
     * computeScroll does no work.
     */
    protected lateinit var mainFragment: Fragment
    protected lateinit var menuFragment: Fragment

    /**
     * Gate for computeScroll: true only once both child fragments have views to move.
     */
    private fun isMainMenuRendered() =
      mainFragment.view != null && ::menuFragment.isInitialized && menuFragment.view != null

    /**
     * This represent the normal gap offset show between main and menu screens
     */
    val openingOffset by lazy { resources.getDimensionPixelOffset(R.dimen.xnormal_margin) }

    /**
     * User configurable attribute that determine the turning point percentage.
     * Up to this point percentage the drawer can be released to close the menu.
     */
    var turningPercentage = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. initMainScreen and initMenuScreen
        // then build the containers again with the new activity's context, under their old ids.
        retainInstance = true
    }

    /**
     * A new root is created for each view; -1 is MATCH_PARENT, and allowDrag is copied here, so
     * later changes to allowDrag only apply at the next view creation or when the menu closes.
     */
    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        layoutContainer = InterceptRelativeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            id = containerId
        }
        // The black background shows around the shrunk, rounded card while the menu is exposed.
        layoutContainer.setBackgroundColor(Color.BLACK)
        layoutContainer.layoutTransition = LayoutTransition()

        internalAllowDrag = allowDrag
        return layoutContainer
    }

    /**
     * Order matters: the direction must be resolved before initMenuScreen adds its side rule, and
     * initMainScreen must run first because that rule refers to mainFragmentWrapper.id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        internalDirection = resolveInternalDirection()
        initMainScreen()
        initMenuScreen()
        initScreenAlignment()
        // Turning points need the measured width, which exists only after layout; the listener
        // removes itself after its first call, so later size changes do not recompute the
        // positions.
        layoutContainer.viewTreeObserver.let { observer ->
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        calculateTurningPoints()

                        layoutContainer.viewTreeObserver.let { observer ->
                            if (observer.isAlive) {
                                observer.removeOnGlobalLayoutListener(this)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Snaps an open menu shut on every resume, without animation, so the component always comes
     * back closed.
     */
    override fun onResume() {
        super.onResume()

        if (isMenuOpened) {
            layoutContainer.internalCloseMenuImmediate()
        }
    }

    /**
     * Mirrors swipeDirection under right-to-left locales; for example START becomes END when the
     * default locale is right-to-left.
     */
    private fun resolveInternalDirection(): Direction {
        val isLtr = TextUtilsCompat.getLayoutDirectionFromLocale(
          Locale.getDefault()
        ) == ViewCompat.LAYOUT_DIRECTION_LTR
        return when (swipeDirection) {
            Direction.START -> if (isLtr) Direction.START else Direction.END
            else -> if (isLtr) Direction.END else Direction.START
        }
    }

    /**
     * The tree is rebuilt as layoutContainer holding menuFragmentContainer, then
     * mainFragmentWrapper, which holds mainLayoutHolder, which holds mainFragmentContainer; adding
     * the menu first makes the main screen draw above it.
     */
    private fun initScreenAlignment() {
        if (activity != null && isAdded) {
            internalDirection = resolveInternalDirection()
            layoutContainer.removeAllViews()
            menuFragmentContainer.removeParentBonding()
            mainFragmentContainer.removeParentBonding()
            mainLayoutHolder.addView(mainFragmentContainer)
            mainLayoutHolder.removeParentBonding()
            mainFragmentWrapper.addView(mainLayoutHolder)
            mainFragmentWrapper.removeParentBonding()
            layoutContainer.addView(menuFragmentContainer)
            layoutContainer.addView(mainFragmentWrapper)
            attachScreens()
        } else {
            Log.w(
              MainMenuComponent::class.java.simpleName.take(23),
              "initScreenAlignment - The fragment is not attached yet! Ignoring alignment"
            )
        }
    }

    /**
     * Worked example, START, width 1080, openingOffset 48, turningPercentage 30: openingXPosition
     * = -1032, openingXLimit = -(1080 - 324) = -756, closingXLimit = -(1080 - 756) = -324. END
     * gives the same magnitudes with a positive sign. All of it is integer arithmetic except
     * closingXPosition, which is 0.
     */
    private fun calculateTurningPoints() {
        val layoutContainerWidth = layoutContainer.measuredWidth
        closingXPosition = 0.0f

        if (internalDirection == Direction.START) {
            openingXPosition = ((layoutContainerWidth - openingOffset) * -1)
            openingXLimit =
              ((layoutContainerWidth - (turningPercentage * layoutContainerWidth / 100)) * -1)
            closingXLimit =
              ((layoutContainerWidth - ((100 - turningPercentage) * layoutContainerWidth / 100)) * -1)
        } else {
            openingXPosition = layoutContainerWidth - openingOffset
            openingXLimit = ((100 - turningPercentage) * layoutContainerWidth / 100)
            closingXLimit = (layoutContainerWidth * turningPercentage / 100)
        }
    }

    /**
     * Each view is rebuilt only if it is missing or belongs to another context, compared by
     * identity, which is the case after the retained instance gets a new activity; otherwise the
     * existing view is reused.
     */
    private fun initMainScreen() {
        if (!::mainFragmentContainer.isInitialized || mainFragmentContainer.context !== requireContext()) {
            mainFragmentContainer = LinearLayout(requireContext()).apply {
                id = if (::mainFragmentContainer.isInitialized) mainFragmentContainer.id else View.generateViewId()
                layoutParams = RelativeLayout.LayoutParams(-1, -1)
                layoutTransition = LayoutTransition()
            }
        }
        if (!::mainFragmentWrapper.isInitialized || mainFragmentWrapper.context !== requireContext()) {
            mainFragmentWrapper = LinearLayout(requireContext()).apply {
                id = if (::mainFragmentWrapper.isInitialized) mainFragmentWrapper.id else View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                layoutTransition = LayoutTransition()
            }
        }
        if (!::mainLayoutHolder.isInitialized || mainLayoutHolder.context !== requireContext()) {
            mainLayoutHolder = CardView(requireContext()).apply {
                id = if (::mainLayoutHolder.isInitialized) mainLayoutHolder.id else View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(-1, -1)
                layoutTransition = LayoutTransition()
            }
        }
    }

    /**
     * brand_secondary fills the menu area; the START_OF or END_OF rule puts the menu before or
     * after the main wrapper, and the rule is added to the existing params each time this runs.
     */
    private fun initMenuScreen() {
        if (!::menuFragmentContainer.isInitialized || menuFragmentContainer.context !== requireContext()) {
            menuFragmentContainer = FragmentContainerView(requireContext()).apply {
                layoutParams = RelativeLayout.LayoutParams(-1, -1)
                id = if (::menuFragmentContainer.isInitialized) menuFragmentContainer.id else View.generateViewId()
                background = PaintDrawable(ContextCompat.getColor(context, R.color.brand_secondary))
            }
        }
        val containerLayoutParams =
          menuFragmentContainer.layoutParams as RelativeLayout.LayoutParams
        when (internalDirection) {
            Direction.START -> containerLayoutParams.addRule(RelativeLayout.START_OF, mainFragmentWrapper.id)
            else -> containerLayoutParams.addRule(RelativeLayout.END_OF, mainFragmentWrapper.id)
        }
        menuFragmentContainer.layoutParams = (containerLayoutParams)
    }

    /**
     * Public way to rebuild the tree and reattach the screens, for example after changing
     * swipeDirection; this is the fragment's own method, not View.invalidate.
     */
    fun invalidate() {
        initScreenAlignment()
    }

    /**
     * Proceeds only while this component is attached but not yet STARTED; the fragment
     * transactions themselves wait for ON_START in attachFragment.
     */
    private fun attachScreens() {
        if (activity != null && !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mainFragment.also { nnMainFragment ->
                attachFragment(nnMainFragment, mainFragmentContainer)
                Log.i(
                  MainMenuComponent::class.java.simpleName.take(23),
                  "attachScreens - Main fragment attached!"
                )
                // For a HeaderNavigationController main screen, a borderless image button is built
                // on its first ON_START and handed to its header at INNER_START; tapping it runs
                // onAccessButtonClicked and then toggle.
                if (nnMainFragment is HeaderNavigationController) {
                    nnMainFragment.doThisOnceWhen(Lifecycle.Event.ON_START) {
                        (mainFragment as HeaderNavigationController).apply {
                            // Resolves the theme's borderless selectable background so the button
                            // gets the platform touch feedback as its background resource.
                            val value = TypedValue()
                            this@MainMenuComponent.requireContext().theme.resolveAttribute(
                              android.R.attr.selectableItemBackgroundBorderless,
                              value, true
                            )
                            menuAccessButton = ImageButton(this@MainMenuComponent.requireContext()).also { button ->
                                button.layoutParams =
                                  FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.WRAP_CONTENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                  ).apply {
                                      setMargins(button.resources.getDimension(R.dimen.small_margin).toInt(), 0, 0, 0)
                                  }
                                button.setImageDrawable(accessButtonIcon)
                                button.setBackgroundResource(value.resourceId)
                                button.setOnClickListener {
                                    onAccessButtonClicked?.invoke()
                                    toggle()
                                }
                                onControllerAttached(button, HeaderNavigationController.Position.INNER_START)
                            }
                        }
                    }
                }
            }

            if (::menuFragment.isInitialized) {
                menuFragment.also { nnMenuFragment ->
                    attachFragment(nnMenuFragment, menuFragmentContainer)
                    Log.i(
                      MainMenuComponent::class.java.simpleName.take(23),
                      "attachScreens - Menu fragment attached!"
                    )
                }
            }
        } else {
            Log.w(
              MainMenuComponent::class.java.simpleName.take(23),
              "attachScreens - The fragment is not attached yet! Ignoring alignment"
            )
        }
    }

    /**
     * Runs once at this component's ON_START, and only if it is fully added; it empties the
     * container, pops back stack entries by the screen tag (flag 1 is POP_BACK_STACK_INCLUSIVE),
     * then adds the fragment under that tag. executePendingTransactions applies the commit at
     * once, so the child view exists before computeScroll checks for it.
     */
    private fun attachFragment(fragment: Fragment, fragmentContainer: ViewGroup) {
        doThisOnceWhen(Lifecycle.Event.ON_START) {
            if (isFullyAddedToActivity()) {
                fragmentContainer.removeAllViews()
                childFragmentManager.popBackStack(getScreenTag(fragment), 1)
                childFragmentManager.beginTransaction().apply {
                    add(fragmentContainer.id, fragment, getScreenTag(fragment))
                    addToBackStack(null)
                    commit()
                }
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    /**
     * velocity is in pixels per second; 0 keeps the full slidingDurationThreshold, and a positive
     * value can only make the animation shorter.
     */
    fun openMenu(velocity: Float = 0.0f) {
        layoutContainer.internalOpenMenu(velocity)
    }

    /**
     * Jumps straight to the closed position; the state flags and listeners update on the next
     * computeScroll pass.
     */
    fun closeMenuImmediate() {
        layoutContainer.internalCloseMenuImmediate()
    }

    fun closeMenu(velocity: Float = 0.0f) {
        layoutContainer.internalCloseMenu(velocity)
    }

    /**
     * Chooses by isMenuOpened, which changes only at the end positions, so during an animation it
     * acts on the last settled state.
     */
    fun toggle() {
        if (isMenuOpened) layoutContainer.internalCloseMenu()
        else layoutContainer.internalOpenMenu()
    }

    /**
     * This grant access to the compoenent menu on a desired view
     * @param view the view that will trigger the menu access
     */
    fun grantMenuAccess(view: View) {
        // Replaces any existing click listener on the view; unlike the header button, it does not
        // call onAccessButtonClicked.
        view.setOnClickListener {
            if (isMenuOpened) layoutContainer.internalCloseMenu()
            else layoutContainer.internalOpenMenu()
        }
    }

    /**
     * Root view: it steals horizontal drags from the child screens and moves both screens, either
     * from touch events or from the Scroller inside computeScroll.
     */
    private inner class InterceptRelativeView(context: Context) :
      RelativeLayout(context) {
        /**
         * Only source of the animated positions; startScroll stores the start point and the
         * distance, and computeScroll reads the current value each frame.
         */
        private val velocityAnimatedScroller: Scroller = Scroller(context, AccelerateDecelerateInterpolator())

        /**
         * Distance is the gap between current and open scrollX. For START with opening -1032 and
         * current -300, the signs match, so 732; since -300 >= -1032 the sign flips, and the
         * scroll runs from -300 to -1032. Duration: velocity 5000 gives 1000 * 732 / 5000 = 146
         * ms, while velocity 2000 gives 366 ms, capped to min(200, 366) = 200.
         */
        fun internalOpenMenu(velocity: Float = 0.0f) {
            val currentXPosition = mainFragmentWrapper.scrollX

            // Handles if open position and currentPosition are both negative or both positive.
            var differenceFromOpenPosition =
                if (currentXPosition >= 0 && openingXPosition.toFloat() >= 0 || currentXPosition < 0 && openingXPosition.toFloat() < 0) {
                    abs(
                        abs(openingXPosition.toFloat()) - abs(
                            currentXPosition.toFloat()
                        )
                    )
                } else {
                    abs(openingXPosition.toFloat()) + abs(currentXPosition.toFloat())
                }

            val totalDx =
                if (velocity > 0) (fromSecondToMillisecond * abs(
                    differenceFromOpenPosition / velocity
                )).roundToInt() else slidingDurationThreshold
            val animationDuration = min(slidingDurationThreshold, totalDx)
            isAnimating = true
            isMainContentDragged = true
            // if the open position is positive, we must be sure to "close" the current state of the View changing dX signs.
            if (currentXPosition >= openingXPosition.toInt()) {
                differenceFromOpenPosition *= -1
            }
            velocityAnimatedScroller.startScroll(
                currentXPosition,
                0,
                differenceFromOpenPosition.toInt(),
                0,
                animationDuration
            )
            // View.invalidate on this view, not the fragment's method: the redraw makes
            // computeScroll run and start reading the Scroller.
            invalidate()
        }

        /**
         * Distance back to scrollX 0. START, current -500: 500, and -500 < -1032 is false, so the
         * scroll goes +500 to 0. END, current 1032: 0 - 1032 = -1032 unflipped, so it scrolls back
         * to 0. Duration follows the same velocity rule as internalOpenMenu.
         */
        fun internalCloseMenu(velocity: Float = 0.0f) {
            val currentXPosition = mainFragmentWrapper.scrollX
            var distanceToVisibleMenu: Float

            distanceToVisibleMenu =
                if ((currentXPosition < 0 && openingXPosition.toFloat() < 0)) {
                    abs(
                        abs(closingXPosition.toFloat()) - abs(
                            currentXPosition.toFloat()
                        )
                    )
                } else if ((currentXPosition >= 0 && closingXPosition.toFloat() >= 0)) {
                    abs(closingXPosition.toFloat()) - abs(currentXPosition.toFloat())
                } else {
                    abs(closingXPosition.toFloat()) + abs(currentXPosition.toFloat())
                }

            val totalDx =
                if (velocity > 0) (fromSecondToMillisecond * abs(
                    distanceToVisibleMenu / velocity
                )).roundToInt() else slidingDurationThreshold
            val animationDuration = min(slidingDurationThreshold, totalDx)
            isAnimating = true
            isMainContentDragged = true
            if (currentXPosition < openingXPosition.toInt()) {
                distanceToVisibleMenu *= -1
            }

            velocityAnimatedScroller.startScroll(
                currentXPosition,
                0,
                distanceToVisibleMenu.toInt(),
                0,
                animationDuration
            )
            invalidate()
        }

        /**
         * Sets both scroll positions and the full-size, square, opaque card without the Scroller;
         * isMenuOpened is not touched here and is corrected on the next computeScroll pass through
         * stopScroller.
         */
        fun internalCloseMenuImmediate() {
            // Position
            mainFragmentWrapper.also {
                it.scrollX = closingXPosition.toInt()
                it.scrollY = 0
            }
            when (internalDirection) {
                Direction.START -> {
                    menuFragmentContainer.also {
                        it.scrollX = closingXPosition.toInt() + menuFragmentContainer.width
                        it.scrollY = 0
                    }
                }
                Direction.END -> {
                    menuFragmentContainer.also {
                        it.scrollX = closingXPosition.toInt() - mainFragmentWrapper.width
                        it.scrollY = 0
                    }
                }
            }
            // Scale and curvature
            mainLayoutHolder.layoutParams.let { layoutParams ->
                layoutParams.width = mainFragmentWrapper.measuredWidth
                layoutParams.height = mainFragmentWrapper.measuredHeight

                mainLayoutHolder.apply {
                    radius = 0f
                    alpha = 1f
                    this.layoutParams = layoutParams
                }
            }
        }

        /**
         * Update the view position based on the parameter newXPosition
         *
         * @param newXPosition
         */
        private fun updateMainScreenPosition(newXPosition: Int) {
            // Example: exposePercentage 100 gives exposeScaleValue 10, so the card becomes 90% of
            // the wrapper's measured size with the full cornerRadius; at 50 it is 95% with half
            // the radius.
            mainLayoutHolder.layoutParams.let { layoutParams ->
                // Here we check for how much we need to scale the layout
                val exposeScaleValue = layoutShrinkPercentage * exposePercentage()
                mainLayoutHolder.run {
                    preventCornerOverlap = true
                    elevation = 0f
                    radius = cornerRadius * exposePercentage() / 100f
                    layoutTransition.setDuration(slidingDurationThreshold.toLong())
                }
                layoutParams.let {
                    it.width = mainFragmentWrapper.measuredWidth * (100 - exposeScaleValue.toInt()) / 100
                    it.height = mainFragmentWrapper.measuredHeight * (100 - exposeScaleValue.toInt()) / 100
                    mainLayoutHolder.layoutParams = it
                }

                // Keep the shrunk layout vertically centered
                val yTraslation = -1 * (mainFragmentWrapper.measuredHeight - mainLayoutHolder.height) / 2
                mainFragmentWrapper.scrollTo(newXPosition, yTraslation)
                invalidate()
            }
        }

        /**
         * Update the menu position based on the main screen position
         *
         * @param mainScreenToX
         */
        private fun updateMenuScreenPosition(mainScreenToX: Int) {
            // Keeps the menu aligned with the main screen. START, menu width 1080, offset 48: main
            // at -1032 gives menu scroll -1032 + 1080 - 48 = 0, so it rests in place when open,
            // while main at 0 pushes it 1032 px aside. END mirrors this using the wrapper width.
            when (internalDirection) {
                Direction.START -> menuFragmentContainer.scrollTo(mainScreenToX + menuFragmentContainer.measuredWidth - openingOffset, menuFragmentContainer.scrollY)
                else -> menuFragmentContainer.scrollTo(mainScreenToX - mainFragmentWrapper.measuredWidth + openingOffset, menuFragmentContainer.scrollY)
            }
            ViewCompat.postInvalidateOnAnimation(this)
        }

        /**
         * Called during drawing: when the Scroller has finished, stopScroller settles the state;
         * otherwise the current x is clamped, both screens move to it, and another animation frame
         * is requested.
         */
        override fun computeScroll() {
            if (!isMainMenuRendered()) {
                Log.w(
                  this::class.java.simpleName.take(23),
                  "Views are not instantiated yet, skipping."
                )
                return
            }
            if (velocityAnimatedScroller.isFinished) stopScroller()
            else if (velocityAnimatedScroller.computeScrollOffset()) {
                val currX = velocityAnimatedScroller.currX
                val newX = computeNewX(currX)
                updateMainScreenPosition(newX)
                updateMenuScreenPosition(newX)
                ViewCompat.postInvalidateOnAnimation(this)
            }
            invalidate()
        }

        /**
         * Share of the open distance now exposed, from 0 to 100: opening -1032 and scrollX -516
         * give |516 - 0| * 100 / 1032 = 50, with integer division.
         */
        private fun exposePercentage(): Int {
            val turningPoint = abs(openingXPosition.toInt() - closingXPosition.toInt())
            val currentScrollPositionX = abs(mainFragmentWrapper.scrollX)
            val closingPositionWithAbsoluteValue = abs(closingXPosition.toInt())

            return (abs(currentScrollPositionX - closingPositionWithAbsoluteValue) * 100) / turningPoint
        }

        /**
         * Fires only when this root view's own scroll changes, not when the child containers
         * scroll.
         */
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            updateComponentState()
        }

        /**
         * handleMenuOpened and handleMenuClosed run before isMenuOpened is updated, so their
         * guards see the old state and fire listeners only on a transition. Example: reaching
         * -1032 while closed fires onOpened, sets isMenuOpened, and then the moved-position branch
         * calls handleMenuOpened again without a callback. Once closed and not dragging, any
         * movement is reset through handleMenuClosed.
         */
        private fun updateComponentState() {
            val currentScrollPositionX = mainFragmentWrapper.scrollX
            val sameXPlace = currentScrollPositionX == lastScrolledX
            when (currentScrollPositionX) {
                openingXPosition.toInt() -> {
                    handleMenuOpened()
                    isMenuOpened = true
                    isMainContentDragged = false
                }
                closingXPosition.toInt() -> {
                    handleMenuClosed()
                    isMenuOpened = false
                    isMainContentDragged = false
                }
            }
            if (!sameXPlace && isMenuOpened) {
                handleMenuOpened()
            } else if (!sameXPlace && !isMenuOpened && !isMainContentDragged) {
                handleMenuClosed()
            }
            lastScrolledX = currentScrollPositionX
        }

        /**
         * Opening always enables dragging, even when allowDrag is false, so an open menu can be
         * dragged shut.
         */
        private fun handleMenuOpened() {
            internalAllowDrag = true
            if (!isMenuOpened) {
                (menuFragment as? MainMenuComponentListener)?.onOpened()
                onMenuStateListener?.onOpened()
            }
        }

        /**
         * Restores the user's allowDrag and writes the measured heights into both containers'
         * params. Positioning at 0 then returns the main screen to closingXPosition, resets the
         * card size from the current exposure, and moves the menu to its closed offset.
         */
        private fun handleMenuClosed() {
            internalAllowDrag = allowDrag
            mainFragmentContainer.layoutParams.apply {
                height = mainFragmentContainer.measuredHeight
            }
            menuFragmentContainer.layoutParams.apply {
                height = menuFragmentContainer.measuredHeight
            }
            updateMainScreenPosition(0)
            updateMenuScreenPosition(0)
            if (isMenuOpened) {
                (menuFragment as? MainMenuComponentListener)?.onClosed()
                onMenuStateListener?.onClosed()
            }
        }

        /**
         * Cleanup runs only after an animation; updateComponentState runs in any case, because
         * computeScroll calls this on every frame once the Scroller is finished.
         */
        private fun stopScroller() {
            if (isAnimating) {
                activePointerId = invalidPointerId
                velocityTracker?.recycle()
                velocityTracker = null
                velocityAnimatedScroller.abortAnimation()
            }
            isAnimating = false
            updateComponentState()
        }

        /**
         * Clamps to the travel range: START allows [opening, 0], so with opening -1032, 40 becomes
         * 0 and -1200 becomes -1032; END allows [0, opening].
         */
        private fun computeNewX(newX: Int): Int {
            return if (internalDirection == Direction.START) {
                max(openingXPosition.toInt(), min(newX, closingXPosition.toInt()))
            } else max(closingXPosition.toInt(), min(newX, openingXPosition.toInt()))
        }

        /**
         * Returning true takes the gesture from the child screens, so later events reach
         * onTouchEvent; UP and CANCEL return false so children still receive them. Starting a drag
         * here needs horizontal movement larger than vertical and at least 50 px from the down
         * position.
         */
        override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
            if (event == null) {
                Log.w(
                  this::class.java.simpleName.take(23),
                  "onInterceptTouchEvent: Received null motion event. Ignoring!"
                )
                return false
            }

            try {
                val actionIndex = event.actionIndex

                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        startDownAtX = event.x
                        startDownAtY = event.y
                        activePointerId = event.getPointerId(actionIndex)
                        val pointerIndex = event.findPointerIndex(activePointerId)
                        if (activePointerId != invalidPointerId && pointerIndex != invalidPointerId) {
                            lastMotionXPos = event.getX(actionIndex)
                            lastMotionYPos = event.getY(actionIndex)
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val activePointerIndex = event.findPointerIndex(activePointerId)
                        val x = event.getX(activePointerIndex)
                        val y = event.getY(activePointerIndex)
                        val dX = abs(x - lastMotionXPos)
                        val dY = abs(y - lastMotionYPos)
                        if (internalAllowDrag && dX > dY && dX >= startDraggingDeltaThreshold) {
                            isMainContentDragged = true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        val activePointerIndex = event.findPointerIndex(activePointerId)
                        // A tap on an open menu closes it only when it lands on the visible strip
                        // of the main screen. START, scrollX -1032: -x < -1032 means x > 1032.
                        // END, scrollX 1032 and width 1080: -x > -48 means x < 48.
                        if (isAClick(event.x, event.y) && isMenuOpened) {
                            val touchStartXInverted = event.getX(activePointerIndex) * -1
                            val shouldClose = when (internalDirection) {
                                Direction.START -> {
                                    //Invert positive sign because we are seeing positive but each drag of main content is converted into negative
                                    touchStartXInverted < mainFragmentWrapper.scrollX
                                }
                                Direction.END -> {
                                    touchStartXInverted > mainFragmentWrapper.scrollX - mainFragmentWrapper.width
                                }
                            }
                            if (shouldClose) {
                                internalCloseMenu()
                            }
                        } else {
                            onDragRelease()
                        }
                        return false
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        if (isMainContentDragged) {
                            if (isMenuOpened) internalOpenMenu()
                            else internalCloseMenu()
                        }
                        return false
                    }
                }
                return isMainContentDragged || isAnimating
            } catch (ex: IllegalArgumentException) {
                Log.w(
                  this::class.java.simpleName.take(23),
                  "InterceptRelativeView: Unexpected illegal exception"
                )
                ex.printStackTrace()
                return false
            }
        }

        /**
         * computeCurrentVelocity reports pixels per second capped at 450, so a fling counts only
         * at the cap; END flips the sign so a positive value always points toward opening.
         * Otherwise the position relative to the limits decides.
         */
        private fun onDragRelease() {

            if (isMainContentDragged) {
                velocityTracker?.computeCurrentVelocity(
                  fromSecondToMillisecond, maxVelocityThreshold
                )
                val velocity = (velocityTracker?.xVelocity ?: 0f).let {
                    if (internalDirection == Direction.START) it else -it
                }
                val willTurn = switchStateOnRelease()

                if (isMenuOpened) {
                    if (velocity <= -maxVelocityThreshold || willTurn)
                        internalCloseMenu()
                    else internalOpenMenu()
                } else if (velocity >= maxVelocityThreshold || willTurn)
                    internalOpenMenu()
                else internalCloseMenu()
            }
        }

        /**
         * A tap means less than 200 px of movement on both axes between the down seen by
         * onInterceptTouchEvent and the release.
         */
        private fun isAClick(releasedAtX: Float, releasedAtY: Float): Boolean {
            val deltaX = abs(startDownAtX - releasedAtX)
            val deltaY = abs(startDownAtY - releasedAtY)
            return deltaX < clickDeltaThreshold && deltaY < clickDeltaThreshold
        }

        /**
         * Example: START, width 1000, turningPercentage 30, so the limits are -700 to open and
         * -324 wait, -300 to close. Closed at -750: -750 < -700, so it turns open. Open at -250:
         * -250 > -300, so it turns closed. END uses the mirrored comparisons.
         */
        private fun switchStateOnRelease(): Boolean {
            val exposeWidth = mainFragmentWrapper.scrollX.toFloat()
            val result =
              when (internalDirection) {
                  Direction.START ->
                  if (isMenuOpened) exposeWidth > closingXLimit.toFloat()
                  else exposeWidth < openingXLimit.toFloat()
                  else -> if (isMenuOpened) exposeWidth < closingXLimit.toFloat()
                  else exposeWidth > openingXLimit.toFloat()
              }
            return result
        }

        /**
         * Always returns true so the rest of the gesture keeps coming here; the tracker is fed
         * every event, including the DOWN, before it is handled.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event == null) {
                Log.w(
                  this::class.java.simpleName.take(23),
                  "onTouchEvent: Received null motion event. Ignoring!"
                )
                return false
            }

            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain()
            }
            velocityTracker?.addMovement(event)

            handleMotionEvent(event)

            return true
        }

        /**
         * Unlike interception, a drag starts here as soon as horizontal movement beats vertical.
         * deltaX = last - x, so a finger moving right by 30 gives -30 and lowers scrollX, which
         * moves the main screen right. CANCEL returns to the last settled state, and UP decides
         * through onDragRelease.
         */
        private fun handleMotionEvent(event: MotionEvent) {
            val actionIndex = event.actionIndex
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    activePointerId = event.getPointerId(actionIndex)
                    if (activePointerId != invalidPointerId) {
                        lastMotionXPos = event.getX(actionIndex)
                        lastMotionYPos = event.getY(actionIndex)
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val pointerIndex = event.findPointerIndex(activePointerId)

                    if (!internalAllowDrag || pointerIndex == invalidPointerId || activePointerId == invalidPointerId) {
                        return
                    }

                    val activePointerIndex = event.findPointerIndex(activePointerId)
                    val x = event.getX(activePointerIndex)
                    val y = event.getY(activePointerIndex)

                    val dX = abs(x - lastMotionXPos)
                    val dY = abs(y - lastMotionYPos)
                    if (!isMainContentDragged && dX > dY) {
                        isMainContentDragged = true
                    }
                    // If we scroll from left to right means a negative value for deltaX
                    val deltaX = lastMotionXPos - x
                    if (isMainContentDragged) {
                        val newX = (mainFragmentWrapper.scrollX + deltaX).toInt()
                        val partialOpenNewX = computeNewX(newX)
                        updateMainScreenPosition(partialOpenNewX)
                        updateMenuScreenPosition(partialOpenNewX)
                        lastMotionXPos = event.getX(actionIndex)
                        lastMotionYPos = event.getY(actionIndex)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    if (isMainContentDragged) {
                        if (isMenuOpened) internalOpenMenu()
                        else internalCloseMenu()
                    }
                }

                MotionEvent.ACTION_UP -> onDragRelease()
            }
        }
    }

}
