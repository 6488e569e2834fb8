/*
 * Two-value enum, visible only within this module: exterior or interior.
 */
package com.ixvetix.maprenderkit.helpers

internal enum class SegmentType {
    EXTERIOR,
    INTERIOR;
}
