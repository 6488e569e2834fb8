/*
 * Describes one accessory attached to a content block; type is fixed at construction, while the
 * other fields are mutable and default to empty or null.
 */
package com.ixvetix.common.ui.view.contentblocks

import android.view.View
import com.ixvetix.common.ui.descriptors.AccessibilityDescriptor
import com.ixvetix.common.ui.descriptors.SegmentControlDescriptor

data class ContentBlockAccessory(
    val type: ContentBlockAccessoryType = ContentBlockAccessoryType.CUSTOM,
    var gravity: Int = 0,
    var view: View? = null,
    var segmentDescriptors: ArrayList<SegmentControlDescriptor> = arrayListOf(),
    var accessibilityDescriptor: AccessibilityDescriptor? = null,
    var selectionStatePairLocalize: Pair<String, String>? = null
)
