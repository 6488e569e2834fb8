/*
 * These composables walk a user through robot basics before a cleaning starts. ProductBasicsScreen
 * keeps a back stack of steps that survives recreation, and it draws only the step on top of that
 * stack. navigateTo adds a step, goBack removes one, and close resets the stack, hides the window
 * and then calls the caller's close callback. On the first step, the content comes from
 * getContentForSkuType, and the start button's target comes from shouldShowStartButton and
 * resolveProductBasicsStartRoute. The later mop and no-mop-zone steps end by closing the flow and
 * then starting a cleaning or opening map editing.
 */
package com.ixvetix.home.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.home.R
import com.ixvetix.home.analytics.trackAnalytics
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.util.windowInsetsBottomPadding
import com.ixvetix.irobotui.FullscreenWindow
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.primeui.common.DebugScreenLogger

/**
 * Returns the list of image and text items shown on the first step for a SKU. isChargingOnly,
 * isMiniOnboarding and canMop affect only MiniCombo; every other branch ignores them. For example,
 * MiniCombo with isMiniOnboarding true and canMop false resolves to MiniMode.OnboardingVac, which
 * gives vacuumingMiniContent.
 */
fun getContentForSkuType(
    skuType: SkuType,
    isChargingOnly: Boolean,
    isMiniOnboarding: Boolean,
    canMop: Boolean,
): List<BasicsItem> {
    return when (skuType) {
        SkuType.Essential -> vacOnlyContent
        SkuType.EssentialCombo -> comboBinContent
        SkuType.EssentialComboPlus -> robotBasicsContent115vacuum
        SkuType.EssentialComboMini -> comboBinContent
        SkuType.EssentialComboNext -> comboTankContent
        SkuType.EssentialComboNextPlus -> robotBasicsContent415_515_605
        SkuType.EnhancedCombo -> comboTankContent
        SkuType.EnhancedComboPlus -> robotBasicsContent415_515_605
        SkuType.EnhancedComboNextPlus -> robotBasicsContent615
        // Both Max variants share one list; any SKU not named in this when falls through to
        // vacOnlyContent.
        SkuType.MaxCombo, SkuType.MaxComboPlus -> comboMaxContent
        // Mini content depends on onboarding state first and on mop ability second, so canMop is
        // never read outside onboarding.
        SkuType.MiniCombo -> {
            if (!isMiniOnboarding) {
                getGettingStartedDataMini(withChargeOnly = isChargingOnly, MiniMode.Normal)
            } else {
                if (canMop) {
                    getGettingStartedDataMini(withChargeOnly = isChargingOnly, MiniMode.OnboardingMop)
                } else {
                    getGettingStartedDataMini(withChargeOnly = isChargingOnly, MiniMode.OnboardingVac)
                }
            }
        }

        else -> vacOnlyContent
    }
}

/**
 * In Normal mode, withChargeOnly selects between the charging and vacuum-only lists, while both
 * onboarding modes ignore it. For example, Normal with withChargeOnly true gives
 * chargingMiniContent.
 */
fun getGettingStartedDataMini(withChargeOnly: Boolean, mode: MiniMode): List<BasicsItem> {
    return when (mode) {
        MiniMode.Normal -> {
            if (withChargeOnly) chargingMiniContent else vacOnlyMiniContent
        }

        MiniMode.OnboardingVac -> vacuumingMiniContent
        MiniMode.OnboardingMop -> moppingMiniContent
    }
}

// Opens directly on the mop/no-mop-zones step when the floor type can't be detected
// and the first clean is done. Only read when the navigation stack is first created,
// so later hasFloorTypeDetection changes don't move the user between steps.
internal fun shouldStartFromMopWithNmzStep(
    hasFloorTypeDetection: Boolean?,
    firstCleanDone: Boolean?,
    sku: SkuType,
): Boolean = hasFloorTypeDetection == false && firstCleanDone == true

/**
 * Decides what the first step's start button does. A robot that cannot mop always starts cleaning,
 * whatever the floor detection says. For a mopping robot, detection true leads to the plain mop
 * step, false leads to the mop step that continues to no-mop zones, and null starts cleaning
 * directly.
 */
