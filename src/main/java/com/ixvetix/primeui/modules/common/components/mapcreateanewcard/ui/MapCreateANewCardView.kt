/*
 * Shows a "create a new map" card for one asset and opens the create-a-map flow when the user is
 * allowed to start it. MapCreateANewCardView finds a presenter, initializes it on lifecycle start,
 * collects its state and readiness flows, and passes them to CreateANewMapCard. That card shows a
 * loading stub until the name, upload flag and readiness are all known, then builds a
 * SpacesRobotCard. When the robot is not on the floor, a clickable overlay on the card shows a
 * disabled-functionality alert instead. A remembered showFlow flag, set by the allowed action and
 * cleared on dismissal, decides whether CreateAMapFlowView is composed.
 */
package com.ixvetix.primeui.modules.common.components.mapcreateanewcard.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.home.screens.DisabledFunctionalityAlertType
import com.ixvetix.home.screens.DisabledFunctionalityFlow
import com.ixvetix.home.screens.DisabledFunctionalityReason
import com.ixvetix.home.screens.SpacesRobotCard
import com.ixvetix.home.screens.createSpacesRobotCardData
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primemodels.common.statusresolver.MapCreationReadiness
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LocalScreenLogger
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.common.components.createamapflow.contracts.CreateAMapFlowParams
import com.ixvetix.primeui.modules.common.components.createamapflow.ui.CreateAMapFlowView
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardParams
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardProviding
import com.ixvetix.primeui.modules.common.components.mapcreateanewcard.contracts.MapCreateANewCardUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Global, replaceable analytics hook; CreateANewMapCard calls it with the assetId just before the
 * allowed action, and the default does nothing, so replacing it affects every card.
 */
var createANewMapCardAnalyticsImpl : CreateANewMapCardAnalytics = CreateANewMapCardAnalytics { _ ->  }

@Composable
fun MapCreateANewCardView(modifier: Modifier = Modifier, params: MapCreateANewCardParams? = null) {

    // Used as the resolver key; it is null when no params are given.
    val key = params?.assetId

    // Presenter lookup: current presenter, then resolver, then mocks
    val presenter: MapCreateANewCardProviding =
        (LocalCurrentPresenter.current as? MapCreateANewCardProviding)
            ?: LocalPresenterResolver.current?.resolve(MapCreateANewCardProviding::class, key)
            ?: (mocksMap[MapCreateANewCardProviding::class] as? MapCreateANewCardProviding)
            ?: error("No presenter for ${MapCreateANewCardProviding::class} with key=$key")

    // Keyed on presenter identity and params, so the effect restarts and initOnce runs again when
    // either changes; onStop is called on stop or dispose only for presenters that implement
    // LifecycleStop.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // The message is cut to 300 characters so large params do not flood the log.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MapCreateANewCardProviding::class.simpleName} init, params: $params".take(300)
        )
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }

    LogScreen("MapCreateANewCardView compose, vm: $presenter")

    val state by presenter.state.collectAsStateWithLifecycle()
    val logger = LocalScreenLogger.current

    val assetId = state.assetId
    val assetName = state.assetName
    val assetMapUploadAllowed = state.mapUploadAllowed
    // Kept as a State rather than unwrapped, so the card's lambdas read the current readiness when
    // they run, not when they were built.
    val canStartMission = presenter.canStartMission.collectAsStateWithLifecycle()

    // Remembered, so the flag survives recomposition but resets when this view leaves composition.
    val showFlow = remember { mutableStateOf(false) }

    fun logPrefix(s: String) {
        logger.log("MapCreateANewCardView: $s")
    }

    Box (
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        CreateANewMapCard(
            canStart = canStartMission,
            actionsAllowed = {
                logPrefix("Create a map clicked $params")
                showFlow.value = true
            },
            actionsNotAllowed = {
                logPrefix("Go to robot by assetId clicked $params")
                presenter.onCreateMapNotAllowedClicked()
            },
            assetId = assetId,
            assetName = assetName,
            assetMapUploadAllowed = assetMapUploadAllowed,
            analytics = createANewMapCardAnalyticsImpl,
        )

    }

    // The flow stays composed only while the flag is true; its dismiss callback clears the flag,
    // which removes it.
    if (showFlow.value) {
        //create a map flow
        CreateAMapFlowView(CreateAMapFlowParams(assetId = assetId)) {
            logPrefix( "CreateAMapFlowView dismissed")
            showFlow.value = false
        }
    }
}

