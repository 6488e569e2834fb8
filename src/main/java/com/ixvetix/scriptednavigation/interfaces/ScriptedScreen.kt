package com.ixvetix.scriptednavigation.interfaces

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.builders.ButtonViewBuilder.Type
import com.ixvetix.common.ui.builders.ButtonViewBuilder.Type.Companion.toType
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.common.ui.view.SwipeableView
import com.ixvetix.scriptednavigation.data.NavigationAction
import com.ixvetix.scriptednavigation.data.NavigationTarget
import com.ixvetix.scriptednavigation.data.PaginationData
import com.ixvetix.scriptednavigation.data.ScriptedDataParser
import com.ixvetix.scriptednavigation.data.StandardScreenData
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Abstract base class for scripted screens in the application.
 *
 * This class extends the [Fragment] and encapsulates the common functionality required to manage
 * screen-level data, layout loading, and action handling for scripted navigation.
 */
@Suppress("unused")
abstract class ScriptedScreen : Fragment() {
    companion object {
        private const val SCREEN_ID = "screen_id"
        private const val SCREEN_CLASS_ID = "screen_class"
        private const val SCREEN_DATA = "screen_data"
        private const val TOTAL_SCREEN_NUMBER = "total_screen_number"
        private const val PAGINATION_STYLE = "pagination_style"
        private const val INFO_SCREEN_V2 = "v2"
        private const val SCREEN_ASSET_ID = "screen_asset_id"

        /**
         * Creates the arguments bundle for a screen.
         * @param standardScreenData the StandardScreenData to contain in the bundle.
         * @param totalScreenNumber the total number of screens to contain in the bundle, if applicable.
         * @param assetId the asset id to contain in the bundle.
         * @param paginationStyle the pagination style to contain in the bundle.
         */
        @JvmStatic
        fun createBundle(
            standardScreenData: StandardScreenData,
            totalScreenNumber: Int?,
            assetId: String?,
            paginationStyle: String? = ""
        ): Bundle {
            val bundle = Bundle()
            bundle.putString(SCREEN_DATA, standardScreenData.rawJson)
            bundle.putString(SCREEN_ID, standardScreenData.screenId)
            bundle.putString(SCREEN_CLASS_ID, standardScreenData.classKey)
            bundle.putString(PAGINATION_STYLE, paginationStyle)
            bundle.putString(SCREEN_ASSET_ID, assetId)
            // The key is left out when there is no count, so readers get getInt's default of 0.
            if (totalScreenNumber != null) {
                bundle.putInt(TOTAL_SCREEN_NUMBER, totalScreenNumber)
            }
            return bundle
        }
    }

    private var navigationList: List<NavigationTarget> = emptyList()

    interface NavigationDelegate {
        /**
         * Navigate with the navigator using Navigation args expressed in string form.
         *
         * @param navigationObjectAsString The string format of the NavigationTarget.
         */
        fun navigate(navigationObjectAsString: String)

        // Navigate back to where you came from
        fun navigateBack()
    }
    // Screen-level meta data
    var screenData: StandardScreenData? = null

    var assetId: String? = null

    /**
     * The delegate is only weakly held. Once it is collected, navigate and navigateBack do
     * nothing.
     */
    private var navigationDelegate: WeakReference<NavigationDelegate>? = null

    private var totalScreenNumber: Int? = null
    private var navigateBackAction: (() -> Unit)? = null
    private var navigateNextAction: (() -> Unit)? = null
    private var forceHideBackButton = false
    private var hasPreviousScreen = false
    private var paginationStyle: String? = null

