/*
 * Wraps the top-level computeNextRegionTitle call as a callable object, passing the
 * region-to-string map and the timeline through unchanged and returning its nullable result.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.data.mission.datamodels.GenericTimeline
import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.common.components.midmissioncontrols.ui.NextRegionResult

private object FetchComputeNextRegionTitle {
    suspend operator fun invoke(map: Map<RegionUiType, StringResource>, timeline: GenericTimeline): NextRegionResult? {
        return computeNextRegionTitle(map, timeline)
    }
}