internal fun resolveProductBasicsStartRoute(
    canMop: Boolean,
    hasFloorTypeDetection: Boolean?,
    skuType: SkuType,
): ProductBasicsStartRoute = when {
    // Checked first so canMop false wins; for example, canMop false with detection true still
    // gives START_CLEANING.
    !canMop -> ProductBasicsStartRoute.START_CLEANING
    hasFloorTypeDetection == true -> ProductBasicsStartRoute.NAVIGATE_MOP
    hasFloorTypeDetection == false -> ProductBasicsStartRoute.NAVIGATE_MOP_WITH_NMZ
    else -> ProductBasicsStartRoute.START_CLEANING
}

/**
 * Returns a string resource id that the caller formats with the asset name. For MiniCombo outside
 * onboarding, the charge-only flag picks the title; during onboarding, canMop picks it and the
 * charge-only flag is ignored. All other SKUs share one generic title.
 */
private fun getTitle(skuType: SkuType, withChargeOnly: Boolean, isMiniOnboarding: Boolean, canMop: Boolean): Int {
    if (skuType == SkuType.MiniCombo) {
        if (!isMiniOnboarding) {
            return if (withChargeOnly) {
                R.string.place_on_floor_intro_title
            } else {
                R.string.basics_screen_title_cleaning
            }
        }
        return if (canMop) R.string.basics_screen_title_mop else R.string.basics_screen_title_vacuum
    }
    return R.string.basics_screen_title
}

/**
 * Only the MiniCombo charge-only case gets the acknowledgement label; every other combination,
 * including MiniCombo without charge-only, uses the start cleaning label.
 */
private fun getButtonText(skuType: SkuType, withChargeOnly: Boolean): Int {
    if (skuType == SkuType.MiniCombo && withChargeOnly) {
        return R.string.got_it_without_exclamation
    }
    return R.string.start_cleaning_button
}

/**
 * Hosts the multi-step basics flow inside a full-screen window driven by the shared visible state,
 * which close sets to false. A null onStartCleaningClick can still leave a start button on the
 * first step when floor detection is known, because that button may only navigate to a mop step. A
 * null onCloseClick is allowed: closing still resets the stack and hides the window.
 */
