/*
 * Feeds named string pools to QuickRoutineSlotsSpec, lets determineSlotType choose a slot type
 * from the pool sizes and buildSlots fill the cards, then compares the resulting lists.
 */
package com.ixvetix.home.spacedetails

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The four cards of the space details quick routines menu, chosen from the routine pools. */
@RunWith(RobolectricTestRunner::class)
class QuickRoutineSlotsTest {

    /**
     * The slot type depends on the saved count, on whether a recommendation exists and on the
     * recent count; the defaults, spot clean and add-new pools are fixed.
     */
    private fun cards(saved: List<String>, recommendation: List<String>, recents: List<String>) =
        QuickRoutineSlotsSpec.buildSlots(
            slotType = QuickRoutineSlotsSpec.determineSlotType(saved.size, recommendation.isNotEmpty(), recents.size),
            saved = saved,
            recommendation = recommendation,
            recents = recents,
            defaults = listOf("default1", "default2"),
            spotClean = listOf("spot"),
            addNew = listOf("add"),
        )

    @Test
    fun savedRoutinesComeFirstThenRecommendationThenRecents() {
        // Two saved routines fill both leading slots, while one saved routine leaves room for the
        // recommendation. With none saved, the recommendation takes one slot and only the first
        // recent follows. Without a recommendation, two recents fill both slots, and with nothing
        // at all the defaults do. In each case spot and add close the list.
        assertEquals(listOf("saved1", "saved2", "spot", "add"), cards(listOf("saved1", "saved2"), listOf("smart"), listOf("recent1")))
        assertEquals(listOf("saved1", "smart", "spot", "add"), cards(listOf("saved1"), listOf("smart"), listOf("recent1")))
        assertEquals(listOf("smart", "recent1", "spot", "add"), cards(emptyList(), listOf("smart"), listOf("recent1", "recent2", "recent3")))
        assertEquals(listOf("recent1", "recent2", "spot", "add"), cards(emptyList(), emptyList(), listOf("recent1", "recent2")))
        assertEquals(listOf("default1", "default2", "spot", "add"), cards(emptyList(), emptyList(), emptyList()))
    }
}
