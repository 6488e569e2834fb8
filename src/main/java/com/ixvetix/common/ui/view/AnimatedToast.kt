/*
 * Shows one pill-shaped, clickable notification view at the bottom of a FrameLayout or
 * RelativeLayout. It slides up while fading in, and runs the same motion backwards when dismissed.
 * The AnimatedToast object keeps at most one AnimatedToastComponent in activeToast. makeToast
 * creates, attaches and shows that component, and the other functions act only on it. The
 * component builds its hidden CardView in init, and each show or dismiss call runs a fresh
 * ValueAnimator that drives the bottom margin and alpha. Only a permanent dismiss frees the slot;
 * hideToast and showToast toggle the same view in place.
 */
package com.ixvetix.common.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieDrawable
import com.ixvetix.common.ui.R
import kotlin.math.roundToInt

object AnimatedToast {
    /**
     * The single toast slot. While it is non-null, makeToast refuses new toasts, and only a
     * permanent dismiss sets it back to null.
     */
    private var activeToast: AnimatedToastComponent? = null

    fun makeToast(
        context: Context,
        parentView: ViewGroup,
        durationMills: Long? = null,
        customView: View? = null,
        iconAnimation: AnimationDrawable? = null,
        animationKey: String? = null,
        icon: Drawable? = null,
        message: String? = null,
        extraBottomSpace: Int = 0,
        onToastClicked: (() -> Unit)? = null
    ) {
        // A toast that was only hidden through hideToast still fills the slot, so it blocks new
        // toasts too.
        activeToast?.run {
            Log.w(AnimatedToast::class.java.simpleName, "Toast cannot be overlapped, ignoring!")
            return
        }

        // The constructor already adds the view to parentView. If parentView is neither a
        // FrameLayout nor a RelativeLayout, it throws here and activeToast stays null.
        activeToast =
            AnimatedToastComponent(
                context,
                parentView,
                customView = customView,
                iconAnimation = iconAnimation,
                icon = icon,
                animKey = animationKey,
                message = message,
                onToastClicked = onToastClicked
            ).apply {
                show(extraBottomSpace)
                durationMills?.let {
                    // Dismisses the toast once the requested duration has elapsed
                    object : CountDownTimer(it, it) {
                        override fun onTick(millisUntilFinished: Long) {}

                        override fun onFinish() {
                            // The identity check stops a timer that belongs to an already
                            // dismissed toast from dismissing a newer toast made later.
                            if (activeToast === this@apply) dismissActiveToast()
                        }
                    }.start()
                }
            }
    }

    fun dismissActiveToast() {
        // Starts the exit animation. activeToast is cleared only when that animation ends, so
        // makeToast keeps refusing new toasts until then.
        activeToast?.dismiss(isPermanent = true)
    }

    /**
     * Brings back a toast hidden by hideToast. show replaces bottomMargin, so the default of 0
     * drops any position set through updatePosition.
     */
    fun showToast(extraBottomSpace: Int = 0) {
        activeToast?.run {
            if (isShowing || isAnimating) return
            show(extraBottomSpace)
        }
    }

    /**
     * Fades the toast out but keeps its view attached and the slot filled, so showToast can bring
     * it back.
     */
    fun hideToast() {
        activeToast?.run {
            if (!isShowing || isAnimating) return
            dismiss(isPermanent = false)
        }
    }

    /**
     * Ignored while hidden or animating, because during an animation every frame rewrites the
     * bottom margin in the layout params.
     */
    fun updatePosition(position: Int) {
        activeToast?.run {
            if (!isShowing || isAnimating) return
            updateBottomMargin(position)
        }
    }