@Composable
fun BoxScope.CreateANewMapCard(
    canStart: State<MapCreationReadiness?>,
    actionsAllowed: () -> Unit,
    actionsNotAllowed: () -> Unit,
    assetId: String,
    assetName: String,
    assetMapUploadAllowed: Boolean?,
    analytics: CreateANewMapCardAnalytics,
    isAutomationScreen: Boolean = false,
    modifier: Modifier = Modifier
) {
    // One alert helper per card, kept across recompositions; it draws through Render at the end of
    // this function.
    val disableAlertShower = remember { DisabledFunctionalityFlow() }
    log ("assetName: $assetName, assetMapUploadAllowed: $assetMapUploadAllowed, canStart: ${canStart.value}")
    //Create a map card
    CrossfadeLoadingStub(assetName.isEmpty() || assetMapUploadAllowed == null || canStart.value == null, {
        // The stub condition already requires a non-null flag, so false is only a fallback.
        val mapUploadAllowed = assetMapUploadAllowed ?: false

        // A lambda, so the button visibility follows readiness at the time it is asked, and null
        // readiness hides the button.
        val showCreateButton: () -> Boolean = {
            canStart.value?.shouldShowCreateMapButton() ?: false
        }
        // Analytics fires first, then the caller's allowed action.
        val actionAllowed: () -> Unit = {
            analytics(assetId)
            actionsAllowed()
        }

        // The button is disabled exactly when readiness is NotReadyNotOnFloor, the same case that
        // adds the overlay below.
        val spaceItemCardUiState = createSpacesRobotCardData(
            assetName,
            mapUploadAllowed = mapUploadAllowed,
            canStart = showCreateButton,
            actionAllowed = actionAllowed,
            actionNotAllowed = actionsNotAllowed,
            disableButton = canStart.value == MapCreationReadiness.NotReadyNotOnFloor,
            isAutomationScreen = isAutomationScreen
        )
        SpacesRobotCard(
            spacesRobotCardData = spaceItemCardUiState,
            modifier = modifier.wrapContentHeight().align(Alignment.Center).fillMaxWidth().testId("space_item_without_map")
        )
        // The overlay fills the parent box, so taps on the disabled card reach this handler
        // instead of doing nothing.
        if (canStart.value == MapCreationReadiness.NotReadyNotOnFloor) {
            val scope = rememberCoroutineScope()
            Box(modifier = Modifier.matchParentSize().clickable {
                scope.launch {
                    // Passes a check that always returns false and an empty action, with the
                    // place-on-floor reason, from a coroutine because checkOrShowAlert is launched
                    // in scope.
                    disableAlertShower.checkOrShowAlert(
                        assetId = assetId,
                        assetName = assetName,
                        type = DisabledFunctionalityAlertType.CreateMap,
                        reason = DisabledFunctionalityReason.PlaceOnFloor,
                        check = { false },
                        action = { }
                    )
                }
            })
        }

    }, modifier = Modifier.wrapContentHeight().align(Alignment.Center).fillMaxWidth())
    // Called outside the stub, so the alert can draw whatever the loading state is.
    disableAlertShower.Render()
}

/**
 * The getter builds a new object on every access; it reports Ready readiness and mock UI state,
 * and its callbacks do nothing.
 */
val mapCreateANewCardMock: MapCreateANewCardProviding
    get() = object : MapCreateANewCardProviding {

        override val state: MutableStateFlow<MapCreateANewCardUiState> = MutableStateFlow(MapCreateANewCardUiState.mock())

        override val canStartMission: StateFlow<MapCreationReadiness> = MutableStateFlow(MapCreationReadiness.Ready)

        override fun initOnce(params: MapCreateANewCardParams?) {
        }

        override fun onCreateMapNotAllowedClicked() {
        }
    }


@Composable
fun SampleMapCreateANewCardPreview() {
    OasisPreviewTheme {
    }
}

/**
 * When primelogger is null, the safe call skips logging.
 */
private fun log(msg: String) = primelogger?.d("MapCreateANewCardView", msg)
