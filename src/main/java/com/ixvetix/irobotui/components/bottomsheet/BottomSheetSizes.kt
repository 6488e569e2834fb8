/*
 * Keeps a bottom sheet's height as an animated Dp value, along with the heights it can settle on.
 * Abstract sizes (wrap content, match parent, fractions, under the system bar) become exact Dp
 * sizes once Measure has laid out an invisible full-size box and then the hidden content. These
 * exact sizes feed a sorted, derived list of snap targets. A drag calls onDrag for each delta and
 * endDrag on release, which settles on a neighbouring target; requestSize animates to a given
 * size, and reset clears the measurements so that Measure runs again.
 */
package com.ixvetix.irobotui.components.bottomsheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ixvetix.irobotui.util.finiteOrZero
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Class representing the different sizes of the bottom sheet.
 *
 * Each size is measured in Dp. Size Measurement is done by using [Measure] composable.
 *
 *
 */
class BottomSheetSizes(private val defaultSize: SheetSize, val otherSizes: Set<SheetSize> = emptySet()) {


    /**
     * Holds either an abstract size or its resolved exact form; onDrag overwrites it with plain
     * Exact values.
     */
    var currentSheetSize: MutableState<SheetSize> = mutableStateOf(defaultSize)
    /**
     * Raw dp value; it starts at 200 until Measure snaps it to the resolved default size.
     */
    val animatedHeightDp: Animatable<Float, AnimationVector1D> = Animatable(200f)
    /**
     * Set once Measure has snapped the height to the default size; reset clears it so the default
     * is applied again.
     */
    private val defaultValueApplied = mutableStateOf(false)

    /**
     * Fixed exact sizes from the constructor, plus the default size when it is exact.
     */
    private val exactSizes: List<SheetSize.Exact> = otherSizes.filterIsInstance<SheetSize.Exact>()
        .run {
            when (defaultSize) {
                is SheetSize.Exact -> this + defaultSize
                else -> this
            }
        }
    /**
     * Fraction sizes need the parent height, so Measure turns them into measuredFractionSizes.
     */
    private val fractionSizes: List<SheetSize.Fraction> = otherSizes.filterIsInstance<SheetSize.Fraction>()
        .run {
            when (defaultSize) {
                is SheetSize.Fraction -> this + defaultSize
                else -> this
            }
        }

    /**
     * Non-null only when wrap content is one of the sizes; a value of 0.dp means not measured yet,
     * which makes Measure lay out the hidden content.
     */
    private val wrapContentSize =
        if (otherSizes.contains(SheetSize.WrapContent) || defaultSize == SheetSize.WrapContent) {
            mutableStateOf(SheetSize.Exact(0.dp))
        } else {
            null
        }

    /**
     * Decides only whether the parent height becomes a snap target; the parent height is measured
     * in every case because it bounds drags.
     */
    private val containsMatchParent = otherSizes.contains(SheetSize.MatchParent) || defaultSize == SheetSize.MatchParent

    /**
     * A value of 0.dp means the parent is not measured yet, and Measure then lays out its
     * full-size box first.
     */
    private val matchParentSize = mutableStateOf(SheetSize.Exact(0.dp))

    private val measuredFractionSizes =
        mutableStateOf<List<SheetSize.ExactFraction>>(emptyList())
    /**
     * requestSize appends here without removing duplicates; distinctBy in the sorted list
     * collapses repeats.
     */
    private val requestedSizes = mutableStateOf<List<SheetSize.Exact>>(emptyList())
    private val underSystembarSize =
        mutableStateOf<List<SheetSize.Exact>>(emptyList())

    /**
     * Snap targets in ascending order. Entries with equal Dp keep the first one listed, so a
     * constructor Exact beats a fraction of the same height, and zero sizes such as unmeasured
     * ones are dropped. Example: parent 800.dp, navPad 0, fraction 0.5, Exact 200.dp and match
     * parent give 200, 400, 800.
     */
    private val allExactSizesSorted by derivedStateOf {
        (exactSizes +
                (wrapContentSize?.value?.let { listOf(it) } ?: emptyList())
                + (if (containsMatchParent) listOf(matchParentSize.value) else emptyList())
                + measuredFractionSizes.value + requestedSizes.value
                + underSystembarSize.value).distinctBy { it.size }
            .filter { it.size > 0.dp }
            .sortedBy { it.size }
    }

    /**
     * Falls back to Float.MAX_VALUE when there are no targets, which makes isToClose true for any
     * height.
     */
    private val minExactSizeDp by derivedStateOf {
        allExactSizesSorted.firstOrNull()?.size?.value ?: Float.MAX_VALUE
    }

    /**
     * True for both the abstract wrap content and its measured form.
     */
    fun isWrapContent(): Boolean {
        return when (currentSheetSize.value) {
            SheetSize.WrapContent -> true
            is SheetSize.ExactWrapContent -> true
            else -> false
        }
    }