@Composable
internal fun ProductBasicsScreen(
    visible: MutableState<Boolean>,
    assetName: String,
    assetId: String,
    skuType: SkuType,
    canMop: Boolean,
    withChargeOnly: Boolean,
    isMiniOnboarding: Boolean,
    hasFloorTypeDetection: Boolean?,
    firstCleanDone: Boolean?,
    onStartCleaningClick: (() -> Unit)?,
    onMapEditClick: (MapEditBottomSheetNav) -> Unit,
    onCloseClick: (() -> Unit)?,
) {
    // Logged on every recomposition, not only on first entry, so repeated lines here show
    // recompositions.
    DebugScreenLogger.log("Compose ProductBasicsScreen $assetName ($skuType)")

    // The stack is saved as a list of enum constant names and rebuilt with valueOf. Renaming or
    // removing a ProductBasicsStep constant therefore makes restoring an older saved stack throw
    // IllegalArgumentException.
    val navigationStack = rememberSaveable(
        saver = listSaver(
            save = { stateList ->
                stateList.value.map { it.name }
            },
            restore = { savedList ->
                mutableStateOf(
                    savedList.map { ProductBasicsStep.valueOf(it as String) },
                )
            },
        ),
    ) {
        // Runs only when there is no saved stack to restore. The stack always starts with exactly
        // one entry, and no operation below leaves it empty.
        mutableStateOf(
            listOf(
                if (shouldStartFromMopWithNmzStep(hasFloorTypeDetection, firstCleanDone, skuType)) {
                    ProductBasicsStep.ROBOT_BASICS_MOP_WITH_NMZ
                } else {
                    ProductBasicsStep.PRODUCT_BASICS
                },
            ),
        )
    }

    // last() cannot throw here, because navigateTo only appends, goBack removes an entry only
    // while more than one remains, and close always leaves one. Reading the state's value here
    // makes a stack change trigger recomposition to the new top step.
    val currentStep = navigationStack.value.last()
    // hashCode is only used to track instance lifecycle in logs
    // to detect unexpected multiple creations/disposals
    val instanceId = remember { System.identityHashCode(Any()) }

    // Keyed on Unit, so it logs once each time this composable enters composition; recomposition
    // does not repeat it.
    LaunchedEffect(Unit) {
        DebugScreenLogger.log("ProductBasicsScreen instance created: $instanceId")
    }

    // Pairs with the creation log above, so the same instanceId appears once when the screen
    // enters composition and once when it leaves.
    DisposableEffect(Unit) {
        onDispose {
            // Uses the file's global logger rather than DebugScreenLogger, so the disposal line
            // goes to a different log than the creation line.
            log("ProductBasicsScreen instance disposed: $instanceId")
        }
    }

    // Exactly one branch draws per composition, chosen by the top of the stack; pushing or popping
    // a step swaps the whole content.
    FullscreenWindow(visible) {
        when (currentStep) {
            // The two lambdas below are remembered with every value they capture as keys, so a new
            // callback or a change in detection rebuilds them instead of keeping stale captures.
            ProductBasicsStep.PRODUCT_BASICS -> {
                // Changing the floor type detection affects what happens when you click the “start cleaning” button on ProductBasics.
                val onStartClick: (() -> Unit)? = remember(
                    canMop,
                    hasFloorTypeDetection,
                    skuType,
                    onStartCleaningClick,
                    navigationStack,
                ) {
                    // A null result hides the start button, because ProductBasicsView draws it
                    // only for a non-null callback. For example, detection null with no callback
                    // gives no button, while detection true with no callback still shows a button
                    // that routes by resolveProductBasicsStartRoute.
                    if (shouldShowStartButton(hasFloorTypeDetection, onStartCleaningClick != null)) {
                        {
                            // The route is resolved on each tap from the captured values, not once
                            // when the lambda is built.
                            when (resolveProductBasicsStartRoute(canMop, hasFloorTypeDetection, skuType)) {
                                ProductBasicsStartRoute.START_CLEANING -> onStartCleaningClick?.invoke()
                                // Pushes the mop step on top of PRODUCT_BASICS, so back from that
                                // step returns here rather than closing.
                                ProductBasicsStartRoute.NAVIGATE_MOP -> navigationStack.navigateTo(ProductBasicsStep.ROBOT_BASICS_MOP)
                                ProductBasicsStartRoute.NAVIGATE_MOP_WITH_NMZ -> navigationStack.navigateTo(ProductBasicsStep.ROBOT_BASICS_MOP_WITH_NMZ)
                            }
                        }
                    } else {
                        null
                    }
                }
                // Closing the first step starts a cleaning first when detection is null and a
                // callback exists, and only then resets the stack, hides the window and calls the
                // caller's close. When detection is known, closing only closes.
                val onCloseClickInternal = remember(
                    hasFloorTypeDetection,
                    onStartCleaningClick,
                    onCloseClick,
                    visible,
                    navigationStack,
                ) {
                    {
                        if (shouldStartCleaningWhenClosingProductBasics(hasFloorTypeDetection) &&
                            onStartCleaningClick != null
                        ) {
                            onStartCleaningClick.invoke()
                        }
                        // The caller's close callback runs inside close() below, after the
                        // stack has been reset and the window hidden.
                        navigationStack.close(visible, onCloseClick)
                    }
                }
                // Arguments are positional and must follow ProductBasicsView's parameter order,
                // with canMop last; swapping the two nullable lambdas would still compile.
                ProductBasicsView(
                    assetName,
                    assetId,
                    skuType,
                    withChargeOnly,
                    isMiniOnboarding,
                    onStartClick,
                    onCloseClickInternal,
                    canMop,
                )
            }
            // Reached only by the NAVIGATE_MOP route from the first step. Back pops to
            // PRODUCT_BASICS, close ends the whole flow, and got it ends the flow and starts a
            // cleaning.
            ProductBasicsStep.ROBOT_BASICS_MOP -> {
                CreateRobotBasicsMop(
                    assetName = assetName,
                    sku = skuType,
                    onClose = remember(navigationStack, visible, onCloseClick) { { navigationStack.close(visible, onCloseClick) } },
                    onBackClick = remember(navigationStack, visible, onCloseClick) { { navigationStack.goBack(visible, onCloseClick) } },
                    onGotItClick = remember(navigationStack, visible, onCloseClick, onStartCleaningClick) {
                        {
                            // The close runs first, so the stack is already reset and the window
                            // hidden when the start cleaning callback runs. This is the reverse of
                            // the first step's close handler, which starts cleaning before
                            // closing.
                            navigationStack.close(visible, onCloseClick)
                            onStartCleaningClick?.invoke()
                        }
                    },
                )
            }

            // Reached either as the initial step or by the NAVIGATE_MOP_WITH_NMZ route. Its got it
            // button does not start a cleaning; it pushes the NMZ step. When this is the only
            // entry, back closes the flow, because goBack has nothing left to pop.
            ProductBasicsStep.ROBOT_BASICS_MOP_WITH_NMZ -> {
                CreateRobotBasicsMopWithNMZ(
                    assetName = assetName,
                    sku = skuType,
                    onClose = remember(navigationStack, visible, onCloseClick) { { navigationStack.close(visible, onCloseClick) } },
                    onBackClick = remember(navigationStack, visible, onCloseClick) { { navigationStack.goBack(visible, onCloseClick) } },
                    onGotItClick = remember(navigationStack) {
                        {
                            // navigateTo ignores a push of the step already on top, so a second
                            // tap before recomposition does not stack NMZ twice.
                            navigationStack.navigateTo(ProductBasicsStep.NMZ)
                        }
                    },
                )
            }

            // The last step of the no-mop-zone path. Both action buttons close the flow first and
            // then hand off, either to a cleaning or to map editing.
            ProductBasicsStep.NMZ -> {
                CreateNMZ(
                    assetName = assetName,
                    onClose = remember(navigationStack, visible, onCloseClick) { { navigationStack.close(visible, onCloseClick) } },
                    onBackClickNMZ = remember(navigationStack, visible, onCloseClick) {
                        {
                            DebugScreenLogger.log("onBackClickNMZ")
                            // Pops back to the mop-with-NMZ step, because NMZ is always pushed
                            // above it.
                            navigationStack.goBack(visible, onCloseClick)
                        }
                    },
                    doNotHaveCarpetsClick = remember(navigationStack, visible, onCloseClick, onStartCleaningClick) {
                        {
                            // Same order as the mop step's got it handler: the stack is reset and
                            // the window hidden before the cleaning is started.
                            navigationStack.close(visible, onCloseClick)
                            onStartCleaningClick?.invoke()
                        }
                    },
                    createNoMopZonesClick = remember(navigationStack, visible, onCloseClick, onMapEditClick) {
                        {
                            // Hands off to map editing with a request to add a no-mop zone after
                            // this flow has been closed.
                            navigationStack.close(visible, onCloseClick)
                            onMapEditClick(MapEditBottomSheetNav.AddZone(NavZoneType.NO_MOP_ZONE))
                        }
                    },
                )
            }
        }
    }
}

