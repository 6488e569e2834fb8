/*
 * Shows a full-screen alert on the inverse surface colour: either an integer error code that
 * TakeoverErrorProvider turns into a title and body, or plain title and message strings, laid out
 * as an image, the title and the message in a scrolling area with an optional reconnect button
 * below it. The fragment keeps the view state and callbacks that newInstance sets before it is
 * shown, and builds its Compose UI in onCreateView from those fields. Each button action is
 * wrapped so the dialog is dismissed before the caller's action runs. Back presses reach onCancel,
 * and every close, including button-driven ones, reaches onDismiss.
 */
package com.ixvetix.home.appstartup

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.DialogFragment
import com.ixvetix.core.AlertDialogViewState

import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText

@Composable
fun FullScreenAlertContent(
    errorId: Int,
    assetId: String,
    onPositive: (() -> Unit)? = null
) {
    // remember keeps a single provider across recompositions; the same id is mapped through
    // ErrorCode.fromInt once for the title and once for the body, so both texts come from one
    // code.
    val takeoverErrorProvider = remember { TakeoverErrorProvider() }
    FullScreenAlertContent(
        title = takeoverErrorProvider.getScreenTitle(TakeoverErrorProvider.ErrorCode.fromInt(errorId)),
        message = takeoverErrorProvider.getScreenContentBody(TakeoverErrorProvider.ErrorCode.fromInt(errorId)),
        onPositive = onPositive
    )

}


@Composable
fun FullScreenAlertContent(
    title: String,
    message: String,
    onPositive: (() -> Unit)? = null
) {

    // The Box paints the inverse surface behind the whole screen, so the alert is opaque even
    // outside the padded column.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.surfaceInvert),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Sizes.Spacing.L),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this scrolling column all height the button does not take, so a
            // long message scrolls while the button stays pinned at the bottom of the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A Spacer with only padding measures twice Sizes.Spacing.L in each direction,
                // which forms the gap above the image.
                Spacer(modifier = Modifier.padding(Sizes.Spacing.L))
                Image(
                    painter = painterResource(id = R.drawable.prime_generic_error_asset),
                    contentDescription = ""
                )

                StyledText(
                    text = title,
                    style = MaterialTheme.typography.displaySmall,
                    modifier = Modifier.padding(top = Sizes.Spacing.L)
                )
                StyledText(
                    text = message,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(top = Sizes.Spacing.S)
                )

            }

            // The action button is only shown when a positive action is supplied
            if (onPositive != null) {
                // onPositive is used as given; the fragment's version already dismisses the dialog
                // before running the caller's action.
                StyledButton(
                    modifier = Modifier.padding(Sizes.Spacing.L),
                    text = stringResource(R.string.reconnect_my_robot),
                    variant = ButtonVariant.primaryMaxWidth,
                    onClick = onPositive
                )

            }

        }

    }
}

/**
 * The close icon sits at the right edge; clip comes before clickable so the touch ripple is
 * circular rather than square.
 */
@Composable
private fun Header(
    onClose: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_navigation_close),
            contentDescription = stringResource(R.string.cancel),
            modifier = Modifier
                .clip(CircleShape)
                .clickable(onClick = {
                    onClose()
                })
                .size(Sizes.Spacing.L)
        )
    }
}


/**
 * No onPositive is passed, so this preview shows the layout without the action button.
 */
@Preview(
    name = "The Dark first one",
    showSystemUi = false,
    backgroundColor = 0xFF000000,
    showBackground = true,
)
@Composable
private fun PriorityErrorAlertPreview() {
    FullScreenAlertContent(
        stringResource(R.string.error_210_alert_title),
        stringResource(R.string.error_210_alert_content)
    )
}

@Preview(
    name = "The Dark second one",
    showSystemUi = false,
    backgroundColor = 0xFF000000,
    showBackground = true,
)
@Composable
private fun ErrorAlertPreview() {
    // The C310 code's string form fills the format argument of the content text, and the empty
    // onPositive makes the button appear.
    FullScreenAlertContent(
        title = stringResource(
            R.string.error_c3xx_alert_title,
        ),
        message = stringResource(
            R.string.error_c3xx_alert_content,
            TakeoverErrorProvider.ErrorCode.C310.toString()
        ),
        onPositive = {}
    )
}

