/*
 * Holds prebuilt composable lambdas, exposed as static fields, that render parts of the resources
 * section with fixed sample data. The title and entry lambdas stand alone. The stub lambda wraps
 * the entry lambda inside a column scope. The two section lambdas render a filled list and a null
 * list, both with the same medium padding.
 */
package com.ixvetix.home.screens.productDetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.home.screens.DetailsSectionTitleLayout
import com.ixvetix.irobotui.components.AnimatedStubForContent
import com.ixvetix.irobotui.elements.atoms.Sizes

internal object ComposableSingletonsResources {
    @JvmField
    internal val resourcesTitleLambda: @Composable () -> Unit = {
        DetailsSectionTitleLayout(title = stringResource(R.string.resources))
    }

    /**
     * The entry gets a name title, and null is passed as its second argument.
     */
    @JvmField
    internal val resourceContentLambda: @Composable () -> Unit = {
        ResourceContent(title = R.string.name, null)
    }

    /**
     * Uses resourceContentLambda as the stub's content, so any change to that entry also shows
     * here.
     */
    @JvmField
    internal val animatedStubLambda: @Composable ColumnScope.() -> Unit = {
        AnimatedStubForContent(content = resourceContentLambda)
    }

    /**
     * Four tiles in a fixed order, each with a title, a background drawable and a tap action that
     * does nothing.
     */
    @JvmField
    internal val resourcesSectionLambda: @Composable () -> Unit = {
        ResourcesSection(
            listOf(
                ProductDetailsResourcesData(
                    title = R.string.owners_manual,
                    backgroundImage = R.drawable.prime_robot_resources_owners_guide,
                    tapAction = {},
                ),
                ProductDetailsResourcesData(
                    title = R.string.getting_started,
                    backgroundImage = R.drawable.prime_robot_resources_getting_started,
                    tapAction = {},
                ),
                ProductDetailsResourcesData(
                    title = R.string.contact_irobot,
                    backgroundImage = R.drawable.prime_robot_resources_contact,
                    tapAction = {},
                ),
                ProductDetailsResourcesData(
                    title = R.string.robot_health,
                    backgroundImage = R.drawable.prime_robot_resources_health,
                    tapAction = {},
                ),
            ),
            modifier = Modifier.padding(Sizes.Spacing.M),
        )
    }

    /**
     * Passes null instead of a list, so the section renders with no resource data and the same
     * padding as the filled one.
     */
    @JvmField
    internal val emptyResourcesSectionLambda: @Composable () -> Unit = {
        ResourcesSection(
            null,
            modifier = Modifier.padding(Sizes.Spacing.M),
        )
    }
}
