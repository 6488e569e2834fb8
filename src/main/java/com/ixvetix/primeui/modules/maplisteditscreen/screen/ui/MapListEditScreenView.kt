/*
 * Draws a screen that lists an asset's maps and lets the user delete one after confirming.
 * MapListEditScreenView finds a presenter, initialises it when the lifecycle starts and collects
 * its state flow. It passes that state and the presenter's callbacks to MapListEditScreenContent,
 * which holds no state of its own and draws the header, a spinner or the list, the confirm dialog,
 * a processing overlay and a toast. Tapping a row goes to onDeleteRequested, the dialog is shown
 * whenever the state holds a deleteCandidate, and a positive closeSignal calls onAfterClose once.
 * getMapListEditScreenMock supplies a presenter with fixed state and no-op actions.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixvetix.irobotui.components.cards.SimpleCard
import com.ixvetix.irobotui.components.cards.SimpleCardVariant
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.errorHandling.Toast
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.errorHandling.ToastView
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.delete
import com.ixvetix.irobotui.elements.templates.LoadingAnimationView
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenProviding
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenUiState
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListItemUi
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.ToastType
import com.ixvetix.primeui.modules.maplisteditscreen.screen.ui.components.MapListHeader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Both parameters are optional. params carries the assetId that is used as the resolver key, and
 * onAfterClose receives that same assetId, not a value taken from the state.
 */
@Composable
fun MapListEditScreenView(
    params: MapListEditScreenParams? = null,
    onAfterClose: (robotId: String) -> Unit = {},
) {
    // Stays null when params is null, so the resolver is asked with a null key.
    val assetId = params?.assetId
    // Current presenter first, then the resolver, then the registered mocks
    val presenter = LocalCurrentPresenter.current as? MapListEditScreenProviding
        ?: LocalPresenterResolver.current?.resolve(MapListEditScreenProviding::class, assetId)
        ?: mocksMap[MapListEditScreenProviding::class] as? MapListEditScreenProviding
        ?: error("No presenter for ${MapListEditScreenProviding::class} with key=$assetId")
    // The keys are the presenter's identity hash and params. A different presenter instance or new
    // params stops the old effect and starts it again. The block also runs again on every
    // ON_START, so initOnce is called again each time the screen comes back to the foreground.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        presenter.initOnce(params)
        // The message is cut to 300 characters so long params do not flood the log. Nothing is
        // logged while primelogger is null.
        primelogger?.d("[Presenter]", "Presenter ${MapListEditScreenProviding::class.simpleName} init, params: $params".take(300))
        // Runs on stop or when the effect leaves composition. onStop is called only for presenters
        // that also implement LifecycleStop.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }
    LogScreen("MapListEditScreenView compose, vm: $presenter")
    // Collection pauses while the lifecycle is below STARTED, so state emitted then shows up on
    // resume.
    val state by presenter.state.collectAsStateWithLifecycle()
    // This can be null with no dispatcher owner, and then the close button does nothing.
    val localDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    val closeSignal = state.closeSignal
    // Remembered for as long as this composable stays in composition. It makes onAfterClose fire
    // at most once: if closeSignal goes 1 then 2, only the change to 1 calls it.
    val closeOnce = remember { mutableStateOf(false) }

    // Restarts every time closeSignal changes. A value of zero or below never triggers a close.
    LaunchedEffect(closeSignal) {
        if (!closeOnce.value && closeSignal > 0) {
            closeOnce.value = true
            // With null params the id is blank, so the callback is skipped. closeOnce is still set
            // to true, so later signals cannot fire it either.
            val robotId = params?.assetId.orEmpty()
            if (robotId.isNotBlank()) {
                onAfterClose(robotId)
            }
        }
    }

    // The close button only pops the back stack through the dispatcher. onAfterClose is reached
    // only through closeSignal.
    MapListEditScreenContent(
        state = state,
        onCloseClick = { localDispatcher?.onBackPressed() },
        onItemClick = presenter::onDeleteRequested,
        onConfirmDelete = { item -> presenter.deleteMap(item.mapId) },
        onDismissDelete = presenter::dismissDeleteDialog,
    )
}

/**
 * Holds no state of its own: everything it draws comes from state, and every user action goes out
 * through the callbacks.
 */
