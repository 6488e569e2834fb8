package com.ixvetix.home.mapEdit.models

/**
 * Type of a floor plan element
 */
enum class FloorPlanModelType {
    Wall,

    /**
     * Covers element kinds that have no value of their own here.
     */
    Unsupported,
}
