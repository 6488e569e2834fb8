/*
 * Builds, in code, a horizontal strip with a cart icon followed by a round count badge.
 * updateBadge is the only entry point: a true loading flag shows the badge empty, enlarged and
 * covered by a dotted loading view, and a positive count shows the number at normal scale. Any
 * other count hides the badge. Showing and hiding share hideBadgeTask: showing cancels a pending
 * hide and removes the icon's end margin, and hiding posts the task, which puts the margin back as
 * the badge goes. currentBadgeValue lets a repeated count on a visible badge skip all work.
 */
package com.ixvetix.home.personalproductfeed

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.extensions.visibleOrInvisible
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.home.R

class BadgeCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val cartIconMargin: Int = dimensionPixelSize(R.dimen.large_margin)
    private val badgeSize: Int = dimensionPixelSize(R.dimen.xnormal_margin)
    /**
     * -1 marks "no count shown"; it never equals a positive count, so the first real count always
     * passes the repeat check in updateBadge.
     */
    private var currentBadgeValue: Int = -1

    private val cartView: ImageView
    private val badgeCounter: CustomTextView
    private val badgeLoadingOverlayView: HorizontalDottedLoadingView
    private val badgeContainer: ConstraintLayout

    companion object {
        /**
         * The enlarged factor grows the badge by 20% while loading; the small factor animates back
         * to normal size.
         */
        private const val badgeSmallScaleFactor = 1.0f
        private const val badgeEnlargedScaleFactor = 1.2f
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = LayoutParams(dimensionPixelSize(R.dimen.xnormal_margin), LayoutParams.WRAP_CONTENT)
        // Animates children appearing and disappearing, such as the badge container switching
        // between gone and visible.
        layoutTransition = LayoutTransition()

        // cart icon
        cartView = ImageView(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.ic_shopping_cart)
            // Margin-capable params are needed because showBadgeView and hideBadgeTask cast them
            // to MarginLayoutParams to change marginEnd.
            layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginEnd = cartIconMargin
            }
            setBackground(null)
        }

        addView(cartView)

        // badge counter
        badgeCounter = CustomTextView(context).apply {
            id = View.generateViewId()
            // Pinning to all four parent edges centres the counter and the loading view on top of
            // each other inside the container.
            layoutParams = ConstraintLayout.LayoutParams(badgeSize, badgeSize).apply{
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setTextAlignment(TEXT_ALIGNMENT_CENTER)
            val bgDrawable = GradientDrawable()
            bgDrawable.shape = GradientDrawable.OVAL
            bgDrawable.setColor(
                ContextCompat.getColor(context, R.color.brand_primary))
            setBackground(bgDrawable)
            TextViewCompat.setTextAppearance(this, R.style.TextStyle_Compact_Heavy_White)
        }

        // badge loading view
        badgeLoadingOverlayView = HorizontalDottedLoadingView(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(badgeSize, LayoutParams.WRAP_CONTENT).apply{
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }.also {
            // Invisible, unlike gone, keeps the loading view's place in the container while
            // hidden.
            it.visibleOrInvisible(false)
        }

        // badge container: includes badge counter & loading overlay view
        badgeContainer = ConstraintLayout(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = dimensionPixelSize(R.dimen.xxsmall_margin)
                marginEnd = dimensionPixelSize(R.dimen.normal_margin)
            }
        }.also {
            // The container starts gone, so a fresh view shows only the icon with its full end
            // margin.
            it.visibleOrGone(false)
            it.addView(badgeCounter)
            it.addView(badgeLoadingOverlayView)
        }

        addView(badgeContainer)
    }

    fun updateBadge(number: Int?, isLoadingVisible: Boolean?) {
        // A null loading flag ignores the whole call, even when a count is given.
        if (isLoadingVisible == null) return

        if (isLoadingVisible) {
            badgeCounter.text = ""
            // Resetting the value means the next count after loading, even an identical one, is
            // redrawn and the scale returns to normal.
            currentBadgeValue = -1

            showBadgeView()
            playLoadingBadgeAnimation(true)
            badgeLoadingOverlayView.visibleOrInvisible(true)
            return
        }

        // A null, zero or negative count hides the badge; for example updateBadge(3, false) twice
        // on a visible badge returns early the second time.
        number?.takeIf { it > 0 }?.let {
            if (currentBadgeValue == it && badgeContainer.visibility == View.VISIBLE) {
                return
            }
            badgeCounter.text = it.toString()
            currentBadgeValue = it
            showBadgeView()
            playLoadingBadgeAnimation(false)
            badgeLoadingOverlayView.visibleOrInvisible(false)
        } ?: run {
            hideBadgeView()
        }
    }

    private fun playLoadingBadgeAnimation(isStarted: Boolean) {
        // apply scale animation
        val scaleFactor = if (isStarted) badgeEnlargedScaleFactor else badgeSmallScaleFactor
        // Drops the running or filled scale so the new animation starts from normal size.
        badgeContainer.clearAnimation()
        // Pivot is the container's centre, taken from its width and height when the animation starts.
        val scaleAnimation = ScaleAnimation(
            1f,
            scaleFactor,
            1f,
            scaleFactor,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration =
                badgeContainer.context.resources.getInteger(R.integer.animation_timing_long)
                    .toLong()
            // Keeps the final scale after the animation ends, so the badge stays enlarged for as
            // long as loading lasts.
            fillAfter = true
            isFillEnabled = true
        }
        badgeContainer.startAnimation(scaleAnimation)
    }

    private fun showBadgeView() {
        // Cancels a hide posted earlier so it cannot undo this show when it runs later.
        badgeContainer.removeCallbacks(hideBadgeTask)
        if (badgeContainer.visibility == View.VISIBLE) return
        cartView.layoutParams = (cartView.layoutParams as ViewGroup.MarginLayoutParams).apply { marginEnd = 0 }
        badgeContainer.visibleOrGone(true)
    }

    /**
     * Runs from the message queue through post, which lets showBadgeView cancel it with
     * removeCallbacks.
     */
    private val hideBadgeTask = Runnable {
        cartView.layoutParams = (cartView.layoutParams as ViewGroup.MarginLayoutParams).apply { marginEnd = cartIconMargin }
        badgeContainer.visibleOrGone(false)
    }

    private fun hideBadgeView() {
        if (badgeContainer.visibility == View.GONE) return
        // Clears any kept scale before the container is hidden.
        badgeContainer.clearAnimation()
        badgeContainer.post(hideBadgeTask)
    }
}
