/*
 * Binds BetaFeaturesAdapter to a real RecyclerView and lays it out with one feature row. The list
 * is then refreshed with the same feature, and the row is tapped before the next layout. That tap
 * must not reach onItemSwitched, while a tap after another layout pass must reach it exactly once.
 */
package com.ixvetix.home.adapters

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.core.BetaProgramFeature
import com.ixvetix.core.FeatureType
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The beta features list: a tap that lands while the list is being refreshed. */
@RunWith(RobolectricTestRunner::class)
class BetaFeaturesAdapterTest {

    @Test
    fun aTapRightAfterTheListIsRefreshedWaitsForTheNewRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each onItemSwitched call adds its originalState, so the size of the list counts the
        // switches that got through.
        val switched = mutableListOf<Boolean>()
        val adapter = BetaFeaturesAdapter(activity, object : BetaFeaturesAdapter.InteractionHandler {
            override fun onItemClicked(feature: BetaProgramFeature?) {}
            override fun onItemSwitched(type: FeatureType?, originalState: Boolean) { switched += originalState }
            override fun onItemSetupClicked(feature: BetaProgramFeature?) {}
        }, "robot-1")
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        val feature = BetaProgramFeature(FeatureType.WifiDevLoc, true, true, false)
        // The first fill is laid out at once, so the row exists and is bound before the refresh
        // below.
        adapter.replaceBetaFeatures(listOf(feature))
        layOut(list)

        // The list is refreshed and the row tapped before the next layout pass: the tap is dropped.
        adapter.replaceBetaFeatures(listOf(feature))
        // The tap goes to the row view bound before the refresh, through its selectable_row and
        // then its rowContainer.
        list.getChildAt(0).findViewById<View>(R.id.selectable_row).findViewById<View>(R.id.rowContainer).performClick()
        // An empty list shows that the tap made between the refresh and the layout pass was not
        // passed on.
        assertEquals(emptyList<Boolean>(), switched)

        // Once laid out, the row answers a tap.
        layOut(list)
        list.getChildAt(0).findViewById<View>(R.id.selectable_row).findViewById<View>(R.id.rowContainer).performClick()
        // Exactly one switch is recorded after the relayout.
        assertEquals(1, switched.size)
    }

    /**
     * An exact 1080 by 1920 size gives the RecyclerView room to create and bind its rows; without
     * a layout pass getChildAt(0) would return null.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }
}
