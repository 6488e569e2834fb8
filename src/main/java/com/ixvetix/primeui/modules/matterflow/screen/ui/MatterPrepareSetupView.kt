/*
 * Shows the Matter "prepare setup" screen, which asks the user to grant Bluetooth permission or
 * turn Bluetooth on. The public composable finds a presenter and initialises it with the params
 * each time the lifecycle starts. It collects the presenter's dialog type and passes it to a
 * stateless content composable. That composable shows a loading view while the type is null, and
 * otherwise a full-screen layout with a close button, an image, a title and a description, and a
 * bottom button sheet chosen by the type. Every button tap goes back into the presenter's handlers
 * or to the caller's back callback.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.components.navigation.CloseIcon
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.localCurrentPresenter
import com.ixvetix.primeui.common.localPresenterResolver
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.matterflow.screen.contracts.BlePermissionDialogType
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrepareSetupParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPrepareSetupProviding

/**
 * Stateful wrapper for Prepare Setup — handles BLE permission dialog display.
 *
 * @param params Setup params.
 * @param onBackPressed Called when user taps back/close.
 */
@Composable
fun MatterPrepareSetupView(
    params: MatterPrepareSetupParams? = null,
    onBackPressed: () -> Unit,
) {
    // Presenter lookup: current presenter, then the resolver, then the mocks
    val appPresenter: MatterPrepareSetupProviding =
        localCurrentPresenter.current as? MatterPrepareSetupProviding
            ?: localPresenterResolver.current?.resolve(MatterPrepareSetupProviding::class, null)
            ?: mocksMap[MatterPrepareSetupProviding::class] as? MatterPrepareSetupProviding
            ?: error("No presenter for ${MatterPrepareSetupProviding::class} with key=null")

    // The effect is keyed on the presenter's identity hash and the params, so a different
    // presenter instance or new params stops the old run and starts a new one. The body runs on
    // each ON_START. The unchecked cast is needed because generic types are erased at runtime. A
    // presenter that is not a ParamInit is skipped without error.
    LifecycleStartEffect(System.identityHashCode(appPresenter), params) {
        @Suppress("UNCHECKED_CAST")
        (appPresenter as? ParamInit<MatterPrepareSetupParams?>)?.initOnce(params)
        // The message is cut to 300 characters so large params do not flood the log. Nothing is
        // logged when primelogger is null.
        primelogger?.d(
            "[Presenter]",
            "Presenter ${MatterPrepareSetupProviding::class.simpleName} init, params: $params".take(300),
        )
        // This runs on ON_STOP, when the composable leaves composition, or when the keys change,
        // so each start is matched by one onStop call on presenters that implement LifecycleStop.
        onStopOrDispose {
            (appPresenter as? LifecycleStop)?.onStop()
        }
    }

    // By default collectAsStateWithLifecycle collects the flow only while the lifecycle is at
    // least STARTED. Each new dialog type recomposes the screen, for example a switch from null
    // (loading) to Permission.
    val dialogType by appPresenter.dialogType.collectAsStateWithLifecycle()

    // The presenter's own Render output is composed before the screen content, in the same parent.
    appPresenter.Render()
    // Continue is wired only for the Permission dialog. For TurnOn it is null, which that branch
    // ignores anyway, and in the Permission branch null would also drop the secondary label.
    MatterPrepareSetupContent(
        dialogType = dialogType,
        onGoToSettings = appPresenter::onGoToSettings,
        onContinue = if (dialogType == BlePermissionDialogType.Permission) appPresenter::onContinue else null,
        onEnableBluetooth = appPresenter::onEnableBluetooth,
        onBackPressed = onBackPressed,
    )
}

/**
 * Stateless content for Prepare Setup screen. Supports two BLE permission dialog variants.
 *
 * @param dialogType Which BLE permission dialog to show, or null for loading/idle state.
 * @param onGoToSettings Called when user taps "Go to Phone Settings" (Permission dialog).
 * @param onContinue Called when user taps "Continue" (Permission dialog).
 * @param onEnableBluetooth Called when user taps "Allow Bluetooth" (TurnOn dialog).
 * @param onBackPressed Called when user taps back/close.
 */
@Composable
internal fun MatterPrepareSetupContent(
    dialogType: BlePermissionDialogType?,
    onGoToSettings: () -> Unit,
    onContinue: (() -> Unit)?,
    onEnableBluetooth: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // Null means no dialog has been decided yet, so a loading view stands in. Any non-null value
    // is smart-cast before it is handed to the permission layout.
    when (dialogType) {
        null -> MatterLoadingView()
        else -> MatterBlePermissionContent(
            dialogType = dialogType,
            onGoToSettings = onGoToSettings,
            onContinue = onContinue,
            onEnableBluetooth = onEnableBluetooth,
            onBackPressed = onBackPressed,
        )
    }
}

