/*
 * Renders a bottom-sheet screen for editing a routine's emoji, background colour and name, bound
 * to a presenter from rememberPresenter that is keyed by the configuration's assetId. The
 * presenter's state flow feeds every field, and each edit goes straight back through
 * onEmojiChanged, onColorChanged or onNameChanged, so the only local UI state is the emoji
 * dialog's open flag and a queued action. Back and Save pass through a helper that first hides the
 * soft keyboard and runs the action only once the IME inset has dropped to zero. Private
 * composables draw the emoji circle, the colour swatch row and the emoji grid dialog, followed by
 * a preview and a presenter stub with fixed state.
 */
package com.ixvetix.primeui.modules.routinedetails.screen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.ixvetix.irobotui.R
import com.ixvetix.irobotui.components.controls.FormFieldState
import com.ixvetix.irobotui.components.controls.Form
import com.ixvetix.irobotui.components.navigation.BottomSheetTopper
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.mapEdit
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.common.LogScreen
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsProviding
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Screen entry point; configuration may be null, in which case both the presenter key and its
 * params are null, as in the preview below.
 */
@Composable
fun RoutineDetailsView(configuration: RoutineDetailsConfiguration? = null) {

    // The key and params both come from configuration, so the presenter is looked up by assetId
    // and receives the whole configuration as its parameters.
    val viewModel = rememberPresenter<RoutineDetailsProviding>(
        key = configuration?.assetId,
        params = configuration
    )

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // uiState stops updating while the screen is in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    LogScreen("RoutineDetailsView compose, vm: $viewModel, ${uiState.errorMessage}")

    // Kept local rather than in the presenter; it is set by tapping the emoji circle and cleared
    // by either selecting an emoji or dismissing the dialog.
    var showEmojiPicker by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val density = LocalDensity.current
    // Reads the IME bottom inset in pixels, so any nonzero keyboard height counts as open, and
    // this composable recomposes as the inset changes.
    val imeVisible = WindowInsets.ime.getBottom(density) > 0

    // Holds at most one deferred action; if a second one is queued while the keyboard is still
    // open, it overwrites the first.
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) }

    // Runs the action that was queued while the keyboard was open, once it has closed
    LaunchedEffect(imeVisible, pendingAction.value) {
        if (!imeVisible && pendingAction.value != null) {
            pendingAction.value?.invoke()
            // Clearing the action stops it from running a second time when imeVisible changes
            // again later; the restart triggered by the null write finds the condition false.
            pendingAction.value = null
        }
    }

    // Closes the keyboard first and defers the action until it is hidden
    val runAfterKeyboardClosed = remember(imeVisible, focusManager, keyboardController) {
        { action: () -> Unit ->
            if (imeVisible) {
                // For example, tapping Save with the keyboard up gives imeVisible = true, so focus
                // is cleared, the keyboard is hidden and saveRoutine is stored; once the inset
                // reaches 0, imeVisible turns false, the effect above restarts and saveRoutine
                // runs exactly once.
                focusManager.clearFocus()
                keyboardController?.hide()
                pendingAction.value = action
            } else {
                // With the keyboard already closed there is nothing to wait for, so the action
                // runs immediately; the remember keys include imeVisible so this branch always
                // sees the current value.
                action()
            }
        }
    }

    // Modifier order matters: the shadow is drawn before the rounded background so it sits behind
    // the sheet, and padding comes last so it applies inside the background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .dropShadow(
                shape = RoundedCornerShape(
                    topStart = Sizes.Spacing.S,
                    topEnd = Sizes.Spacing.S,
                ),
                shadow = Shadow(
                    radius = Sizes.Spacing.Xs,
                    color = localColorScheme.current.shadowColor,
                )
            )
            .background(
                color = localColorScheme.current.surfaceInvert,
                shape = RoundedCornerShape(
                    topStart = Sizes.Spacing.S,
                    topEnd = Sizes.Spacing.S
                )
            )
            .padding(Sizes.Spacing.L),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Back goes through runAfterKeyboardClosed, so cancel is not invoked until the keyboard
        // has finished closing.
        BottomSheetTopper(
            title = StringResource.Id(R.string.routine_details_title),
            subtitle = StringResource.None,
            variant = BottomSheetTopperVariant.Back(onBackClick = {
                runAfterKeyboardClosed { viewModel.cancel() }
            }),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(Sizes.Spacing.L))

        EmojiPicker(
            emoji = uiState.emoji,
            bgColor = uiState.color,
            onClick = { showEmojiPicker = true }
        )

        // The dialog exists only while the flag is true; selecting an emoji forwards it and closes
        // the dialog, while dismissing closes it without any change.
        if (showEmojiPicker) {
            EmojiPickerDialog(
                selectedEmoji = uiState.emoji,
                onEmojiSelected = {
                    viewModel.onEmojiChanged(it)
                    showEmojiPicker = false
                },
                onDismiss = { showEmojiPicker = false }
            )
        }

        Spacer(modifier = Modifier.height(Sizes.Spacing.L))

        BackgroundColorPicker(
            selectedColor = uiState.color, onColorSelected = {
                viewModel.onColorChanged(it)
            })

        Spacer(modifier = Modifier.height(Sizes.Spacing.L))

        // Character count used in the "n/16" counter hint below.
        val length = uiState.name.length
        Form(
            text = StringResource.Value(uiState.name),
            state =
                when {
                    // Error takes precedence over Empty, so an empty name with isError set
                    // displays as Error; a name that is neither in error nor empty displays as
                    // Selected.
                    uiState.isError -> FormFieldState.Error
                    uiState.name.isEmpty() -> FormFieldState.Empty
                    else -> FormFieldState.Selected
                },
            modifier = Modifier.fillMaxWidth(),
            title = StringResource.Id(R.string.routine_name),
            showTitle = true,
            hintText = uiState.errorMessage?.takeIf { uiState.showErrorText }
                ?: StringResource.Value("$length/16"),
            showHintText = uiState.isError,
            showIcon = true,
            onValueChange = {
                if (it.length <= 16) {
                    // Edits longer than 16 characters are dropped rather than truncated: pasting
                    // 20 characters leaves the current name unchanged.
                    viewModel.onNameChanged(it)
                }
            }
        )

        Spacer(modifier = Modifier.height(Sizes.Spacing.L))

        // Disabled while isSaving, which also shows the loading icon, so a save cannot be
        // triggered again while one is in progress.
        StyledButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = uiState.canSave && !uiState.isSaving,
            buttonLabel = StringResource.Id(R.string.save_routine),
            variant = ButtonVariant.Primary,
            isIconLoading = uiState.isSaving,
            onClick = {
                runAfterKeyboardClosed { viewModel.saveRoutine() }
            }
        )
    }
}

