/*
 * Holds three lazy-list item lambdas for the mission history summary screen: a header with a
 * floating title bar and spacing, a subtitle line, and a loading indicator. Each is built once by
 * composableLambdaInstance when the object is first used, then kept as a field, so every caller
 * reuses the same instance rather than creating a new lambda per composition. Each lambda ignores
 * its LazyItemScope receiver and reads only theme values and string resources, so none holds state
 * of its own.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.home.navigation.TopFloatingBar
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource

/**
 * The object and field names are escaped in backticks because they contain $ and -, which plain
 * Kotlin identifiers cannot hold.
 */
@Suppress("ktlint:standard:max-line-length")
internal object `ComposableSingletons$MissionHistorySummaryScreenKt` {
    // Header: floating title bar followed by spacing
    internal val `lambda$971866467`: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            971866467,
            false,
            @Composable { _: LazyItemScope ->
                TopFloatingBar(
                    modifier =
                        Modifier
                            .padding(top = Sizes.Spacing.l)
                            .padding(horizontal = Sizes.Spacing.l),
                    title = StringResource.Id(R.string.history),
                )
                // The extra-large spacer keeps the next list item clear of the title bar; without
                // it that item sits directly under the bar's bottom edge.
                Spacer(modifier = Modifier.height(Sizes.Spacing.xxl))
            },
        ) as @Composable LazyItemScope.() -> Unit

    // Subtitle text
    internal val `lambda$1112416602`: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            1112416602,
            false,
            @Composable { _: LazyItemScope ->
                StyledText(
                    text = stringResource(R.string.mission_history_summary_subtitle),
                    style = MaterialTheme.typography.labelLarge,
                    color = localColorScheme.current.contentSecondary,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = Sizes.Spacing.m),
                )
            },
        ) as @Composable LazyItemScope.() -> Unit

    // Loading indicator
    internal val `lambda$-620496770`: @Composable LazyItemScope.() -> Unit =
        composableLambdaInstance(
            -620496770,
            false,
            @Composable { _: LazyItemScope -> LoadingView(modifier = Modifier.fillMaxWidth()) },
        ) as @Composable LazyItemScope.() -> Unit
}
