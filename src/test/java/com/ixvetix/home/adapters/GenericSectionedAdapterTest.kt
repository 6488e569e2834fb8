package com.ixvetix.home.adapters

import android.view.View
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
        adapter.addSection(0, "connection_settings", rows)
        rows.clear()
        rows += SectionedListItemData(1, "Home address")
        adapter.addSection(1, "location", rows)

        // A header and its rows per section: header, 2 rows, header, 1 row.
        assertEquals(5, adapter.itemCount)
        val titles = (0 until adapter.itemCount).mapNotNull { (adapter.getItemAndViewTypeAtIndex(it).data as? SectionedListItemData)?.title }
        assertEquals(listOf("Preferences", "Return behaviour", "Home address"), titles)
    }
}