/**
 * Draws a circle filled with bgColor with the emoji centred on it, plus an edit icon overlaid at
 * the top-end corner; the circle and the icon both call the same onClick.
 */
@Composable
private fun EmojiPicker(emoji: String, bgColor: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    @Suppress("UNUSED_VARIABLE")
    val localColor = localColorScheme.current

    Box(modifier = modifier, contentAlignment = Alignment.TopEnd) {
        Box(
            modifier = Modifier
                .size(Config.emojiPickerSize)
                .clip(CircleShape)
                .background(bgColor)
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            StyledText(
                text = emoji,
                variant = StyledTypography.displayL,
            )
        }

        IconButton(
            modifier = Modifier,
            icon = ImageResource.Vector(ComposeVectors.GeneralIcons.mapEdit),
            variant = ButtonVariant.SecondaryTiny,
            horizontalPadding = 0.dp,
            verticalPadding = 0.dp,
            minWidth = 0.dp,
            minHeight = 0.dp,
            onClick = { onClick() },
        )
    }
}

/**
 * Shows seven theme swatches in a row; tapping one reports that Color to onColorSelected.
 */
@Composable
private fun BackgroundColorPicker(
    selectedColor: Color,
    onColorSelected: (Color) -> Unit,
    modifier: Modifier = Modifier
) {
    val localColor = localColorScheme.current

    val colors = listOf(
        localColor.special.red.bg,
        localColor.special.orange.bg,
        localColor.special.yellow.bg,
        localColor.special.green.bg,
        localColor.special.breen.bg,
        localColor.special.blue.bg,
        localColor.special.indigo.bg,
    )

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selection is decided by Color equality, so a selectedColor that matches none of the
        // theme swatches leaves every swatch without a ring.
        colors.forEach { color ->
            val isSelected = selectedColor == color

            // Unselected swatches get Sizes.Spacing.None as their width with a transparent colour,
            // so only the selected one shows the primary ring.
            Box(
                modifier = Modifier
                    .size(Config.backgroundColorSize)
                    .clip(CircleShape)
                    .background(color)
                    .border(
                        width = if (isSelected) {
                            Sizes.Border.ExtraBold
                        } else {
                            Sizes.Spacing.None
                        },
                        color = if (isSelected) {
                            localColor.border.primary
                        } else {
                            Color.Transparent
                        },
                        shape = CircleShape
                    )
                    .clickable { onColorSelected(color) }
            )
        }
    }
}

