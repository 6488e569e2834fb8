package com.ixvetix.irobotui.elements.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

@Composable
fun IconsPreview() {
    // The icon rows are taller than most screens, so the column scrolls vertically.
    Column(
        Modifier
            .background(Color.LightGray)
            .verticalScroll(rememberScrollState())
    ) {

        IconsRow(
            Icons.Add.addButton,
            Icons.Add.plusTiny,
            Icons.Badging.beta,
            Icons.Badging.new
        )

        IconsRow(
            Icons.Cleaning.passesOne,
            Icons.Cleaning.passesTwo,
            Icons.Splash.splash,
            Icons.Support.online
        )

        IconsRow(
            Icons.Cleaning.liquidAmountNone,
            Icons.Cleaning.liquidAmountEco,
            Icons.Cleaning.liquidAmountStandart,
            Icons.Cleaning.liquidAmountUltra
        )

        IconsRow(
            Icons.Navigation.plus,
            Icons.Navigation.close,
            Icons.Notification.bell,
            Icons.Cleaning.moppingOverlapSingle
        )

        IconsRow(
            Icons.Cleaning.moppingOverlapDouble,
            Icons.Cleaning.moppingOverlapTriple,
            Icons.Cleaning.smartScrubOff,
            Icons.Cleaning.smartScrubOn
        )

        IconsRow(
            Icons.Pagination.colorOff,
            Icons.Pagination.colorOn,
            Icons.Warning.warning,
            Icons.Cleaning.suctionLow
        )

        IconsRow(
            Icons.Cleaning.suctionMedium,
            Icons.Cleaning.suctionHigh,
            Icons.Navigation.closeMini,
            Icons.Navigation.menu
        )

        IconsRow(
            Icons.Navigation.overflow,
            Icons.Controls.start,
            Icons.Features.favorites,
            Icons.Features.history
        )

        IconsRow(
            Icons.Features.maps,
            Icons.Features.notifications,
            Icons.Features.schedule,
            Icons.Feedback.emotion1
        )

        IconsRow(
            Icons.Feedback.emotion2,
            Icons.Feedback.emotion3,
            Icons.Feedback.emotion4,
            Icons.Feedback.emotion5
        )

        IconsRow(
            Icons.Feedback.thumbsUp,
            Icons.Feedback.thumbsDown,
            Icons.History.cancelledCheck,
            Icons.History.cancelledClose

        )

        IconsRow(
            Icons.History.complete,
            Icons.History.error,
            Icons.History.livestreamCancelled,
            Icons.History.livestreamComplete
        )

        IconsRow(
            Icons.History.livestreamError,
            Icons.LearnMore.learnMore,
            Icons.Map.rotateBlack,
            Icons.Map.rotateWhite
        )

        IconsRow(
            Icons.MessageCenter.feedback,
            Icons.MessageCenter.newProduct,
            Icons.MessageCenter.specialOffer,
            Icons.MessageCenter.tips
        )
        IconsRow(
            Icons.MessageCenter.todo,
            Icons.Misc.drag,
            Icons.Misc.gear,
            Icons.Misc.plus
        )
        // Without spacers, this single icon sits at the row's start.
        Row(Modifier) {
            Image(
                painter = Icons.Navigation.close,
                contentDescription = "ic_beta",
                modifier = Modifier.padding(20.dp)
            )
        }
    }
}

@Composable
private fun IconsRow(
    first: Painter,
    second: Painter,
    third: Painter,
    fourth: Painter
) {
    // One value sets both the padding around each icon and the gap under the row, so rows and
    // columns keep matching spacing.
    val padding = 20

    val modifier = Modifier
    // Padding applies on every side, so neighbouring icons are at least 40dp apart and each image
    // takes 40dp more than its own size.
    val iconModifier = modifier.padding(padding.dp)

    Row {
        Image(
            painter = first,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )

        // Equal weights split the leftover row width evenly between the three gaps, so the first
        // and fourth icons sit at the row's edges whatever the screen width.
        Spacer(modifier.weight(1f))
        Image(
            painter = second,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )
        Spacer(modifier.weight(1f))
        Image(
            painter = third,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )
        Spacer(modifier.weight(1f))
        Image(
            painter = fourth,
            contentDescription = "ic_beta",
            modifier = iconModifier
        )
    }
    // This spacer is emitted outside the Row, into the caller's layout; inside a Column it becomes
    // a 20dp vertical gap under the row.
    val spaceModifier = modifier.height(padding.dp)
    Spacer(spaceModifier)
}
