package com.ixvetix.irobotui.components.timeline

import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.binEmpty
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCancelled
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCancelledSolid
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCharging
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCompleteCancelledCheck
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyCompleteCheck
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyError
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyLivestreamCancelled
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyLivestreamComplete
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyLivestreamError
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyPaused
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyRefill
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historyRefillIncomplete
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.historySkip
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete0
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete100
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete12
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete25
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete37
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete50
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete62
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete75
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.percentComplete87
import com.ixvetix.irobotui.elements.icons.vectors.missionhistory.progressAnimated
import com.ixvetix.irobotui.util.ImageResource
import kotlin.math.abs

/**
 * State for the icon of a [TimeLine]'s item.
 */
sealed interface TimeLineIconState {
    /** End of the timeline, without a bottom line and without an icon. */
    data object End : TimeLineIconState {
        /**
         * Only the end hides its bottom line, so nothing is drawn below the last press.
         */
        override val showBottomLine = false
        override val vector = ImageResource.None
    }

    /** Icon for the final press indicating a solid canceled state. */
    data object CancelledSolid : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyCancelledSolid)
    }

    /** Icon for the final press indicating a cancelled state. */
    data object Cancelled : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyCancelled)
    }

    /** Icon for the final press indicating a complete check state. */
    data object Complete : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyCompleteCheck)
    }

    /** Icon for the final press indicating a complete state after a cancel. */
    data object CompleteCanceledCheck : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyCompleteCancelledCheck)
    }

    /** Icon for the final press indicating a livestream cancelled state. */
    data object LivestreamCanceled : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyLivestreamCancelled)
    }

    /** Icon for the final press indicating a livestream complete state. */
    data object LivestreamComplete : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyLivestreamComplete)
    }

    /** Icon for the final press indicating a livestream error state. */
    data object LivestreamError : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyLivestreamError)
    }

    /** Start of the timeline, without a top line and without an icon. */
    data object Start : TimeLineIconState {
        /**
         * Only the start hides its top line, so nothing is drawn above the first press.
         */
        override val showTopLine = false
        override val vector = ImageResource.None
    }

    /** Icon in the middle of the press indicating the error state. */
    data object Error : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyError)
    }

    /** Icon in the middle of the press indicating a percentage, rounded to the closest available icon. */
    data class Percentage(val percent: Int) : TimeLineIconState {
        /**
         * Keys are ascending, and mapOf keeps insertion order. Tie-breaking therefore always
         * favours the lower percentage.
         */
        private val availablePercentages = mapOf(
            0 to MissionHistory.percentComplete0,
            12 to MissionHistory.percentComplete12,
            25 to MissionHistory.percentComplete25,
            37 to MissionHistory.percentComplete37,
            50 to MissionHistory.percentComplete50,
            62 to MissionHistory.percentComplete62,
            75 to MissionHistory.percentComplete75,
            87 to MissionHistory.percentComplete87,
            100 to MissionHistory.percentComplete100,
        )

        /**
         * Picks the entry whose key is nearest to percent, so 43 maps to 37 (distance 6 beats 7).
         * On a tie, minByOrNull keeps the first entry in map order, so 6 maps to 0, not 12. Values
         * outside 0..100 clamp to the ends, so 150 gives 100 and -20 gives 0. The map is never
         * empty, so the fallback is never taken.
         */
        private val closestPercentage = availablePercentages.entries.minByOrNull { percentage ->
            abs(percentage.key - percent)
        }?.value ?: availablePercentages.values.first()

        override val vector = ImageResource.Vector(vector = closestPercentage)
    }

    /** Icon in the middle of the press indicating a charging state. */
    data object Charging : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyCharging)
    }

    /** Icon in the middle of the press indicating a refill state. */
    data object Refill : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyRefill)
    }

    /** Icon in the middle of the press indicating a refill incomplete state. */
    data object RefillIncomplete : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyRefillIncomplete)
    }

    /** Icon in the middle of the press indicating a skip state. */
    data object Skip : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historySkip)
    }

    /** Icon in the middle of the press indicating an empty bin state. */
    data object BinEmpty : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.binEmpty)
    }

    /** Icon in the middle of the press indicating a paused state. */
    data object Paused : TimeLineIconState {
        override val vector = ImageResource.Vector(vector = MissionHistory.historyPaused)
    }

    /** Icon in the middle of the press indicating a not started state. */
    data object NotStarted : TimeLineIconState {
        /**
         * Looks the same as Percentage(0), but it is a separate state and never equals it.
         */
        override val vector = ImageResource.Vector(vector = MissionHistory.percentComplete0)
    }

    /** Icon in the middle of the press indicating a in progress or playing state. */
    data object InProgress : TimeLineIconState {
        /**
         * The vector is given as a lambda rather than a value, unlike every static icon here.
         */
        override val vector = ImageResource.AnimatedVector(vector = { MissionHistory.progressAnimated })
    }

    /** Icon in the middle of the press for states that don't need an icon. */
    data object NoIcon : TimeLineIconState {
        override val vector = ImageResource.None
        /**
         * This is the only state that sets a continuous line, so the connector runs through the
         * press without a gap for an icon.
         */
        override val isContinuousLine: Boolean = true
    }

    /** Icon resource to be displayed at this press. */
    val vector: ImageResource

    /** Indicates if the press is a continuous line or not. */
    val isContinuousLine: Boolean
        get() = false

    /** Indicates if the top line of the icon should be shown. */
    val showTopLine: Boolean
        get() = true

    /** Indicates if the bottom line of the icon should be shown. */
    val showBottomLine: Boolean
        get() = true

    companion object {
        /**
         * A shared preset for an unfinished press, shown as the 50 icon. It is equal to any other
         * Percentage(50).
         */
        val Unfinished = Percentage(50)
    }
}
