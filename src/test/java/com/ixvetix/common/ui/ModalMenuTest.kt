/*
 * Shows a two-row menu through showModalMenu, finds the ModalMenuFragment by the tag modal_menu,
 * and taps rows through their view holders. The listener appends each reported index to clicked,
 * so that list shows which rows reported and how often, while the items' selected flags show which
 * row the menu marked.
 */
package com.ixvetix.common.ui

import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.modal.menu.component.ModalMenuClickListener
import com.ixvetix.common.ui.modal.menu.component.ModalMenuFragment
import com.ixvetix.common.ui.modal.menu.component.ModalMenuItem
import com.ixvetix.common.ui.modal.menu.component.showModalMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
// No test here uses TLS; the native Conscrypt provider fails to load on some machines.
@ConscryptMode(ConscryptMode.Mode.OFF)
class ModalMenuTest {

    @Test
    fun tappedRowIsReportedSelectedAndClosesTheMenu() {
        val clicked = mutableListOf<Int>()
        val items = listOf(ModalMenuItem("Clean dock", "Clean dock"), ModalMenuItem("Empty bin", "Empty bin"))
        val (menu, list) = shownMenu(items, clicked)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()

        assertEquals(listOf(1), clicked)
        // The menu counts as closed whether its removal is still in progress or already done.
        assertTrue(menu.isRemoving || !menu.isAdded)
    }

    @Test
    fun aSecondTapBeforeTheListIsLaidOutAgainIsIgnored() {
        val clicked = mutableListOf<Int>()
        val items = listOf(ModalMenuItem("Clean dock", "Clean dock"), ModalMenuItem("Empty bin", "Empty bin"))
        val (_, list) = shownMenu(items, clicked)
        // The first row's view is taken before any tap, while the list is still laid out, so it
        // can be clicked after the second row's tap.
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The first tap notified the list; a quick second tap lands before its next layout.
        first.performClick()

        assertEquals(listOf(1), clicked)
        assertEquals(listOf(false, true), items.map { it.selected })
    }

    /** Shows the dock menu of [items], reporting taps into [clicked], and lays its list out. */
    private fun shownMenu(items: List<ModalMenuItem>, clicked: MutableList<Int>): Pair<ModalMenuFragment, RecyclerView> {
        val activity = startedActivity()
        showModalMenu(activity.supportFragmentManager, "Dock", items, object : ModalMenuClickListener {
            override fun onItemClicked(index: Int) {
                clicked.add(index)
            }
        })
        idle()

        val menu = activity.supportFragmentManager.findFragmentByTag("modal_menu") as ModalMenuFragment
        val list = findRecycler(menu.requireView())
        // The list gets an explicit size so it lays out and creates holders for both rows; without
        // a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        return menu to list
    }

    private fun findRecycler(view: android.view.View): RecyclerView {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                // runCatching swallows the exception from a subtree with no list and moves on to
                // the next child; since runCatching is inline, the return inside leaves
                // findRecycler with the first list found, depth first.
                runCatching { return findRecycler(view.getChildAt(i)) }
            }
        }
        throw NoSuchElementException("no list")
    }
}