    // Screen views
    private val rootView get() = view?.findViewById<ConstraintLayout>(R.id.rootView) as? ConstraintLayout
    /**
     * Each read looks in the current view, so a view made again from the back stack is the one
     * used. Before the view exists these are null.
     */
    private val titleBar get() = view?.findViewById<CommonHeaderBar>(R.id.titleBar)
    val screenFrame get() = view?.findViewById<FrameLayout>(R.id.childFrame) // Frame layout for all subclass layouts to hook onto
    private val pageNavContainer get() = view?.findViewById<ViewGroup>(R.id.pageNavContainer)
    private val pageNavText get() = view?.findViewById<TextView>(R.id.pageNavText)
    private val prevButton get() = view?.findViewById<ButtonComponent>(R.id.prevButton)
    private val nextButton get() = view?.findViewById<ButtonComponent>(R.id.nextButton)
    private val pageControl get() = view?.findViewById<LinearLayout>(R.id.pageControl)
    private val scriptedNavigationFrame get() = view?.findViewById<SwipeableView>(R.id.scriptedNavigationFrame)
    val nestedScrollView get() = view?.findViewById<NestedScrollView>(R.id.nestedScrollView)
    private val buttonsLayout get() = view?.findViewById<LinearLayout>(R.id.buttonLayout)

    // To track the state of the next button
    private var nextActionEnabled = true
    /**
     * Read from the default locale on first access, not from the view's layout direction.
     */
    private val isRTL by lazy {
        TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    /* Lifecycle methods */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val screenId: String; val screenDataStr: String
        when {
            // Saved state is preferred over arguments. It carries the screen's rawJson, so the
            // screen is rebuilt from the same JSON.
            savedInstanceState != null -> with(savedInstanceState) {
                screenId = getString(SCREEN_ID, "")
                screenDataStr = getString(SCREEN_DATA, "{}")
                // Bundle.getInt returns 0 when the key is absent, so after either branch
                // totalScreenNumber is 0 rather than null when no count was stored.
                totalScreenNumber = getInt(TOTAL_SCREEN_NUMBER)
                paginationStyle = getString(PAGINATION_STYLE)
                assetId = getString(SCREEN_ASSET_ID)
            }
            arguments != null -> with(requireNotNull(arguments)) {
                screenId = getString(SCREEN_ID, "")
                screenDataStr = getString(SCREEN_DATA, "{}")
                totalScreenNumber = getInt(TOTAL_SCREEN_NUMBER)
                paginationStyle = getString(PAGINATION_STYLE, "")
                assetId = getString(SCREEN_ASSET_ID)
            }
            else -> return
        }

        navigationList = ScriptedDataParser.parseAllNavigationPaths(screenDataStr)
        // When parsing fails, screenData is left as it was, which is null on first creation.
        ScriptedDataParser.parseScreenData(screenId, screenDataStr)?.let {
            screenData = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_scripted_screen, container, false)
    }

    /**
     * Called after onCreateView, so the view lookups in these steps resolve.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Render all of the views.
        setupView()
        initializeTitleBar()
        initializeNavigationButtons()
        setupPagination()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save ID for screen state restoration
        outState.putString(SCREEN_ID, screenData?.screenId)
        // When screenData is null, a null value is stored and getString falls back to "{}" on
        // restore.
        outState.putString(SCREEN_DATA, screenData?.rawJson)
        outState.putString(SCREEN_ASSET_ID, assetId)
        outState.putString(PAGINATION_STYLE, paginationStyle)
        totalScreenNumber?.let {
            outState.putInt(TOTAL_SCREEN_NUMBER, it)
        }
    }

    /**
     * Attach a navigation object that handles the navigation, allowing the ScriptedScreen class
     * to navigate to any other screen.
     *
     * @param delegate The delegate.
     * @param hasPreviousScreen True if there's a previous screen in the navigation stack.
     */
    fun attachNavigationDelegate(delegate: NavigationDelegate, hasPreviousScreen: Boolean) {
        // Only stores the delegate. The title bar does not reflect hasPreviousScreen until
        // refreshBackButtonVisibility runs.
        this.navigationDelegate = WeakReference(delegate)
        this.hasPreviousScreen = hasPreviousScreen
    }

