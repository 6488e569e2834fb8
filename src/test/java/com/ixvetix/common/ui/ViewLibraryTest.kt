/*
 * Builds views from the shared view library in a started activity and checks them by walking the
 * hierarchy with all(): the single selection of a radio list, the button ids of an
 * InfoScreenBuilder screen, AnimatedToast timing when a toast is dismissed early, and a BannerView
 * created from attributes. Time-based behavior is driven by advancing the paused main looper
 * rather than by waiting.
 */
package com.ixvetix.common.ui

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton
import com.ixvetix.common.ui.view.AnimatedToast
import com.ixvetix.common.ui.view.BannerView
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.builder.InfoScreenBuilder
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListValueChangedDelegate
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
// No test here uses TLS; the native Conscrypt provider fails to load on some machines.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ViewLibraryTest {

    /**
     * Collects descendants of the given type depth first, each parent before its children; the
     * receiver itself is not included, so a lone FrameLayout holding one Button yields one
     * element.
     */
    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        (if (type.isInstance(child)) listOf(type.cast(child)!!) else emptyList()) +
            ((child as? ViewGroup)?.all(type) ?: emptyList())
    }

    @Test
    fun radioBlocksOfAListKeepOneSelection() {
        val activity = startedActivity()
        val values = mutableListOf<BooleanArray>()
        fun radio(title: String, selected: Boolean) = ContentBlockData(
            title = title,
            accessories = arrayListOf(ContentBlockAccessory(ContentBlockAccessoryType.RADIO)),
            isSelected = selected
        )
        val data = ContentBlockListData(
            arrayOf(radio("Quiet", true), radio("Max", false)),
            valueChangedDelegate = object : ContentBlockListValueChangedDelegate {
                override fun onValuesChanged(selected: BooleanArray) {
                    // Each call's array is copied so values keeps that call's state even if the
                    // same array is changed later.
                    values.add(selected.copyOf())
                }
            }
        )
        val list = ContentBlockListView.from(activity, data)
        activity.setContentView(list)
        idle()

        val blocks = list.all(ContentBlockView::class.java)
        assertEquals(2, blocks.size)
        // Tapping Max, the second block, should move the single selection off Quiet.
        blocks[1].performClick()
        // The list refreshes the cleared row a moment after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // The delegate's last report, the data model and the radio buttons must all agree on Max
        // alone.
        assertArrayEquals(booleanArrayOf(false, true), values.last())
        assertEquals(listOf(false, true), data.contentBlocks.map { it.isSelected })
        assertEquals(listOf(false, true), list.all(RadioButton::class.java).map { it.isChecked })
    }

    @Test
    fun infoScreenButtonsReportTheirIds() {
        val activity = startedActivity()
        val pressed = mutableListOf<Int>()
        val screen = InfoScreenBuilder.Builder()
            .context(activity)
            .headingText("Empty the bin")
            .bodyText("The bin is full.")
            .addPrimaryButtonTitleText(7, "Done")
            .addSecondaryButtonTitleText(8, "Later")
            .setButtonHandler(object : InfoScreenBuilder.OnButtonCallback {
                override fun onClick(uuid: Int) {
                    pressed.add(uuid)
                }
            })
            .build()

        val buttons = screen.all(Button::class.java)
        assertEquals(listOf("Done", "Later"), buttons.map { it.text.toString() })
        // Clicking in reverse order shows that each callback carries its button's id, 8 then 7,
        // and not its position.
        buttons[1].performClick()
        buttons[0].performClick()
        assertEquals(listOf(8, 7), pressed)
    }

    @Test
    fun aTimedToastClosedEarlyLeavesTheNextToastShown() {
        val activity = startedActivity()
        val parent = activity.findViewById<FrameLayout>(CONTAINER_ID)
        val looper = shadowOf(Looper.getMainLooper())
        AnimatedToast.makeToast(activity, parent, durationMills = 2000L, message = "Saved")
        // Half a second in, the first toast is closed long before its 2000 ms run out.
        looper.idleFor(Duration.ofMillis(500))
        AnimatedToast.dismissActiveToast()
        looper.idleFor(Duration.ofMillis(500))

        AnimatedToast.makeToast(activity, parent, message = "Robot added")
        // Past the first toast's two seconds.
        looper.idleFor(Duration.ofMillis(2000))

        assertEquals(listOf("Robot added"), parent.all(CustomTextView::class.java).map { it.text.toString() })
        // The second toast is closed so that no toast stays active into the next test.
        AnimatedToast.dismissActiveToast()
        looper.idleFor(Duration.ofMillis(500))
    }

    @Test
    fun aBannerFromALayoutKeepsItsDismissIcon() {
        val activity = startedActivity()
        // An empty attribute set still goes through the constructor that is used when inflating
        // from a layout.
        val banner = BannerView(activity, Robolectric.buildAttributeSet().build())

        assertNotNull(banner.findViewById<ImageButton>(R.id.dismissButton).drawable)
    }
}
