/*
 * Shows a screen with a pairing code for adding a device to a smart home controller.
 * MatterPairingCodeView looks up a presenter and sets it up when the lifecycle starts. It collects
 * the presenter's manual code and QR bitmap as state and passes them, with the presenter's share
 * action, to MatterPairingCodeContent. The content composable holds only a local dialog flag. Its
 * copy button writes the code to the clipboard and opens a confirmation dialog. The preview
 * renders the content with no bitmap.
 */
package com.ixvetix.primeui.modules.matterflow.screen.ui

import android.content.ClipData
import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.navigation.CloseIcon
import com.ixvetix.irobotui.components.navigation.PageNav
import com.ixvetix.irobotui.components.navigation.PageNavBackButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.LifecycleStop
import com.ixvetix.primeui.common.LocalCurrentPresenter
import com.ixvetix.primeui.common.LocalPresenterResolver
import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.mocksMap
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingCodeParams
import com.ixvetix.primeui.modules.matterflow.screen.contracts.MatterPairingCodeProviding

import kotlinx.coroutines.launch

@Composable
fun MatterPairingCodeView(
    params: MatterPairingCodeParams? = null,
    onClosePressed: () -> Unit,
    onDonePressed: () -> Unit,
) {
    // The presenter is tried from three sources in order: the current presenter, if it implements
    // the interface; then the resolver with a null key; then the mocks map. If all three yield
    // nothing, error throws during composition, so the screen cannot render without a presenter.
    val presenter = LocalCurrentPresenter.current as? MatterPairingCodeProviding
        ?: LocalPresenterResolver.current?.resolve(MatterPairingCodeProviding::class, null)
        ?: mocksMap[MatterPairingCodeProviding::class] as? MatterPairingCodeProviding
        ?: error("No presenter for ${MatterPairingCodeProviding::class} with key=null")
    // The effect is keyed on the presenter instance's identity and on params. If either changes,
    // onStopOrDispose runs first and the init block runs again. The ParamInit cast only checks
    // ParamInit itself, because its type argument is erased. A presenter that does not implement
    // ParamInit gets no params.
    LifecycleStartEffect(System.identityHashCode(presenter), params) {
        (presenter as? ParamInit<Any?>)?.initOnce(params)
        // The message is cut to 300 characters so a large params value cannot flood the log.
        // Nothing is logged when primelogger is null.
        primelogger?.d("[Presenter]", "Presenter ${MatterPairingCodeProviding::class.simpleName} init, params: $params".take(300))
        // This runs when the lifecycle reaches ON_STOP or when the effect leaves composition. Only
        // presenters implementing LifecycleStop are told.
        onStopOrDispose {
            (presenter as? LifecycleStop)?.onStop()
        }
    }
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // value recomposes this view.
    val manualPairingCode by presenter.manualPairingCode.collectAsStateWithLifecycle()
    val qrBitmap by presenter.qrBitmap.collectAsStateWithLifecycle()

    presenter.Render()

    // shareDevice is passed as a bound reference, so the primary add-to-smart-home button calls
    // straight into the presenter.
    MatterPairingCodeContent(
        manualPairingCode,
        qrBitmap,
        presenter::shareDevice,
        onClosePressed,
        onDonePressed
    )
}