    /**
     * Bottom safe-drawing inset, written on every Measure composition; it is subtracted from the
     * parent height for fractions and UnderSystembar.
     */
    var navPad: Dp = 0.dp

    /**
     * Top safe-drawing inset, written alongside navPad and subtracted only for UnderSystembar.
     */
    var sysPad: Dp = 0.dp

    /**
     * Has no effect when wrap content is not among the sizes, because the state is then null.
     */
    fun updateWrapContentSize(size: Dp) {
        wrapContentSize?.value = SheetSize.ExactWrapContent(size)
    }

    /**
     * Example: with a smallest target of 200, a height of 150 counts as closing.
     */
    public fun isToClose() = animatedHeightDp.value < minExactSizeDp

    /**
     * A positive dragUpDp grows the sheet. The result is capped at the parent height; when sticky
     * it never goes below 95% of the smallest target, otherwise never below 0. Example (sticky):
     * height 200, smallest target 200, drag -50 gives 150, and the bound max(150, 190) raises it
     * to 190.
     */
    private fun getNewHeight(dragUpDp: Float, isBottomSheetSticky: Boolean): Float {
        var newHeight = animatedHeightDp.value - dragUpDp
        val stickyBottomBound = if (isBottomSheetSticky) max(
            (animatedHeightDp.value - dragUpDp),
            minExactSizeDp * 0.95f
        ) else 0f
        val topBound = matchParentSize.value.size.value
        if (newHeight < stickyBottomBound) {
            newHeight = stickyBottomBound
        }
        return if (newHeight > topBound) {
            topBound
        } else {
            newHeight
        }
    }

    /**
     * With no targets the comparison is against 0, so any height counts as the maximum.
     */
    public fun isOpenedToTheMax(): Boolean {
        return animatedHeightDp.value >=  (allExactSizesSorted.lastOrNull()?.size?.value ?: 0f)
    }

    /**
     * snapTo moves the height without animation for each drag delta; the current size then becomes
     * a plain Exact, so wrap-content or fraction identity stays lost until endDrag picks a target.
     */
    suspend fun onDrag(dragUpDp : Float,
                       isBottomSheetSticky: Boolean,) {
        animatedHeightDp.snapTo(getNewHeight(dragUpDp, isBottomSheetSticky))
        currentSheetSize.value = SheetSize.Exact(animatedHeightDp.value.dp)
    }

    /**
     * Targets 200, 400, 800 released at 350 give 400 upward and 200 downward. Upward past 800
     * gives 800. Downward below 200 finds nothing: sticky falls back to 200, and otherwise to the
     * current size, which after onDrag is the dragged height, so the sheet stays where it was
     * released.
     */
    suspend fun endDrag(isDragUpwards: Boolean, sticky: Boolean) {
        val finalSheetSize = if (isDragUpwards) {
            allExactSizesSorted.firstOrNull { it.size.value > animatedHeightDp.value } ?: allExactSizesSorted.lastOrNull()
        } else {
            allExactSizesSorted.lastOrNull { it.size.value < animatedHeightDp.value }
        } ?: if (sticky) {
            allExactSizesSorted.firstOrNull() ?: currentSheetSize.value
        } else {
            currentSheetSize.value
        }
        // Only Exact sizes carry a height, so an abstract fallback leaves the height where it is.
        if (finalSheetSize is SheetSize.Exact) {
            animatedHeightDp.animateTo(finalSheetSize.size.value)
        }
        // Written after the animation completes, so observers see the settled size.
        currentSheetSize.value = finalSheetSize
    }

    /**
     * Suspends until the animation ends; with addToSupported the resolved size also becomes a snap
     * target.
     */
    suspend fun requestSize(size: SheetSize, addToSupported: Boolean = true) {
        log("Requesting size $size")
        when (size) {
            is SheetSize.Fraction -> {
                // Example: parent 800.dp, navPad 40.dp and fraction 0.5 give (800 - 40) × 0.5 =
                // 380.dp.
                val parent = matchParentSize.value.size
                val sanitizedFraction = size.value.finiteOrZero()
                val exactFraction =
                    SheetSize.ExactFraction((parent - navPad) * sanitizedFraction, sanitizedFraction)
                if (addToSupported) requestedSizes.value = requestedSizes.value + exactFraction
                // The current size is set before the animation here, whereas the Exact branch sets
                // it afterwards.
                currentSheetSize.value = exactFraction
                animatedHeightDp.animateTo(exactFraction.value.value)
            }

            is SheetSize.Exact -> {
                if (addToSupported) requestedSizes.value = requestedSizes.value + size
                animatedHeightDp.animateTo(size.size.value.finiteOrZero())
                currentSheetSize.value = size
            }

            // Before the parent is measured this animates to 0.
            SheetSize.MatchParent -> {
                animatedHeightDp.animateTo(matchParentSize.value.size.value)
                currentSheetSize.value = matchParentSize.value
            }

            SheetSize.WrapContent -> {
                // Wait until measured
                currentSheetSize.value = SheetSize.WrapContent
            }

            // Example: parent 800.dp, navPad 40.dp and sysPad 24.dp give 736.dp.
            SheetSize.UnderSystembar -> {
                val parent = matchParentSize.value.size
                if (parent == 0.dp) {
                    log("Cannot calculate UnderSystembar size because match parent size is not measured yet")
                    return
                }
                val exactUnderSystembar = SheetSize.Exact((parent - navPad) - sysPad, SheetSize.UnderSystembar)
                if (addToSupported) underSystembarSize.value = underSystembarSize.value + exactUnderSystembar
                currentSheetSize.value = exactUnderSystembar
                animatedHeightDp.animateTo(exactUnderSystembar.size.value)
            }
        }
    }

