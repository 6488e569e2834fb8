/*
 * Renders one timeline row: a vertical connector at the start edge, made of a fixed grey track
 * with a foreground strip stacked over it, and a bottom-aligned row holding a node icon, a title
 * and a timestamp. setConnectorAndNodeIcon is the main entry point. It sizes both strips from the
 * entry type and hides them for a None connector. For an Active connector it can also grow the
 * foreground strip from zero, showing a placeholder node while the strip grows and the real node
 * once it ends. setNodeIcon loads either a static image or an animation into the node view. It
 * shares one main-thread handler for delayed background changes and clears that handler on every
 * call, so only the latest call's delayed change can run.
 */
package com.ixvetix.common.ui.view.timeline

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout

import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat

import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.isRTLLayout
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.utils.getSmallMargin
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.ResourceView

/**
 * All child views are created in property initializers and attached by the init block below. This
 * works because Kotlin runs initializers and init blocks in declaration order. The default
 * arguments let the view be built in code from a context alone.
 */
class TimelineEntryView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RelativeLayout(context, attrs, defStyle) {

    private val connectorWidth: Int = dimensionPixelSize(R.dimen.timeline_entry_indicator_width)
    /**
     * The Primary height is the sum of the primary and secondary dimensions. It is also the
     * initial height of both strips and the fallback for Start, End and Unknown entries.
     */
    private val connectorPrimaryHeight: Int =
        dimensionPixelSize(R.dimen.timeline_entry_primary_height) + dimensionPixelSize(R.dimen.timeline_entry_secondary_height)
    private val connectorSecondaryHeight: Int = dimensionPixelSize(R.dimen.timeline_entry_secondary_height)
    private val connectorTertiaryHeight: Int = dimensionPixelSize(R.dimen.timeline_entry_tertiary_height)
    /**
     * Used as the node background for completed nodes and for Upcoming nodes on an Active
     * connector.
     */
    private val timelineActiveConnector: Int = ContextCompat.getColor(context, R.color.background_accent)
    private val timelineInactiveConnector: Int = ContextCompat.getColor(context, R.color.background_tertiary)
    private val transparentBackground: Int = ContextCompat.getColor(context, R.color.fully_transparent)

    /**
     * One duration drives both the connector expand animation and the delay before a Complete node
     * gets its active background, which keeps the two in step.
     */
    private val animationDuration = resources.getInteger(R.integer.animation_timing_short).toLong()

    /**
     * Shared by every delayed post so that setNodeIcon can drop them all at once with
     * removeCallbacksAndMessages(null).
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    /**
     * Foreground strip. It is added after the background strip with the same size and start
     * alignment, so it draws over it, and its height is animated independently.
     */
    private val connectorView: View = View(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(connectorWidth, connectorPrimaryHeight)
            .apply {
                addRule(ALIGN_PARENT_START)
            }
    }

