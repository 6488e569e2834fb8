/*
 * Shows short status messages as cards and removes them after a timer. ToastView draws one Toast
 * as a card: an icon chosen by its style, an optional title, an optional message and, when the
 * toast has an action, a forward arrow. ToastModifier copies the toast it is given into local
 * state and starts a main-thread timer for it through showToast. When the timer ends it calls
 * onDismiss, and the caller must then clear or replace the toast it passes in, which restarts the
 * effect. ContentView is a preview screen whose buttons swap the toast on display.
 */
package com.ixvetix.irobotui.elements.errorHandling

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.automations
import com.ixvetix.irobotui.elements.icons.vectors.historyCompleteCheck
import com.ixvetix.irobotui.elements.icons.vectors.messagecenterTips
import com.ixvetix.irobotui.elements.icons.vectors.warningError
import com.ixvetix.irobotui.elements.icons.vectors.warningErrorBlack
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisAppTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import kotlinx.coroutines.awaitCancellation

/**
 * Turns nullable error text into an error-style toast with no title and a duration of 3000.0,
 * which showToast reads as 3000 ms. A null receiver gives null, so the result can go straight to
 * ToastModifier.
 */
fun String?.errorToast(): Toast? {
    this?.let {
        return Toast(type = ToastStyle.ERROR, title = null, message = it, duration = 3000.0)
    } ?: return null
}

@Composable
fun ToastView(toast: Toast, modifier: Modifier = Modifier, cardStyle: CardStyle = CardStyle.primaryRoundBigStyle, onCancelTapped: () -> Unit) {
    // The toast's action becomes the card's tap action, so the card reacts to a tap only when an
    // action is set.
    val cardData = CardData(
        cardStyle = cardStyle,
        tapAction = toast.action,
        content = {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = Sizes.Spacing.l, vertical = Sizes.Spacing.m),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painter(ImageResource.Vector(defineIconByStyle(toast.type))),
                    contentDescription = ""
                )
                // weight(1f) gives the text the width left between the leading icon and the
                // optional arrow. When the message is empty, the title is centered vertically
                // instead of sitting at the top.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = Sizes.Spacing.m),
                    verticalArrangement = if (toast.message.isEmpty()) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    toast.title?.let {
                        StyledText(text = it, textStyle = MaterialTheme.typography.labelLarge)
                    }
                    if (toast.message.isNotEmpty()) {
                        StyledText(text = toast.message, textStyle = MaterialTheme.typography.bodySmall)
                    }
                }
                // The arrow shows only when the toast carries an action, which marks the card as
                // tappable.
                toast.action?.let {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_forward),
                        contentDescription = ""
                    )
                }
            }
        }
    )
    CardItem(
        cardData = cardData,
        modifier = modifier
    )
}

/**
 * Wraps the demo screen in the app theme, so toasts take their typography from it.
 */
@Preview
@Composable
fun ToastPreview() {
    OasisAppTheme {
        ContentView()
    }
}

@Composable
fun ToastModifier(toast: Toast?, onDismiss: () -> Unit) {

    // Holds the toast that is actually drawn. Each run of the effect sets it from the parameter,
    // so passing null hides the card.
    var currentToast by remember { mutableStateOf(toast) }

    // The effect is keyed on toast, so it is cancelled and restarted whenever the caller passes a
    // different toast, null included.
    LaunchedEffect(toast) {
        currentToast = toast
        // Coroutine cancellation does not stop the Handler timer, so this flag guards it. Once a
        // newer toast, or leaving composition, cancels the effect, the old timer still fires but
        // no longer calls onDismiss, so it cannot dismiss the toast that replaced it.
        var active = true
        showToast(toast) { if (active) onDismiss() }
        try {
            // Suspends until cancellation, so the finally block runs exactly when this toast is
            // replaced or the composable goes away.
            awaitCancellation()
        } finally {
            active = false
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {

        currentToast?.let { toast ->
            val screenHeight = LocalConfiguration.current.screenHeightDp // Screen height in dp
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .offset(y = -(screenHeight / 4).dp), // Shift up by a quarter of the screen height
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The weighted spacer takes all free height in the full-size column, which pushes
                // the toast to the bottom before the upward offset applies.
                Spacer(Modifier.weight(1f))
                ToastView(toast = toast, onCancelTapped = {
                    dismissToast(onDismiss)
                })
            }
        }
    }
}

/**
 * Posts one delayed callback on the main looper and reads duration as milliseconds, cut down by
 * toLong (1500.9 becomes 1500). A null toast, or a duration of zero or less, schedules nothing,
 * and the toast then stays until the caller clears it.
 */
private fun showToast(toast: Toast?, onDismiss: () -> Unit) {
    toast?.let {
        val handler = Handler(Looper.getMainLooper())
        if (it.duration > 0) {
            handler.postDelayed({
                onDismiss()
            }, it.duration.toLong())
        }
    }
}

private fun dismissToast(onDismiss: () -> Unit) {
    onDismiss()
}

/**
 * Maps each style to its leading icon. The when has no else branch, so any new ToastStyle value
 * needs its own branch here.
 */
fun defineIconByStyle(style: ToastStyle):ImageVector {
    return when (style) {
        ToastStyle.ERROR -> ComposeVectors.GeneralIcons.warningError
        ToastStyle.WARNING -> ComposeVectors.GeneralIcons.warningErrorBlack
        ToastStyle.SUCCESS -> ComposeVectors.FeatureIcons.historyCompleteCheck
        ToastStyle.INFO -> ComposeVectors.GeneralIcons.messagecenterTips
        ToastStyle.SCHEDULE -> ComposeVectors.Nav.automations
    }
}

// MARK: - ContentView
@Composable
fun ContentView() {
    // Demo state. Each button replaces it with a new toast, and the ToastView below is rebuilt for
    // the new value.
    var toast by remember { mutableStateOf<Toast?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Button(
            onClick = {
                toast = Toast(
                    type = ToastStyle.INFO,
                    title = "Toast info",
                    message = "Toast message"
                )
            }
        ) {
            Text("Show Info Toast")
        }

        Button(
            onClick = {
                toast = Toast(
                    type = ToastStyle.ERROR,
                    title = "Toast error",
                    message = "Toast message"
                )
            }
        ) {
            Text("Show Error Toast")
        }

        Button(
            onClick = {
                toast = Toast(
                    type = ToastStyle.WARNING,
                    title = "Toast warning",
                    message = "Toast message"
                )
            }
        ) {
            Text("Show Warning Toast")
        }

        Button(
            onClick = {
                toast = Toast(
                    type = ToastStyle.SUCCESS,
                    title = "Toast success",
                    message = "Toast message"
                )
            }
        ) {
            Text("Show Success Toast")
        }
    }

    // Shows the toast with ToastView directly rather than through ToastModifier, so no dismissal
    // timer runs here. The callback passed in sets the state back to null.
    toast?.let {
        ToastView(
            toast = it,
            onCancelTapped = {
                toast = null
            }
        )
    }
}