    /**
     * Processes the navigation of the current screen. Subclasses must override this; the base
     * implementation throws an UnsupportedOperationException.
     *
     * @param navigationData The navigation data used for navigation
     */
    open fun processCurrentScreenNavigation(navigationData: NavigationTarget) {
        throw UnsupportedOperationException("Must be implemented by a subclass of ScriptedScreen.")
    }

    /**
     * Returns whether the back navigation button should be hidden.
     */
    fun isBackHidden(): Boolean {
        // A forced hide always wins. Otherwise the screen's disablesBack decides, and without
        // screenData or that flag, back is hidden exactly when there is no previous screen.
        return forceHideBackButton || (screenData?.disablesBack ?: !hasPreviousScreen)
    }

    /**
     * Redirect the user on the UI using Navigation. The next screen will be created from a
     * Navigation bundle expressed as a string.
     */
    protected fun navigate(navigationScript: String) {
        navigationDelegate?.get()?.navigate(navigationScript)
    }

    /**
     * Redirect the user on the UI using only the identifier of the screen to navigate to
     *
     * @param identifier The identifier of the next screen
     */
    fun navigateWithIdentifier(identifier: String) {
        // The first target with a matching identifier is used. An unknown identifier does nothing.
        navigate(navigationList.find { identifier == it.identifier }?.rawJson ?: return)
    }

    /**
     * Navigate back to the last screen.
     */
    protected fun navigateBack() {
        navigationDelegate?.get()?.navigateBack()
    }
    /**
     * Refresh the visibility of the back button. Call this whenever the visibility can change on the screen.
     */
    protected fun refreshBackButtonVisibility(shouldForceHide: Boolean) {
        forceHideBackButton = shouldForceHide
        titleBar?.setStartIconVisibility(!isBackHidden())
    }

    /**
     * Call to enable or disable the next action of the screen.
     */
    fun enableNextAction(enabled: Boolean) {
        // The button is updated whenever the view exists, shown or not. The flag is also stored,
        // so setupButton and the swipe handlers see the latest value.
        nextButton?.isEnabled = enabled
        nextActionEnabled = enabled
    }