@Composable
private fun MapListEditScreenContent(
    state: MapListEditScreenUiState,
    onCloseClick: () -> Unit,
    onItemClick: (MapListItemUi) -> Unit,
    onConfirmDelete: (MapListItemUi) -> Unit,
    onDismissDelete: () -> Unit,
) {
    // A null robotName becomes an empty title, which makes the header text blank below.
    val title = state.robotName.orEmpty()

    // The dialog never hides itself. It stays until the presenter clears deleteCandidate, and
    // Cancel and a tap outside both call onDismissDelete. Confirm passes the same candidate the
    // dialog shows.
    state.deleteCandidate?.let { candidate ->
        AlertDialog(
            onDismissRequest = onDismissDelete,
            confirmButton = {
                StyledButton(
                    modifier = Modifier,
                    text = StringResource.Id(R.string.yes_delete).text(),
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = { onConfirmDelete(candidate) },
                )
            },
            dismissButton = {
                StyledButton(
                    modifier = Modifier,
                    text = StringResource.Id(R.string.cancel).text(),
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = onDismissDelete,
                )
            },
            title = {
                StyledText(
                    text = StringResource.IdArgs(
                        R.string.map_list_delete_confirmation_title,
                        listOf(candidate.name.text()),
                    ).text(),
                    style = MaterialTheme.typography.labelLarge,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = LocalColorScheme.current.contentPrimary,
                )
            },
            text = {},
        )
    }

    // Children are drawn in order, so the processing overlay covers the column and the toast sits
    // above both.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // If the title is blank, the header shows an empty string instead of formatting the
            // header resource with an empty name.
            MapListHeader(
                modifier = Modifier.padding(
                    start = Sizes.Spacing.L,
                    top = Sizes.Spacing.M,
                    end = Sizes.Spacing.L,
                    bottom = Sizes.Spacing.None,
                ),
                text = if (title.isBlank()) "" else StringResource.IdArgs(R.string.map_list_edit_view_header, listOf(title)).text(),
                textStyle = StyledTypography.titleS,
                onCloseClick = onCloseClick,
            )

            // While loading, the list is replaced entirely. weight(1f) makes the spinner area fill
            // the height left below the header.
            if (state.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    LoadingAnimationView()
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(horizontal = Sizes.Spacing.L),
                    contentPadding = PaddingValues(
                        top = Sizes.Spacing.M,
                        bottom = Sizes.Spacing.L,
                    ),
                    verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
                ) {
                    // The key joins the index and the mapId, so a repeated mapId does not produce
                    // duplicate LazyColumn keys. After a deletion, every later row gets a new key
                    // and is treated as a new item.
                    itemsIndexed(
                        items = state.items,
                        key = { index, item -> "map_list_edit_${index}_${item.mapId}" },
                    ) { _, item ->
                        MapListItemRow(
                            item = item,
                            enabled = !state.isProcessing,
                            onClick = { onItemClick(item) },
                        )
                    }
                }
            }
        }

        // The rows are also disabled through their enabled flag, so taps are blocked by two
        // separate means while processing.
        if (state.isProcessing) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Dimmed overlay that swallows touches while processing
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalColorScheme.current.surfaceBg.copy(alpha = 0.6f))
                        .pointerInput(Unit) { },
                    contentAlignment = Alignment.Center,
                ) {
                    LoadingAnimationView()
                }
            }
        }

        // The toast is shown for as long as state.toast is non-null. onCancelTapped does nothing,
        // so only the presenter can remove it.
        state.toast?.let { toast ->
            ToastView(
                toast = Toast(
                    type = toast.type.toToastStyle(),
                    title = toast.title.text(),
                ),
                modifier = Modifier.padding(
                    horizontal = Sizes.Spacing.L,
                    vertical = Sizes.Spacing.M,
                ),
                onCancelTapped = {},
            )
        }
    }
}

/**
 * The when is exhaustive, so adding a ToastType value will not compile until it is mapped here.
 */
private fun ToastType.toToastStyle(): ToastStyle = when (this) {
    ToastType.Success -> ToastStyle.SUCCESS
    ToastType.Error -> ToastStyle.ERROR
}

@Composable
private fun MapListItemRow(
    item: MapListItemUi,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // The card still looks clickable when disabled. The tap is simply ignored while enabled is
    // false. A null lastUsed becomes StringResource.None.
    SimpleCard(
        label = item.name,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        variant = item.lastUsed?.let { SimpleCardVariant.Button(it) }
            ?: SimpleCardVariant.Button(StringResource.None),
        endIcon = ImageResource.Vector(ComposeVectors.GeneralIcons.delete),
        showEndIcon = true,
        onClick = { if (enabled) onClick() },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Renders the content with MapListEditScreenUiState.mock() and no-op callbacks, without needing a
 * presenter or a back dispatcher.
 */
@Preview(showBackground = true)
@Composable
fun SampleMapListEditScreenPreview() {
    OasisPreviewTheme {
        MapListEditScreenContent(
            state = MapListEditScreenUiState.mock(),
            onCloseClick = {},
            onItemClick = {},
            onConfirmDelete = {},
            onDismissDelete = {},
        )
    }
}

/**
 * The state flow never emits a new value and every action is a no-op. Tapping rows therefore never
 * opens the dialog, and closeSignal keeps whatever value the mock state holds.
 */
fun getMapListEditScreenMock(): MapListEditScreenProviding = object : MapListEditScreenProviding {
    override val state: StateFlow<MapListEditScreenUiState> = MutableStateFlow(MapListEditScreenUiState.mock()).asStateFlow()
    override fun initOnce(params: MapListEditScreenParams?) = Unit
    override fun onDeleteRequested(item: MapListItemUi) = Unit
    override fun deleteMap(mapId: String) = Unit
    override fun dismissDeleteDialog() = Unit
}
