/*
 * Plays a list of status visual-media descriptors in a frame of four stacked image views: two
 * frame-animation layers and two static image layers. A list passes through a deep-equality check
 * and an optional queue, then its descriptors are shown one at a time. Each descriptor loads its
 * animation layers in the background, then its static images, and loops the combined AnimatorSet
 * before the next descriptor starts. Each run gets a time-based tag stored in validTaskTags. Every
 * async result and completion checks that tag, and a result whose tag is gone is dropped. Results
 * are also ignored while the view is detached.
 */
package com.ixvetix.home.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.ixvetix.common.ui.extensions.deepEqualTo
import com.ixvetix.common.ui.extensions.measureSelf
import com.ixvetix.common.ui.extensions.screenWidth
import com.ixvetix.core.AssetStatusComponentVisualMedia
import com.ixvetix.core.StatusAnimationSequenceDescriptor
import com.ixvetix.core.StatusAnimationTransformDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.animation.GraphicLoader
import com.ixvetix.home.extensions.executeTaggedAsyncTask

import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.MainScope

import kotlin.math.roundToInt

class BaseStatusAnimationView: FrameLayout {

    /**
     * The list now playing, compared against incoming lists to skip repeats. It is emptied after
     * its last descriptor finishes, so the same list can be played again.
     */
    private var activeVisualMediaDescriptors = ArrayList<StatusVisualMediaDescriptor>()

    /**
     * A list held back while a single-loop descriptor is animating. It is consumed in the current
     * descriptor's completion, ahead of the rest of the current list.
     */
    private var nextVisualMediaDescriptors: ArrayList<StatusVisualMediaDescriptor>? = null

    /**
     * The animated descriptor being loaded or looped. It is null for a static descriptor and after
     * the loops end. update reads it to decide whether to queue a new list.
     */
    private var animatingVisualMediaDescriptor: StatusVisualMediaDescriptor? = null

    /**
     * Built by loadVisualMedia and then started and looped by the per-descriptor
     * updateVisualMediaViews. It stays null when the descriptor has no animation.
     */
    private var activeVisualMediaAnimatorSet: AnimatorSet? = null

    /**
     * Tags of runs whose async results may still be applied. A tag is added when a descriptor
     * starts and removed after its loops end. All tags are cleared when a new list starts with a
     * static descriptor.
     */
    private var validTaskTags: HashSet<String> = HashSet()

    private var isDetached = false

    /**
     * The four layers come from the inflated layout. The foreground image is raised to the top on
     * every run.
     */
    private val backgroundAnimation: ImageView
    private val foregroundAnimation: ImageView
    private val backgroundImage: ImageView
    private val foregroundImage: ImageView

    private val fullOpacity = 1.0f

    /**
     * Inflating with this as root makes the layout's views children of this frame, so findViewById
     * finds them.
     */
    constructor(context: Context): super(context) {
        View.inflate(context, R.layout.base_status_animation_container, this)

        backgroundAnimation = findViewById(R.id.backgroundAnimation)
        foregroundAnimation = findViewById(R.id.foregroundAnimation)
        backgroundImage = findViewById(R.id.backgroundImage)
        foregroundImage = findViewById(R.id.foregroundImage)
    }

    /**
     * Entry point; only the component's descriptor list is used.
     */
    fun update(component: AssetStatusComponentVisualMedia) {
        this.updateVisualMediaViews(component.mediaDescriptors)
    }

