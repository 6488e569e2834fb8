/*
 * Two rotate icon sizes: 36 when normal and 48 when active.
 */
package com.ixvetix.home.screens.util.mapEdit

enum class RotateIconSize(val size: Float) {
    NORMAL(36.0f),
    ACTIVE(48.0f);
}
