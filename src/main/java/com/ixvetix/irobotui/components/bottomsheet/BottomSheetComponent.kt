/*
 * Renders a Compose bottom sheet from one BottomSheetArguments holder, inside a FullscreenWindow
 * that is shown while a flag is set. Callers either build the holder with
 * rememberBottomSheetArguments and pass it to BottomSheetComponentInner, or call
 * BottomSheetComponent, which does both steps. The caller's isVisible state drives two internal
 * flags: attachWindow, which keeps the window present, and showBottomSheet, which drives the enter
 * and exit animation. When the sheet closes with animateClose, the sheetSizes close job must
 * finish before both flags are cleared. BottomSheetSizes supplies the measured and animated height
 * that places the card, and the drag, nested-scroll and tap handlers all receive it together with
 * one shared coroutine scope.
 */
package com.ixvetix.irobotui.components.bottomsheet

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.FullscreenWindow
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.icons.vectors.arrowBack
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.ImmutableSet
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.finiteOrZero
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Collects every sheet setting into one remembered BottomSheetArguments, with defaults for a
 * wrap-content, white, top-rounded sheet with a close button that slides in and out over 300 ms.
 */
@Composable
fun rememberBottomSheetArguments(
    isVisible: MutableState<Boolean> = remember { mutableStateOf(true) },
    sheetSizes: BottomSheetSizes = rememberBottomSheetSizes(SheetSize.WrapContent),
    backgroundColor: Color = LocalColorScheme.current.surfaceWhite,
    shape: Shape = RoundedCornerShape(
        topStart = Sizes.Radius.small,
        topEnd = Sizes.Radius.small,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    ),
    closeButton: Boolean = true,
    backButton: Boolean = false,
    title: String = "",
    dragIndicatorPadding: Dp = Sizes.Spacing.s,
    isBottomSheetSticky: Boolean = false,
    hideBottomSheet: () -> Unit = remember(isVisible) {
        {
            // Remembered on isVisible so the lambda keeps the same identity across recompositions.
            // It is a key of the remember below and of the nested-scroll connection, so a new
            // lambda each pass would rebuild both every time.
            isVisible.value = false
        }
    },
    isBottomSheetBlocking: Boolean = false,
    isDragIndicatorVisible: Boolean = true,
    isDragGestureEnabled: Boolean = true,
    animateClose: Boolean = true,
    enter: EnterTransition = slideInVertically(
        animationSpec = tween(durationMillis = 300),
        initialOffsetY = { fullHeight -> fullHeight }
    ),
    exit: ExitTransition = slideOutVertically(
        animationSpec = tween(durationMillis = 300),
        targetOffsetY = { fullHeight -> fullHeight }
    ),
    sheetContent: @Composable BoxScope.(size: SheetSize, visible: MutableState<Boolean>) -> Unit = { _, _ ->
        Text(text = "")
    }
): BottomSheetArguments {
    // Keyed on the arguments, so a change to any of them builds new arguments. The enter and exit
    // transitions are not keys, so they keep their first values until another key changes.
    return remember(
        isVisible,
        sheetSizes,
        backgroundColor,
        shape,
        closeButton,
        backButton,
        title,
        dragIndicatorPadding,
        isBottomSheetSticky,
        hideBottomSheet,
        isBottomSheetBlocking,
        isDragIndicatorVisible,
        isDragGestureEnabled,
        animateClose,
        sheetContent
    ) {
        BottomSheetArguments(
            isVisible = isVisible,
            sheetSizes = sheetSizes,
            backgroundColor = backgroundColor,
            shape = shape,
            closeButton = closeButton,
            backButton = backButton,
            title = title,
            dragIndicatorPadding = dragIndicatorPadding,
            isBottomSheetSticky = isBottomSheetSticky,
            hideBottomSheet = hideBottomSheet,
            isBottomSheetBlocking = isBottomSheetBlocking,
            isDragIndicatorVisible = isDragIndicatorVisible,
            isDragGestureEnabled = isDragGestureEnabled,
            animateClose = animateClose,
            enter = enter,
            exit = exit,
            sheetContent = sheetContent,
        )
    }
}

/**
 * Utility function used to override the default sheetSizes
 */