    /**
     * Chooses whether an incoming list is dropped, queued or played. It then walks the list
     * through showAt, where each descriptor's completion moves to the next descriptor.
     */
    private fun updateVisualMediaViews(visualMediaDescriptors: ArrayList<StatusVisualMediaDescriptor>?) {
        // Log tags are limited to 23 characters
        val logTag = this.javaClass.simpleName.let { if (it.length > 23) it.substring(0, 23) else it }

        if (visualMediaDescriptors == null) {
            Log.v(logTag, "updateVisualMedia: descriptor is null")
            return
        }

        // Don't update current status if descriptor is already active
        if (activeVisualMediaDescriptors.deepEqualTo(visualMediaDescriptors)) {
            Log.v(logTag, "updateVisualMedia: descriptor is already active")
            return
        }

        // If currently animating a single loop then enqueue subsequent descriptor
        if (this.animatingVisualMediaDescriptor != null && this.animatingVisualMediaDescriptor!!.loopCount.toInt() == 1) {
            // A later call replaces any list already queued, so only the newest waiting list is
            // played.
            this.nextVisualMediaDescriptors = visualMediaDescriptors
            return
        }

        // The same instance is kept, so clearing at the end of the walk empties both this field
        // and the list the caller passed in.
        activeVisualMediaDescriptors = visualMediaDescriptors
        var index = 0


        // Example with the list [A, B], both animated: showAt(A) runs A's loops, then its
        // completion raises index to 1 and calls showAt(B). B's completion raises index to 2,
        // which equals size, so both lists are cleared. A queued list takes over at any step
        // instead.
        fun showAt(descriptor: StatusVisualMediaDescriptor): Unit = this.updateVisualMediaViews(descriptor) {

            if (this.nextVisualMediaDescriptors != null) {
                val nextDescriptor = this.nextVisualMediaDescriptors
                this.nextVisualMediaDescriptors = null

                this.updateVisualMediaViews(nextDescriptor)
            } else {
                index += 1
                if (index < visualMediaDescriptors.size) {
                    showAt(visualMediaDescriptors[index])
                } else {
                    activeVisualMediaDescriptors.clear()
                    visualMediaDescriptors.clear()
                }
            }
        }

        if (visualMediaDescriptors.size > 0) {
            val descriptor = visualMediaDescriptors.first()
            if (!this.isVisualMediaAnimated(descriptor)) {
                // Removing every tag makes all pending loads and completions from earlier runs
                // stop at their tag checks. It happens only when the new list starts with a static
                // descriptor.
                this.validTaskTags.clear()
            }
            showAt(descriptor)
        }
    }

    /**
     * Runs one descriptor: loads its animations, applies its static images, then loops the
     * animator set descriptor.loopCount times before calling completion.
     */
    private fun updateVisualMediaViews(descriptor: StatusVisualMediaDescriptor, completion: () -> Unit) {
        val context = this.context ?: return

        // The tag is the current wall-clock millisecond as text. Every async step of this run
        // carries it.
        val currentMillis = Calendar.getInstance().timeInMillis
        val currentTag = currentMillis.toString()

        this.validTaskTags.add(currentTag)

        this.loadVisualMedia(descriptor, currentTag) {

            // The run was invalidated while loading. State is cleared and the old sequence stops
            // here, so it cannot draw over or clear a newer list.
            if (!this.validTaskTags.contains(currentTag)) {
                this.activeVisualMediaAnimatorSet = null
                this.animatingVisualMediaDescriptor = null
                return@loadVisualMedia
            }

            // Load background image, match screen width
            descriptor.backgroundImage?.let {
                this.backgroundImage.measureSelf(context.screenWidth, context.screenWidth)
                // loadImageByResource returns Unit, so the elvis branch runs only when the
                // descriptor has no background image. That branch hides the view. The measured
                // size is the size the bitmap is decoded to.
                this.loadImageByResource(
                        this.backgroundImage,
                        it.id,
                        this.backgroundImage.measuredWidth,
                        this.backgroundImage.measuredHeight,
                        currentTag
                )
            } ?: this.resetImageView(this.backgroundImage)

            // Make sure foreground image views show on top
            this.foregroundImage.bringToFront()

            // Update foreground image, match screen width
            descriptor.foregroundImage?.let {
                this.foregroundImage.measureSelf(context.screenWidth, context.screenWidth)
                // As with the background image, a missing foreground image hides the view.
                this.loadImageByResource(
                        this.foregroundImage,
                        it.id,
                        this.foregroundImage.measuredWidth,
                        this.foregroundImage.measuredHeight,
                        currentTag
                )
            } ?: this.resetImageView(this.foregroundImage)

            // Start animation loop
            this.activeVisualMediaAnimatorSet?.let { animatorSet ->
                animatorSet.removeAllListeners()
                // This runs only when loadVisualMedia built a set. For a static descriptor the set
                // is null, so completion is never called. The static images then stay shown and
                // the list does not advance.
                animatorSet.addListener(object: Animator.AnimatorListener {
                    // Counts completed passes for this listener instance only; a new listener
                    // starts at zero.
                    private var loopCount = 0
                    override fun onAnimationRepeat(animator: Animator) {}

                    override fun onAnimationEnd(animator: Animator) {
                        // Example: with loopCount 3, passes 1 and 2 restart the set, and pass 3
                        // finishes. A loopCount of 0 or 1 finishes after the first pass.
                        loopCount++
                        if (loopCount < descriptor.loopCount) {
                            animatorSet.start()
                        } else {
                            // Listeners are removed first so end() and cancel() cannot re-enter
                            // this callback.
                            animatorSet.removeAllListeners()
                            animatorSet.end()
                            animatorSet.cancel()
                            // Dropping the tag means image loads still pending for this run are
                            // ignored from now on.
                            this@BaseStatusAnimationView.validTaskTags.remove(currentTag)
                            this@BaseStatusAnimationView.activeVisualMediaAnimatorSet = null
                            this@BaseStatusAnimationView.animatingVisualMediaDescriptor = null
                            completion()
                        }
                    }

                    override fun onAnimationCancel(animator: Animator) {}

                    override fun onAnimationStart(animator: Animator) {}
                })
                animatorSet.start()
            }
        }
    }

