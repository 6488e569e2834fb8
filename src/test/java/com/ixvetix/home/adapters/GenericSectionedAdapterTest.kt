/*
 * Tests GenericSectionedAdapter directly, with no RecyclerView. The first test adds two sections
 * from one ArrayList that is cleared and refilled in between. It checks the item count and the
 * titles read back per position. The second test binds one row holder to a row with images and
 * then to a row without any, and checks that both image views end up gone.
 */
package com.ixvetix.home.adapters

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The smart-home screens refill one list for every section they add: each section keeps its own rows. */
@RunWith(RobolectricTestRunner::class)
class GenericSectionedAdapterTest {

    @Test
    fun sectionsFilledFromOneReusedListKeepTheirOwnRows() {
        val adapter = GenericSectionedAdapter(ApplicationProvider.getApplicationContext(), object : GenericSectionedAdapter.OnClickListener {
            override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {}
        })
        val rows = ArrayList<SectionedListItemData>()
        rows += SectionedListItemData(0, "Preferences")
        rows += SectionedListItemData(0, "Return behaviour")
        // The same ArrayList is passed to both sections and is cleared in between. The expected
        // titles below hold only if the first section still has its two rows after the clear.
        adapter.addSection(0, "connection_settings", rows)
        rows.clear()
        rows += SectionedListItemData(1, "Home address")
        adapter.addSection(1, "location", rows)

        // A header and its rows per section: header, 2 rows, header, 1 row.
        assertEquals(5, adapter.itemCount)
        // Header positions give no SectionedListItemData here, so mapNotNull leaves only the three
        // row titles.
        val titles = (0 until adapter.itemCount).mapNotNull { (adapter.getItemAndViewTypeAtIndex(it).data as? SectionedListItemData)?.title }
        assertEquals(listOf("Preferences", "Return behaviour", "Home address"), titles)
    }

    @Test
    fun aRecycledRowShowsNoIconOfTheItemItLastShowed() {
        val adapter = GenericSectionedAdapter(ApplicationProvider.getApplicationContext(), object : GenericSectionedAdapter.OnClickListener {
            override fun onListItemClick(view: View, sectionIndex: Int, listIndex: Int) {}
        })
        // The first row has a start icon and an accessory image, and the second row has neither.
        adapter.addSection(0, "connection_settings", arrayListOf(
            SectionedListItemData(0, "Preferences", icon = ColorDrawable(), accessoryImage = ColorDrawable()),
            SectionedListItemData(0, "Return behaviour")))

        // Position 0 is the header; one row view shows the first row, then is reused for the second.
        val row = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), adapter.getItemViewType(1))
        adapter.onBindViewHolder(row, 1)
        // Binding the row without images into the same holder is where stale icons would remain
        // visible.
        adapter.onBindViewHolder(row, 2)
        assertEquals(View.GONE, row.itemView.findViewById<View>(com.ixvetix.home.R.id.startImage).visibility)
        // The end image has to be hidden as well as the start image.
        assertEquals(View.GONE, row.itemView.findViewById<View>(com.ixvetix.home.R.id.endImage).visibility)
    }
}
