package com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui

import com.ixvetix.irobotui.util.StringResource

/**
 * The region a running mission moves to next, as the skip dialog names it: a region title,
 * the end of the mission, or not known yet.
 */
sealed interface NextRegionResult {
    data class Region(val title: StringResource) : NextRegionResult

    data object Finish : NextRegionResult

    data object Unknown : NextRegionResult
}