    /**
     * Builds activeVisualMediaAnimatorSet from the background and foreground layers, loading them
     * one after the other. completion runs once the set exists, or straight away when there is
     * nothing to animate.
     */
    private fun loadVisualMedia(descriptor: StatusVisualMediaDescriptor, tag: String? = null, completion: () -> Unit) {
        // No animations to load so return early
        if (!this.isVisualMediaAnimated(descriptor)) {
            // Static descriptor: the old animation layers are torn down and no set is built.
            this.animatingVisualMediaDescriptor = null
            this.resetAnimationViews()
            completion()
            return
        }

        this.resetAnimationViews()
        // Set before the async loads so that an update arriving during loading can already queue
        // behind a single-loop descriptor.
        this.animatingVisualMediaDescriptor = descriptor

        // Load background animation layer
        this.loadAnimation(
                this.backgroundAnimation,
                descriptor.backgroundAnimationSequence,
                descriptor.backgroundAnimationTransform,
                tag
        ) { backgroundAppearAnimators ->

            // Load foreground animation layer
            this.loadAnimation(
                    this.foregroundAnimation,
                    descriptor.foregroundAnimationSequence,
                    descriptor.foregroundAnimationTransform,
                    tag
            ) { foregroundAppearAnimators ->

                if (!this.validTaskTags.contains(tag)) {
                    // completion runs without a set. The caller's tag check then sees the missing
                    // tag and clears the remaining state.
                    completion()
                    return@loadAnimation
                }

                // AnimatorSet to pass to calling function
                this.activeVisualMediaAnimatorSet = AnimatorSet().apply {

                    // Compile animators from all layers
                    val animators = ArrayList<Animator>().apply {
                        // Each layer contributes its transform animator (if any) followed by its
                        // frame-start animator.
                        addAll(backgroundAppearAnimators)
                        addAll(foregroundAppearAnimators)
                    }

                    // Set main animations to play in parallel
                    playTogether(animators)
                    // AnimatorSet.setDuration applies to every child, so this value replaces the
                    // durations set in createTransitionAnimator. Fractional seconds are kept by
                    // scaling first, so 2.5 becomes 2500 ms.
                    duration = (descriptor.duration * 1000).toLong()
                }

                // This completion runs only if both layers reached their completions. A layer that
                // stops earlier leaves the run waiting.
                completion()
            }
        }
    }

