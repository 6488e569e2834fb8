/*
 * Two constants, unmodified and user-modified, written in upper case unlike the other enums.
 */
package com.ixvetix.data.mission

enum class SmartCleanModifiedType {
    UNMODIFIED,
    USERMODIFIED
}
