/*
 * Ten pad category constants; Invalid, All and NoPad sit beside the pad kinds.
 */
package com.ixvetix.data.mission

enum class AssetPadCategory {
    Invalid,
    Damp,
    Dry,
    Wet,
    ReusableDamp,
    ReusableDry,
    ReusableWet,
    Plate,
    All,
    NoPad
}