    /**
     * Launches the closing animation in [scope]: the sheet's height goes down to zero.
     */
    fun close(scope: CoroutineScope): Job = scope.launch { animatedHeightDp.animateTo(0f) }

    /**
     * Zeroed measurements make the next Measure composition measure the parent and content again
     * and re-apply the default size; requested and under-system-bar targets are kept.
     */
    fun reset() {
        wrapContentSize?.value = SheetSize.ExactWrapContent(0.dp)
        matchParentSize.value = SheetSize.ExactMatchParent(0.dp)
        currentSheetSize.value = defaultSize
        defaultValueApplied.value = false
    }

    /**
     * Each composition runs one stage: measure the parent, then the hidden content, then apply the
     * default size. Each stage's state write recomposes into the next stage.
     */
    @Composable
    fun Measure(content: @Composable (SheetSize)-> Unit) {
        // These are plain vars rather than state, so an inset change alone does not recompose
        // anything.
        navPad = WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)
            .asPaddingValues().calculateBottomPadding()
        sysPad = WindowInsets.safeDrawing.only(WindowInsetsSides.Top)
            .asPaddingValues().calculateTopPadding()


        if (matchParentSize.value.size == 0.dp) {
            val density = LocalDensity.current
            Box(Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Zero heights are ignored, so the box stays in place until it reports a real
                    // height.
                    if (it.size.height > 0) {
                        val parent = with(density) { it.size.height.toDp() }
                        matchParentSize.value = SheetSize.ExactMatchParent(parent)
                        // Resolves an abstract current size into its exact form using the new
                        // parent height.
                        val currentSize = currentSheetSize.value
                        if (currentSize == SheetSize.MatchParent) {
                            currentSheetSize.value = matchParentSize.value
                        }
                        if (currentSize is SheetSize.Fraction) {
                            val sanitizedFraction = currentSize.value.finiteOrZero()
                            currentSheetSize.value = SheetSize.ExactFraction(
                                (parent - navPad) * sanitizedFraction,
                                sanitizedFraction
                            )
                        }
                        if (currentSize == SheetSize.UnderSystembar) {
                            currentSheetSize.value = SheetSize.Exact((parent - sysPad) - navPad, currentSize)
                        }

                        if (otherSizes.contains(SheetSize.UnderSystembar) || defaultSize == SheetSize.UnderSystembar) {
                            // The list is replaced rather than appended to, so a new measurement
                            // does not pile up entries.
                            underSystembarSize.value = listOf(SheetSize.Exact((parent - sysPad) - navPad, SheetSize.UnderSystembar))
                        }

                        // Recomputed from the constructor fractions on every parent measurement,
                        // replacing the previous list.
                        measuredFractionSizes.value = fractionSizes.map {
                            val sanitizedFraction = it.value.finiteOrZero()
                            SheetSize.ExactFraction((parent - navPad) * sanitizedFraction, sanitizedFraction)
                        }
                    }
                })
        }  else if (wrapContentSize?.value?.size == 0.dp) {
            val density = LocalDensity.current
            // Lays out the content invisibly at full width to read its natural height; the content
            // receives WrapContent for this pass.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .graphicsLayer {
                        alpha = 0f
                    }
                    .onGloballyPositioned {
                        if (it.size.height > 0) {
                            updateWrapContentSize(with(density) { it.size.height.toDp() })
                            // Resolves only while the current size is still the abstract wrap
                            // content, so an earlier drag or request is not overridden.
                            if (currentSheetSize.value == SheetSize.WrapContent) {
                                currentSheetSize.value = wrapContentSize!!.value
                            }
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                content.invoke(SheetSize.WrapContent)
            }
        } else if (defaultValueApplied.value == false) {
            // Keyed on the current size, so it reruns on each change until the size is Exact; it
            // then snaps there without animation and marks the default as applied, which ends this
            // stage.
            LaunchedEffect(currentSheetSize.value) {
                // The sheet's card may report the wrap-content size before the hidden content is
                // measured; a wrap-content size still abstract then takes that size.
                if (currentSheetSize.value == SheetSize.WrapContent) {
                    wrapContentSize?.let { currentSheetSize.value = it.value }
                }
                (currentSheetSize.value as? SheetSize.Exact)?.let {
                    animatedHeightDp.snapTo(it.size.value)
                    defaultValueApplied.value = true
                }
            }
        }
    }
}