/**
 * Pushes a step unless it is already on top. Only the top is compared, so the same step can appear
 * twice when another step lies between the two. A new list is assigned instead of mutating the old
 * one, so the state sees a change.
 */
private fun MutableState<List<ProductBasicsStep>>.navigateTo(step: ProductBasicsStep) {
    val stack = value
    if (stack.lastOrNull() == step) return
    value = stack + step
}

/**
 * Resets the stack to the single first step, so the next time the window is shown the flow starts
 * at PRODUCT_BASICS. For example, a stack of PRODUCT_BASICS, ROBOT_BASICS_MOP_WITH_NMZ and NMZ
 * becomes just PRODUCT_BASICS. The caller's callback runs last, after the window is hidden.
 */
private fun MutableState<List<ProductBasicsStep>>.close(
    visible: MutableState<Boolean>,
    onClose: (() -> Unit)?,
) {
    value = listOf(ProductBasicsStep.PRODUCT_BASICS)
    visible.value = false
    onClose?.invoke()
}

/**
 * Pops one step while more than one remains; otherwise it closes the whole flow. For example, a
 * stack of PRODUCT_BASICS and ROBOT_BASICS_MOP becomes PRODUCT_BASICS, while a stack holding only
 * ROBOT_BASICS_MOP_WITH_NMZ closes.
 */
private fun MutableState<List<ProductBasicsStep>>.goBack(
    visible: MutableState<Boolean>,
    onClose: (() -> Unit)?,
) {
    val currentStack = value
    if (currentStack.size > 1) {
        value = currentStack.dropLast(1)
    } else {
        close(visible, onClose)
    }
}

/**
 * Draws the first step: a close icon, a title, an optional Mini subtitle, a scrolling list of
 * image and text items for the SKU, and an optional start button pinned below the list. The
 * content list is recomputed from the SKU and flags on every composition.
 */
