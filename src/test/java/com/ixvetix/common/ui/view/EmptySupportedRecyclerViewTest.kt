/*
 * Checks that EmptySupportedRecyclerView swaps visibility with its empty view as the adapter's
 * count goes from 0 to 2 and back to 0, using an adapter whose count the test sets directly.
 */
package com.ixvetix.common.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmptySupportedRecyclerViewTest {

    private class Items(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount() = count
    }

    @Test
    fun emptyViewShowsInsteadOfTheListWhileTheAdapterHasNoItems() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val list = EmptySupportedRecyclerView(context)
        val emptyView = View(context)
        val items = Items(0)
        list.adapter = items
        // The empty view is added after the adapter is set, and it shows at once for zero items.
        list.addEmptyView(emptyView)
        assertEquals(View.VISIBLE, emptyView.visibility)
        assertEquals(View.GONE, list.visibility)

        // The count is raised before notifying, so the list reads the new size when it reacts to
        // the insert.
        items.count = 2
        items.notifyItemRangeInserted(0, 2)
        assertEquals(View.GONE, emptyView.visibility)
        assertEquals(View.VISIBLE, list.visibility)

        items.count = 0
        items.notifyItemRangeRemoved(0, 2)
        assertEquals(View.VISIBLE, emptyView.visibility)
    }
}