    /**
     * Decodes a drawable resource, found by name, in the background at the given size. It then
     * sets the bitmap as the view's background on the main thread.
     */
    private fun loadImageByResource(
            imageView: ImageView?,
            imageId: String,
            desiredWidth: Int,
            desiredHeight: Int,
            tag: String? = null
    ) {
        val context = this.context ?: return
        // The resource name is the id lowercased independently of the device locale and prefixed
        // with "anim_frame_".
        val imageIdentifier = "anim_frame_${imageId.lowercase(Locale.ROOT)}"

        val contentWidth = context.screenWidth
        val toolbarHeight = context.resources.getDimensionPixelOffset(R.dimen.toolbar_collapsed_height)

        // A new MainScope is created for each call. The tag is handed back in postExecute for the
        // validity check.
        MainScope().executeTaggedAsyncTask(
                inBackground = {
                    val resourceId = DynamicResourcesUtils.getImageResource(context, imageIdentifier)

                    val bitmap = DynamicResourcesUtils.getImage(context, resourceId, desiredWidth, desiredHeight)

                    bitmap
                },
                postExecute = { bitmap, postTag ->
                    if (bitmap != null && !this.isDetached && validTaskTags.contains(postTag)) {
                        // The bitmap is applied only when it decoded, the view is attached and the
                        // tag is still valid. It is set as the background, which resetImageView
                        // also clears.
                        Handler(Looper.getMainLooper()).post {
                            this.resetImageView(imageView)
                            imageView?.apply {
                                visibility = View.VISIBLE
                                background = BitmapDrawable(context.resources, bitmap)
                                alpha = fullOpacity
                            }
                        }
                    }
                },
                tag = tag
        )
    }

    /**
     * Prepares one animation layer. It builds the frame drawable off the main thread, then sets up
     * the view and hands its animators to completion.
     */
    private fun loadAnimation(
            imageView: ImageView?,
            animationDescriptor: StatusAnimationSequenceDescriptor?,
            transformDescriptor: StatusAnimationTransformDescriptor?,
            tag: String? = null,
            completion: (arrayList: ArrayList<Animator>) -> Unit
    ) {
        // No animations to load so return early
        if (animationDescriptor == null && transformDescriptor == null) {
            // Nothing is described for this layer, so the view is cleared and an empty animator
            // list lets loadVisualMedia go on.
            imageView?.apply {
                clearAnimation()
                animation = null
                background = null
            }
            completion(java.util.ArrayList())
            return
        }

        MainScope().executeTaggedAsyncTask(
                inBackground = {
                    val context = this.context ?: return@executeTaggedAsyncTask null
                    if (imageView == null) return@executeTaggedAsyncTask null

                    imageView.measureSelf(context.screenWidth, context.screenWidth)

                    animationDescriptor?.let {
                        // The drawable loops when loopCount is non-zero. Its frames are sized to
                        // the measured view.
                        GraphicLoader.getRobotAnimationDrawable(
                                context,
                                it.sequence,
                                it.duration.toInt(),
                                it.loopCount.toInt() != 0,
                                imageView.measuredWidth,
                                imageView.measuredHeight,
                                2
                        )
                    }
                },
                postExecute = { result , postTag ->
                    if (!this.isDetached && (result != null || animationDescriptor == null)) {

                        // The enclosing check lets this run only when the view is attached and a
                        // drawable was built or only a transform is described. Otherwise
                        // completion is never called.
                        if (!this.validTaskTags.contains(postTag)) {
                            completion(java.util.ArrayList())
                            return@executeTaggedAsyncTask
                        }

                        // View changes are posted to the main looper before the animators are
                        // handed back.
                        Handler(Looper.getMainLooper()).post {
                            this.resetImageView(imageView)

                            val animators = java.util.ArrayList<Animator>()

                            if (imageView != null) {
                                // Margins are reset to zero because createTransitionAnimator moves
                                // the view by its margins. Leftover offsets from an earlier run
                                // would otherwise add to the new motion.
                                val layoutParams = (imageView.layoutParams as LayoutParams).apply {
                                    setMargins(0, 0, 0, 0)
                                    gravity = Gravity.CENTER
                                }
                                imageView.layoutParams = layoutParams

                                imageView.apply {
                                    visibility = View.VISIBLE
                                    // result is null when only a transform is described, so the
                                    // layer then has no frames.
                                    background = result
                                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                                    alpha = fullOpacity
                                }

                                // Its only job is to start the AnimationDrawable when the set
                                // starts. Since the set is restarted for each loop, the frame
                                // drawable is started again each time.
                                val objectAnimator = ObjectAnimator().apply {
                                    setTarget(imageView)
                                    setFloatValues(0.0f, 100.0f)
                                    addListener(object: Animator.AnimatorListener {
                                        override fun onAnimationStart(animator: Animator) {
                                            (this@apply.target as? ImageView)?.background?.let { background ->
                                                (background as? AnimationDrawable)?.start()
                                            }
                                        }
                                        override fun onAnimationCancel(animator: Animator) {}
                                        override fun onAnimationEnd(animator: Animator) {}
                                        override fun onAnimationRepeat(animator: Animator) {}
                                    })
                                }

                                transformDescriptor?.apply {
                                    // The transform animator comes first, then the frame starter.
                                    animators.add(createTransitionAnimator(imageView, this))
                                }

                                animators.add(objectAnimator)
                            }

                            completion(animators)
                        }
                    }
                },
                tag = tag
        )
    }