    /**
     * Background track that stays at full connector height while the foreground strip grows over
     * it; the Inactive branch restyles it.
     */
    private val connectorBackgroundView: View = View(context).apply {
        id = View.generateViewId()
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_tertiary))
        layoutParams = LayoutParams(connectorWidth, connectorPrimaryHeight)
            .apply {
                addRule(ALIGN_PARENT_START)
            }
    }

    private val nodeResourceView: ResourceView = ResourceView(context).apply {
        // A generated id is needed because the title is positioned END_OF this view by id.
        id = View.generateViewId()
        initLayout()
    }

    private val titleTextView: CustomTextView = CustomTextView(context).apply {
        id = View.generateViewId()
        // Alignment is fixed once at construction: the title hugs the start side and the timestamp
        // the opposite side, mirrored in right-to-left layouts.
        textAlignment = if (isRTLLayout()) TEXT_ALIGNMENT_TEXT_END else TEXT_ALIGNMENT_TEXT_START
        // Matches the Primary title style; setTitle replaces it with the style for the given entry
        // type.
        setTextAppearance(R.style.TextStyle_Compact)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    private val timestampTextView: CustomTextView = CustomTextView(context).apply {
        id = View.generateViewId()
        textAlignment = if (isRTLLayout()) TEXT_ALIGNMENT_TEXT_START else TEXT_ALIGNMENT_TEXT_END
        // Matches the style setTimestamp applies to every type except Start and End.
        setTextAppearance(R.style.TextStyle_Meta_ForegroundSecondaryLight)
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * The node row spans the full width and sits at the bottom of the entry. The strips have no
     * vertical rule, so they run down from the top, which places the node where the connector
     * ends.
     */
    private val nodeView = RelativeLayout(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
            .apply {
                addRule(ALIGN_PARENT_START)
                addRule(ALIGN_PARENT_BOTTOM)
            }

        // LayoutParams here resolve to RelativeLayout.LayoutParams, which is why the addRule calls
        // are available.
        nodeResourceView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
            .apply {
                addRule(ALIGN_PARENT_START)
                addRule(CENTER_VERTICAL)
            }
        addView(nodeResourceView)

        titleTextView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
            .apply {
                addRule(CENTER_VERTICAL)
                // Chained off the icon so that the title moves with the icon's measured width.
                addRule(END_OF, nodeResourceView.id)
                marginStart = titleTextView.getSmallMargin()
            }
        addView(titleTextView)

        timestampTextView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
            .apply {
                addRule(CENTER_VERTICAL)
                // The timestamp is pinned to the far end independently of the title.
                addRule(ALIGN_PARENT_END)
            }
        addView(timestampTextView)
    }

    /**
     * Runs after every property above has been initialised, because it is declared after them;
     * moving it higher would add views that are not yet created.
     */
    init {
        initLayout()
    }

    /**
     * Add order sets the drawing order: the grey track first, the foreground strip over it, then
     * the node row on top of both. The entry also gets a freshly generated id of its own.
     */
    private fun initLayout() {
        id = View.generateViewId()
        addView(connectorBackgroundView)
        addView(connectorView)
        addView(nodeView)
    }

    fun setTimelineEntryViewDefaultBackgroundColor() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_secondary))
    }

    /**
     * Height is picked by entry type: Secondary and Tertiary use their own dimensions, Primary
     * uses the summed height, and Start, End and Unknown also fall back to the summed height. For
     * example, a Secondary entry gets only the secondary dimension for both strips.
     */
    fun setConnectorAndNodeIcon(data: TimeLineEntryData, withAnimation: Boolean = true) {
        val connectorHeight = when (data.entryType) {
            TimelineEntryType.Primary -> connectorPrimaryHeight
            TimelineEntryType.Secondary -> connectorSecondaryHeight
            TimelineEntryType.Tertiary -> connectorTertiaryHeight
            else -> connectorPrimaryHeight
        }

        connectorView
            .apply {
                // Reassigning layoutParams, rather than only mutating the object, is what makes
                // the view request a new layout pass.
                layoutParams = layoutParams.apply { height = connectorHeight }
                // A None connector removes both strips from layout with GONE, so only the node row
                // is shown.
                visibility = if (data.connectorType == TimelineConnectorType.None) View.GONE else View.VISIBLE
            }

        connectorBackgroundView
            .apply {
                layoutParams = layoutParams.apply { height = connectorHeight }
                visibility = if (data.connectorType == TimelineConnectorType.None) View.GONE else View.VISIBLE
            }

        when (data.connectorType) {
            TimelineConnectorType.Active -> {
                if (withAnimation) {
                    // getExpandAnimator registers its own start listener first. Listeners run in
                    // the order they are added, so the strip is collapsed to zero before the
                    // placeholder node below is set.
                    val expandAnimator = getExpandAnimator(connectorView, connectorHeight)
                    expandAnimator.doOnStart {
                        // While the strip grows, a placeholder stands in for the real node: a
                        // rounded inactive image for Secondary, upcoming start or finish markers
                        // for Start and End, and Upcoming for every other type.
                        val node = when (data.entryType) {
                            TimelineEntryType.Secondary -> TimelineNode.CustomImage(R.drawable.timeline_node_rounded_inactive)
                            TimelineEntryType.Start -> TimelineNode.CustomImage(R.drawable.timeline_node_start_upcoming)
                            TimelineEntryType.End -> TimelineNode.CustomImage(R.drawable.timeline_node_finish_upcoming)
                            else -> TimelineNode.Upcoming
                        }
                        setNodeIcon(
                            node,
                            data.entryType,
                            connectorType = data.connectorType
                        )

                    }
                    // Only when the animation ends does the real node replace the placeholder and,
                    // for an Upcoming node, get the active background.
                    expandAnimator.doOnEnd {
                        setNodeIcon(data.node, data.entryType, connectorType = data.connectorType)
                        setBackgroundColorForActiveConnector(data.node, data.connectorType)
                    }
                    expandAnimator.start()
                } else {
                    // Without animation the same end state is applied at once, and the strip keeps
                    // its full height with the rounded active drawable.
                    setNodeIcon(data.node, data.entryType, connectorType = data.connectorType)
                    setBackgroundColorForActiveConnector(data.node, data.connectorType)
                    connectorView.setBackgroundResource(R.drawable.timeline_connector_rounded_end_active)
                }
            }
            TimelineConnectorType.Inactive -> {
                // On this path the node icon is set before the track is restyled, so the styling
                // below overrides the track reset that an InProgress node applies in setNodeIcon.
                setNodeIcon(data.node, data.entryType, connectorType = data.connectorType)
                when (data.entryType) {
                    // A Secondary entry gets the rounded inactive end only for an Upcoming node.
                    // With any other node, the track keeps whatever background it already had.
                    TimelineEntryType.Secondary -> {
                        if (data.connectorType == TimelineConnectorType.Inactive) {
                            if (data.node == TimelineNode.Upcoming) {
                                connectorBackgroundView.setBackgroundResource(R.drawable.timeline_connector_rounded_end_inactive)
                            }
                        }
                    }
                    TimelineEntryType.End -> {
                        connectorBackgroundView.setBackgroundResource(R.drawable.timeline_connector_rounded_end_inactive)
                    }
                    else -> {
                        connectorBackgroundView.setBackgroundColor(timelineInactiveConnector)
                    }
                }
            }
            TimelineConnectorType.None -> {
                setNodeIcon(data.node, data.entryType, connectorType = data.connectorType)
            }
        }
    }

    /**
     * The entryView parameter receives an entry type, not a view. connectorType has no default,
     * and because it follows defaulted parameters, callers pass it by name.
     */
    fun setNodeIcon(
        node: TimelineNode,
        entryView: TimelineEntryType = TimelineEntryType.Primary,
        backgroundColor: Int = transparentBackground,
        connectorType: TimelineConnectorType
    ) {
        // The code treats an id of -1 as "no icon" and skips setting an image or animation when it
        // gets one.
        val resourceIconId = node.getResourceIconId(entryView, connectorType)
        // Cancels any delayed background posted by an earlier call, so that a stale Complete
        // background cannot land on the node shown now.
        delayHandler.removeCallbacksAndMessages(null)
        // The node background is reset first, and the branches below may replace it.
        nodeResourceView.background = PaintDrawable(backgroundColor)
        when (node) {
            is TimelineNode.Complete -> {
                nodeResourceView.apply {
                    // Secondary entries get the active background immediately, with no delay.
                    if (entryView == TimelineEntryType.Secondary) {
                        background = PaintDrawable(timelineActiveConnector)
                    } else {
                        // Apply the active background once the connector animation has had time to finish
                        executeWithDelay {
                            background = PaintDrawable(timelineActiveConnector)
                        }
                    }
                    if (resourceIconId != -1) {
                        setImageResource(resourceIconId)
                        // A Complete node loads a static image and then plays with config (0, 1).
                        // Error, InProgress and CustomAnimation nodes instead load an animation
                        // with config (-1, 1).
                        setAnimationConfig(0, 1)
                        play()
                    }
                }
            }
            is TimelineNode.Error -> {
                nodeResourceView.apply {
                    if (resourceIconId != -1) {
                        setAnimation(resourceIconId)
                        setAnimationConfig(-1, 1)
                        play()
                    }
                }
            }
            is TimelineNode.InProgress -> {
                nodeResourceView.apply {
                    if (resourceIconId != -1) {
                        setAnimation(resourceIconId)
                        setAnimationConfig(-1, 1)
                        play()
                    }
                }
                // Resets the track to the plain tertiary colour, undoing any rounded drawable left
                // on it by earlier use.
                connectorBackgroundView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_tertiary))
            }
            is TimelineNode.Upcoming -> {
                nodeResourceView.apply {
                    if (resourceIconId != -1) {
                        setImageResource(resourceIconId)
                    }
                }
            }
            is TimelineNode.CustomImage -> {
                nodeResourceView.apply {
                    if (resourceIconId != -1) {
                        setImageResource(resourceIconId)
                    }
                }
            }
            is TimelineNode.CustomAnimation -> {
                nodeResourceView.apply {
                    if (resourceIconId != -1) {
                        setAnimation(resourceIconId)
                        setAnimationConfig(-1, 1)
                        play()
                    }
                }
            }
            else -> {
                // Any other TimelineNode kind gets no icon change, only the inactive colour as its
                // background.
                nodeResourceView.background = PaintDrawable(timelineInactiveConnector)
            }
        }
    }

    /**
     * Affects only a node equal to TimelineNode.Upcoming. An Active connector gives it the active
     * colour and an Inactive one the inactive colour; anything else leaves its background as it
     * is.
     */
    fun setBackgroundColorForActiveConnector(node: TimelineNode, connectorType: TimelineConnectorType) {
        if (node == TimelineNode.Upcoming) {
            if (connectorType == TimelineConnectorType.Active) {
                nodeResourceView.background = PaintDrawable(timelineActiveConnector)
            } else if (connectorType == TimelineConnectorType.Inactive) {
                nodeResourceView.background = PaintDrawable(timelineInactiveConnector)
            }
        }
    }

    /**
     * With the default type the title uses the Compact style.
     */
    fun setTitle(title: String, timelineEntryType: TimelineEntryType = TimelineEntryType.Primary) {
        titleTextView.text = title
        titleTextView.setTitleTextAppearance(timelineEntryType)
    }

    /**
     * With the default type the timestamp uses the secondary meta style.
     */
    fun setTimestamp(timestamp: String, timelineEntryType: TimelineEntryType = TimelineEntryType.Secondary) {
        timestampTextView.text = timestamp
        timestampTextView.setTimestampTextAppearance(timelineEntryType)
    }

    private fun getExpandAnimator(view: View, height: Int): ValueAnimator {
        // Produces eased integer heights from 0 to the target. For a 48 px connector, the update
        // listener writes values rising from 0 and ending at 48, so no end listener is needed to
        // restore the height.
        val valueAnimator = ValueAnimator.ofInt(0, height)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.duration = animationDuration
        valueAnimator.doOnStart {
            view.setBackgroundResource(R.drawable.timeline_connector_rounded_end_active)
            // Collapsing the strip to zero at start stops it from briefly showing at full height
            // before the first animation frame.
            view.layoutParams = view.layoutParams.apply { this.height = 0 }
        }
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            view.layoutParams = view.layoutParams.apply { this.height = value }
        }
        return valueAnimator
    }

    private fun CustomTextView.setTitleTextAppearance(timelineEntryType: TimelineEntryType) {
        when (timelineEntryType) {
            // Start, End, Primary and Tertiary titles are emphasised. Secondary and Unknown titles
            // use the lighter meta style.
            TimelineEntryType.Start, TimelineEntryType.End, TimelineEntryType.Primary, TimelineEntryType.Tertiary -> {
                setTextAppearance(R.style.TextStyle_Compact)
            }
            TimelineEntryType.Secondary, TimelineEntryType.Unknown -> {
                setTextAppearance(R.style.TextStyle_Meta_ForegroundSecondaryLight)
            }
        }
    }

    private fun CustomTextView.setTimestampTextAppearance(timelineEntryType: TimelineEntryType) {
        // This is the reverse of the title rule: only Start and End entries get the Compact
        // timestamp style, and every other type gets the meta style.
        when (timelineEntryType) {
            TimelineEntryType.Tertiary, TimelineEntryType.Secondary, TimelineEntryType.Primary, TimelineEntryType.Unknown -> {
                setTextAppearance(R.style.TextStyle_Meta_ForegroundSecondaryLight)
            }
            TimelineEntryType.Start, TimelineEntryType.End -> {
                setTextAppearance(R.style.TextStyle_Compact)
            }
        }
    }

    /**
     * Runs the function on the main thread after animationDuration, using the shared delayHandler
     * so pending calls can be dropped.
     */
    private fun executeWithDelay(function: () -> Unit) {
        // Within this class only setNodeIcon clears these posts, so a pending change still runs
        // after animationDuration unless another setNodeIcon call comes first.
        delayHandler
            .postDelayed(
                {
                    function.invoke()
                },
                animationDuration
            )
    }
}