/**
 * BLE permission dialog — renders differently based on type.
 *
 * Permission: "Bluetooth permissions" + "Go to Phone Settings" + "Continue" button.
 * TurnOn: enable Bluetooth title + "Allow Bluetooth" button.
 */
@Composable
private fun MatterBlePermissionContent(
    dialogType: BlePermissionDialogType,
    onGoToSettings: () -> Unit,
    onContinue: (() -> Unit)?,
    onEnableBluetooth: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The colour scheme is read once from the composition local and shared by the background and
    // both text colours.
    val colorScheme = localColorScheme.current
    // The root fills the screen on the inverted surface colour, and statusBarsPadding keeps the
    // navigation row below the system status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorScheme.surfaceInvert)
            .statusBarsPadding()
    ) {
        // The navigation row has no title, only a close icon, and that icon runs the same
        // onBackPressed callback as the caller's back handling.
        PageNav(
            title = StringResource.None,
            leadingButton = { CloseIcon(onClick = onBackPressed) },
            modifier = Modifier.padding(
                horizontal = Sizes.Spacing.L,
                vertical = Sizes.Spacing.L
            ),
        )

        // Scrollable content area
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The enclosing column takes weight(1f), the height left after the nav row and the
            // button sheet. The text scrolls while the buttons stay at the bottom. The image is
            // decorative (null contentDescription) and is scaled to fit a full-width 200dp box.
            Image(
                painter = painterResource(R.drawable.smart_home_matter_bluetooth),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp),
                contentScale = ContentScale.Fit,
            )

            // Title and description
            Column(
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L)
            ) {
                // The extra-large gap separates the image from the title.
                Spacer(modifier = Modifier.height(Sizes.Spacing.XL))

                // Each dialog type has its own title and description pair, drawn with the same
                // styles: titleM in the primary colour, then bodyM in the secondary colour.
                when (dialogType) {
                    BlePermissionDialogType.Permission -> {
                        StyledText(
                            text = StringResource.Id(R.string.bluetooth_permissions),
                            style = StyledTypography.titleM,
                            color = colorScheme.contentPrimary,
                        )
                        // A small gap sits between the title and its description.
                        Spacer(modifier = Modifier.height(Sizes.Spacing.S))
                        StyledText(
                            text = StringResource.Id(R.string.bluetooth_permissions_description),
                            style = StyledTypography.bodyM,
                            color = colorScheme.contentSecondary,
                        )
                    }

                    // TurnOn uses the enable-Bluetooth title with the provisioning permissions
                    // description.
                    BlePermissionDialogType.TurnOn -> {
                        StyledText(
                            text = StringResource.Id(R.string.setup_enable_bluetooth_title),
                            style = StyledTypography.titleM,
                            color = colorScheme.contentPrimary,
                        )
                        Spacer(modifier = Modifier.height(Sizes.Spacing.S))
                        StyledText(
                            text = StringResource.Id(R.string.oob_provisioning_bt_permissions_description),
                            style = StyledTypography.bodyM,
                            color = colorScheme.contentSecondary,
                        )
                    }
                }
            }
        }

        // Bottom button sheet
        when (dialogType) {
            // In the Permission case the primary button opens phone settings. The secondary label
            // and its action are both null when onContinue is null, so they always appear or are
            // omitted together.
            BlePermissionDialogType.Permission -> {
                ButtonSheet(
                    primaryButtonLabel = StringResource.Id(R.string.go_to_phone_settings).text(),
                    primaryButtonAction = onGoToSettings,
                    secondaryButtonLabel = if (onContinue != null) {
                        StringResource.Id(R.string.continue_button).text()
                    } else {
                        null
                    },
                    secondaryButtonAction = onContinue,
                    modifier = Modifier.padding(
                        horizontal = Sizes.Spacing.L,
                        vertical = Sizes.Spacing.M,
                    ),
                )
            }

            // In the TurnOn case only a primary "Allow Bluetooth" button is shown, and it calls
            // onEnableBluetooth.
            BlePermissionDialogType.TurnOn -> {
                ButtonSheet(
                    primaryButtonLabel = StringResource.Id(R.string.allow_bluetooth).text(),
                    primaryButtonAction = onEnableBluetooth,
                    modifier = Modifier.padding(
                        horizontal = Sizes.Spacing.L,
                        vertical = Sizes.Spacing.M,
                    ),
                )
            }
        }
    }
}

/**
 * With a null dialog type the preview shows only the loading view. Its callbacks are empty lambdas
 * and are never called.
 */
@Preview
@Composable
private fun MatterPrepareSetupPreview() {
    OasisPreviewTheme {
        MatterPrepareSetupContent(
            dialogType = null,
            onGoToSettings = {},
            onContinue = null,
            onEnableBluetooth = {},
            onBackPressed = {},
        )
    }
}
