/*
 * Holds shared composable lambdas for a routine details list. Three are lazy-list item bodies: a
 * no-rooms notice and two vertical spacers. The others are an empty slot and two icons, a drag
 * handle and an add button.
 */
package com.ixvetix.home.routinebuilder.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.Icons

/**
 * Each val is initialised once, when the object is first used, so the lambdas are reused rather
 * than rebuilt.
 */
object `ComposableSingletons$RoutineDetailsContentKt` {
    /**
     * stringResource reads the text from the current configuration, so the card follows locale
     * changes.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-153064079`: @Composable LazyItemScope.() -> Unit = {
        InfoCard(text = stringResource(R.string.routine_builder_no_rooms_selected))
    }

    /**
     * A vertical gap of l spacing between list items.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-1394752817`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Sizes.Spacing.l))
    }

    /**
     * A bottom gap of twice the xl5 spacing, computed with times(2).
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$-1662160943`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(Sizes.Spacing.xl5.times(2)))
    }

    /**
     * Draws nothing, which fills a composable slot while leaving it blank.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1879962705`: @Composable () -> Unit = {}

    /**
     * Padding is applied before size, so the icon is an l by l square and its total width is l + m
     * + l.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$397910583`: @Composable () -> Unit = {
        Icon(
            painter = Icons.Misc.drag,
            contentDescription = "",
            modifier =
                Modifier
                    .padding(start = Sizes.Spacing.l, end = Sizes.Spacing.m)
                    .size(Sizes.Spacing.l),
        )
    }

    /**
     * Uses the same padding as the drag handle at a fixed 40.dp size, and Color.Unspecified
     * applies no tint, so the painter keeps its own colours.
     */
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda$1195142894`: @Composable () -> Unit = {
        Icon(
            painter = Icons.Add.addButton,
            contentDescription = "",
            modifier =
                Modifier
                    .padding(start = Sizes.Spacing.l, end = Sizes.Spacing.m)
                    .size(40.dp),
            tint = Color.Unspecified,
        )
    }
}