@Composable
fun ProductBasicsView(
    assetName: String,
    assetId: String,
    skuType: SkuType,
    withChargeOnly: Boolean,
    isMiniOnboarding: Boolean,
    onStartCleaningClick: (() -> Unit)?,
    onCloseClick: (() -> Unit)?,
    canMop: Boolean,
) {
    val gettingStartedData = getContentForSkuType(skuType, withChargeOnly, isMiniOnboarding, canMop)

    // System back is always intercepted here and routed to the same close callback as the close
    // icon; with a null callback, back does nothing.
    BackHandler {
        onCloseClick?.invoke()
    }

    Column(
        Modifier
            .fillMaxSize()
            .clickable(interactionSource = null, indication = null) {}
            .background(color = localColorScheme.current.actionSecondary)
            .systemBarsPadding()
            .windowInsetsBottomPadding()
            .padding(horizontal = Sizes.Spacing.L, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close icon aligns to the end of the column and is clipped before it is made
        // clickable, so the tap area follows the rounded clip.
        Image(
            painter = Icons.Navigation.closeRound,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.End)
                .padding(vertical = Sizes.Spacing.L)
                .clip(RoundedCornerShape(8.dp))
                .clickable { onCloseClick?.invoke() },
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the scrolling list all height not used by the close icon and button, so
        // the button stays at the bottom however many items there are.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every title resource is formatted with assetName as its argument, including titles
            // that may not contain a placeholder.
            StyledText(
                text = stringResource(getTitle(skuType, withChargeOnly, isMiniOnboarding, canMop), assetName),
                style = StyledTypography.titleM,
                modifier = Modifier.padding(
                    top = Sizes.Spacing.M,
                    bottom = Sizes.Spacing.M,
                ),
            )
            // The subtitle appears only during MiniCombo onboarding and follows the same canMop
            // choice as the title.
            if (isMiniOnboarding && skuType == SkuType.MiniCombo) {
                StyledText(
                    text = stringResource(
                        if (canMop) {
                            R.string.mini_basics_screen_subtitle_mop
                        } else {
                            R.string.mini_basics_screen_subtitle_vacuum
                        },
                        assetName
                    ),
                    style = StyledTypography.bodyM,
                    modifier = Modifier.padding(bottom = Sizes.Spacing.L),
                    color = localColorScheme.current.contentSecondary,
                )
            }
            // Each item's image and text appear in list order. An empty list draws no items and
            // leaves only the title and button. Images fill the width at a fixed aspect ratio, the
            // same ratio used by CreateRobotBasicsMopWithNMZ.
            for (item in gettingStartedData) {
                Image(
                    painter = painterResource(item.imageId),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.0185184F)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.FillWidth,
                )

                StyledText(
                    text = stringResource(id = item.textId, assetName),
                    style = StyledTypography.bodyL,
                    modifier = Modifier.padding(top = 12.dp, bottom = 20.dp),
                )
            }
        }
        // The button's presence follows the nullability of the callback. Its label comes from
        // getButtonText for the SKU and charge-only mode.
        if (onStartCleaningClick != null) {
            // The label comes from the SKU and charge-only flag; for example, MiniCombo in
            // charge-only mode shows the acknowledgement label instead of start cleaning.
            StyledButton(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = Sizes.Spacing.L),
                text = stringResource(id = getButtonText(skuType, withChargeOnly), assetName),
                enabled = true,
                variant = ButtonVariant.primary,
                onClick = remember(assetId, onStartCleaningClick) {
                    {
                        // The analytics event is sent before the callback, so it is recorded even
                        // when the callback closes or leaves this screen.
                        trackAnalytics("startCleaning", "robotFirstClean", assetId)
                        onStartCleaningClick.invoke()
                    }
                },
            )
        }
    }
}

/**
 * Draws the plain mop preparation step with up to three image and text pairs chosen by SKU.
 * MiniCombo shows one pair, EssentialComboMini shows three, and every other SKU shows two.
 */
