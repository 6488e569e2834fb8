/*
 * Checks that GenericFormAdapter clears a row's body when the same view holder is bound again to a
 * value that has none. One holder is created for a value row and bound to two positions in turn,
 * which is what recycling does in a RecyclerView.
 */
package com.ixvetix.home.generics.genericForm

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.SingleSelectionValue
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericFormAdapterTest {

    @Test
    fun aRecycledRowWithoutBodyDoesNotShowThePreviousRowsBody() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val adapter = GenericFormAdapter(context)
        adapter.updateAdapter(0, 0, "Pick", listOf(
            SingleSelectionValue("a", LocalizedStringDescriptor("First", null), LocalizedStringDescriptor("Body of first", null), false),
            SingleSelectionValue("b", LocalizedStringDescriptor("Second", null), null, false)
        ))
        // Position 0 is the header; the two values follow.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(1))
        // The first value has a body, so the body view is shown here with its text.
        adapter.onBindViewHolder(holder, 1)
        val body = holder.itemView.findViewById<TextView>(R.id.descText)
        assertEquals(View.VISIBLE, body.visibility)

        adapter.onBindViewHolder(holder, 2)
        // A hidden body counts as empty text, so the check passes whether the adapter hides the
        // view or replaces its text. It fails only if the first body stays visible.
        assertNotEquals("Body of first", if (body.visibility == View.VISIBLE) body.text.toString() else "")
    }
}