    /**
     * Owns one toast view, which is built and attached hidden in init and then moved by show,
     * dismiss and updateBottomMargin. When customView is given, it replaces the icon-and-message
     * layout, and iconAnimation, icon, animKey and message go unused.
     */
    class AnimatedToastComponent(
        private val context: Context,
        private val parentView: ViewGroup,
        private val customView: View? = null,
        private val iconAnimation: AnimationDrawable? = null,
        private val icon: Drawable? = null,
        private val animKey: String? = null,
        private val message: String? = null,
        private val onToastClicked: (() -> Unit)? = null
    ) {
        private lateinit var toastLayout: CardView

        private var messageView: CustomTextView? = null
        private var animIconView: ResourceView? = null

        /**
         * The AnimatedToast guards read both flags. isAnimating is true between an animator's
         * start and end, and isShowing becomes true only after an appearing animation finishes.
         */
        var isAnimating = false
        var isShowing = false

        /**
         * Extra space above the normal margin. getActionAnimator reads it once, each time it
         * builds an animator.
         */
        var bottomMargin = 0

        /**
         * The part of parentView's height that lies outside its visible area. It is added to every
         * bottom margin so the toast lands in the visible part.
         */
        private var overlappingOffset = 0 // in px

        init {
            generateToastLayout()
            attachToastToParent()
        }

        private fun generateToastLayout() {
            toastLayout = CardView(context).apply {
                id = View.generateViewId()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }

            if (customView != null) {
                toastLayout.addView(customView)
            } else {
                decorateToast()
            }
        }

        private fun decorateToast() {
            val xsmallMargin =
                context.resources.getDimensionPixelOffset(R.dimen.xsmall_margin)
            val largeMargin = context.resources.getDimensionPixelOffset(R.dimen.large_margin)
            val iconSize = context.resources.getDimensionPixelOffset(R.dimen.small_icon_size)

            val innerContainer = LinearLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(largeMargin, xsmallMargin, largeMargin, xsmallMargin)
                }
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
            }

