/*
 * Three clean-depth constants, plus Invalid as a separate fourth value.
 */
package com.ixvetix.data.mission

enum class AssetRankOverlap {
    DetailClean,
    DeepClean,
    ExtendedClean,
    Invalid
}