@Composable
fun rememberBottomSheetSizes(
    defaultSize: SheetSize,
    otherSizes: ImmutableSet<SheetSize> = ImmutableSet.empty()
): BottomSheetSizes =
    remember {
        // Remembered without keys, so later values of defaultSize or otherSizes are ignored for as
        // long as this call stays in the composition.
        BottomSheetSizes(
            defaultSize = defaultSize,
            otherSizes = otherSizes
        )
    }

/**
 * A [BottomSheetComponent] with some of the basic [BottomSheetArguments]
 */
@Composable
fun BoxScope.BottomSheetComponent(
    modifier: Modifier = Modifier,
    isFloating: State<Boolean> = remember { mutableStateOf(false) },
    isVisible: MutableState<Boolean> = remember { mutableStateOf(true) },
    sheetSizes: BottomSheetSizes = rememberBottomSheetSizes(SheetSize.WrapContent),
    backgroundColor: Color = LocalColorScheme.current.surfaceWhite,
    shape: Shape = RoundedCornerShape(
        topStart = Sizes.Radius.small,
        topEnd = Sizes.Radius.small,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    ),
    closeButton: Boolean = true,
    title: String = "",
    dragIndicatorPadding: Dp = Sizes.Spacing.s,
    isBottomSheetSticky: Boolean = false,
    hideBottomSheet: () -> Unit = remember(isVisible) {
        {
            isVisible.value = false
        }
    },
    isBottomSheetBlocking: Boolean = false,
    isDragIndicatorVisible: Boolean = true,
    isDragGestureEnabled: Boolean = true,
    animateClose: Boolean = true,
    enter: EnterTransition = slideInVertically(
        animationSpec = tween(durationMillis = 300),
        initialOffsetY = { fullHeight -> fullHeight }
    ),
    exit: ExitTransition = slideOutVertically(
        animationSpec = tween(durationMillis = 300),
        targetOffsetY = { fullHeight -> fullHeight }
    ),
    sheetContent: @Composable BoxScope.(size: SheetSize, visible: MutableState<Boolean>) -> Unit = { _, _ ->
    }
) {
    // backButton is fixed to false here, so the back arrow only appears for callers that build the
    // arguments themselves and call BottomSheetComponentInner.
    val arguments = rememberBottomSheetArguments(
        isVisible = isVisible,
        sheetSizes = sheetSizes,
        backgroundColor = backgroundColor,
        shape = shape,
        closeButton = closeButton,
        backButton = false,
        title = title,
        dragIndicatorPadding = dragIndicatorPadding,
        isBottomSheetSticky = isBottomSheetSticky,
        hideBottomSheet = hideBottomSheet,
        isBottomSheetBlocking = isBottomSheetBlocking,
        isDragIndicatorVisible = isDragIndicatorVisible,
        isDragGestureEnabled = isDragGestureEnabled,
        animateClose = animateClose,
        enter = enter,
        exit = exit,
        sheetContent = sheetContent,
    )
    // isFloating is passed through unchanged; the inner composable only reads it to scale and pad
    // the sheet.
    BottomSheetComponentInner(arguments, modifier, isFloating)
}

/**
 * Renders a bottom sheet that can be resized by user action
 *
 * The sheet layout uses [Box] to layer content of the sheet on top of whatever is set as
 * an overlay. The Card component has a pointer input that manages the sheet's ability
 * to drag and resize to specific sizes.
 *
 * While [isFloating] is true the sheet is scaled down and given a padding.
 *
 */
