/*
 * Renders the home-screen card that links to mission history and maps the presenter's state to the
 * card's label. The view looks up a MissionHistoryLinkProviding presenter and initialises it with
 * the params when the lifecycle starts. It then collects the presenter's state and turns it into a
 * label with lastCleanedLabel. HistoryCardView draws the card, or its stub while the state is
 * loading. A no-op mock presenter and a preview let the card render without live data.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.ui

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.cards.SimpleCard
import com.ixvetix.irobotui.components.cards.SimpleCardVariant
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.mapTopHistory
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkParams
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkProviding
import com.ixvetix.primeui.modules.myhome.components.missionhistorylink.contracts.MissionHistoryLinkUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Composable
fun MissionHistoryLinkView(
    modifier: Modifier = Modifier,
    params: MissionHistoryLinkParams? = null
) {
    // The asset id doubles as the resolver key, so different assets can get different presenters.
    val assetId = params?.assetId
    // Presenter lookup: current presenter, then the resolver, then the registered mocks.
    val presenter: MissionHistoryLinkProviding =
        (LocalCurrentPresenter.current as? MissionHistoryLinkProviding)
            ?: LocalPresenterResolver.current?.resolve(MissionHistoryLinkProviding::class, key = assetId)
            ?: (mocksMap[MissionHistoryLinkProviding::class] as? MissionHistoryLinkProviding)
            ?: error("No presenter for ${MissionHistoryLinkProviding::class} with key=$assetId")

    // Keying on the presenter's identity and on params restarts the effect, running init again and
    // stopping the old one, whenever either changes.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        @Suppress("UNCHECKED_CAST")
        (presenter as? ParamInit<MissionHistoryLinkParams?>)?.initOnce(params)
        // The message is cut to 300 characters so large params cannot flood the log.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MissionHistoryLinkProviding::class.simpleName} init, params: $params".take(300)
        )
        // Runs on both lifecycle stop and disposal, so a presenter that implements LifecycleStop
        // is stopped even when the view leaves composition.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MissionHistoryLinkView compose, vm: $presenter, assetId: ${params?.assetId}")

    val uiState by presenter.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The label is recomputed only when uiState changes. Loading and error states get no label,
    // because the card then shows its stub or its error text.
    val resource = remember(uiState) {
        when {
            uiState.isLoading -> StringResource.None
            uiState.isError -> StringResource.None
            uiState.daysSinceLastMission == null -> StringResource.Id(R.string.no_recent_history)
            else -> lastCleanedLabel(context, uiState.daysSinceLastMission, uiState.formattedDate)
        }
    }
    // Taps are dropped while the state is in error, so openHistory is called only for loaded or
    // loading states.
    HistoryCardView(modifier, resource, uiState, onClick = {
        if (!uiState.isError) {
            presenter.openHistory()
        }
    })
}

@Composable
internal fun HistoryCardView(
    modifier: Modifier = Modifier, label: StringResource, state: MissionHistoryLinkUiState,
    onClick: () -> Unit = {},
) {
    // The content and the stub get the same icon, trailing label and click handler. The trailing
    // label switches to the loading-error string whenever isError is set.
    CrossfadeLoadingStub(isLoading = state.isLoading, content = {
        SimpleCard(
            label,
            ImageResource.Vector(ComposeVectors.GeneralIcons.mapTopHistory),
            SimpleCardVariant.Icon(StringResource.Id(if (state.isError) R.string.mission_history_loading_error else R.string.view_all_history)),
            isError = state.isError,
            onClick = onClick
        )
    }, modifier = modifier, stub = {
        SimpleCardStub(
            ImageResource.Vector(ComposeVectors.GeneralIcons.mapTopHistory),
            SimpleCardVariant.Icon(StringResource.Id(if (state.isError) R.string.mission_history_loading_error else R.string.view_all_history)),
            isError = state.isError,
            onClick = onClick
        )
    })
}

/**
 * Chooses the label by day ranges. Null, negative or over 10 days gives "no recent history". 0 and
 * 1 give today and yesterday. 2 to 7 gives a plural "days ago". For example, 5 passes 5 both as
 * the plural quantity and as its format argument.
 */
internal fun lastCleanedLabel(
    context: Context,
    daysSinceLastMission: Int?,
    formattedDate: String? = null
): StringResource {
    return when {
        daysSinceLastMission == null || daysSinceLastMission < 0 -> StringResource.Id(R.string.no_recent_history)

        daysSinceLastMission == 0 -> StringResource.Id1(
            R.string.cleaned_on_date,
            context.getString(R.string.today)
        )

        daysSinceLastMission == 1 -> StringResource.Id1(
            R.string.cleaned_on_date,
            context.getString(R.string.yesterday)
        )

        daysSinceLastMission in 2..7 -> {
            val formattedDays = context.resources.getQuantityString(
                R.plurals.days_ago, daysSinceLastMission, daysSinceLastMission
            )
            StringResource.Id1(R.string.cleaned_on_date, formattedDays)
        }

        // From 8 to 10 days, a supplied formattedDate is preferred. For example, 9 with a null
        // date falls back to the plural count for 9.
        daysSinceLastMission in 8..10 -> {
            val formattedDays = formattedDate
                ?: context.resources.getQuantityString(
                    R.plurals.days_ago, daysSinceLastMission, daysSinceLastMission
                )
            StringResource.Id1(R.string.cleaned_on_date, formattedDays)
        }

        else -> StringResource.Id(R.string.no_recent_history)
    }
}

/**
 * Feeds HistoryCardView directly with mock state and a fixed label, so no presenter lookup or
 * lifecycle effect runs.
 */
@Composable
internal fun SampleMissionHistoryLinkPreview() {
    OasisPreviewTheme {
        HistoryCardView(
            label = StringResource.Id(R.string.no_recent_history),
            state = MissionHistoryLinkUiState.mock()
        )
    }
}

/**
 * Being a getter, each read builds a new object with its own state flow. initOnce and openHistory
 * do nothing, so taps and init have no effect.
 */
val missionHistoryLinkMock: MissionHistoryLinkProviding
    get() = object : MissionHistoryLinkProviding {
        override val state: StateFlow<MissionHistoryLinkUiState> =
            MutableStateFlow(MissionHistoryLinkUiState.mock()).asStateFlow()

        override fun initOnce(params: MissionHistoryLinkParams?) {}

        override fun openHistory() {}
    }
