/*
 * Hosts a single media child in this frame, either a Lottie animation view or a CustomVideoView,
 * picked once by initLayout, which must run before any other method because mediaView is lateinit.
 * Every setter and playback call reaches that child through the two typed getters, so calls meant
 * for the other media kind do nothing. play, pause and stop call both variants, and only the one
 * that exists acts. setListener turns the Lottie animator's start, end and update events into
 * ResourceAnimationListener callbacks.
 */
package com.ixvetix.common.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView

class ResourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mediaView: View
    /**
     * Re-evaluated on each access and null whenever mediaView is the video variant.
     */
    private val imageMediaView: LottieAnimationView?
        get() = mediaView as? LottieAnimationView
    private val videoMediaView: CustomVideoView?
        get() = mediaView as? CustomVideoView

    /**
     * isFullScreen only matters for the animation variant; the video variant always gets full
     * width and wrapped height.
     */
    @JvmOverloads
    fun initLayout(isVideoMedia: Boolean = false, isFullScreen: Boolean = false) {
        if (isVideoMedia) {
            initializeVideoView()
        } else {
            initializeImageView(isFullScreen)
        }
        addView(mediaView)
    }

    fun setImageResource(@DrawableRes resourceId: Int) {
        imageMediaView?.setImageResource(resourceId)
    }

    fun setImageDrawable(drawable: Drawable) {
        imageMediaView?.setImageDrawable(drawable)
    }

    fun setVideoSource(source: Int) {
        videoMediaView?.setSource(source)
    }

    fun setAnimation(@RawRes resourceId: Int) {
        imageMediaView?.setAnimation(resourceId)
    }

    fun setAnimation(resourceKey: String) {
        imageMediaView?.setAnimation(resourceKey)
    }

    fun setAnimationFromJson(json: String, name: String) {
        imageMediaView?.setAnimationFromJson(json, name)
    }

    /**
     * repeatType is written to Lottie's repeatMode, so it takes the same values that property
     * accepts.
     */
    fun setAnimationConfig(repeatCount: Int, repeatType: Int) {
        imageMediaView?.apply {
            this.repeatCount = repeatCount
            this.repeatMode = repeatType
        }
    }

    fun setVideoConfig(loop: Boolean) {
        videoMediaView?.setLooping(loop)
    }

    fun setScaleType(scaleType: ImageView.ScaleType) {
        imageMediaView?.scaleType = scaleType
    }

    fun setAdjustViewBounds(allow: Boolean) {
        imageMediaView?.adjustViewBounds = allow
    }

    fun play() {
        videoMediaView?.start()
        imageMediaView?.playAnimation()
    }

    fun pause() {
        videoMediaView?.pause()
        imageMediaView?.pauseAnimation()
    }

    fun stop() {
        videoMediaView?.stop()
        imageMediaView?.cancelAnimation()
    }

    /**
     * Each call adds new listeners without removing earlier ones, so calling it twice delivers
     * every event twice; with the video variant nothing is registered.
     */
    fun setListener(listener: ResourceAnimationListener) {
        imageMediaView?.addAnimatorListener(
            SetListenerAnimatorListener(listener)
        )
        imageMediaView?.addAnimatorUpdateListener {
            // The animator's value is scaled by 100, so a value of 0.25 is reported as 25.
            val progress = it.animatedValue as Float * 100
            listener.onAnimationProgress(progress)
        }
    }

    private fun initializeVideoView() {
        mediaView = CustomVideoView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Full screen makes the animation fill the parent in both directions; otherwise its height
     * wraps its content.
     */
    private fun initializeImageView(isFullScreen: Boolean = false) {
        mediaView = LottieAnimationView(context).apply {
            layoutParams = if (isFullScreen) {
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface ResourceAnimationListener {
        fun onAnimationProgress(progress: Float) {}
        fun onAnimationEnd() {}
        fun onAnimationStart() {}
    }
}

/**
 * Only start and end are forwarded; cancel and repeat events reach the adapter's empty defaults.
 */
private class SetListenerAnimatorListener(private var listener: ResourceView.ResourceAnimationListener) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        listener.onAnimationStart()
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        listener.onAnimationEnd()
    }
}
