package com.ixvetix.common.ui.descriptors

import android.graphics.drawable.Drawable

/**
 * Represents a descriptor for a segmented control, used to define the properties and
 * behavior of a segment within a segmented control.
 *
 * @property title An optional title for the segment.
 * @property icon An optional icon (as a [Drawable]) for the segment.
 * @property detailText Secondary text providing additional details about the segment.
 * @property description A description of the segment, used for accessibility or other purposes.
 * @property isSelected Indicates whether the segment is currently selected. Defaults to false.
 * @property accessibilityText Accessibility text for assistive technologies. Defaults to the empty string.
 */
data class SegmentControlDescriptor(
    val title: String?,
    val icon: Drawable?,
    val detailText: String,
    var description: String?,
    var isSelected: Boolean = false,
    var accessibilityText: String = "",
)