    /**
     * Animates alpha and position together from a 0–100 progress value. Its duration is overridden
     * once it joins the set, as noted in loadVisualMedia.
     */
    private fun createTransitionAnimator(targetView: ImageView, animationDescriptor: StatusAnimationTransformDescriptor): ValueAnimator {
        val valueAnimator = ValueAnimator.ofInt(0, 100).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = (animationDescriptor.duration * 1000).toLong()
            if (animationDescriptor.loopCount.roundToInt() > 1) {
                // Example: loopCount 3.4 rounds to 3, which gives repeatCount 2 and so three
                // plays. A value that rounds to 1 or less plays once.
                repeatCount = (animationDescriptor.loopCount.roundToInt() - 1)
                repeatMode = ValueAnimator.RESTART
            }
        }

        // Measured with unspecified specs, so the size comes from the view's current content and
        // background.
        targetView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val targetViewHeight = targetView.measuredHeight
        val targetViewWidth = targetView.measuredWidth

        // The translation is a fraction of the view's size. Example: translateToX 0.5 with width
        // 200 and scrollX 0 gives a 100 px move.
        val toMoveX = targetView.scrollX + animationDescriptor.translateToX * targetViewWidth
        val toMoveY = targetView.scrollY + animationDescriptor.translateToY * targetViewHeight

        valueAnimator.addUpdateListener {
            val progress = (it.animatedValue as Int).toFloat() // 0 - 100
            // Linear blend: fromAlpha 0.2 and toAlpha 1.0 at progress 50 gives 0.2 + 50 × 0.8 /
            // 100 = 0.6.
            val alpha = progress * (animationDescriptor.toAlpha - animationDescriptor.fromAlpha) / 100 + animationDescriptor.fromAlpha
            val translateX = (toMoveX * progress / 100).toInt()
            val translateY = (toMoveY * progress / 100).toInt()

            targetView.alpha = alpha
            val lp = targetView.layoutParams as FrameLayout.LayoutParams
            lp.topMargin = translateY
            // Each opposite margin is the negation of its partner, so the centred view shifts
            // without shrinking.
            lp.bottomMargin = -1 * lp.topMargin
            lp.leftMargin = translateX
            lp.rightMargin = -1 * lp.leftMargin
            // Reassigning the layout params requests a new layout on every animation frame.
            targetView.layoutParams = lp
        }

        return valueAnimator
    }

    private fun resetAnimationViews() {
        this.activeVisualMediaAnimatorSet?.run {
            // Listeners are removed before end() so the loop listener cannot restart the set or
            // call a completion during teardown.
            removeAllListeners()
            end()
            cancel()
        }
        activeVisualMediaAnimatorSet = null

        this.resetImageView(this.backgroundAnimation)
        this.resetImageView(this.foregroundAnimation)
    }

    /**
     * Clears both the image drawable and the background, because loaded content is set as the
     * background. GONE also stops the view from taking up space.
     */
    private fun resetImageView(imageView: ImageView?) {
        imageView?.apply {
            setImageDrawable(null)
            setImageResource(0)
            background = null
            visibility = View.GONE
            invalidate()
        }
    }

    /**
     * Only the four animation fields count; a descriptor with just static images is not animated.
     */
    private fun isVisualMediaAnimated(descriptor: StatusVisualMediaDescriptor) = descriptor.backgroundAnimationSequence != null ||
                                                                                 descriptor.backgroundAnimationTransform != null ||
                                                                                 descriptor.foregroundAnimationSequence != null ||
                                                                                 descriptor.foregroundAnimationTransform != null

    /**
     * The flag is cleared again when the view is attached. While detached, async results are
     * ignored.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isDetached = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isDetached = false
    }
}
