/*
 * Renders one card in the mission history summary, for a single mission history entry or for an
 * empty state when that entry is null. HistoryCardItem builds a fixed-size card whose click goes
 * straight to the caller's onTouch. For a present item it shows a date line and a time line, both
 * derived from the item's timestamp. It then resolves which map applies, using the aggregate
 * model's current map status id, and hands the item to HistoryCardMapView only when that lookup
 * yields both a map id and a map version.
 */
package com.ixvetix.home.missionhistorysummary

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.data.mission.AssetMissionHistoryItem
import com.ixvetix.home.R
import com.ixvetix.home.aggregateModel.MissionHistorySummaryAggregateModel
import com.ixvetix.home.aggregateModel.resolveHistoryMap
import com.ixvetix.home.screens.util.convertDateStampToRelativeDate
import com.ixvetix.home.screens.util.convertTimeStampToRelativeTime
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText

/**
 * Lays out a single history card; the caller's modifier is applied to the inner Column rather than
 * to the Card, so it cannot change the card's outer padding or shape.
 */
@Composable
fun HistoryCardItem(
    item: AssetMissionHistoryItem?,
    onTouch: () -> Unit,
    aggregateModel: MissionHistorySummaryAggregateModel,
    modifier: Modifier = Modifier
) {
    // The outer padding is set only on the top and end, which spaces a row of cards apart without
    // adding a leading gap before the first one.
    Card(
        onClick = onTouch,
        modifier =
            Modifier.padding(
                start = Sizes.Spacing.none,
                top = Sizes.Spacing.m,
                end = Sizes.Spacing.m,
                bottom = Sizes.Spacing.none
            ),
        shape = RoundedCornerShape(Sizes.Radius.small),
        colors =
            CardDefaults.cardColors(
                containerColor = localColorScheme.current.surfaceWhite,
                contentColor = localColorScheme.current.surfaceWhite
            ),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        border = BorderStroke(Sizes.Border.subtle, localColorScheme.current.borderSecondary)
    ) {
        // The Column's height is fixed at 448dp, so the empty card and the filled card are the
        // same height whatever content they hold.
        Column(
            modifier =
                modifier
                    .clip(RoundedCornerShape(Sizes.Spacing.s))
                    .height(448.dp)
                    .padding(Sizes.Spacing.m),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null item stands for "no history", and the card shows the empty-summary string
            // instead of mission data.
            if (item == null) {
                Box(
                    modifier =
                        Modifier
                            .height(352.dp)
                            .width(300.dp)
                            .padding(Sizes.Spacing.s)
                            .wrapContentSize(Alignment.Center),
                    contentAlignment = Alignment.TopStart
                ) {
                    StyledText(
                        text = stringResource(R.string.mission_history_summary_empty),
                        style = MaterialTheme.typography.labelMedium,
                        color = localColorScheme.current.contentSecondary
                    )
                }
            } else {
                // The first line is the date, derived only from the item's timestamp.
                StyledText(
                    text = convertDateStampToRelativeDate(item.timestamp),
                    modifier = Modifier.fillMaxWidth().padding(bottom = Sizes.Spacing.s),
                    style = MaterialTheme.typography.labelLarge,
                    color = localColorScheme.current.contentPrimary
                )

                // The second line is built from both the timestamp and the item's startTime.
                StyledText(
                    text = convertTimeStampToRelativeTime(item.timestamp, item.startTime),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.labelMedium,
                    color = localColorScheme.current.contentSecondary
                )

                // This preview area uses the same 352dp by 300dp size as the empty-state box, so
                // cards keep a uniform layout even when no map is drawn.
                Box(
                    modifier =
                        Modifier
                            .height(352.dp)
                            .width(300.dp)
                            .padding(Sizes.Spacing.m),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The history map is chosen for the current map status id, and the returned
                    // version carries the nullable mapId and mapVersion checked below.
                    val version = item.resolveHistoryMap(aggregateModel.mapStatus.id)
                    val mapId = version.mapId
                    val mapVersion = version.mapVersion
                    // The map preview needs both a map id and a map version
                    if (mapId.isNullOrBlank() || mapVersion.isNullOrBlank()) return@Box

                    // After the isNullOrBlank checks, mapId and mapVersion are smart-cast to
                    // non-null Strings for this call.
                    HistoryCardMapView(item, mapId, mapVersion, aggregateModel)
                }
            }
        }
    }
}
