/*
 * Draws the routine builder's action row: start and schedule icon buttons, a save-routine
 * component and an approximate total duration for the selected regions, followed by a spacer below
 * the row. Enabled, variant and loading flags are recomputed on each composition from the caller's
 * lambdas and state holders. Click handlers check the conditions again before invoking the
 * callbacks. A stub draws placeholder shapes sized like the buttons and text, and a preview
 * renders the real row with fixed inputs.
 */
package com.ixvetix.home.routinebuilder.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixvetix.home.R
import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import com.ixvetix.home.util.hoursHrMinutesMinText
import com.ixvetix.irobotui.components.AnimatedStub
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.contracts.SaveRoutineComponentParams
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.ui.SaveRoutineComponentView

/**
 * canStart and scheduleSupported are called during composition to set button states, and canStart
 * is called again inside the click handlers, so both should be cheap and side-effect free.
 */
@Composable
internal fun RoutineBuilderButtonsView(
    state: RoutineBuilderUiState,
    canStart: () -> Boolean,
    scheduleSupported: () -> Boolean?,
    selected: MutableState<List<Position>>,
    isStarting: State<Boolean>,
    onStartClick: () -> Unit,
    onScheduleClick: () -> Unit,
    saveRoutineComponentParams: State<SaveRoutineComponentParams?> = remember { mutableStateOf(null) },
) {
    // The total is only shown when every selected region has an estimate
    val sumMins = selected.value
        .mapNotNull { state.all.getOrNull(it.value)?.estimatedMinutes }
        .takeIf { it.size == selected.value.size && it.isNotEmpty() }
        ?.sum() ?: 0
    // Worked example: selected positions 0 and 2 with estimates 30 and 45 give a total of 75. If
    // any position is out of range or has no estimate, mapNotNull drops it, the sizes no longer
    // match, and sumMins falls back to 0. An empty selection also gives 0.
    val routineDurationText = text(hoursHrMinutesMinText(sumMins))
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both buttons share this gate, which requires a non-empty selection as well as canStart,
        // and it also picks each button's Primary or Secondary variant.
        val enableActions = canStart() && selected.value.isNotEmpty()
        val context = LocalContext.current
        IconButton(
            modifier = Modifier.semantics {
                // Only the start button gets a semantic description; it comes from a literal
                // string resolved against the current context.
                contentDescription = StringResource.Value("Start button").text(context)
            },
            iconId = R.drawable.ic_start,
            size = Sizes.Spacing.xl4,
            endPadding = Sizes.Spacing.s,
            enabled = enableActions,
            loading = isStarting.value,
            variant = if (enableActions) ButtonVariant.Primary else ButtonVariant.Secondary,
        ) {
            // canStart is checked again at click time because it may have changed since the last
            // composition. The selection is not checked again here.
            if (canStart()) {
                onStartClick()
            }
        }
        // scheduleSupported has three outcomes: true allows scheduling, false disables it, and
        // null keeps the schedule button in its loading state.
        val schedule = scheduleSupported()
        val enableScheduleAction = enableActions && schedule == true
        IconButton(
            iconId = R.drawable.ic_features_schedule,
            size = Sizes.Spacing.xl4,
            startPadding = 0.dp,
            endPadding = Sizes.Spacing.s,
            enabled = enableScheduleAction,
            loading = isStarting.value || schedule == null,
            variant = if (enableScheduleAction) ButtonVariant.Primary else ButtonVariant.Secondary,
        ) {
            // schedule is the value captured during composition, but canStart is evaluated fresh
            // when the button is clicked.
            if (canStart() && schedule == true) {
                onScheduleClick()
            }
        }
        // params come from the state holder, which defaults to a remembered null state when the
        // caller passes nothing.
        SaveRoutineComponentView(
            modifier = Modifier.padding(end = Sizes.Spacing.s),
            params = saveRoutineComponentParams.value,
            variant = ButtonVariant.Primary,
        )

        // The weighted spacer takes up the leftover row width, which pushes the duration text to
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // A "~" is added in front only when the formatted duration is not blank; blank text is
        // passed through unchanged.
        StyledText(
            modifier = Modifier
                .padding(Sizes.Spacing.l),
            text = "~$routineDurationText".takeIf { routineDurationText.isNotBlank() } ?: routineDurationText,
            style = StyledTypography.titleS,
            fontWeight = FontWeight.Bold,
            color = LocalColorScheme.current.contentSecondary,
        )
    }
    // This spacer sits outside the Row, so it is placed by the caller's layout beneath the
    // buttons.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(Sizes.Spacing.m)
    )
}

/**
 * Loading placeholder that copies the real row's layout: two circles of the button size, a gap,
 * and a bar filling the remaining width where the duration appears. It draws no placeholder for
 * the save component.
 */
@Composable
internal fun RoutineBuilderButtonsViewStub() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AnimatedStub(
            modifier = Modifier
                .padding(start = Sizes.Spacing.l - Sizes.Spacing.xs)
                .padding(top = Sizes.Spacing.l - Sizes.Spacing.xs)
                .padding(bottom = Sizes.Spacing.l - Sizes.Spacing.xs)
                .size(Sizes.Spacing.xl4),
            shape = CircleShape
        )
        AnimatedStub(
            modifier = Modifier
                .padding(start = Sizes.Spacing.s)
                .padding(top = Sizes.Spacing.l - Sizes.Spacing.xs)
                .padding(bottom = Sizes.Spacing.l - Sizes.Spacing.xs)
                .size(Sizes.Spacing.xl4),
            shape = CircleShape
        )

        Spacer(
            modifier = Modifier
                .width(Sizes.Spacing.xl)
        )
        AnimatedStub(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Sizes.Spacing.m)
                .padding(bottom = Sizes.Spacing.m)
                .padding(end = Sizes.Spacing.l)
                .height(Sizes.Spacing.l + Sizes.Spacing.xs),
        )
    }
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(Sizes.Spacing.m)
    )
}

/**
 * The preview selects three positions and leaves saveRoutineComponentParams at its null default.
 */
@Preview
@Composable
fun RoutineBuilderButtonsViewPreview() {
    OasisPreviewTheme {
        RoutineBuilderButtonsView(
            state = RoutineBuilderUiState.EMPTY,
            canStart = { true },
            scheduleSupported = { true },
            selected = remember { mutableStateOf(listOf(Position(0), Position(1), Position(3))) },
            isStarting = remember { mutableStateOf(false) },
            onStartClick = {},
            onScheduleClick = {},
        )
    }
}
