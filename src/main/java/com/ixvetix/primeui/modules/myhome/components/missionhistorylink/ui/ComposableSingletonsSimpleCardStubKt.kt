/*
 * Holds one composable lambda that renders a clickable SimpleCardStub with a plain Modifier. It
 * shows the map history vector icon and uses the icon variant, whose label is the literal "View
 * all history" wrapped in StringResource.Value.
 */
package com.ixvetix.primeui.modules.myhome.components.missionhistorylink.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.components.cards.SimpleCardVariant
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.mapTopHistory
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource

@Suppress("ktlint", "detekt")
object ComposableSingletonsSimpleCardStubKt {
    @JvmField
    val lambda__1405932665: @Composable () -> Unit =
        @Composable {
            SimpleCardStub(
                image = ImageResource.Vector(ComposeVectors.GeneralIcons.mapTopHistory),
                variant = SimpleCardVariant.Icon(StringResource.Value("View all history")),
                modifier = Modifier,
                clickable = true,
            )
        }
}