@Composable
private fun CreateRobotBasicsMop(
    assetName: String,
    sku: SkuType,
    onClose: () -> Unit,
    onBackClick: () -> Unit,
    onGotItClick: () -> Unit,
) {
    BackHandler {
        // Back on this step goes back one step rather than closing the flow.
        onBackClick()
    }

    Box {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = localColorScheme.current.actionSecondary)
                .clickable(interactionSource = null, indication = null) {}
                .systemBarsPadding()
                .windowInsetsBottomPadding()
                .padding(horizontal = Sizes.Spacing.L),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The back control sits at the start and the close control at the end, pushed apart by
            // the weighted spacer between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .padding(top = Sizes.Spacing.Xxl)
                        .size(Sizes.Spacing.L),
                ) {
                }
                Spacer(modifier = Modifier.weight(1f))
                IconButton(
                    onClick = onClose,
                    modifier = Modifier
                        .padding(top = Sizes.Spacing.Xxl)
                        .size(Sizes.Spacing.L),
                ) {
                }
            }
            Spacer(Modifier.height(20.dp))
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                StyledText(
                    text = stringResource(R.string.get_ready_to_combo, assetName),
                    style = StyledTypography.titleM,
                    modifier = Modifier
                        .padding(start = Sizes.Spacing.Xs, top = 20.dp, end = Sizes.Spacing.Xs)
                        .align(Alignment.Start),
                )
                Spacer(Modifier.height(Sizes.Spacing.L))
                // These flags drive every image and text choice below, so a SKU matching none of
                // them gets the same pairs as EssentialCombo.
                val isEssentialCombo = sku == SkuType.EssentialCombo
                val isEssentialComboPlus = sku == SkuType.EssentialComboPlus
                val isEssentialComboMini = sku == SkuType.EssentialComboMini
                val isMiniCombo = sku == SkuType.MiniCombo
                // For example, EssentialComboPlus shows the no-mop-zones image with the
                // create-zones-over-carpets text as its first pair.
                val firstImage = when {
                    isEssentialCombo -> R.drawable.prime_robotbasics_filltank_105
                    isEssentialComboPlus -> R.drawable.prime_no_mop_zones
                    isEssentialComboMini -> R.drawable.prime_robotbasics_pad_into_slider_205_only
                    isMiniCombo -> R.drawable.first_clean_attachpad_mini
                    else -> R.drawable.prime_robotbasics_filltank_105
                }
                val firstText = when {
                    isEssentialCombo -> R.string.fill_water_tank
                    isEssentialComboPlus -> R.string.create_nmz_over_carpets
                    isEssentialComboMini -> R.string.slide_mop_pad_onto_plate
                    isMiniCombo -> R.string.attach_mop_pad_mini
                    else -> R.string.fill_water_tank
                }
                Image(
                    painter = painterResource(firstImage),
                    contentDescription = "firstImageRes",
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop,
                )
                StyledText(
                    text = stringResource(firstText, assetName),
                    style = StyledTypography.bodyL,
                    modifier = Modifier
                        .padding(start = Sizes.Spacing.Xs, top = 12.dp, end = Sizes.Spacing.Xs, bottom = 20.dp)
                        .align(Alignment.Start),
                )
                // MiniCombo stops after the first pair.
                if (!isMiniCombo) {
                    val secondImage = when {
                        isEssentialCombo -> R.drawable.prime_robotbasics_attachpad_105
                        isEssentialComboPlus -> R.drawable.prime_robotbasics_filltank_105
                        isEssentialComboMini -> R.drawable.prime_robotbasics_filltank_205
                        else -> R.drawable.prime_robotbasics_attachpad_105
                    }
                    val secondText = when {
                        isEssentialCombo -> R.string.attach_mop_pad
                        isEssentialComboPlus -> R.string.fill_water_bin
                        isEssentialComboMini -> R.string.fill_water_plate
                        else -> R.string.attach_mop_pad
                    }
                    Image(
                        painter = painterResource(secondImage),
                        contentDescription = "secondImageRes",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop,
                    )
                    StyledText(
                        text = stringResource(secondText, assetName),
                        style = StyledTypography.bodyL,
                        modifier = Modifier
                            .padding(start = Sizes.Spacing.Xs, top = 12.dp, end = Sizes.Spacing.Xs, bottom = 20.dp)
                            .align(Alignment.Start),
                    )
                }
                // Only EssentialComboMini gets this third pair, which is why its text has no
                // bottom padding.
                if (isEssentialComboMini) {
                    Image(
                        painter = painterResource(R.drawable.prime_robotbasics_attachpad_205),
                        contentDescription = "prime_robotbasics_attachpad_205",
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Crop,
                    )
                    StyledText(
                        text = stringResource(R.string.slide_mop_pad_plate, assetName),
                        style = StyledTypography.bodyL,
                        modifier = Modifier
                            .padding(start = Sizes.Spacing.Xs, top = 12.dp, end = Sizes.Spacing.Xs)
                            .align(Alignment.Start),
                    )
                }
            }
            // Labelled start cleaning; in ProductBasicsScreen this callback closes the flow and
            // then starts the cleaning.
            StyledButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Sizes.Spacing.L),
                text = stringResource(id = R.string.start_cleaning_button, assetName),
                onClick = onGotItClick,
            )
        }
    }
}