/**
 * Shows RoutineDetailsEmojis.all in a fixed-height, five-column scrolling grid; the current emoji
 * is highlighted by string equality, and a tap returns that emoji, while Cancel or a tap outside
 * the dialog calls onDismiss.
 */
@Composable
private fun EmojiPickerDialog(
    selectedEmoji: String,
    onEmojiSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val allEmojis = RoutineDetailsEmojis.all

    Dialog(onDismissRequest = onDismiss) {
        Surface(
            modifier = Modifier.padding(Sizes.Spacing.M),
            shape = RoundedCornerShape(Sizes.Radius.Round),
            color = localColorScheme.current.surfaceBg
        ) {
            Column(
                modifier = Modifier.padding(Sizes.Spacing.M),
                horizontalAlignment = Alignment.Start
            ) {
                StyledText(
                    text = StringResource.Id(R.string.select_emoji),
                    variant = StyledTypography.titleM,
                    modifier = Modifier.padding(bottom = Sizes.Spacing.M)
                )

                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Config.emojiDialogHeight),
                    verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.Xs),
                    horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.Xs)
                ) {
                    // The grid is built from the item count, and each cell looks up its emoji by
                    // index.
                    items(allEmojis.size) { index ->
                        val emoji = allEmojis[index]
                        // Padding is applied after clickable and border, so the emoji is inset by
                        // the ring width inside both the tap area and the ring.
                        Box(
                            modifier = Modifier
                                .size(Config.emojiGridItemSize)
                                .clip(CircleShape)
                                .background(
                                    if (emoji == selectedEmoji) {
                                        localColorScheme.current.surfaceBg
                                    } else {
                                        Color.Transparent
                                    }
                                )
                                .border(
                                    width = if (emoji == selectedEmoji) {
                                        Sizes.Border.ExtraBold
                                    } else {
                                        Sizes.Spacing.None
                                    },
                                    color = if (emoji == selectedEmoji) {
                                        localColorScheme.current.border.primary
                                    } else {
                                        Color.Transparent
                                    },
                                    shape = CircleShape
                                )
                                .clickable { onEmojiSelected(emoji) }
                                .padding(Sizes.Border.ExtraBold),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = emoji,
                                fontSize = 28.sp,
                                maxLines = 1,
                                modifier = Modifier.wrapContentSize()
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(Sizes.Spacing.M))

                StyledButton(
                    modifier = Modifier.fillMaxWidth(),
                    variant = ButtonVariant.Secondary,
                    buttonLabel = StringResource.Id(R.string.cancel),
                    onClick = onDismiss
                )
            }
        }
    }
}

/**
 * Calls the screen with no configuration, so the presenter is obtained with a null key and null
 * params.
 */
@Composable
fun SampleRoutineDetailsPreview() {
    OasisPreviewTheme {
        RoutineDetailsView()
    }
}

/**
 * Presenter stub whose state is fixed at RoutineDetailsUiState.mock(); every callback is a no-op,
 * so the state never changes.
 */
@Suppress("unused")
fun getRoutineDetailsMock(): RoutineDetailsProviding = object :
    RoutineDetailsProviding {

    // Exposes a read-only view of a flow created once per call to getRoutineDetailsMock; nothing
    // in the stub writes to it.
    override val state = MutableStateFlow(RoutineDetailsUiState.mock()).asStateFlow()
    override fun initOnce(params: RoutineDetailsConfiguration?) {}
    override fun saveRoutine() = Unit
    override fun cancel() = Unit
    override fun onNameChanged(name: String) = Unit
    override fun onEmojiChanged(emoji: String) = Unit
    override fun onColorChanged(color: Color) = Unit

}