            animIconView = ResourceView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = xsmallMargin
                    width = iconSize
                    height = iconSize
                }

                initLayout()

                // The icon sources are tried in this order, and only the first non-null one is
                // used. An invalid animKey is logged and leaves the icon empty.
                if (iconAnimation != null) {
                    background = iconAnimation
                } else if (icon != null) {
                    setImageDrawable(icon)
                } else if (animKey != null) {
                    try {
                        setAnimation(animKey)
                    } catch (e: IllegalArgumentException) {
                        Log.e("AnimatedToast", "Invalid resource: $animKey")
                    }
                }
            }

            messageView = CustomTextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                text = message
                setTextAppearance(R.style.TextStyle_Compact_Heavy_White)
            }

            innerContainer.addView(animIconView)
            innerContainer.addView(messageView)

            toastLayout.addView(innerContainer)
        }

        private fun attachToastToParent() {
            parentView.addView(toastLayout)
            updateLayoutParams()
        }

        private fun updateLayoutParams() {
            toastLayout.run {
                // measure(0, 0) uses UNSPECIFIED specs, which gives the content's natural height
                // for the corner radius below.
                measure(0, 0)
                // Both branches produce MarginLayoutParams subclasses, which the casts in
                // updateBottomMargin and getActionAnimator depend on.
                layoutParams = when (parentView) {
                    is FrameLayout -> {
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        }
                    }

                    is RelativeLayout -> {
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        }
                    }

                    else -> throw IllegalArgumentException("Cannot attach relative toast to this view!")
                }

                // Half the measured height fully rounds the short sides into a pill shape.
                radius = measuredHeight / 2f

                setCardBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.accent_secondary
                    )
                )

                visibility = View.GONE

                checkOverlap()
            }
        }

        /**
         * It runs only from init. For example, a parent 1000 px tall with only 800 px visible
         * gives an offset of 200, which lifts the toast above the clipped part. A fully visible
         * parent leaves the offset at 0.
         */
        private fun checkOverlap() {
            val rect = Rect()
            val visibleRectVisible = parentView.getGlobalVisibleRect(rect)
            val visibleH = rect.height()
            val isFullyVisible = visibleRectVisible && parentView.height == visibleH
            if (isFullyVisible) return

            // A parent that has not been laid out yet reports height 0, so the offset then stays
            // 0.
            if (overlappingOffset == 0 && parentView.height > 0 && visibleH > 0) {
                overlappingOffset = parentView.height - visibleH
            }
        }

        fun show(extraBottomSpace: Int = 0) {
            // Stored before the animator is built, since getActionAnimator copies bottomMargin
            // into its update listener.
            bottomMargin = extraBottomSpace
            val decorationAnim = getActionAnimator(isDismissing = false)

            decorationAnim.addListener(
                onStart = { onAppearingAnimationStart() }
            )

            decorationAnim.addListener(
                onEnd = { onAppearingAnimationEnd() }
            )

            decorationAnim.start()
        }

        private fun onAppearingAnimationEnd() {
            isAnimating = false
            isShowing = true

            // Only the built-in layout has an icon view. A frame animation set as the background
            // is run and the block returns; otherwise play starts with LottieDrawable.INFINITE.
            animIconView?.run {
                if (background is AnimationDrawable) {
                    (background as AnimationDrawable).run()
                    return
                }
                setAnimationConfig(LottieDrawable.INFINITE, 1)
                play()
            }
        }

        private fun onAppearingAnimationStart() {
            isAnimating = true
            toastLayout.run {
                visibility = View.VISIBLE
                // Bringing the toast to the front keeps siblings added later from covering it. The
                // click listener is set again on every appearance.
                parentView.bringChildToFront(this)

                setOnClickListener {
                    onToastClicked?.invoke()
                }
            }
        }

        /**
         * Storing bottomMargin makes the next show or dismiss animation use this position. For
         * example, margin 48, overlappingOffset 200 and a normal margin of 16 give 264, the same
         * end value show reaches with bottomMargin 48.
         */
        fun updateBottomMargin(margin: Int) {
            bottomMargin = margin
            toastLayout.layoutParams.run {
                val mlp = this as ViewGroup.MarginLayoutParams
                // Final margin is the given position plus the normal margin and the overlap offset.
                mlp.bottomMargin =
                    margin + overlappingOffset + toastLayout.context.resources.getDimensionPixelOffset(
                        R.dimen.normal_margin
                    )
                toastLayout.layoutParams = mlp
            }
        }

        /**
         * With isPermanent false, the view stays attached at alpha 0 for a later show. With true,
         * the view is removed and the slot is freed.
         */
        fun dismiss(isPermanent: Boolean) {
            val animator = getActionAnimator(isDismissing = true)

            animator.addListener(
                onStart = { isAnimating = true },
            )

            animator.addListener(
                onEnd = {
                    isShowing = false
                    isAnimating = false
                    if (isPermanent) {
                        toastLayout.visibility = View.GONE
                        parentView.removeView(toastLayout)
                        activeToast = null
                    }
                }
            )

            animator.start()
        }

        /**
         * Each frame sets the bottom margin to (normal margin + overlappingOffset + bottomMargin)
         * times the progress, and the alpha to the progress. For example, 16 + 200 + 48 = 264, so
         * halfway gives 132. Dismissing inverts the progress, so the toast runs the same path back
         * down to margin 0 and alpha 0.
         */
        private fun getActionAnimator(isDismissing: Boolean): ValueAnimator {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            val normalMargin =
                context.resources.getDimensionPixelOffset(R.dimen.normal_margin)
            // Copied once, so updateBottomMargin calls made during this animation don't change its
            // target.
            val bottomExtraSpace = bottomMargin
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.duration =
                context.resources.getInteger(R.integer.animation_timing_medium).toLong()
            valueAnimator.addUpdateListener { animation ->
                var animVal = animation.animatedValue as Float
                if (isDismissing) {
                    animVal = 1 - animVal
                }
                toastLayout.run {
                    val networkMarginIfOverlapped = normalMargin + overlappingOffset
                    val mlp = layoutParams as ViewGroup.MarginLayoutParams
                    measure(0, 0)
                    val marginValue = (networkMarginIfOverlapped + bottomExtraSpace) * animVal
                    mlp.bottomMargin = marginValue.roundToInt()
                    layoutParams = mlp
                    alpha = animVal
                }
            }
            return valueAnimator
        }
    }
}
