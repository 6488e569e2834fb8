/*
 * Robolectric tests that drive the library's custom views on a started activity, through public
 * setters, synthetic touch and hover events, and direct calls of callbacks the framework would
 * normally make, then check the state that results. Media tests reach the players the views create
 * through a ShadowMediaPlayer create listener, and they make a clip playable by registering its
 * media info beforehand. Tests that need resources swap the global
 * CommonViewConfigurations.resourceDelegate inside withResources, which puts the previous delegate
 * back even when the block throws. Geometry is read only after the main looper has been idled,
 * because child widths and container heights are zero before layout runs.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.idle
import com.ixvetix.common.ui.startedActivity
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.common.ui.view.shelf.ShelfRecyclerView
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewTemplateV2
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.common.ui.view.textinput.TextInputValidator
import com.ixvetix.common.ui.view.textinput.TextInputView
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ViewControlsTest {

    @Test
    fun playPauseAfterAVideoErrorDoesNotCrash() {
        // The player is never attached to the activity's content. The error is delivered by
        // calling the video view's error callback directly, with what 1 and extra 0.
        val player = VideoPlayerView(startedActivity())
        player.findViewById<CustomVideoView>(R.id.video).onError(null, 1, 0)

        player.findViewById<View>(R.id.playPauseButton).performClick()
        // After the error and the click, progress is expected to read -1. Reaching this assertion
        // also shows that the click did not throw.
        assertEquals(-1, player.progress)
    }

    @Test
    fun startAfterAVideoErrorBuildsThePlayerAgain() {
        var builds = 0
        val activity = startedActivity()
        // isAvailable is forced to true so the view believes a surface exists. Each call of
        // onSurfaceTextureAvailable counts as one build of the player.
        val video = object : CustomVideoView(activity) {
            override fun isAvailable() = true
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) { builds++ }
        }
        activity.setContentView(video)
        video.onError(null, 1, 0)
        // Builds counted during setup and the error are cleared, so only the builds caused by
        // start are counted.
        builds = 0

        video.start()
        // Exactly one rebuild is expected: zero would mean start ignored the failed player, and
        // two would mean it built the player twice.
        assertEquals(1, builds)
    }

    @Test
    fun theDurationBeforeTheVideoLoadsIsZero() {
        // No source was set and nothing was prepared, so the duration must come back as 0 rather
        // than throw.
        assertEquals(0, CustomVideoView(startedActivity()).duration)
    }

    @Test
    fun stopDuringPlaybackStopsThePlayer() {
        val players = mutableListOf<MediaPlayer>()
        // The listener records every MediaPlayer the shadow creates, so the test can reach the
        // view's private player.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val activity = startedActivity()
        val video = CustomVideoView(activity)
        activity.setContentView(video)
        // playable registers media info for the URI first, so the shadow player can prepare it
        // instead of failing.
        video.setSource(playable(activity))
        video.start()
        // Here start comes before the surface. The test then hands over a 1×1 surface by hand, and
        // that is when the player gets built, as the build count in the previous test shows.
        video.onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        // Idling the main looper runs the shadow's preparation and the start that follows it.
        idle()
        // single() also fails if more than one player was created.
        assertTrue(players.single().isPlaying)

        video.stop()
        assertFalse(players.single().isPlaying)
    }

    @Test
    fun aLoopingVideoInV2LoopsItsPlayer() {
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val activity = startedActivity()
        val template = InfoViewTemplateV2(activity)
        // This call is made only for its side effect: it registers the clip's media info so that
        // the player the template builds can be prepared.
        playable(activity)
        // With the delegate installed, the video id "clip" resolves to the path "/clip.mp4". loop
        // = true is the setting under test.
        withResources { template.populateView(InfoViewTemplateData(video = InfoViewVideo("clip", loop = true)), null) }

        (template.findViewById<ViewGroup>(R.id.resourceContainer).getChildAt(0) as CustomVideoView)
            .onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        // The template's video view is the first child of resourceContainer. Giving it a surface
        // builds the player, whose looping flag must then be on.
        assertTrue(players.single().isLooping)
    }

    @Test
    fun aSquareAnimationGetsTheHalfHeightContainer() {
        val activity = startedActivity()
        val template = InfoViewTemplate(activity)
        // Attaching the template lets layout run, which the height check below needs.
        activity.setContentView(template)
        // The delegate's animation file is 100 by 100, so "square" has an aspect ratio of 1.
        withResources { template.populateView(InfoViewTemplateData(animation = InfoViewAnimation("square")), null) }

        val container = template.findViewById<View>(R.id.resourceContainer)
        // populateView does not set the height at once. The loop idles the main looper and sleeps
        // up to 100 times for 20 ms, about two seconds in all, until the height is positive. If it
        // never becomes positive, the assertion below reports the last value.
        for (step in 0 until 100) {
            idle()
            if (container.layoutParams.height > 0) break
            Thread.sleep(20)
        }
        // A square animation must get half the display height, truncated. For example, a
        // 1920-pixel display gives 960.
        assertEquals((0.5f * ViewUtils.getDisplayHeight(activity)).toInt(), container.layoutParams.height)
    }

    /**
     * The URI is registered with a 10,000 ms duration and no preparation delay, then returned for
     * use as a video source.
     */
    private fun playable(context: Context) = Uri.parse("file:///clip.mp4").also {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, it), ShadowMediaPlayer.MediaInfo(10_000, 0))
    }

    /** Runs [block] with a resource delegate that finds the video "/clip.mp4" and a square animation. */
    private fun withResources(block: () -> Unit) {
        // The delegate is global, so the previous one is kept to be put back.
        val before = CommonViewConfigurations.resourceDelegate
        CommonViewConfigurations.resourceDelegate = object : ResourceDelegate {
            override fun getIntegerResource(context: Context, resourceId: String?) = 0
            // A resource id becomes a path in the form "/<id>.mp4", so "clip" gives "/clip.mp4".
            override fun getVideoResourcePath(context: Context, resourceId: String?) = "/$resourceId.mp4"
            override fun getColorResource(context: Context, resourceId: String?, fallback: String?): Int? = null
            // Every file request returns the same animation JSON, whose w and h of 100 make it
            // square. The other lookups give 0 or null.
            override fun getFileResource(context: Context, resourceId: String?) =
                """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}"""
            override fun getDrawableResourceId(context: Context, resourceId: String?) = 0
            override fun getImageResource(context: Context, resourceId: String?): Bitmap? = null
            override fun getStringResource(context: Context, resourceId: String?, assetId: String?): String? = null
            override fun getAssetImage(context: Context, sku: String?): Bitmap? = null
        }
        try {
            block()
        } finally {
            // Restoring the delegate in finally stops a failing block from leaking this delegate
            // into later tests.
            CommonViewConfigurations.resourceDelegate = before
        }
    }

    @Test
    fun aSlideUnderTouchExplorationIsNoTap() {
        val activity = startedActivity()
        val control = SegmentedControlView(activity)
        // There are three items, so each takes a third of the width.
        control.controlItems = arrayListOf(SegmentedControlView.SegmentedControlItem("A", null),
            SegmentedControlView.SegmentedControlItem("B", null), SegmentedControlView.SegmentedControlItem("C", null))
        activity.setContentView(control)
        // One second of main-looper time lets layout settle before widths are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Touch exploration is switched on after layout, so the hover events below stand for a
        // finger moving over the screen.
        shadowOf(activity.getSystemService(AccessibilityManager::class.java)).setTouchExplorationEnabled(true)
        // The wrapper that handles the events sits three levels down, reached each time as the
        // first child.
        val wrapper = ((control.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // The width of the first child of the wrapper's second child is taken as one item's width
        // w. So x = w/2 lies over the first item and x = 2.5w over the third.
        val width = (wrapper.getChildAt(1) as ViewGroup).getChildAt(0).width.toFloat()

        // Twice: a slide from the first item to the third, then a lift.
        repeat(2) {
            wrapper.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_ENTER, width / 2, 10f, 0))
            wrapper.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, width * 2.5f, 10f, 0))
            wrapper.onHoverEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_EXIT, width * 2.5f, 10f, 0))
        }
        // Neither slide may change the selection, so the first item must stay active.
        assertEquals(0, control.activePosition)
    }

    @Test
    fun aDragReleasedInRightToLeftSelectsTheItemUnderTheCursor() {
        // The default locale is process-wide, so it is kept to be restored in finally.
        val locale = Locale.getDefault()
        // Arabic is a right-to-left language. It is set before the activity is started.
        Locale.setDefault(Locale.forLanguageTag("ar"))
        try {
            val activity = startedActivity()
            // Android honours a right-to-left layout direction only when the application declares
            // RTL support, so the test adds the flag by hand.
            activity.applicationInfo.flags = activity.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL
            val control = SegmentedControlView(activity)
            control.layoutDirection = View.LAYOUT_DIRECTION_RTL
            control.controlItems = arrayListOf(SegmentedControlView.SegmentedControlItem("A", null),
                SegmentedControlView.SegmentedControlItem("B", null), SegmentedControlView.SegmentedControlItem("C", null))
            // Nothing in the app switches dragging on yet, so the test does.
            SegmentedControlView::class.java.getDeclaredField("allowDrag").apply { isAccessible = true }.setBoolean(control, true)
            activity.setContentView(control)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val wrapper = ((control.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
            val width = (wrapper.getChildAt(1) as ViewGroup).getChildAt(0).width.toFloat()

            // "A" sits rightmost; the cursor is dragged slowly onto the leftmost item, "C".
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * 2.5f, 10f, 0))
            // With item width w, 2.5w is in the right third and w/2 in the left third. The event
            // times of 0, 1000 and 2000 ms make the drag two seconds long.
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, width / 2, 10f, 0))
            wrapper.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, width / 2, 10f, 0))
            // Index 2 is "C", so the release selects the item under the cursor's final position,
            // not the one where the drag began.
            assertEquals(2, control.activePosition)
        } finally {
            Locale.setDefault(locale)
        }
    }

    /**
     * Native graphics mode makes Canvas drawing produce real pixels, which the pixel reads below
     * depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theControlShowsTheBackgroundColorItIsGiven() {
        val activity = startedActivity()
        val control = SegmentedControlView(activity)
        control.controlItems = arrayListOf(SegmentedControlView.SegmentedControlItem("A", null),
            SegmentedControlView.SegmentedControlItem("B", null), SegmentedControlView.SegmentedControlItem("C", null))
        // The colour is set once before the control is attached and changed again after layout, so
        // both paths are checked.
        control.setBackgroundColor(Color.BLUE)
        activity.setContentView(control)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The first child of the control's first child is the view that gets drawn and sampled.
        val card = (control.getChildAt(0) as ViewGroup).getChildAt(0)
        // The top edge over the last item, clear of the cursor and the text.
        val shown = { Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888).also { card.draw(Canvas(it)) }.getPixel(card.width * 5 / 6, 1) }

        // Each call of shown draws the card into a new bitmap, so the second read sees the red set
        // in between. With three equal items, x = width × 5/6 is the middle of the third: a
        // 600-pixel card gives x = 500, read at y = 1.
        assertEquals(Color.BLUE, shown())
        control.setBackgroundColor(Color.RED)
        assertEquals(Color.RED, shown())
    }

    @Test
    fun itemsArrivingWithALoadingViewThatIsNoGroupFailLoudly() {
        val shelf = ShelfRecyclerView(startedActivity())
        // The loading view is a plain View, not a ViewGroup.
        shelf.loadingView = View(shelf.context)
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // The count starts at 0, so assigning the adapter shows no items. Raising it
            // afterwards makes the insert below the first arrival of items.
            var count = 0
            override fun getItemCount() = count
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
        }
        shelf.adapter = adapter
        adapter.count = 1

        // Notifying the first inserted item must throw ClassCastException. That exception is the
        // loud failure the test expects from a loading view that is not a group.
        assertThrows(ClassCastException::class.java) { adapter.notifyItemInserted(0) }
    }

    @Test
    fun aDisabledStepStaysUnclickableOnceItsListenerIsSet() {
        val stepper = FloatingStepper(startedActivity())
        // The step is disabled first, so the check is that setting the listener afterwards does
        // not make the container clickable again.
        stepper.canStepUp = false
        stepper.onStepUpClicked = View.OnClickListener { }

        assertFalse(stepper.findViewById<View>(R.id.stepUpContainer).isClickable)
    }

    @Test
    fun detailsSetDuringAHideStayShown() {
        val button = TitleAndDetailsButtonComponent(startedActivity())
        // The first details are set without animation, so they show at once.
        button.showAnimation = false
        button.setDetails("12 min")
        // With animation on, null starts hiding the details, and "8 min" arrives while that hide
        // is still running.
        button.showAnimation = true
        button.setDetails(null)
        button.setDetails("8 min")
        // Two seconds of main-looper time let every pending animation finish before the text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("8 min", (button.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun guidanceClearsOnceTheTextIsValidAgain() {
        val activity = startedActivity()
        val input = TextInputView(activity)
        activity.setContentView(input)
        // The only validator rejects text longer than 5 characters.
        input.validators = arrayListOf(TextInputValidator.buildMaxSizeValidator(5, "Too long"))
        // The EditText is the first child of the input's first child. It is given focus before any
        // text is set.
        val field = (input.getChildAt(0) as ViewGroup).getChildAt(0) as EditText
        field.requestFocus()
        val guidance = input.getChildAt(2) as TextView

        // "kitchen" has 7 characters, over the limit of 5, so the guidance shows the validator's
        // message.
        input.setText("kitchen")
        assertEquals("Too long", guidance.text.toString())
        // "hall" has 4 characters, so the text is valid again and the guidance must go back to
        // empty.
        input.setText("hall")
        assertEquals("", guidance.text.toString())
    }

    /**
     * Walks the view tree depth first and returns true as soon as any view is a CustomVideoView. A
     * view with no children gives false unless it is one itself.
     */
    private fun View.holdsVideo(): Boolean =
        this is CustomVideoView || (this is ViewGroup && (0 until childCount).any { getChildAt(it).holdsVideo() })

    /**
     * Builds an attribute set like the one XML inflation gives, with imageRes pointing at a
     * drawable, so the views are built as if from a layout file.
     */
    private fun imageInXml() = Robolectric.buildAttributeSet().addAttribute(R.attr.imageRes, "@drawable/replay_icon").build()

    @Test
    fun anImageSetInXmlStaysAnImage() {
        // Built with only an image attribute, the screen must hold no video view anywhere in its
        // tree.
        assertFalse(InfoScreenView(startedActivity(), imageInXml()).holdsVideo())
    }

    @Test
    fun anImageSetInXmlStaysAnImageInV2() {
        assertFalse(InfoScreenViewV2(startedActivity(), imageInXml()).holdsVideo())
    }
}
