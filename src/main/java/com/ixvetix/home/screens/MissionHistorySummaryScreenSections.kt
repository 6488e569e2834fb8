package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.ixvetix.home.R
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText

/** The history list's header: its title, with room below it before the cards. */
@Composable
fun MissionHistorySummaryScreenTopSection(title: String) {
    StyledText(
        text = title,
        textStyle = MaterialTheme.typography.headlineMedium,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Sizes.Spacing.l)
            .padding(horizontal = Sizes.Spacing.l),
    )
    Spacer(modifier = Modifier.height(Sizes.Spacing.l))
}

/** The line under the header that says what the list holds. */
@Composable
fun MissionHistorySummaryScreenLiveAtHomeSection() {
    StyledText(
        text = stringResource(R.string.mission_history_summary_subtitle),
        textStyle = MaterialTheme.typography.labelLarge,
        color = localColorScheme.current.contentSecondary,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Sizes.Spacing.m),
    )
}

/** The card shown in place of the history cards while they load, its corners rounded by [cornerRadius]. */
@Composable
fun Section2LoadingCard(cornerRadius: Dp) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(containerColor = localColorScheme.current.stub),
    ) {
        LoadingView(modifier = Modifier.fillMaxWidth())
    }
}
