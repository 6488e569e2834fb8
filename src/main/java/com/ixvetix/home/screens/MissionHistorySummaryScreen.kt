/*
 * Shows the mission history summary as a vertical list: a title, a live-at-home section, then one
 * of three states picked from the aggregate model's loading flag and history list. Those states
 * are a loading card, a single empty card, or a horizontal row of history cards. The screen
 * collects two state flows from the model in a lifecycle-aware way. On first composition it
 * launches fetchData, which asks the model to load history and shows an error toast if that
 * throws. Tapping a card resolves the mission's map against the model's map id and passes the
 * mission uid, map id and map version to the navigation callback.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.R
import com.ixvetix.home.aggregateModel.MissionHistorySummaryAggregateModel
import com.ixvetix.home.aggregateModel.resolveHistoryMap
import com.ixvetix.home.datarepository.AssetHistoryDataRepositoryImpl
import com.ixvetix.home.datarepository.P2MapRepositoryCreator
import com.ixvetix.home.missionhistorysummary.HistoryCardItem
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import kotlinx.coroutines.delay

@Composable
fun MissionHistorySummaryScreen(
    missionHistoryViewModel: MissionHistorySummaryAggregateModel,
    modifier: Modifier = Modifier,
    toHistoryDetails: (String, String, String) -> Unit
) {
    val isLoading = missionHistoryViewModel.isLoading.collectAsStateWithLifecycle()
    val missionHistoryData = missionHistoryViewModel.editableMissionHistoryData.collectAsStateWithLifecycle()

    val listState = rememberLazyListState()

    val statusBars = WindowInsets.statusBars
    val density = LocalDensity.current
    // The status bar inset is read in pixels, so it is converted with the current density and used
    // as the list's top padding, keeping the title below the status bar.
    val topInset = with(density) { statusBars.getTop(density).toDp() }

    LazyColumn(
        state = listState,
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = topInset, bottom = Sizes.Spacing.xxl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The fixed key and content type let the lazy list keep this header item stable across
        // changes to the items below it.
        item("top", "top") {
            MissionHistorySummaryScreenTopSection(stringResource(R.string.mission_history))
        }

        item {
            MissionHistorySummaryScreenLiveAtHomeSection()
        }

        // Loading wins over data: while isLoading is true only the placeholder is shown, even if
        // history from an earlier fetch is still held.
        if (isLoading.value) {
            item {
                Column(modifier = Modifier.padding(horizontal = Sizes.Spacing.m)) {
                    Section2LoadingCard(3.dp)
                }
            }
        } else if (missionHistoryData.value.isEmpty()) {
            item {
                // With no history, one card is drawn with a null item and a touch handler that
                // does nothing, so the empty state never navigates.
                HistoryCardItem(item = null, onTouch = { }, aggregateModel = missionHistoryViewModel)
            }
        } else {
            item {
                LazyRow(modifier = Modifier, contentPadding = PaddingValues(start = Sizes.Spacing.m)) {
                    // Lazy keys must be unique, so the index is appended to the uid. A uid "a" at
                    // positions 0 and 1 gives "mission_itema_0" and "mission_itema_1" rather than
                    // a clash.
                    itemsIndexed(missionHistoryData.value, key = { index, item -> "mission_item${item.missionUid}_$index" }) { index, item ->
                        HistoryCardItem(
                            item = item,
                            onTouch = {
                                val cloudMap = item.resolveHistoryMap(missionHistoryViewModel.mapStatus.id)
                                toHistoryDetails(item.missionUid, cloudMap.mapId.orEmpty(), cloudMap.mapVersion.orEmpty())
                            },
                            aggregateModel = missionHistoryViewModel
                        )
                    }
                }
            }
        }
    }

    // Keyed on Unit, the fetch runs once when the screen enters composition and is not restarted
    // by recomposition.
    LaunchedEffect(Unit) {
        fetchData(missionHistoryViewModel)
    }
}

/**
 * After a successful fetch this waits one second before returning. An Exception from either step
 * is caught, and a toast appears only when the exception carries a message.
 */
suspend fun fetchData(viewModel: MissionHistorySummaryAggregateModel) {
    try {
        viewModel.fetchMissionHistoryData()
        delay(1000)
    } catch (e: Exception) {
        e.message?.let {
            Toast(type = ToastStyle.ERROR, title = "error", message = it)
        }
    }
}

@Preview("MissionHistorySummaryScreen")
@Composable
fun PreviewHistorySpaceDetailsView() {
    Box(
        modifier = Modifier
            .fillMaxSize().background(color = localColorScheme.current.surfaceWhite),
    ) {
        // The preview builds the model with a new history repository and a cached map repository
        // created from the preview's context.
        MissionHistorySummaryScreen(
            missionHistoryViewModel = MissionHistorySummaryAggregateModel(
                assetId = "",
                mapStatus = MapStatus.ReadyToUse(
                    id = "",
                    version = "",
                    name = ""
                ),
                historyRepository = AssetHistoryDataRepositoryImpl(),
                mapsRepository = P2MapRepositoryCreator.createCached(LocalContext.current)
            ),
            toHistoryDetails = { _, _, _ -> })

    }
}