/**
 * Draws the mop step that leads on to no-mop zones. It shows two image and text pairs:
 * EssentialCombo gets the fill and attach-pad pairs, and any other SKU gets
 * create-zones-over-carpets followed by fill water bin. The title can be overridden and defaults
 * to the same resource as the plain mop step.
 */
@Composable
fun CreateRobotBasicsMopWithNMZ(
    assetName: String,
    sku: SkuType,
    title: Int = R.string.get_ready_to_combo,
    onClose: () -> Unit,
    onBackClick: () -> Unit,
    onGotItClick: () -> Unit,
) {
    // For example, EssentialComboNextPlus is not EssentialCombo, so it shows the no-mop-zones
    // image first and the fill tank image second.
    val isEssentialCombo = sku == SkuType.EssentialCombo
    val firstImage = if (isEssentialCombo) R.drawable.prime_robotbasics_filltank_105 else R.drawable.prime_no_mop_zones
    val firstText = if (isEssentialCombo) R.string.fill_water_bin else R.string.create_nmz_over_carpets
    val secondImage = if (isEssentialCombo) R.drawable.prime_robotbasics_attachpad_105 else R.drawable.prime_robotbasics_filltank_105
    val secondText = if (isEssentialCombo) R.string.attach_mop_pad_plate else R.string.fill_water_bin
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = localColorScheme.current.actionSecondary)
            .clickable(interactionSource = null, indication = null) {}
            .systemBarsPadding()
            .windowInsetsBottomPadding()
            .padding(horizontal = Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onBackClick,
                modifier = Modifier
                    .padding(top = Sizes.Spacing.Xxl)
                    .size(Sizes.Spacing.L),
            ) {
            }
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .padding(top = Sizes.Spacing.Xxl)
                    .size(Sizes.Spacing.L),
            ) {
            }
        }
        // Unlike the plain mop step, this layout has no BackHandler of its own; the back and close
        // controls in the row above call the given callbacks.
        Spacer(Modifier.height(Sizes.Spacing.Xxl))
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StyledText(
                text = stringResource(title, assetName),
                style = StyledTypography.titleM,
                modifier = Modifier
                    .padding(
                        start = Sizes.Spacing.Xs, top = 12.dp, end = Sizes.Spacing.Xs, bottom = 20.dp,
                    )
                    .align(Alignment.Start),
            )
            // Both images use the same fixed aspect ratio as the items on the first step, filling
            // the width.
            Image(
                painter = painterResource(firstImage),
                contentDescription = "first_clean_nmz",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.0185184F)
                    .clip(RoundedCornerShape(Sizes.Spacing.S)),
                contentScale = ContentScale.FillWidth,
            )
            StyledText(
                text = stringResource(firstText, assetName),
                style = StyledTypography.bodyL,
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 20.dp)
                    .align(Alignment.Start),
            )
            Image(
                painter = painterResource(secondImage),
                contentDescription = "prime_robotbasics_filltank_105",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.0185184F)
                    .clip(RoundedCornerShape(Sizes.Radius.small)),
                contentScale = ContentScale.FillWidth,
            )
            StyledText(
                text = stringResource(secondText, assetName),
                style = StyledTypography.bodyL,
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 20.dp)
                    .align(Alignment.Start),
            )
        }
        // Labelled start cleaning, but in ProductBasicsScreen this callback pushes the NMZ step
        // instead of starting a cleaning.
        StyledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Sizes.Spacing.M, bottom = Sizes.Spacing.M),
            text = stringResource(id = R.string.start_cleaning_button, assetName),
            onClick = onGotItClick,
        )
    }
}

/**
 * Draws the no-mop-zone prompt with one image, a title and a text, both overridable, and two
 * bottom buttons: one for users without carpets and one to create zones.
 */
