/*
 * Shows a screen section that lists robot resources as tappable rows and, while the presenter's
 * state asks for it, a confirmation dialog for downloading a PDF. ResourcesListView finds a
 * ResourcesListProviding presenter, initializes it when the lifecycle starts and collects its
 * state flow. The collected state drives three things: the caller's shared loading flag, the
 * dialog and one row per resource. Taps and dialog buttons only call back into the presenter, so
 * anything the user sees changes only when the presenter emits new state. getTitle turns each
 * resource into its row label, and getResourcesListMock supplies a fixed state that does nothing
 * when called.
 */
package com.ixvetix.primeui.modules.robotdetails.components.resourceslist.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.components.lists.ListItemForward
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.R
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListParams
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListProviding
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.ResourcesListUiState
import com.ixvetix.primeui.modules.robotdetails.components.resourceslist.contracts.RobotDetailsResource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Displays the list of robot resources (settings, health, guides, etc.).
 * Renders a download confirmation dialog when requested by the presenter.
 *
 * @param isLoading Screen-shared loading state, updated by this component.
 * @param modifier  Modifier applied to the root [Column].
 * @param params    Optional [ResourcesListParams]; its asset id keys the presenter.
 */
@Composable
fun ResourcesListView(isLoading: MutableState<Boolean>, modifier: Modifier = Modifier, params: ResourcesListParams? = null) {
    // Without params the key becomes "ResourcesListView_null", so every param-less use asks the
    // resolver for the same key.
    val presenterKey = "ResourcesListView_${params?.assetId}"
    // Resolves the presenter from the composition, then the resolver, then the registered mocks.
    val viewModel: ResourcesListProviding =
        localCurrentPresenter.current as? ResourcesListProviding
            ?: localPresenterResolver.current?.resolve(ResourcesListProviding::class, presenterKey)
            ?: mocksMap[ResourcesListProviding::class] as? ResourcesListProviding
            ?: error("No presenter for ${ResourcesListProviding::class} with key=$presenterKey")
    // The effect restarts when the presenter instance (compared by identity hash) or params
    // change, and it calls initOnce on every start, not only the first.
    LifecycleStartEffect(System.identityHashCode(viewModel), params) {
        viewModel.initOnce(params)
        primelogger?.d(
            "[Presenter]",
            "Presenter ${ResourcesListProviding::class.simpleName} init, params: $params".take(300)
        )
        // Only presenters that implement LifecycleStop are told about stop or dispose; the others
        // get no teardown call.
        onStopOrDispose {
            (viewModel as? LifecycleStop)?.onStop()
        }
    }
    LogScreen("ResourcesListView compose, vm: $viewModel")

    // Collection pauses while the lifecycle is below STARTED, so the state and the loading flag
    // are not updated in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // This writes to the shared flag during composition, so each recomposition copies the
    // presenter's current loading value over whatever the flag held before.
    isLoading.value = state.isLoading

    // Download PDF confirmation dialog.
    if (state.showDownloadPdfDialog) {
        // Tapping outside the dialog and tapping Cancel both call onDownloadPdfDismissed. The
        // dialog closes only after the presenter clears showDownloadPdfDialog.
        AlertDialog(
            onDismissRequest = { viewModel.onDownloadPdfDismissed() },
            confirmButton = {
                TextButton(onClick = { viewModel.onDownloadPdfConfirmed() }) {
                    Text(text = stringResource(R.string.download))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.onDownloadPdfDismissed() }) {
                    Text(text = stringResource(R.string.cancel))
                }
            },
            title = {
                ResourcesListViewComposables.downloadPdfDialogTitle()
            }
        )
    }

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Rows follow the order of resourcesList, and each row passes its own resource to onClick;
        // an empty list renders an empty Column.
        state.resourcesList.forEach {
            ListItemForward(
                ListItemForwardData.Default(getTitle(it, state.assetName), StringResource.None),
                Modifier.clickable { viewModel.onClick(it) },
                true
            )
        }
    }
}

/**
 * Only GetReady is formatted with assetName; for example, a name "Mini" fills the
 * getting_started_mini string. Every other resource maps to a plain string id.
 */
fun getTitle(item: RobotDetailsResource, assetName: String): StringResource =
    when (item) {
        RobotDetailsResource.Settings -> StringResource.Id(R.string.settings)
        RobotDetailsResource.Health -> StringResource.Id(R.string.robot_health)
        RobotDetailsResource.Guide -> StringResource.Id(R.string.owners_manual)
        RobotDetailsResource.GettingStarted -> StringResource.Id(R.string.getting_started)
        RobotDetailsResource.Select -> StringResource.Id(R.string.irobot_select)
        RobotDetailsResource.Contact -> StringResource.Id(R.string.contact_irobot)
        RobotDetailsResource.GetReady -> StringResource.Id1(R.string.getting_started_mini, assetName)
    }

@Composable
fun SampleResourcesListPreview() {
    OasisPreviewTheme {
        // No params are passed, so the presenter comes from the composition local, the resolver or
        // the mocks map, and the composable throws if none of them has one.
        ResourcesListView(isLoading = remember { mutableStateOf(false) })
    }
}

/**
 * The state never changes and every callback is empty, so taps and dialog buttons have no visible
 * effect.
 */
fun getResourcesListMock(): ResourcesListProviding = object : ResourcesListProviding {
    override val state: StateFlow<ResourcesListUiState> =
        MutableStateFlow(ResourcesListUiState.mock()).asStateFlow()

    override fun initOnce(params: ResourcesListParams?) {}

    override fun onClick(item: RobotDetailsResource) {}

    override fun onDownloadPdfConfirmed() {}

    override fun onDownloadPdfDismissed() {}
}
