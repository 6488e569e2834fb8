/*
 * Maps integer codes to clean score error kinds, with a fallback for unknown codes.
 */
package com.ixvetix.data.maps.datamodels.SmartClean

enum class CleanScoreErrorCode(val value: Int) {
    Unknown(0),
    MapNotFound(1),
    MapInvalid(2);
    
    companion object {
        fun fromInt(value: Int): CleanScoreErrorCode {
            // Any integer without a matching entry, such as 7, returns Unknown instead of
            // throwing.
            return entries.find { it.value == value } ?: Unknown
        }
    }
}