/**
 * Full-screen alert for the splash: the error code's texts when a code is given, else the core's
 * alert view state. The positive button retries, the header's close and the neutral button call
 * their actions (shown only when given); back and dismiss call theirs.
 */
class FullScreenAlertFragment : DialogFragment() {

    /**
     * These fields are set only by newInstance; a null callback hides its control (no positive
     * button, no header, no neutral button) or skips the back or dismiss action.
     */
    private var errorCode: Int? = null
    private var viewState: AlertDialogViewState? = null
    private var positiveButtonPressed: (() -> Unit)? = null
    private var negativeOrCloseButtonPressed: (() -> Unit)? = null
    private var neutralButtonPressed: (() -> Unit)? = null
    private var backButtonPressed: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME together with the full-screen, no-action-bar theme lets the dialog window
        // cover the whole screen with no dialog frame.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_NoActionBar_Fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // The wrapper calls dismiss() before the caller's action, so a button press also ends
            // in onDismiss and runs dismissAction.
            val onPositive = positiveButtonPressed?.let { action -> { dismiss(); action() } }
            // Copying the mutable property into a local lets the null check smart-cast it to Int
            // for the call below.
            val code = errorCode
            Column(modifier = Modifier.background(LocalColorScheme.current.surfaceInvert)) {
                // The close header is composed only when a negative/close action exists, and it
                // dismisses before running that action.
                negativeOrCloseButtonPressed?.let { action -> Header(onClose = { dismiss(); action() }) }
                // weight(1f) lets the content take the height left between the optional header
                // above and the optional neutral button below.
                Box(modifier = Modifier.weight(1f)) {
                    if (code != null) {
                        FullScreenAlertContent(errorId = code, assetId = "", onPositive = onPositive)
                    } else {
                        // Without an error code, the texts come from the view state, and missing
                        // texts become empty strings.
                        FullScreenAlertContent(
                            title = viewState?.titleText.orEmpty(),
                            message = viewState?.messageText.orEmpty(),
                            onPositive = onPositive
                        )
                    }
                }
                neutralButtonPressed?.let { action ->
                    StyledButton(
                        modifier = Modifier.padding(Sizes.Spacing.L),
                        text = viewState?.neutralActionText ?: viewState?.negativeActionText.orEmpty(),
                        variant = ButtonVariant.tertiaryMaxWidth,
                        onClick = { dismiss(); action() }
                    )
                }
            }
        }
    }

    /**
     * Called when the dialog is cancelled, such as by a back press while isCancelable is true;
     * onDismiss runs afterwards as well, so backButtonPressed runs before dismissAction.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        backButtonPressed?.invoke()
    }

    /**
     * Runs for every close, whether from a button, a back press or the host, so dismissAction is
     * the common end point for all of them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        fun newInstance(
            activity: Activity,
            errorCode: Int?,
            viewState: AlertDialogViewState,
            positiveButtonPressed: () -> Unit,
            negativeOrCloseButtonPressed: (() -> Unit)?,
            neutralButtonPressed: (() -> Unit)?,
            backButtonPressed: (() -> Unit)?,
            dismissAction: (() -> Unit)?,
            showLinksClickable: Boolean
        ) = FullScreenAlertFragment().apply {
            this.errorCode = errorCode
            this.viewState = viewState
            this.positiveButtonPressed = positiveButtonPressed
            this.negativeOrCloseButtonPressed = negativeOrCloseButtonPressed
            this.neutralButtonPressed = neutralButtonPressed
            this.backButtonPressed = backButtonPressed
            this.dismissAction = dismissAction
            // The view state decides whether back presses and outside touches may cancel the
            // dialog; when false, onCancel and backButtonPressed are never reached that way.
            isCancelable = viewState.isCancelable
        }
    }
}
