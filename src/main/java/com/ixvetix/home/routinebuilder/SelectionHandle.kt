package com.ixvetix.home.routinebuilder

import androidx.compose.runtime.MutableIntState

import com.ixvetix.home.screens.util.RegionUiType

/**
 * Selection model queryable by [RegionUiType].
 */
interface SelectionHandle {
    fun isSelected(id: RegionUiType): Boolean
    /**
     * Keyed by the same RegionUiType that isSelected and selectedRegionUiTypes use.
     */
    fun toggleSelection(type: RegionUiType)

    /**
     * Currently selected region types.
     */
    fun selectedRegionUiTypes(): Set<RegionUiType>

    /**
     * State used to trigger recomposition on selection changes.
     */
    val recomposeTrigger: androidx.compose.runtime.MutableIntState
}