@Composable
fun CreateNMZ(
    assetName: String,
    title: Int = R.string.ready_to_create_nmz,
    firstText: Int = R.string.place_nmz_over_carpets,
    onClose: () -> Unit,
    onBackClickNMZ: () -> Unit,
    doNotHaveCarpetsClick: () -> Unit,
    createNoMopZonesClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = null, indication = null) {}
            .background(color = localColorScheme.current.actionSecondary)
            .systemBarsPadding()
            .windowInsetsBottomPadding()
            .padding(horizontal = Sizes.Spacing.L),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.M),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onBackClickNMZ,
                modifier = Modifier
                    .padding(top = Sizes.Spacing.Xxl)
                    .size(Sizes.Spacing.L),
            ) {
            }
            Spacer(modifier = Modifier.weight(1f))
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .padding(top = Sizes.Spacing.Xxl)
                    .size(Sizes.Spacing.L),
            ) {
            }
        }
        Spacer(Modifier.height(Sizes.Spacing.Xxl))
        StyledText(
            text = stringResource(title, assetName),
            style = StyledTypography.titleM,
            modifier = Modifier
                .padding(
                    start = Sizes.Spacing.Xs, top = 20.dp, end = Sizes.Spacing.Xs,
                )
                .align(Alignment.Start),
        )
        // The spacing, image and text sit directly in the outer column with no scrolling
        // container.
        Spacer(Modifier.height(Sizes.Spacing.L))
        Image(
            painter = painterResource(R.drawable.first_clean_create_nmz),
            contentDescription = "first_clean_create_nmz",
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp)),

            contentScale = ContentScale.Crop,
        )
        StyledText(
            text = stringResource(firstText, assetName),
            style = StyledTypography.bodyM,
            modifier = Modifier
                .padding(start = Sizes.Spacing.Xs, top = 12.dp, end = Sizes.Spacing.Xs)
                .align(Alignment.Start),
        )
        // The weighted spacer takes the free height, pushing both buttons to the bottom of the
        // column.
        Spacer(Modifier.weight(1f))
        // The secondary variant is the no-carpets choice, which in ProductBasicsScreen closes the
        // flow and starts cleaning.
        StyledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Sizes.Spacing.Xs, end = Sizes.Spacing.Xs, bottom = Sizes.Spacing.S),
            text = stringResource(id = R.string.i_dont_have_carpets),
            variant = ButtonVariant.secondaryMaxWidth,
            onClick = doNotHaveCarpetsClick,
        )
        // The primary button; in ProductBasicsScreen it closes the flow and opens map editing to
        // add a no-mop zone.
        StyledButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Sizes.Spacing.Xs, end = Sizes.Spacing.Xs, bottom = Sizes.Spacing.M),
            text = stringResource(id = R.string.create_no_mop_zones),
            onClick = createNoMopZonesClick,
        )
    }
}

/**
 * Previews the first step for an Essential robot, which resolves to vacOnlyContent and the generic
 * title.
 */
@Preview
@Composable
fun PreviewProductBasicsView() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = localColorScheme.current.surfaceWhite),
        contentAlignment = Alignment.TopStart,
    ) {
        // A non-null start callback makes the button appear, labelled start cleaning, because the
        // SKU is not MiniCombo.
        ProductBasicsView(
            assetName = "Rosie",
            assetId = "id",
            skuType = SkuType.Essential,
            canMop = false,
            withChargeOnly = false,
            isMiniOnboarding = false,
            onStartCleaningClick = { },
            onCloseClick = { },
        )
    }
}

/**
 * Previews the plain mop step for EssentialComboMini, the SKU that shows all three image and text
 * pairs.
 */
@Preview
@Composable
fun PreviewCreateRobotBasicsMop() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = localColorScheme.current.surfaceWhite),
        contentAlignment = Alignment.TopStart,
    ) {
        // Positional callbacks in order: close, back, got it.
        CreateRobotBasicsMop("Rosie", SkuType.EssentialComboMini, {}, {}, {})
    }
}

/**
 * Writes debug-level messages to the global logger under the ProductBasicsScreen tag.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d("ProductBasicsScreen", msg)
}
/**
 * Shows the button when floor detection is known or a start callback exists. For example, (null,
 * false) gives false, (false, false) gives true, and (null, true) gives true.
 */
internal fun shouldShowStartButton(hasFloorTypeDetection: Boolean?, hasStartCleaningCallback: Boolean): Boolean =
    hasFloorTypeDetection != null || hasStartCleaningCallback

/**
 * True only when detection is unknown; for example, false gives false. In that case closing the
 * first step also starts a cleaning when a start callback is present.
 */
internal fun shouldStartCleaningWhenClosingProductBasics(hasFloorTypeDetection: Boolean?): Boolean =
    hasFloorTypeDetection == null
