/*
 * Enumerates floor surface kinds, keeping Unspecified and Unknown as separate fallback values.
 */
package com.ixvetix.data.maps.datamodels.mission

enum class FloorTypeCase {
    AreaRug,
    Carpet,
    Concrete,
    LinoleumOrPlastic,
    Mat,
    Other,
    Rubber,
    StairCovers,
    StrawOrTatami,
    Tile,
    WoodOrParquet,
    Unspecified,
    Unknown
}
