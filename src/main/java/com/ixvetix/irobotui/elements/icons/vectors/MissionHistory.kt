/*
 * Gathers the mission-history icons, imported as properties from the missionhistory package, under
 * one object and exposes them through a map from snake_case ids to getter functions. A caller
 * looks an id up, gets a function or null, and calls that function to read the vector, so no icon
 * is read until its function runs. The map has 24 entries and covers every imported icon: 15
 * status and bin icons plus 9 percent-complete steps. Keys follow the property names, e.g.
 * "history_in_progress" for historyInProgress.
 */
package com.ixvetix.irobotui.elements.icons.vectors

import androidx.compose.ui.graphics.vector.ImageVector
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.binEmpty
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCancelled
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCancelledSolid
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCharging
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCompleteCancelledCheck
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCompleteCheck
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyError
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyInProgress
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyLivestreamCancelled
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyLivestreamComplete
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyLivestreamError
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyPaused
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyRefill
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyRefillIncomplete
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historySkip
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete0
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete12
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete25
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete37
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete50
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete62
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete75
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete87
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete100

/**
 * Namespace of the mission-history icons (extension properties in the missionhistory package),
 * with their string-keyed registry.
 */
object MissionHistory {
    /**
     * Declared with a getter, so each read builds a new map of 24 lambdas; keep one read for
     * repeated lookups. The percent keys step by eighths of 100 with the fraction dropped, e.g. 37
     * for 37.5 and 87 for 87.5. Lookup is exact, so a caller with a raw percentage must map it to
     * one of these values first, and "percent_complete_40" gives null. Adding an icon needs both
     * an import and an entry here with a unique key, since a repeated key in mapOf keeps only the
     * last pair.
     */
    val idNameToComposeVector: Map<String, () -> ImageVector>
        get() = mapOf(
            "bin_empty" to { binEmpty },
            "history_cancelled" to { historyCancelled },
            "history_cancelled_solid" to { historyCancelledSolid },
            "history_charging" to { historyCharging },
            "history_complete_cancelled_check" to { historyCompleteCancelledCheck },
            "history_complete_check" to { historyCompleteCheck },
            "history_error" to { historyError },
            "history_in_progress" to { historyInProgress },
            "history_livestream_cancelled" to { historyLivestreamCancelled },
            "history_livestream_complete" to { historyLivestreamComplete },
            "history_livestream_error" to { historyLivestreamError },
            "history_paused" to { historyPaused },
            "history_refill" to { historyRefill },
            "history_refill_incomplete" to { historyRefillIncomplete },
            "history_skip" to { historySkip },
            "percent_complete_0" to { percentComplete0 },
            "percent_complete_12" to { percentComplete12 },
            "percent_complete_25" to { percentComplete25 },
            "percent_complete_37" to { percentComplete37 },
            "percent_complete_50" to { percentComplete50 },
            "percent_complete_62" to { percentComplete62 },
            "percent_complete_75" to { percentComplete75 },
            "percent_complete_87" to { percentComplete87 },
            "percent_complete_100" to { percentComplete100 },
        )
}
