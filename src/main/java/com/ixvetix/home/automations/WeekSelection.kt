/*
 * Holds a set of chosen weekdays as indices in either Monday-first or Sunday-first order and
 * classifies that set. The Sunday-first form converts itself to Monday-first before it classifies,
 * so one set of rules covers both.
 */
package com.ixvetix.home.automations

interface WeekSelection {
    val selectedIndices: List<Int>
    val selectedType: SelectedType

    enum class SelectedType {
        AllWeekend,
        AllWorkdays,
        All,
        None,
        Custom
    }

    data class MondayFirst(override val selectedIndices: List<Int>) : WeekSelection {
        override val selectedType: SelectedType
            get() = when {
                selectedIndices.isEmpty() -> SelectedType.None
                selectedIndices.size == 7 -> SelectedType.All
                // List equality depends on order, so only ascending 0..4 matches here; [1, 0, 2,
                // 3, 4] falls through to Custom.
                selectedIndices == listOf(0, 1, 2, 3, 4) -> SelectedType.AllWorkdays
                selectedIndices == listOf(5, 6) -> SelectedType.AllWeekend
                else -> SelectedType.Custom
            }
    }

    data class SundayFirst(override val selectedIndices: List<Int>) : WeekSelection {
        override val selectedType: SelectedType
            get() = toMondayFirst().selectedType
    }

    companion object {

        /**
         * shiftRight maps a Monday-first index to Sunday-first: Monday 0 becomes 1 and Sunday 6
         * becomes 0. shiftLeft reverses it, so Sunday-first 0 becomes 6. Any index outside 0..6
         * throws.
         */
        private val shiftRight = listOf(1, 2, 3, 4, 5, 6, 0)
        private val shiftLeft = listOf(6, 0, 1, 2, 3, 4, 5)

        fun MondayFirst.toSundayFirst(): SundayFirst = SundayFirst(selectedIndices.map { shiftRight[it] })
        fun SundayFirst.toMondayFirst(): MondayFirst = MondayFirst(selectedIndices.map { shiftLeft[it] })

    }

}
