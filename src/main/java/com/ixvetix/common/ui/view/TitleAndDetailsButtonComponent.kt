/*
 * Lays out a one-line title and an optional one-line details text inside a FrameLayout, and
 * animates between two layouts when details appear or disappear. The init block styles both texts
 * from attributes, then calls setTitle and setDetails. invalidateLayout centers the title when the
 * details text is empty; otherwise it puts the title at the start and the details at the end.
 * setDetails uses shouldPlayAnimation to decide whether a call crosses between empty and non-empty
 * details. If it does, alignTitleTextWithAnim fades the details and slides the title's start
 * margin, and its end handler hands the layout back to invalidateLayout.
 */
package com.ixvetix.common.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrInvisible

/**
 * Button that shows a title and an optional details text. The title is centered while there are no details,
 * otherwise it is start-aligned and the details are end-aligned.
 */
class TitleAndDetailsButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Read when alignTitleTextWithAnim runs; when false, the final state is applied at once and no
     * animator is created.
     */
    var showAnimation = true

    internal val titleTextView = CustomTextView(context).apply {
        maxLines = 1
    }
    /**
     * Starts GONE with empty text, so the first setDetails call with non-null text counts as a
     * transition in shouldPlayAnimation.
     */
    internal val detailsTextView = CustomTextView(context).apply {
        visibility = View.GONE
        maxLines = 1
    }

    /**
     * Set in the animator's start handler: true while an animation is moving the title back to
     * center because details are being removed.
     */
    internal var isCenterAligningTitle = false

    init {
        // With attrs, only the attribute set is read; without attrs, defStyle or the primary
        // TitleAndDetails style is read as a style resource.
        val typedArray = if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TitleAndDetailsButtonComponent, 0, 0)
        } else {
            val theme = if (defStyle != 0) defStyle else R.style.ButtonComponentStyle_TitleAndDetails_Primary
            context.obtainStyledAttributes(theme, R.styleable.TitleAndDetailsButtonComponent)
        }

        isEnabled = typedArray.getBoolean(R.styleable.TitleAndDetailsButtonComponent_android_enabled, isEnabled)
        background = typedArray.getDrawable(R.styleable.TitleAndDetailsButtonComponent_android_background)

        val titleText = typedArray.getString(R.styleable.TitleAndDetailsButtonComponent_titleText)
        // A missing color or font resource gives 0, and the checks below then keep the
        // CustomTextView defaults; sizes fall back to 24 px.
        val titleTextColor = typedArray.getResourceId(R.styleable.TitleAndDetailsButtonComponent_textTitleColor, 0)
        val titleTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleAndDetailsButtonComponent_titleTextSize, 24)
        val titleTextFont = typedArray.getResourceId(R.styleable.TitleAndDetailsButtonComponent_titleTextFont, 0)

        val detailsText = typedArray.getString(R.styleable.TitleAndDetailsButtonComponent_detailsText)
        val detailsTextColor = typedArray.getResourceId(R.styleable.TitleAndDetailsButtonComponent_detailsTextColor, 0)
        val detailsTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleAndDetailsButtonComponent_detailsTextSize, 24)
        val detailsTextFont = typedArray.getResourceId(R.styleable.TitleAndDetailsButtonComponent_detailsTextFont, 0)

        if (titleTextColor > 0) {
            titleTextView.setTextColor(ContextCompat.getColorStateList(context, titleTextColor))
        }
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
        if (titleTextFont > 0) {
            titleTextView.typeface = ResourcesCompat.getFont(titleTextView.context, titleTextFont)
        }
        // Re-applies the current enabled state
        titleTextView.isEnabled = titleTextView.isEnabled
        // Runs before the text views are added, so the layout params set here are already in place
        // by addView.
        setTitle(titleText)

        if (detailsTextColor > 0) {
            detailsTextView.setTextColor(ContextCompat.getColorStateList(context, detailsTextColor))
        }
        detailsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailsTextSize.toFloat())
        if (detailsTextFont > 0) {
            detailsTextView.typeface = ResourcesCompat.getFont(detailsTextView.context, detailsTextFont)
        }
        // Re-applies the current enabled state
        detailsTextView.isEnabled = detailsTextView.isEnabled
        // With non-null detailsText this already goes through shouldPlayAnimation and can start
        // the alignment animation during construction.
        setDetails(detailsText)

        // Every attribute must be read before this; the array can't be used after recycle.
        typedArray.recycle()

        isClickable = true
        isFocusable = true
        // Title is added first, so the details view draws above it where they overlap.
        addView(titleTextView)
        addView(detailsTextView)
    }

    /**
     * Used only as the animator duration in alignTitleTextWithAnim.
     */
    private val animationDuration: Long
        get() = if (showAnimation) resources.getInteger(R.integer.animation_timing_long).toLong() else 0L

    /**
     * Passes the state to both children so that color state lists set from attributes follow the
     * button's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        titleTextView.isEnabled = enabled
        detailsTextView.isEnabled = enabled
    }

    /**
     * invalidateLayout decides the title's gravity from the details text only, so its order
     * relative to the text assignment doesn't change the result.
     */
    fun setTitle(title: String?) {
        invalidateLayout()
        titleTextView.text = title
        titleTextView.visibility = View.VISIBLE
    }

    /**
     * Kept so that a later setDetails call can see whether an alignment animation is still running
     * and cancel it.
     */
    private var buttonAlignmentAnimation: ValueAnimator? = null

    private fun shouldPlayAnimation(details: String?): Boolean {

        // True when the call removes details that are currently shown; the text still holds the
        // old details until the animation ends.
        val detailsViewIsEmpty = details == null && detailsTextView.text.isNullOrEmpty().not()
        val detailsViewIsNotEmpty = details != null && detailsTextView.text.isNullOrEmpty()

        // A running animation already heading the same way, centering for a removal or
        // start-aligning for an addition, is not restarted.
        buttonAlignmentAnimation?.let {
            if (it.isRunning && isCenterAligningTitle && detailsViewIsEmpty) return false
            if (it.isRunning && !isCenterAligningTitle && detailsViewIsNotEmpty) return false
        }

        // For example, setDetails(null) while details are already empty gives false, so no
        // animation is played.
        return detailsViewIsEmpty || detailsViewIsNotEmpty
    }

    fun setDetails(details: String?) {

        if (shouldPlayAnimation(details)) {
            alignTitleTextWithAnim(details)
        } else {
            // cancel also fires the animator's end handler, which sets its own details text; the
            // next line then overwrites it with the new value.
            buttonAlignmentAnimation?.cancel()
            detailsTextView.text = details
            invalidateLayout()
        }
    }

    /**
     * Builds fresh layout params each call, so any marginStart left over from an animation is
     * dropped.
     */
    internal fun invalidateLayout() {
        titleTextView.visibility = View.VISIBLE
        if (detailsTextView.text.isNullOrEmpty()) {
            titleTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        } else {
            titleTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START
            }
        }
        detailsTextView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.END
        }

        // Visibility follows the current details text, not the argument of the latest call.
        detailsTextView.visibleOrInvisible(detailsTextView.text.isNullOrEmpty().not())
        invalidate()
    }

    /**
     * Called only from setDetails after shouldPlayAnimation returned true.
     */
    private fun alignTitleTextWithAnim(
        details: String? = null
    ) {

        // Unconstrained measures give measuredWidth values to fall back on before the first layout
        // pass.
        measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        titleTextView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )

        val detailsViewIsEmpty = details.isNullOrEmpty()
        // Details fade in when they appear and fade out when they are removed.
        val endAlpha = if (detailsViewIsEmpty) 0f else 1f
        val startAlpha = if (detailsViewIsEmpty) 1f else 0f

        val detailsInitiallyIsEmpty = detailsTextView.text.isNullOrEmpty()
        val isCenterAligningTitle = !detailsInitiallyIsEmpty
        // The start margin that places a start-aligned title near the middle, for example 400 / 2
        // - 100 / 2 - 20 = 130; measuredWidth is used while width is still 0.
        val margin = (if (width > 0) width else measuredWidth) / 2 - titleTextView.measuredWidth / 2 - this@TitleAndDetailsButtonComponent.paddingEnd

        // When details appear, the title slides from the centered margin to 0; when they are
        // removed, it slides from 0 back to the margin.
        val startAlignment = if (detailsInitiallyIsEmpty) margin else 0
        val endAlignment = if (detailsInitiallyIsEmpty) 0 else margin

        if (showAnimation.not()) {
            detailsTextView.alpha = endAlpha
            (titleTextView.layoutParams as LayoutParams).marginStart = endAlignment
            // Reassigning the same params object makes the view pick up the changed margin.
            titleTextView.layoutParams = titleTextView.layoutParams
            detailsTextView.visibleOrInvisible(detailsViewIsEmpty.not())
            detailsTextView.text = details
            // This replaces the title params with gravity-based ones, so the final position comes
            // from the gravity rather than the margin.
            invalidateLayout()
        } else {
            ValueAnimator.ofFloat(startAlpha, endAlpha).apply {

                duration = animationDuration

                doOnStart {
                    Log.e(
                        ValueAnimator::class.java.simpleName.take(23),
                        "Playing animation: Start Alignment $startAlignment -- End Alignment $endAlignment"
                    )

                    // Making the view visible with the start alpha lets fading details be seen;
                    // for a removal the old text stays until the end handler.
                    detailsTextView.alpha = startAlpha
                    detailsTextView.visibility = View.VISIBLE
                    if (detailsViewIsEmpty.not()) {
                        detailsTextView.text = details
                    }

                    (titleTextView.layoutParams as LayoutParams).apply {
                        // Switching to START with the start margin keeps a centered title in about
                        // the same place before it moves.
                        gravity = Gravity.START
                        marginStart = startAlignment
                        titleTextView.layoutParams = this
                    }

                    // Written here so that shouldPlayAnimation can tell which way the running
                    // animation is going.
                    this@TitleAndDetailsButtonComponent.isCenterAligningTitle = isCenterAligningTitle
                }

                addUpdateListener {
                    (it.animatedValue as Float).also { animationProgress ->
                        detailsTextView.alpha = animationProgress

                        (titleTextView.layoutParams as LayoutParams).apply {
                            // Progress p is the animated fraction, and the margin moves linearly
                            // between the two alignments. When details appear, with width 400,
                            // title 100 and paddingEnd 20, margin is 130, so at p = 0.5
                            // marginStart is 130 + (0 - 130) * 0.5 = 65.
                            marginStart = (startAlignment + (endAlignment - startAlignment) * it.animatedFraction).toInt()
                            // Reassigning the params on each frame applies the new margin.
                            titleTextView.layoutParams = this
                        }
                    }
                }

                // Also runs when setDetails cancels the animator, so text and visibility still
                // reach this call's final state.
                doOnEnd {
                    Log.e(
                        ValueAnimator::class.java.simpleName.take(23),
                        "Animation finishes"
                    )

                    detailsTextView.visibleOrInvisible(detailsViewIsEmpty.not())
                    detailsTextView.text = details

                    invalidateLayout()
                }

            }.also {
                // Stored before start() so that the start handler and later setDetails calls see
                // the same animator.
                buttonAlignmentAnimation = it
            }.start()
        }
    }

}