@Composable
fun BoxScope.BottomSheetComponentInner(
    args: BottomSheetArguments,
    modifier: Modifier = Modifier,
    isFloating: State<Boolean> = remember { mutableStateOf(false) }
) {
    // Attach/detach fullscreen window
    val attachWindow = remember { mutableStateOf(false) }
    // Separate from attachWindow so the window can stay attached while the sheet plays its close
    // animation, and is only detached after that animation is done.
    val showBottomSheet = remember { mutableStateOf(false) }

    // Handle back button press
    if (args.isVisible.value) {
        // These writes happen during composition, so the window attaches and the sheet is marked
        // shown in the same pass that first sees isVisible as true, before the effect below
        // collects the new value.
        attachWindow.value = true
        showBottomSheet.value = true
        // The back handler is only registered while the sheet is visible and not sticky; a sticky
        // sheet ignores the system back button here.
        if (!args.isBottomSheetSticky) {
            BackHandler { args.hideBottomSheet() }
        }
    }


    // Keyed on the MutableState object rather than its value, so the collector restarts only when
    // a different state object is passed; snapshotFlow then emits each distinct change of the
    // value.
    LaunchedEffect(args.isVisible) {
        // If there is a change in isVisible.value that comes from outside of userInteraction
        // (e.g. backgroundComposition goes away and notifies that the bottomSheet should close),
        // then either hide the bottom sheet instantly or launch its hide animation coroutine,
        // that will set isVisible = false once the animation is complete

        snapshotFlow { args.isVisible.value }
            .collect { isVisible ->
                when  {
                   // Opening needs no animation step here; AnimatedVisibility plays args.enter
                   // once this flag turns true.
                   isVisible -> showBottomSheet.value = true
                   // A sheet never shown (the first value, false) has no close to animate: a
                   // close job then would hide a sheet opened before it completes.
                   args.animateClose && showBottomSheet.value -> {
                       // The close job runs in the effect's own scope, and join suspends the
                       // collector until it completes, so the next value is only handled after the
                       // close has finished.
                       val job: Job = args.sheetSizes.close(this)
                       job.join()
                       // Checked again after the join because the sheet may have been reopened
                       // while closing; in that case the flags stay set and the sheet remains
                       // shown.
                       if (!args.isVisible.value) {
                           args.isVisible.value = false
                           showBottomSheet.value = false
                           attachWindow.value = false
                       }
                   }
                   else -> {
                       // Used when animateClose is false or the sheet was never shown: both flags
                       // clear at once without running the sheetSizes close job.
                       showBottomSheet.value = false
                       attachWindow.value = false
                   }

                }
            }
    }

    /**
     * Resets the sheet while the window is detached, otherwise the size may remain
     * whatever it was before the interaction
     */
    if (!attachWindow.value) {
        // Runs on every composition pass while the window is detached, so the next opening starts
        // from the sizes' reset state rather than the last dragged size.
        args.sheetSizes.reset()
    }

    // Shared by the tap, drag and nested-scroll handlers and by the header buttons, so their
    // coroutines are cancelled when this composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Attach FullScreen Modal to current Application Window
    FullscreenWindow(attachWindow) {

        /**
         * Renders an optional overlay under the sheet with its own pointer input.
         */
        if (args.isBottomSheetBlocking && args.isVisible.value) {
            // Fades the black scrim up to 50% opacity over 300 ms; it is only composed while the
            // sheet is blocking and visible.
            val alpha by animateFloatAsState(
                targetValue = if (args.isVisible.value) 0.5f else 0f,
                animationSpec = tween(300),
                label = "animate alpha"
            )
            // The scrim fills the window below the sheet and has its own pointer input, so taps
            // outside the card go to the tap handler instead of the content behind it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = alpha))
                    .pointerInput(
                        args.sheetSizes,
                        remember(coroutineScope, args) {
                            // Remembered per scope and arguments; pointerInput restarts its block
                            // when sheetSizes or this handler instance changes.
                            BottomSheetTapHandler(coroutineScope, args)
                        }
                    ),
                content = {}
            )
        }


        // Preload all bottom sheet contents to determine its total height
        args.sheetSizes.Measure {
            // Wrapped in a Box so sheetContent receives the BoxScope receiver it needs; the size
            // passed in comes from Measure, not from the current sheet size.
            Box {
                args.sheetContent(this, it, args.isVisible)
            }
        }

        // Read through a State delegate, so each read gets the latest hide lambda from args.
        val hideBottomSheet by rememberUpdatedState(args.hideBottomSheet)

        // Coordinates responsiveness to y-axis drag gestures
        val density = LocalDensity.current
        // Scale factor for the sheet: 0.96 while floating and 1 otherwise, animated over 500 ms.
        val greyScaleAmount by animateFloatAsState(
            targetValue = if (isFloating.value) 0.96f else 1f,
            animationSpec = tween(500)
        )

        // With drag gestures turned off, neither the nested-scroll connection nor the drag handler
        // is attached, so the sheet can only be closed by the buttons, back or the scrim.
        val scrollModifier = if (args.isDragGestureEnabled) {
            Modifier.nestedScroll(
                connection = remember(
                    args.sheetSizes,
                    args.isBottomSheetSticky,
                    hideBottomSheet
                ) {
                    // Receives nested scroll events from scrollable content inside the card,
                    // together with the sticky flag and the hide callback.
                    BottomSheetNestedScrollConnection(
                        density,
                        coroutineScope,
                        args.sheetSizes,
                        args.isBottomSheetSticky,
                        hideBottomSheet
                    )
                }
            )
        } else Modifier

        // Handle all incoming drag gestures
        val gestureModifier = if (args.isDragGestureEnabled) {
            // The drag handler is chained after the nested-scroll modifier and, like the scrim,
            // restarts when sheetSizes or the remembered handler changes.
            scrollModifier.pointerInput(
                args.sheetSizes,
                remember(coroutineScope, args, density) {
                    BottomSheetDragHandler(coroutineScope, args, density)
                }
            )
        } else scrollModifier


            // Visibility follows showBottomSheet, not isVisible, so during an animated close the
            // sheet stays composed while its height animates, and args.exit only plays once the
            // flag clears.
            AnimatedVisibility(
                visible = showBottomSheet.value,
                modifier = modifier
                    .padding(if (isFloating.value) Sizes.Spacing.s / 2 else 0.dp)
                    .graphicsLayer {
                        // Both axes scale the same way from the layer's center, which keeps the
                        // floating sheet's aspect ratio.
                        scaleX = greyScaleAmount
                        scaleY = greyScaleAmount
                        // Pushes the floating sheet slightly down: at a scale of 0.96 this is 0.04
                        // × 50 = 2 px.
                        translationY = (1 - greyScaleAmount) * 50f
                    }.fillMaxSize()
                   .graphicsLayer {
                      // Wrap-content sheets are not translated; they rely on bottom alignment of
                      // the card instead.
                      if (!args.sheetSizes.isWrapContent()) {
                          // The visible height in pixels is the animated height plus the nav
                          // padding, capped at the layer height. For example, with a density of 2,
                          // 300 dp plus 24 dp becomes 648 px, and in a 2000 px layer that is below
                          // the cap.
                          val newTranslationY = min(
                              (args.sheetSizes.animatedHeightDp.value.finiteOrZero().dp.toPx() + args.sheetSizes.navPad.toPx()),
                              size.height
                          ).finiteOrZero()

                          // Moves the full-height layer down so that only the visible height
                          // shows: 2000 − 648 = 1352 px in the example above. When the capped
                          // height equals the layer height, the translation is 0.
                          translationY = (size.height - newTranslationY).finiteOrZero()
                      }
                    },
                enter = args.enter,
                exit = args.exit

            ) {
                Box(modifier = Modifier
                    .fillMaxSize()
                ) {
                    // Card holding the sheet content, with the provided shape
                    Card(
                        modifier = Modifier
                            .align(
                                if (args.sheetSizes.isWrapContent())
                                    Alignment.BottomCenter
                                else Alignment.TopCenter
                            )
                            .let { m ->
                              when {
                                  // A fixed-size sheet that is not floating fills the full height,
                                  // and the translation above decides how much of it is shown; in
                                  // every other case the card keeps its own height.
                                  !isFloating.value && !args.sheetSizes.isWrapContent() -> m.fillMaxHeight()
                                  else -> m.onSizeChanged {
                                      // The size listener is also attached to floating fixed-size
                                      // sheets, so the wrap-content check is repeated here before
                                      // reporting.
                                      if (args.sheetSizes.isWrapContent()) {
                                          // Converts the card's measured pixel height to dp so
                                          // that sheetSizes can track the wrap-content height.
                                          args.sheetSizes.updateWrapContentSize(with(density) { it.height.toDp() })
                                      }
                                  }
                              }
                            }
                           .then(gestureModifier)
                            .fillMaxWidth(),
                        shape = args.shape,
                        colors = CardDefaults.cardColors(
                            containerColor = args.backgroundColor
                        ),
                        elevation = CardDefaults.cardElevation(
                            defaultElevation = 8.dp
                        ),
                    ) {
                        // Children of this Box draw in order, so the drag indicator and the header
                        // row are drawn on top of the sheet content.
                        Box(Modifier.fillMaxWidth()) {

                            // Receives the current sheet size from sheetSizes, so the content can
                            // change its layout as the sheet is resized.
                            args.sheetContent(
                                this,
                                args.sheetSizes.currentSheetSize.value,
                                args.isVisible
                            )

                            // The drag indicator is a Button, so it also takes taps that reach it;
                            // no click action is given here.
                            if (args.isDragIndicatorVisible) {
                                // Renders an optional DragIndicator on top center of the CompactSheet
                                DragIndicator(
                                    modifier = Modifier
                                        .padding(args.dragIndicatorPadding)
                                        .align(Alignment.TopCenter)
                                )
                            }

                            // The xl top padding places the title and the close icon below the
                            // drag indicator area.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = Sizes.Spacing.xl)
                            ) {
                                // Renders an optional title on top left corner of the CompactSheet
                                if (args.title.isNotEmpty()) {
                                    // The back arrow lives inside the title row, so it only
                                    // appears when the title is not empty.
                                    Row(
                                        modifier = Modifier.padding(start = Sizes.Spacing.m)
                                    ) {
                                        // Always false when the sheet is built through
                                        // BottomSheetComponent.
                                        if (args.backButton) {
                                            // The context is read here because composition locals
                                            // cannot be read inside the non-composable semantics
                                            // block below.
                                            val context = LocalContext.current
                                            Icon(
                                                painter = painter(ImageResource.Vector(ComposeVectors.GeneralIcons.arrowBack)),
                                                contentDescription = "",
                                                modifier = Modifier
                                                    .padding(end = Sizes.Spacing.s)
                                                    .size(Sizes.Spacing.l)
                                                    .semantics {
                                                        // Gives the arrow a spoken label from a string
                                                        // resource, since the Icon's own description is left
                                                        // empty.
                                                        contentDescription = text(StringResource.Id(R.string.back_button_title), context)
                                                    }
                                                    .clickable {
                                                        // Launched in the shared composition scope, so the
                                                        // hide coroutine is cancelled if the sheet leaves
                                                        // the composition.
                                                        coroutineScope.launch { hideBottomSheetFromNestedTap(args) }
                                                    }
                                            )
                                        }
                                        StyledText(
                                            args.title,
                                            textStyle = MaterialTheme.typography.titleMedium
                                        )
                                    }
                                }

                                // Renders an optional close (X) button on right top corner of
                                // CompactSheet
                                if (args.closeButton) {
                                    // As with the back arrow, the context is captured here for use
                                    // in the semantics block.
                                    val context = LocalContext.current
                                    // Aligned to the top end of the header Box, independent of
                                    // whether a title row is shown.
                                    Icon(
                                        painter = Icons.Navigation.close,
                                        contentDescription = "close",
                                        modifier = Modifier
                                            .padding(
                                                start = Sizes.Spacing.l,
                                                end = Sizes.Spacing.l,
                                                bottom = Sizes.Spacing.l
                                            )
                                            .align(Alignment.TopEnd)
                                            .size(Sizes.Spacing.l)
                                            .semantics {
                                                contentDescription = text(StringResource.Id(R.string.close), context)
                                            }
                                            .clickable {
                                                // Runs hideBottomSheetFromSecondTap with the full
                                                // arguments in the shared scope, in the same way as
                                                // the back arrow.
                                                coroutineScope.launch { hideBottomSheetFromSecondTap(args) }
                                            }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

/**
 * Indicator that renders a rectangular thumb-sized button in top center of [BottomSheetComponent]
 * that is rendered to represent the option for the sheet to be dragged and resized
 */
@Composable
fun DragIndicator(
    modifier: Modifier = Modifier,
    onClicked: () -> Unit = {}
) = Button(
    onClick = onClicked,
    modifier = modifier
        .width(Sizes.Spacing.xxxl)
        .height(Sizes.Border.extraBold),
    shape = CircleShape,
    colors = ButtonDefaults.buttonColors(
        containerColor = LocalColorScheme.current.borderPrimary,
        contentColor = LocalColorScheme.current.borderPrimary,
        disabledContainerColor = Color.Blue,
        disabledContentColor = Color.Green
    ),
    content = {}
)


// ---------------------------------------------------------------------------------
// Preview
// ---------------------------------------------------------------------------------

@Composable
@Preview(showBackground = false)
private fun PreviewBottomSheetComponentAll() {
    // Shows a wrap-content default with every listed size as an alternative, including WrapContent
    // listed a second time.
    PreviewBottomSheetSizes(
        rememberBottomSheetSizes(
            defaultSize = SheetSize.WrapContent,
            otherSizes = ImmutableSet.of(
                SheetSize.peek,
                SheetSize.xSmall,
                SheetSize.small,
                SheetSize.medium,
                SheetSize.large,
                SheetSize.WrapContent,
                SheetSize.UnderSystembar,
                SheetSize.MatchParent
            )
        )
    )
}

@Composable
@Preview(showBackground = false)
private fun PreviewBottomSheetComponentWrapContent() {
    // Wrap-content default size with no other sizes.
    PreviewBottomSheetSizes(rememberBottomSheetSizes(SheetSize.WrapContent))
}

@Composable
@Preview(showBackground = false)
private fun PreviewBottomSheetComponentWrapContentAndSmall() {
    // Starts at xSmall, with WrapContent as the only other size.
    PreviewBottomSheetSizes(rememberBottomSheetSizes(SheetSize.xSmall, ImmutableSet.of(SheetSize.WrapContent)))
}

@Composable
@Preview(showBackground = false)
private fun PreviewBottomSheetSticky() {
    // Same sizes as the previous preview, but sticky, so the preview's hide lambda does nothing
    // and no back handler is registered.
    PreviewBottomSheetSizes(rememberBottomSheetSizes(SheetSize.xSmall, ImmutableSet.of(SheetSize.WrapContent)), isBottomSheetSticky = true)
}

@Composable
@Preview(showBackground = false)
private fun PreviewBottomSheetComponentWrapContentAndMatchParent() {
    // Wrap-content default with MatchParent as the alternative size.
    PreviewBottomSheetSizes(rememberBottomSheetSizes(SheetSize.WrapContent, ImmutableSet.of(SheetSize.MatchParent)))
}

/**
 * Shared preview body: a grey full-screen Box holding a sheet whose visibility lives in local
 * state.
 */
@Composable
private fun PreviewBottomSheetSizes(sizes: BottomSheetSizes, isBottomSheetSticky: Boolean = false) {
    OasisPreviewTheme {
        Box(
            modifier = Modifier
                .background(Color.Gray)
                .fillMaxSize(),
        ) {
            // Starts as true, so the sheet is visible when the preview first composes.
            val state = remember { mutableStateOf(true) }
            val coroutineScope = rememberCoroutineScope()
            // The hide callback here checks the sticky flag itself and clears the state in a
            // coroutine; a sticky preview therefore can never be closed.
            BottomSheetComponent(
                isVisible = state,
                sheetSizes = sizes,
                isBottomSheetSticky = isBottomSheetSticky,
                hideBottomSheet = { if (!isBottomSheetSticky) coroutineScope.launch { state.value = false } },
            ) { size, visible ->
                Sheet(size, visible)
            }
        }
    }
}

/**
 * Passes the receiver, size and visibility state to
 * ComposableSingletonsBottomSheetComponent.lambda1583744625, which draws the preview sheet's
 * content.
 */
@Composable
private fun BoxScope.Sheet(size: SheetSize, visible: MutableState<Boolean>) =
    ComposableSingletonsBottomSheetComponent.lambda1583744625(this, size, visible)

@Composable
@Preview
private fun DragIndicatorPreview() {
    // The indicator on its own, with the default no-op click.
    DragIndicator()
}

/**
 * Writes a debug log line under the fixed "BottomSheetComponent" tag.
 */
internal fun log(theMessage: String) {
    Log.d("BottomSheetComponent", theMessage)
}
