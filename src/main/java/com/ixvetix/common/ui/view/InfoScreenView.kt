/*
 * Builds, entirely in code, a screen with a scrollable column above a footer that stacks views
 * supplied by the caller. The column holds a media area, a heading and a body text. The media area
 * holds a ResourceView, which setImageId, setAnimationId or setVideoId configure, plus an optional
 * replay button. init builds the view tree first, then reads the InfoScreenView XML attributes and
 * hands them to the same public setters that callers use later. The media setters skip the -1
 * sentinel, so attributes that are not set can be passed through unchanged.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.common.ui.utils.normalMargin
import com.ixvetix.common.ui.utils.xNormalMargin
import com.ixvetix.common.ui.utils.xSmallMargin
import com.ixvetix.common.ui.view.builder.TextViewBuilder

class InfoScreenView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

	companion object {
		private const val NOT_DEFINED_RES = -1
		/**
		 * Fraction of the display height given to the media area for animations and video. On a
		 * display 2000 px tall, the area gets 1000 px.
		 */
		private val RESOURCE_HEIGHT_ASPECT_RATIO = 0.5f
		private const val MAX_HEADING_LINES = 2
		private const val MAX_BODY_LINES = 20
	}

	private val resourceView: ResourceView = ResourceView(context)
	private val replayButton: ImageButton = ImageButton(context).apply {
		layoutParams = RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		).apply {
			// These rules take effect because resourceContainer, the replay button's parent, is a
			// RelativeLayout. They place the button in its bottom end corner.
			addRule(ALIGN_PARENT_END)
			addRule(ALIGN_PARENT_BOTTOM)
			setMargins(
				0, 0,
				xSmallMargin,
				normalMargin
			)
		}
		setImageResource(R.drawable.replay_icon)
		imageTintList = ColorStateList.valueOf(resources.getColor(R.color.primary))
		background = PaintDrawable(
			ContextCompat.getColor(
				context,
				R.color.fully_transparent
			)
		)
	}
	private val resourceContainer = RelativeLayout(context).apply {
		layoutParams = LayoutParams(
			LayoutParams.WRAP_CONTENT,
			LayoutParams.WRAP_CONTENT
		)
		addView(resourceView)
	}
	private val headingTextView: CustomTextView = TextViewBuilder.buildCustomTextView(
		context,
		style = R.style.TextStyle_Heading3,
		lines = MAX_HEADING_LINES,
	)
	private val bodyTextView: CustomTextView = TextViewBuilder.buildCustomTextView(
		context,
		style = R.style.TextStyle_Body_Light,
		lines = MAX_BODY_LINES,
	)
	private val footerView = LinearLayout(context).apply {
		id = generateViewId()
		// Footer views (the builder's full-width buttons) stack one above the other.
		orientation = LinearLayout.VERTICAL
	}
	private val contentView: NestedScrollView

	init {
		// contentView scrolls the media area and both texts as one vertical column, so long body
		// text scrolls while the footer stays in place.
		contentView = NestedScrollView(context).apply {
			id = generateViewId()
			addView(LinearLayout(context).apply {
				id = generateViewId()
				layoutParams = LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
				).apply {
					setMargins(0, 0, 0, xSmallMargin)
				}
				orientation = LinearLayout.VERTICAL
				addView(resourceContainer)
				addView(headingTextView.apply {
					layoutParams = LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT
					).apply {
						setMargins(xNormalMargin, xNormalMargin, xNormalMargin, xSmallMargin)
					}
				})
				addView(bodyTextView.apply {
					layoutParams = LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT
					).apply {
						setMargins(xNormalMargin, 0, xNormalMargin, xSmallMargin)
					}
				})
			})
		}
		addView(ConstraintLayout(context).apply {
			id = generateViewId()
			layoutParams = LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
			)
			addView(contentView)
			addView(footerView)
			val parentId = id
			// The content and the footer are constrained to each other. The footer wraps its
			// children and sits on the parent's bottom, and the content fills the height left
			// above it. With no footer views, the footer measures zero tall and the content takes
			// the full height.
			contentView.layoutParams = ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
				ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
			).apply {
				startToStart = parentId
				endToEnd = parentId
				topToTop = parentId
				bottomToTop = footerView.id
			}
			footerView.layoutParams = ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
				ConstraintLayout.LayoutParams.WRAP_CONTENT
			).apply {
				startToStart = parentId
				endToEnd = parentId
				topToBottom = contentView.id
				bottomToBottom = parentId
			}
		})

		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoScreenView)
		val animationRes = typedArray.getResourceId(
			R.styleable.InfoScreenView_animationRes, NOT_DEFINED_RES
		)
		val imageRes: Int =
			typedArray.getResourceId(R.styleable.InfoScreenView_imageRes, NOT_DEFINED_RES)
		val videoRes: Int =
			typedArray.getResourceId(R.styleable.InfoScreenView_videoRes, NOT_DEFINED_RES)
		// XML gives 0 when loopCount is absent, so setAnimationId receives 0 rather than null and
		// does not fall back to the -1 it uses for callers that omit the argument.
		val loopCount = typedArray.getInt(R.styleable.InfoScreenView_loopCount, 0)
		val loopPlayback =
			typedArray.getBoolean(R.styleable.InfoScreenView_loopPlayback, false)
		val hideReplayButton =
			typedArray.getBoolean(R.styleable.InfoScreenView_hideReplayButton, true)
		val headingText: String? = typedArray.getString(R.styleable.InfoScreenView_headingText)
		val bodyText: String? = typedArray.getString(R.styleable.InfoScreenView_bodyText)
		// All three media setters run. Any whose id is -1 returns at once, and a later one
		// reconfigures the same resourceView after an earlier one.
		setImageId(imageRes)
		setAnimationId(animationRes, loopCount, hideReplayButton)
		setVideoId(videoRes, loopPlayback, hideReplayButton)
		setHeadingText(headingText)
		setBodyText(bodyText)
		// Recycling comes after every attribute has been copied into locals, because the
		// TypedArray cannot be read once it is recycled.
		typedArray.recycle()
	}

	fun setHeadingText(headingText: String?) {
		headingTextView.text = headingText
		// Only null hides the heading. An empty string keeps it visible but blank.
		headingTextView.visibleOrGone(headingText != null)
	}

	fun setBodyText(bodyText: CharSequence?) {
		bodyTextView.text = bodyText
		bodyTextView.visibleOrGone(bodyText != null)
	}

	fun setAnimationId(
		@RawRes animationId: Int,
		loopCount: Int? = null,
		hideReplayButton: Boolean = true,
	) {
		if (animationId != NOT_DEFINED_RES) {
			// The container gets a fixed height of half the display. setImageId leaves this height
			// alone, so an image on its own keeps the container's wrap-content size.
			resourceContainer.layoutParams = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(ViewUtils.getDisplayHeight(resourceContainer.context) * RESOURCE_HEIGHT_ASPECT_RATIO).toInt()
			)
			with(resourceView) {
				initLayout()
				setAnimation(animationId)
				setAdjustViewBounds(true)
				// No loop count given: loop indefinitely (-1)
				setAnimationConfig(
					loopCount ?: -1,
					1
				)
				play()
			}
			// A view can have only one parent, so replayButton is added only while it has none,
			// across the animation and video setters.
			if (!hideReplayButton && replayButton.parent == null) {
				resourceContainer.addView(replayButton)
			}
		}
	}

	fun setImageId(
		@DrawableRes imageId: Int,
	) {
		if (imageId == NOT_DEFINED_RES) {
			return
		}
		// Unlike the animation and video setters, this one sizes the resourceView itself to full
		// width and wrapped height, and it never adds the replay button.
		with(resourceView) {
			layoutParams = RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT
			)
			initLayout()
			setScaleType(ImageView.ScaleType.FIT_CENTER)
			setAdjustViewBounds(true)
			setImageResource(imageId)
		}
	}

	@Suppress("SameParameterValue")
	fun setVideoId(
		@RawRes videoId: Int,
		loopPlayback: Boolean = false,
		hideReplayButton: Boolean = true,
	) {
		if (videoId != NOT_DEFINED_RES) {
			resourceContainer.layoutParams = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(ViewUtils.getDisplayHeight(resourceContainer.context) * RESOURCE_HEIGHT_ASPECT_RATIO).toInt()
			)
			with(resourceView) {
				// Same flow as setAnimationId, except the loop setting is a boolean passed to the
				// video config. The replay button is added under the same single-parent check.
				initLayout(true)
				setVideoConfig(loopPlayback)
				setVideoSource(videoId)
				play()
			}
			if (!hideReplayButton && replayButton.parent == null) {
				resourceContainer.addView(replayButton)
			}
		}
	}

	fun addFooter(
		view: View,
	) {
		// Views are appended below earlier footer views, in the order of the calls.
		footerView.addView(view)
	}

	internal fun addCancelImage(
		imageView: ImageView,
	) {
		// The image goes straight into the root layout after the ConstraintLayout, so it is drawn
		// above both the content and the footer.
		addView(imageView)
	}
}
