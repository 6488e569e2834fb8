package com.ixvetix.home.mapEdit.models

/**
 * Kind of floor surface; only carpet has its own value.
 */
enum class FloorType {
    /** Surface represents an area having carpet */
    Carpet,

    /** If we are not sure what the [FloorType] is */
    Unrecognized,
}
