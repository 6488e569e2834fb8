/*
 * Four constants, each naming one yes-or-no asset status flag.
 */
package com.ixvetix.data.mission

enum class AssetMissionBooleanStatusType {
    BinIsFull,
    BinIsRemoved,
    DockIsKnown,
    AudioIsActive
}