    /**
     *  Set up the header and the footer of the view
     */
    private fun setupView() {
        rootView?.let {
            val rootViewConstraintSet = ConstraintSet().apply { clone(it) }

            // attachContentToTop aligns the content's top with the parent; otherwise it sits below the title bar.
            if (screenData?.attachContentToTop ?: true) {
                rootViewConstraintSet.connect(
                    R.id.scriptedNavigationFrame,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
            } else {
                rootViewConstraintSet.connect(
                    R.id.scriptedNavigationFrame,
                    ConstraintSet.TOP,
                    R.id.titleBar,
                    ConstraintSet.BOTTOM
                )
            }
            rootViewConstraintSet.applyTo(it)
        }

        // Setup the next and prev button.
        prevButton?.setOnClickListener {
            navigateBackAction?.invoke()
        }
        nextButton?.setOnClickListener {
            navigateNextAction?.invoke()
        }

        // Setup Swipe Gesture listener on the app canvas
        scriptedNavigationFrame?.onSwipeListener = object : SwipeableView.OnSwipeListener(requireContext()) {
            // Swipe direction is mirrored for RTL: left means next in LTR and back in RTL. Only
            // the next direction checks nextActionEnabled.
            override fun onSwipeLeft() {
                if (isRTL) {
                    navigateBackAction?.invoke()
                } else {
                    if (nextActionEnabled) {
                        navigateNextAction?.invoke()
                    }
                }
            }
            override fun onSwipeRight() {
                if (isRTL) {
                    if (nextActionEnabled) {
                        navigateNextAction?.invoke()
                    }
                } else {
                    navigateBackAction?.invoke()
                }
            }
        }

        setupBackground()
        setupPageControl()
    }

    /**
     *  Set up the background color.
     */
    private fun setupBackground() {
        // Falls back to background_primary when there is no color or the delegate returns none.
        val colorFallback = screenData?.backgroundColor
        val backgroundColor = colorFallback?.let { color ->
            CommonViewConfigurations.resourceDelegate?.getColorResource(requireContext(), color.name, color.fallback)
        }

        view?.setBackgroundColor(
            backgroundColor ?: ContextCompat.getColor(requireContext(), R.color.background_primary)
        )
    }

    /**
     *  Hook up the title and any toolbar controllers like Close or Help buttons.
     */
    private fun initializeTitleBar() {
        val context = requireNotNull(context)
        val rawTitle = screenData?.title
        val title = CommonViewConfigurations.resourceDelegate?.getStringResource(context, rawTitle, assetId)
        val closeButton = screenData?.closeButton
        val helpButton = screenData?.helpButton

        titleBar?.apply {
            // Hidden only when there is no raw title, no resolved title and no close button. A
            // help button alone does not show the bar.
            if (rawTitle == null && title == null && closeButton == null) {
                visibility = View.GONE
            } else {
                background = null
                showIndicator(false)
                if (title != null) {
                    setTitle(title)
                    setTitleStyle(R.style.TextStyle_Heading2)
                }
                closeButton?.let {
                    val closeButtonAction = {
                        it.target?.let(::navigateWithIdentifier)
                    }
                    val closeButtonTitle = it.title
                    if (closeButtonTitle != null) {
                        val textView = TextView(context).apply {
                            text = CommonViewConfigurations.resourceDelegate?.getStringResource(context, closeButtonTitle, assetId)
                            setTextAppearance(context, R.style.TextStyle_Body_Heavy)
                            setOnClickListener { closeButtonAction() }
                        }
                        setEndController(textView)
                    } else {
                        it.image?.let { image ->
                            val imageFile = CommonViewConfigurations.resourceDelegate?.getImageResource(context, image.name)
                            val drawable = BitmapDrawable(resources, imageFile)
                            setEndIcon(drawable) {
                                closeButtonAction()
                            }

                            // Only the v2 style puts a circle behind an image close button.
                            if (paginationStyle.equals(INFO_SCREEN_V2)) {
                                setEndIconBackground(R.drawable.circle_white)
                            }

                            setEndIconDescription(
                                CommonViewConfigurations.resourceDelegate?.getStringResource(context, image.contentDescription, assetId)
                            )
                        }
                    }
                }
                helpButton?.let {
                    val helpButtonAction = {
                        it.target?.let(::navigateWithIdentifier)
                    }
                    val helpButtonTitle = it.title
                    if (helpButtonTitle != null) {
                        val textView = TextView(context).apply {
                            text = CommonViewConfigurations.resourceDelegate?.getStringResource(context, helpButtonTitle, assetId)
                            setTextAppearance(context, R.style.TextStyle_Body_Heavy)
                            setOnClickListener { helpButtonAction() }
                        }
                        setMiddleController(textView)
                    } else {
                        it.image?.let { image ->
                            val imageFile = CommonViewConfigurations.resourceDelegate?.getImageResource(context, image.name)
                            val drawable = BitmapDrawable(resources, imageFile)
                            setMiddleIcon(drawable) {
                                helpButtonAction()
                            }
                            setMiddleIconDescription(
                                CommonViewConfigurations.resourceDelegate?.getStringResource(context, image.contentDescription, assetId)
                            )
                        }
                    }
                }
                visibility = View.VISIBLE
            }
            // Goes to the delegate directly, regardless of whether the icon is visible.
            setOnStartIconClickListener {
                navigationDelegate?.get()?.navigateBack()
            }

            // This return leaves initializeTitleBar itself, not just apply, so without the
            // drawable the refreshBackButtonVisibility call below is skipped too.
            val backButtonDrawable = this.context?.getDrawable(R.drawable.ic_arrow_back) ?: return
            // The v2 style shows no back arrow.
            if (!paginationStyle.equals(INFO_SCREEN_V2)) {
                setStartIcon(backButtonDrawable)
                setStartIconDescription(
                    if (CommonViewConfigurations.resourceDelegate != null)
                        CommonViewConfigurations.resourceDelegate
                            ?.getStringResource(context, "accessibility_back_button", assetId)
                    else
                        null
                )
            }
        }

        // Applies the initial back visibility once the start icon is set.
        refreshBackButtonVisibility(false)
    }

    /**
     *  Hook up the navigation buttons at the bottom of the screen
     */
    private fun initializeNavigationButtons() {
        val context = requireNotNull(context)
        // Throws if no resource delegate is configured.
        val resource = requireNotNull(CommonViewConfigurations.resourceDelegate)
        val layoutInflater = LayoutInflater.from(context)

        val spacing = context.resources.getDimensionPixelSize(R.dimen.normal_margin)
        val paramsForButtons = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply { topMargin = spacing }

        // Hidden targets get no button. The tag carries the target's rawJson, which the click
        // listener reads at click time.
        navigationList.filter{ !it.hidden }.forEach { navigationTarget ->
            val title = resource.getStringResource(context, navigationTarget.title, assetId)
            val button = createButtonForStyle(
                layoutInflater,
                navigationTarget.style?.toType(),
                paramsForButtons,
                title)

            button.tag = navigationTarget.rawJson
            buttonsLayout?.addView(button)

            println("Added button: ${button.tag} with class: ${button::class.java.simpleName}")
        }
        // Hides the whole area when every target is hidden or the list is empty.
        if (navigationList.none { !it.hidden }) {
            buttonsLayout?.visibility = View.GONE
        }
    }

    /**
     * A null or unknown style falls back to the solid layout.
     */
    private fun createButtonForStyle(layoutInflater: LayoutInflater, style: Type?, layoutParams: LinearLayout.LayoutParams, title: String?): View {
        val button: View?
        when (style) {
            Type.PRIMARY -> button = layoutInflater.inflate(R.layout.single_solid_button_view, null)
            Type.SECONDARY -> button = layoutInflater.inflate(R.layout.single_outline_button_view, null)
            Type.TERTIARY -> button = layoutInflater.inflate(R.layout.single_textonly_button_view, null)
            else -> button = layoutInflater.inflate(R.layout.single_solid_button_view, null)
        }

        // Each button layout must have a ButtonComponent as its root, or this cast throws.
        val theButton = (button as ButtonComponent)
        theButton.setLayoutParams(layoutParams)
        theButton.text = title
        theButton.setOnClickListener { v -> navigate(v.tag.toString()) }

        return theButton
    }

    /**
     *  Hook up the page navigation ui components onto this screen. All cases will be handled here.
     */
    private fun setupPagination() {
        // Cleared first so a screen without pagination ends up with no back or next action for
        // both the buttons and the swipes.
        navigateBackAction = null
        navigateNextAction = null
        val paginationData = screenData?.pagination
        if (paginationData != null) {
            setupPaginationTitle(paginationData)
            setupButton(prevButton, paginationData.back)
            setupButton(nextButton, paginationData.next)
        }
        setPaginationStyle(pageNavContainer, paginationStyle)
        pageNavContainer?.visibility = if (paginationData != null) View.VISIBLE else View.GONE

        // Posted so the container has been laid out and its width and height are real. The Rect
        // uses x and y relative to its parent and marks where swipes are ignored.
        pageNavContainer?.let { container ->
            container.post {
                val location = Rect(
                    container.x.toInt(),
                    container.y.toInt(),
                    container.x.toInt() + container.width,
                    container.y.toInt() + container.height
                )

                scriptedNavigationFrame?.setNonSwipeableArea(location)
            }
        }
    }

    private fun setPaginationStyle(pageNavContainer: ViewGroup?, style: String?) {
        if (style == INFO_SCREEN_V2) {
            pageNavText?.setTextColor(resources.getColor(R.color.foreground_secondary))

            // This requires the container to exist and to sit in a ConstraintLayout.
            val layoutParams = pageNavContainer?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.leftMargin = resources.getDimensionPixelOffset(R.dimen.pagination_margin_left_right)
            layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.pagination_margin_left_right)
            layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.pagination_margin_bottom)

            pageNavContainer?.setBackgroundResource(R.drawable.pagination_background_style)
        }
    }

    /**
     * Runs from setupView, before setupPagination, so the indicators exist by the time
     * setupPaginationTitle marks one of them selected.
     */
    private fun setupPageControl() {
        totalScreenNumber?.let { totalNumber ->
            val padding = resources.getDimensionPixelSize(R.dimen.page_indicator_padding)

            // One indicator per screen, so a count of 0 adds none.
            for (i in 0 until totalNumber) {
                val imageView = ImageView(requireContext()).apply {
                    setImageResource(R.drawable.page_indicator)

                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    setPadding(padding, padding, padding, padding)
                }

                pageControl?.addView(imageView)
            }
        }
    }

    private fun setupPaginationTitle(paginationData: PaginationData) {
        var title: String? = null
        var pageVisibility = View.VISIBLE
        var pageControlVisibility = View.GONE
        val paginationTitle = paginationData.title

        if (paginationTitle != null) {
            title = CommonViewConfigurations.resourceDelegate?.getStringResource(requireContext(), paginationTitle, assetId)
        } else {
            val currentScreenNumber = paginationData.screenNumber
            val totalScreenNumber = totalScreenNumber

            if (currentScreenNumber != null && totalScreenNumber != null) {
                if (paginationData.isPageControl) {
                    pageControl?.apply {
                        for (i in 0 until childCount) {
                            // screenNumber is zero-based here, matching the child index.
                            getChildAt(i).isSelected = i == currentScreenNumber
                        }
                    }

                    pageVisibility = View.GONE
                    pageControlVisibility = View.VISIBLE
                } else {
                    // Shown one-based, for example screenNumber 2 of 5 gives "3 / 5".
                    title = "${currentScreenNumber + 1} / $totalScreenNumber"
                }
            } else {
                // Without a title or both numbers, the page text is hidden.
                pageVisibility = View.GONE
            }
        }


        pageNavText?.text = title
        pageNavText?.visibility = pageVisibility
        pageControl?.visibility = pageControlVisibility
    }

    private fun setupButton(button: ButtonComponent?, action: NavigationAction?) {
        val target = action?.target
        // An action counts only when it has a target. Otherwise the button gets no action.
        val navigateToAction = if (action != null && target != null) {
            { navigateWithIdentifier(target) }
        } else {
            null
        }

        // INVISIBLE rather than GONE keeps the button's space.
        var visibility = View.INVISIBLE
        var title: String? = null
        var icon: BitmapDrawable? = null

        if (action != null && target != null) {
            val actionTitle = action.title
            // A title takes precedence over an image. With neither, the button stays invisible.
            if (actionTitle != null) {
                title = CommonViewConfigurations.resourceDelegate?.getStringResource(requireContext(), actionTitle, assetId)
                visibility = View.VISIBLE
            } else {
                action.image?.let { image ->
                    val iconDrawable = CommonViewConfigurations.resourceDelegate?.getImageResource(requireContext(), image.name)

                    icon = BitmapDrawable(resources, iconDrawable)
                    visibility = View.VISIBLE
                }
            }
        }

        if (button != null) {
            button.text = title

            // Identity against the two found views decides the icon side and which action
            // is set.
            when (button) {
                prevButton -> {
                    button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                    navigateBackAction = navigateToAction
                }
                nextButton -> {
                    // Reapplies the state stored by enableNextAction, which may have been called
                    // before the button was set up.
                    button.isEnabled = nextActionEnabled
                    button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    navigateNextAction = navigateToAction
                }
            }

            // Hide buttons, allowing for layout to center all page navigation buttons
            button.visibility = visibility
        }
    }
}