@Composable
internal fun MatterPairingCodeContent(
    manualPairingCode: String,
    qrBitmap: Bitmap?,
    onAutoConnectPressed: () -> Unit,
    onClosePressed: () -> Unit,
    onDonePressed: () -> Unit,
) {
    // The clipboard is read from composition here because setClipEntry suspends and must run later
    // inside scope from the click handler.
    val clipboard = LocalClipboard.current
    // The dialog flag uses remember rather than rememberSaveable, so an open dialog does not
    // survive activity recreation.
    val showDialog = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(LocalColorScheme.current.surfaceBg)
                .padding(
                    horizontal = Sizes.Spacing.l,
                    vertical = Sizes.Spacing.l,
                ).statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The back button calls onDonePressed, so back and done share one callback. The trailing
        // false goes to PageNav's fifth parameter by position.
        PageNav(
            title = StringResource.Id(R.string.smart_home),
            modifier = Modifier,
            leadingButton = {
                PageNavBackButton(onClick = onDonePressed)
            },
            trailingButton = {
                CloseIcon(onClick = onClosePressed, modifier = Modifier)
            },
            false,
        )
        Spacer(Modifier.height(Sizes.Spacing.xl))

        // weight(1f) gives this scrolling column the height left below the nav bar, so the nav bar
        // stays fixed while the content scrolls.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            StyledText(
                text = StringResource.Id(R.string.matter_pairing_code_title),
                style = StyledTypography.titleM,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColorScheme.current.contentPrimary,
            )
            Spacer(Modifier.height(Sizes.Spacing.s))
            StyledText(
                text = StringResource.Id(R.string.matter_add_to_smart_home_description),
                style = StyledTypography.bodyM,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColorScheme.current.contentSecondary,
            )
            Spacer(Modifier.height(Sizes.Spacing.l))
            StyledButton(
                modifier = Modifier,
                text = StringResource.Id(R.string.matter_add_to_smart_home_button).text(),
                variant = ButtonVariant.primaryMaxWidth,
                onClick = { onAutoConnectPressed() },
            )
            Spacer(Modifier.height(Sizes.Spacing.l))
            StyledText(
                text = StringResource.Id(R.string.matter_pairing_code_apple_home_description),
                style = StyledTypography.bodyM,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColorScheme.current.contentSecondary,
            )
            Spacer(Modifier.height(Sizes.Spacing.l))
            Surface(
                shape = RoundedCornerShape(13.dp),
                color = LocalColorScheme.current.surfaceL1,
            ) {
                Column(
                    modifier = Modifier.padding(Sizes.Spacing.m),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = painterResource(R.drawable.smart_home_matter_logo),
                        contentDescription = null,
                        modifier = Modifier.width(112.dp),
                        contentScale = ContentScale.FillWidth,
                    )
                    // The fixed 178dp square reserves the QR area's size, so the layout keeps its
                    // shape when the bitmap arrives and replaces the spinner.
                    Box(
                        modifier = Modifier.size(178.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null bitmap means the code is not ready yet, so a spinner is shown in
                        // the same box instead.
                        qrBitmap?.let {
                            Image(
                                bitmap = it.asImageBitmap(),
                                contentDescription = StringResource.Id(R.string.matter_pairing_code_title).text(),
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillWidth,
                            )
                        } ?: CircularProgressIndicator(
                            modifier = Modifier.size(Sizes.Spacing.xxxl),
                            color = LocalColorScheme.current.contentPrimary,
                        )
                    }
                    // Value wraps a runtime string rather than a resource id. The code is
                    // reformatted only when it has exactly 21 characters.
                    StyledText(
                        text = StringResource.Value(manualPairingCode.formatPairingCodeForReadability()),
                        style = StyledTypography.bodyS,
                        textAlign = TextAlign.Center,
                        color = LocalColorScheme.current.contentSecondary,
                    )
                }
            }
            Spacer(Modifier.height(Sizes.Spacing.l))
            // The label is resolved once and reused as both the button text and the ClipData
            // label.
            val copyCodeLabel =
                StringResource
                    .Id(R.string.matter_pairing_code_copy_code)
                    .text()
            // launch is not awaited, so showDialog is set in the same click. The confirmation can
            // appear before the clipboard write finishes, and it appears even if the write fails.
            StyledButton(
                modifier = Modifier,
                text = copyCodeLabel,
                variant = ButtonVariant.secondaryMaxWidth,
                onClick = {
                    scope.launch {
                        clipboard.setClipEntry(
                            ClipEntry(
                                ClipData.newPlainText(
                                    copyCodeLabel,
                                    manualPairingCode,
                                ),
                            ),
                        )
                    }
                    showDialog.value = true
                },
            )
            Spacer(Modifier.height(Sizes.Spacing.l))
        }

        // Both a dismiss request, such as a tap outside, and the Done button clear the same flag
        // to close the dialog.
        if (showDialog.value) {
            AlertDialog(
                onDismissRequest = { showDialog.value = false },
                confirmButton = {
                    StyledButton(
                        text = StringResource.Id(R.string.done).text(),
                        variant = ButtonVariant.secondaryMaxWidth,
                        onClick = {
                            showDialog.value = false
                        },
                    )
                },
                title = { StyledText(StringResource.Id(R.string.matter_pairing_code_copied)) },
                text = { StyledText(StringResource.Id(R.string.matter_pairing_code_copied_on_clipboard)) },
            )
        }
    }
}

/**
 * Formats a 21-character Matter manual pairing code with hyphens over two lines for easier reading.
 * Returns the code unchanged if length is not 21.
 */
private fun String.formatPairingCodeForReadability(): String {
    if (length != 21) return this
    // Splits the code into groups of 4-3-4 on the first line and 4-3-2-1 on the second, for 21
    // characters in all. For example, 123456789012345678901 becomes 1234-567-8901, then a newline,
    // then 2345-678-90-1.
    return "${substring(0, 4)}-${substring(4, 7)}-${substring(7, 11)}\n" +
        "${substring(11, 15)}-${substring(15, 18)}-${substring(18, 20)}-${substring(20)}"
}

/**
 * The sample code is 13 characters, so the formatter returns it as is. The null bitmap makes the
 * preview show the spinner.
 */
@Preview
@Composable
private fun MatterPairingCodePreview() {
    OasisPreviewTheme {
        MatterPairingCodeContent(
            manualPairingCode = "1234-567-8912",
            qrBitmap = null,
            onAutoConnectPressed = {},
            onClosePressed = {},
            onDonePressed = {},
        )
    }
}
