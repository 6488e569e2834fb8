/*
 * Builds an info screen as a RelativeLayout that wraps one ConstraintLayout. Inside it sit a
 * resource area, a horizontal guideline, a scrolling heading and body column below the guideline,
 * a hero column with an auto-sized header and a headline, and a footer pinned to the bottom. Every
 * child is created in a property initializer, in declaration order, so each generated id exists
 * before init wires the constraints between them. init then reads the InfoScreenView styleable
 * attributes and passes them through the same public setters that callers use later. The image,
 * animation and video setters all reconfigure the single resourceView, and updateLayoutVisibility
 * picks which text column shows.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.common.ui.utils.heroHeaderMaxHeight
import com.ixvetix.common.ui.utils.heroHeaderMaxTextSize
import com.ixvetix.common.ui.utils.heroTextWidth
import com.ixvetix.common.ui.utils.heroTopMargin
import com.ixvetix.common.ui.utils.microTextSize
import com.ixvetix.common.ui.utils.normalMargin
import com.ixvetix.common.ui.utils.xNormalMargin
import com.ixvetix.common.ui.utils.xSmallMargin
import com.ixvetix.common.ui.utils.xxxSmallMargin
import com.ixvetix.common.ui.view.builder.InfoScreenBuilder
import com.ixvetix.common.ui.view.builder.TextViewBuilder

/**
 * Reusable info screen container that shows resource, header, heading, and body text.
 * Supports V2 hero layout with header text and headline.
 */
class InfoScreenViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * One media view shared by setImageId, setAnimationId and setVideoId; each of those calls
     * reconfigures it in place rather than adding another view.
     */
    private val resourceView = ResourceView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        id = generateViewId()
    }

    /**
     * Created eagerly but attached to resourceContainer only when a video or animation is set with
     * hideReplayButton false; its rules and margins place it at that container's bottom-end
     * corner.
     */
    private val replayButton = ImageButton(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(ALIGN_PARENT_END)
            addRule(ALIGN_PARENT_BOTTOM)
            setMargins(0, 0, xSmallMargin, normalMargin)
        }
        setImageResource(R.drawable.replay_icon)
        imageTintList = ColorStateList.valueOf(
            resources.getColor(R.color.primary)
        )
        // A fully transparent PaintDrawable replaces the ImageButton's default background, so only
        // the tinted icon is drawn.
        background = PaintDrawable(ContextCompat.getColor(context, R.color.fully_transparent))
    }

    /**
     * Holds every other child; its id is assigned again at the start of init, and the constraints
     * built in init read that later value.
     */
    private val root = ConstraintLayout(context).apply {
        id = generateViewId()
    }

    /**
     * Resource container (image, video, or animation)
     */
    private val resourceContainer: RelativeLayout = RelativeLayout(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // resourceView is added first, so a replay button added later is drawn on top of it.
        addView(resourceView)
    }

    /**
     * Heading text view
     */
    private val headingTextView: CustomTextView = TextViewBuilder.buildCustomTextView(context, style = R.style.TextStyle_Heading3).apply {
        // Unlimited lines with no ellipsis let a long heading wrap in full; the enclosing
        // ScrollView takes up any overflow.
        maxLines = Integer.MAX_VALUE
        ellipsize = null
    }

    /**
     * Body text view
     */
    private val bodyTextView: CustomTextView = TextViewBuilder.buildCustomTextView(context, style = R.style.TextStyle_Body_Light).apply {
        // Same no-truncation setup as the heading, for body text of any length.
        maxLines = Integer.MAX_VALUE
        ellipsize = null
    }

    /**
     * Footer view container (bottom area)
     */
    private val footerView: LinearLayout = LinearLayout(context).apply {
        // The id is generated here, before init, because contentView's bottomToTop constraint in
        // init refers to it.
        id = generateViewId()
    }

    /**
     * V2 hero header text view (styled header for hero layout)
     */
    private val headerTextView: CustomTextView = TextViewBuilder.buildCustomTextView(
        context,
        style = R.style.TextStyle_HeroHeading1
    ).apply {
        // The setAutoSizeTextTypeUniformWithConfiguration method allows the TextView to automatically scale
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this,
            microTextSize,
            heroHeaderMaxTextSize,
            MAX_HEADING_LINES,
            TypedValue.COMPLEX_UNIT_SP
        )

        // A fixed heroTextWidth gives the auto-size call above a bounded width; sizes step from
        // microTextSize up to heroHeaderMaxTextSize in increments of MAX_HEADING_LINES, which is 2
        // sp.
        layoutParams = LayoutParams(heroTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(xNormalMargin, heroTopMargin, xNormalMargin, 0)
        }
        // Bounds the header's height as well, so auto-sizing has a limit in both directions.
        maxHeight = heroHeaderMaxHeight
    }

    /**
     * V2 hero headline text view (styled headline for hero layout)
     */
    private val headLineTextView: CustomTextView = TextViewBuilder.buildCustomTextView(
        context,
        style = R.style.TextStyle_Heading3
    ).apply {
        // Uses the same width and side margins as the header, with an xNormalMargin gap above it,
        // so the two line up inside heroLayout.
        layoutParams = LayoutParams(heroTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(xNormalMargin, xNormalMargin, xNormalMargin, 0)
        }
        maxLines = Integer.MAX_VALUE
        ellipsize = null
    }

    /**
     * Content scroll view
     */
    private val contentView = ScrollView(context).apply {
        // Heading and body sit in a vertical LinearLayout inside a ScrollView, so text taller than
        // the space between the guideline and the footer can scroll.
        id = generateViewId()

        val contentContainer = LinearLayout(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, xSmallMargin)
            }
            orientation = LinearLayout.VERTICAL

            headingTextView.apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(xNormalMargin, 0, xNormalMargin, xSmallMargin)
                }
            }.let { addView(it) }

            bodyTextView.apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    // LinearLayout margins add rather than collapse, so when both views show, the
                    // gap between heading and body is xSmallMargin plus xxxSmallMargin.
                    setMargins(xNormalMargin, xxxSmallMargin, xNormalMargin, xSmallMargin)
                }
            }.let { addView(it) }
        }
        addView(contentContainer)

    }

    /**
     * V2 hero layout container (styled container for hero layout)
     */
    private val heroLayout: LinearLayout = LinearLayout(context).apply {
        id = generateViewId()
        // Initial constraints for the content view; replaced in init
        contentView.layoutParams = ConstraintLayout.LayoutParams(
            0,
            0
        ).apply {
            startToStart = root.id
            topToTop = root.id
        }
        orientation = LinearLayout.VERTICAL
        // The header is added before the headline, so it sits above it in this vertical column.
        addView(headerTextView)
        addView(headLineTextView)
    }

    /**
     * Guideline to split the screen into 60/40 layout:
     * - 60% for resource (image/video)
     * - 40% for content
     */
    private val guideline = Guideline(context).apply {
        id = RelativeLayout.generateViewId()
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            this.orientation = ConstraintLayout.LayoutParams.HORIZONTAL
        }
        // A fraction of 0.6 puts the guideline 60% down the root; for example, a 2000 px tall root
        // places it at 1200 px, the top edge of contentView.
        setGuidelinePercent(0.6f)
    }

    /**
     * Order matters: children go into root, root goes into this view, and only then are attributes
     * applied. When attrs is null (the view is built in code), every read returns its default, so
     * no resource loads and both texts are set from null.
     */
    init {

        root.id = generateViewId()
        root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        root.addView(guideline)
        root.addView(resourceContainer)

        // Width and height of 0 mean match constraints: contentView spans the root's width and
        // stretches from the guideline down to the top of footerView.
        contentView.layoutParams =  ConstraintLayout.LayoutParams(
            0,
            0
        ).apply {
            startToStart = root.id
            endToEnd = root.id
            topToBottom = guideline.id
            bottomToTop = footerView.id
        }

        root.addView(heroLayout)
        root.addView(contentView)

        // A width of 0 with start and end constraints makes the footer span the root; its height
        // wraps whatever addFooter adds, and contentView's bottom edge moves with it.
        footerView.layoutParams = ConstraintLayout.LayoutParams(
            0, /* match constraints */
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = root.id
            endToEnd = root.id
            bottomToBottom = root.id
        }
        root.addView(footerView)

        addView(root)

        // Parse attributes
        val attrArr = context.obtainStyledAttributes(attrs, R.styleable.InfoScreenView)


        // The -1 defaults equal NOT_DEFINED_RES, so a missing attribute makes the matching setter
        // return at once.
        val imageId = attrArr.getResourceId(R.styleable.InfoScreenView_imageRes, -1)

        val headingText = attrArr.getString(R.styleable.InfoScreenView_headingText)

        val bodyText = attrArr.getString(R.styleable.InfoScreenView_bodyText)

        val animationId = attrArr.getResourceId(R.styleable.InfoScreenView_animationRes, -1)

        val videoId = attrArr.getResourceId(R.styleable.InfoScreenView_videoRes, -1)

        // Defaults to 0 and is passed on as 0, not null, so the -1 fallback in setAnimationId does
        // not apply to inflated views that lack this attribute.
        val loopCount = attrArr.getInt(R.styleable.InfoScreenView_loopCount, 0)

        val loopPlayback = attrArr.getBoolean(R.styleable.InfoScreenView_loopPlayback, false)

        val hideReplayButton = attrArr.getBoolean(R.styleable.InfoScreenView_hideReplayButton, true)


        setHeadingText(headingText)
        setBodyText(bodyText)
        // Image, animation and video are applied in this order to the same resourceView, so when
        // several are set, each later call reconfigures it again.
        setImageId(imageId)
        setAnimationId(animationId, loopCount, hideReplayButton)
        setVideoId(videoId, loopPlayback, hideReplayButton)
        // Recycled only after every value has been read, since the TypedArray must not be used
        // afterwards.
        attrArr.recycle()
    }

    fun setHeadingText(headingText: String?) {
        headingTextView.text = headingText
        // Visibility follows nullness only; an empty string still counts as present.
        headingTextView.visibleOrGone(headingText != null)
    }

    fun setBodyText(bodyText: CharSequence?) {
        bodyTextView.text = bodyText
        bodyTextView.visibleOrGone(bodyText != null)
    }

    fun setHeaderText(headerText: String?) {
        // The header and headline live in heroLayout, so they show only while that column is
        // visible, whatever their own visibility is.
        headerTextView.text = headerText
        headerTextView.visibleOrGone(headerText != null)
    }

    fun setHeadLineText(headLineText: CharSequence?) {
        headLineTextView.text = headLineText
        headLineTextView.visibleOrGone(headLineText != null)
    }

    fun updateLayoutVisibility(type: InfoScreenBuilder.InfoScreenViewV2LayoutType?) {
        // Switches between the two text columns and leaves the resource area and footer alone.
        // Until this is called, both columns keep their default visibility; a null type only logs
        // an error.
        when (type) {
            InfoScreenBuilder.InfoScreenViewV2LayoutType.InfoScreenV2LayoutTypeRegular -> {
                contentView.visibility = VISIBLE
                heroLayout.visibility = GONE
            }
            InfoScreenBuilder.InfoScreenViewV2LayoutType.InfoScreenV2LayoutTypeHero -> {
                contentView.visibility = GONE
                heroLayout.visibility = VISIBLE
            }
            else -> {
                // Log tags are limited to 23 characters
                Log.e("InfoScreenViewV2", "Invalid layout type!")
            }
        }
    }

    /**
     * Sets an image.
     */
    fun setImageId(imageId: Int) {
        // An unset id leaves the current media as it is.
        if (imageId == NOT_DEFINED_RES) return

        resourceView.apply {
            // Unlike video and animation, an image keeps resourceContainer's layout params and
            // only resizes resourceView to full width and wrapped height; FIT_XY stretches the
            // image to fill those bounds.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            initLayout()
            setScaleType(ImageView.ScaleType.FIT_XY)
            setImageResource(imageId)
        }
    }

    /**
     * Sets a video.
     */
    fun setVideoId(
        videoId: Int,
        loopPlayback: Boolean = false,
        hideReplayButton: Boolean = true
    ) {
        if (videoId == NOT_DEFINED_RES) return

        resourceContainer.apply {
            // Size the container relative to the display height.
            val displayHeight =
                (ViewUtils.getDisplayHeight(context) * RESOURCE_HEIGHT_ASPECT_RATIO).toInt()
            // These new ConstraintLayout params replace the container's earlier ones. With a ratio
            // of 1.0, a 2400 px display gives a 2400 px tall container; toInt truncates any
            // fraction.
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                displayHeight
            )
        }

        resourceView.apply {
            // initLayout gets true only on this path; the loop setting is applied before the
            // source, and play() starts playback immediately.
            initLayout(true)
            setVideoConfig(loopPlayback)
            setVideoSource(videoId)
            play()
        }

        // The parent check stops a repeated call from adding the button again, which
        // ViewGroup.addView rejects with an exception when the child already has a parent.
        if (!hideReplayButton && replayButton.parent == null) {
            resourceContainer.addView(replayButton)
        }
    }

    /**
     * Sets an animation.
     */
    fun setAnimationId(
        animationId: Int,
        loopCount: Int? = null,
        hideReplayButton: Boolean = true
    ) {
        if (animationId == NOT_DEFINED_RES) return

        resourceContainer.apply {
            // Size the container relative to the display height.
            val displayHeight =
                (ViewUtils.getDisplayHeight(context) * RESOURCE_HEIGHT_ASPECT_RATIO).toInt()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                displayHeight
            )
        }

        resourceView.apply {
            initLayout()
            setAnimation(animationId)
            setAdjustViewBounds(true)
            // A null loopCount becomes -1; the second argument is always 1 here.
            setAnimationConfig(loopCount ?: -1, 1)
            play()
        }

        if (!hideReplayButton && replayButton.parent == null) {
            resourceContainer.addView(replayButton)
        }
    }

    /**
     * Adds a view to the footer.
     */
    fun addFooter(view: View) {
        // No orientation is set on footerView, so added views line up horizontally, LinearLayout's
        // default, in call order.
        footerView.addView(view)
    }

    companion object {
        /**
         * At 1.0, video and animation containers are exactly as tall as the display.
         */
        private const val RESOURCE_HEIGHT_ASPECT_RATIO = 1.0f
        /**
         * Matches the -1 defaults used when init reads resource attributes.
         */
        private const val NOT_DEFINED_RES = -1
        /**
         * Used as the auto-size step granularity, in sp, for the hero header.
         */
        private const val MAX_HEADING_LINES = 2
    }
}
