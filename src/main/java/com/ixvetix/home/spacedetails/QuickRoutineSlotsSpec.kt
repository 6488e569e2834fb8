/*
 * Chooses and fills the Quick Routine slots in three stateless steps. determineSlotType maps the
 * counts of saved, recommended and recent routines to a MyRoutinesType. getSlotComposition turns
 * that type into an ordered list of slot categories. buildSlots fills each category from
 * caller-supplied pools. Because buildSlots reads only the first or second element of each pool,
 * callers must pass pools already sorted in their preferred order.
 */
package com.ixvetix.home.spacedetails

/**
 * Pure helper for Quick Routine slot selection. No Koin, no android-dependent types.
 * Each composition holds two content slots followed by the reserved Spot Clean / Add slots.
 */
object QuickRoutineSlotsSpec {

    /**
     * Slot categories in priority order.
     */
    enum class SlotCategory {
        Saved1,
        Saved2,
        Recommendation,
        Recent1,
        Recent2,
        Default1,
        Default2,
        SpotClean,
        AddNew
    }


    /**
     * Branches are checked top to bottom, so their order decides the result: savedCount 1 with a
     * recommendation and 3 recents gives Saved1Smart, and the recents are ignored. Counts below 1
     * fall through to the no-saved branches. Without a recommendation, any recentCount other than
     * 0 or 1, such as 5, gives NoSmart2Recent. With a recommendation, any nonzero recentCount
     * gives Smart1Recent.
     */
    fun determineSlotType(savedCount: Int, hasRecommendation: Boolean, recentCount: Int): MyRoutinesType {
        // Rule: saved first. If no saved, use recommendation + one recent or default. If no recommendation, use recent(0-2) + default(0-2).
        return when {
            savedCount >= 2 -> MyRoutinesType.Saved2Plus
            savedCount == 1 && hasRecommendation -> MyRoutinesType.Saved1Smart
            savedCount == 1 && recentCount > 0 -> MyRoutinesType.Saved1WithRecent
            savedCount == 1 -> MyRoutinesType.Saved1Default
            !hasRecommendation && recentCount == 0 -> MyRoutinesType.NoSmartNoRecent
            !hasRecommendation && recentCount == 1 -> MyRoutinesType.NoSmart1Recent
            !hasRecommendation -> MyRoutinesType.NoSmart2Recent
            hasRecommendation && recentCount == 0 -> MyRoutinesType.SmartNoRecent
            else -> MyRoutinesType.Smart1Recent
        }
    }


    /**
     * The when has no else branch, so a new MyRoutinesType value will not compile until it gets a
     * composition here. The first two categories follow the type name; for example, SmartNoRecent
     * gives Recommendation and then Default1.
     */
    fun getSlotComposition(slotType: MyRoutinesType): List<SlotCategory> {
        return when (slotType) {
            MyRoutinesType.Saved1Smart -> listOf(
                SlotCategory.Saved1,
                SlotCategory.Recommendation,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.Saved1WithRecent -> listOf(
                SlotCategory.Saved1,
                SlotCategory.Recent1,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.Saved1Default -> listOf(
                SlotCategory.Saved1,
                SlotCategory.Default1,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.Saved2Plus -> listOf(
                SlotCategory.Saved1,
                SlotCategory.Saved2,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.Smart1Recent -> listOf(
                SlotCategory.Recommendation,
                SlotCategory.Recent1,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.NoSmart1Recent -> listOf(
                SlotCategory.Recent1,
                SlotCategory.Default1,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.NoSmart2Recent -> listOf(
                SlotCategory.Recent1,
                SlotCategory.Recent2,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )


            MyRoutinesType.NoSmartNoRecent -> listOf(
                SlotCategory.Default1,
                SlotCategory.Default2,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )

            MyRoutinesType.SmartNoRecent -> listOf(
                SlotCategory.Recommendation,
                SlotCategory.Default1,
                SlotCategory.SpotClean,
                SlotCategory.AddNew
            )
        }
    }

    /**
     * Builds the final slot list from provided ordered pools.
     */
    fun <T> buildSlots(
        slotType: MyRoutinesType,
        saved: List<T> = emptyList(),
        recommendation: List<T> ,
        recents: List<T> ,
        defaults: List<T> ,
        spotClean: List<T> ,
        addNew: List<T> ,
    ): List<T> {
        // Each category adds at most one element, and an empty pool adds nothing rather than a
        // placeholder. For example, NoSmart2Recent with recents [r], spotClean [s] and addNew [a]
        // yields [r, s, a], only three items.
        val composition = getSlotComposition(slotType)
        // The composition size is the most items the result can hold, so it serves as the
        // capacity.
        val result = ArrayList<T>(composition.size)

        composition.forEach { category ->
            when (category) {
                SlotCategory.Saved1 -> result += saved.take(1)
                // Second-position categories read index 1 of their pool, so they never reuse the
                // item that the first-position category took.
                SlotCategory.Saved2 -> result += saved.drop(1).take(1)
                SlotCategory.Recommendation -> result += recommendation.take(1)
                SlotCategory.Recent1 -> result += recents.take(1)
                SlotCategory.Recent2 -> result += recents.drop(1).take(1)
                SlotCategory.Default1 -> result += defaults.take(1)
                SlotCategory.Default2 -> result += defaults.drop(1).take(1)
                // Even if these pools hold several items, only the first one is used.
                SlotCategory.SpotClean -> result += spotClean.take(1)
                SlotCategory.AddNew -> result += addNew.take(1)
            }
        }

        return result
    }
}
