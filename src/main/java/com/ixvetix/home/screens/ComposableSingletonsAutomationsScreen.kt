/*
 * Holds five fixed composable lambdas for the automations screen as single stored instances, each
 * returned by its own getter, so every call hands back the same lambda object. The lambdas cover
 * placeholder stubs, a loading view, a map-creation card, an empty box slot and a list divider.
 * Each targets a specific receiver scope, which limits the layout slots it can fill.
 */
package com.ixvetix.home.screens

import com.ixvetix.common.logging.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.testId
import com.ixvetix.irobotui.components.AnimatedStub
import com.ixvetix.irobotui.components.cards.XLCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme

/**
 * The lambdas are vals initialised once with the object, and none captures outside state.
 */
internal object `ComposableSingletons$AutomationsScreenKt` {
    // Placeholder stubs shown while the automations are not yet available.
    private val stubsContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        log("Stubs")
        Column(
            modifier = Modifier.fillMaxHeight().testId("stubs").padding(Sizes.Spacing.l)
        ) {
            // Draws two full-width stubs, each 244dp tall with bottom spacing m between them.
            repeat(2) {
                AnimatedStub(
                    Modifier.fillMaxWidth().height(244.dp).padding(bottom = Sizes.Spacing.m)
                )
            }
            // A narrower pill-shaped stub, 226dp wide and xxl tall, with fully rounded corners,
            // closes the stub column.
            AnimatedStub(
                Modifier.width(226.dp).height(Sizes.Spacing.xxl),
                RoundedCornerShape(Sizes.Radius.full)
            )
        }
    }

    /**
     * Has the same AnimatedVisibilityScope receiver as stubsContent, so either lambda fits a slot
     * of that type.
     */
    private val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingView()
    }

    // Card shown while the map is still being created.
    private val mapCreationCardContent: @Composable ColumnScope.() -> Unit = {
        XLCard(
            Modifier.padding(horizontal = Sizes.Spacing.l, vertical = Sizes.Spacing.m),
            R.drawable.prime_whilemapping,
            "",
            stringResource(R.string.map_creation_progress_title),
            stringResource(R.string.map_creation_progress_description)
        )
    }

    /**
     * Draws nothing and fills a BoxScope slot with empty content.
     */
    private val emptyBoxContent: @Composable BoxScope.() -> Unit = {
    }

    /**
     * The colour is read from LocalColorScheme during composition, so the divider follows whatever
     * scheme is provided above it.
     */
    private val dividerItem: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(top = Sizes.Spacing.xl),
            thickness = Sizes.Border.bold,
            color = LocalColorScheme.current.borderSecondary
        )
    }

    /**
     * Each getter only returns its stored val and never builds a new lambda.
     */
    fun `getLambda$_1192515817$irobot_prodRelease`(): @Composable AnimatedVisibilityScope.() -> Unit {
        return loadingContent
    }

    fun `getLambda$_1586003015$irobot_prodRelease`(): @Composable BoxScope.() -> Unit {
        return emptyBoxContent
    }

    fun `getLambda$_2016518112$irobot_prodRelease`(): @Composable AnimatedVisibilityScope.() -> Unit {
        return stubsContent
    }

    fun `getLambda$809719435$irobot_prodRelease`(): @Composable ColumnScope.() -> Unit {
        return mapCreationCardContent
    }

    fun `getLambda$932313545$irobot_prodRelease`(): @Composable LazyItemScope.() -> Unit {
        return dividerItem
    }
}

// Logs under the tag of the screen this piece was split from.
private fun log(message: String) = Log.globalLogger.d("AutomationsScreen", message)
