/*
 * Holds fixed composable lambdas as static fields so one instance of each is reused. Two take a
 * params object and draw nothing, one shows CreateAMapFlowView, and one renders the map limit
 * message title.
 */
package com.ixvetix.primeui.modules.common.components.createamapflow.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.StringResource

object ComposableSingletonsCreateAMapFlowView {
    /**
     * Takes bottom sheet params in a box scope but ignores them, so using it as a slot leaves the
     * sheet empty.
     */
    @JvmField
    val lambda1: @Composable BoxScope.(SelectAssetBottomSheetParams) -> Unit = { _ -> }

    @JvmField
    val lambda2: @Composable (CreateMapScreenFlowParams) -> Unit = { _ -> }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        CreateAMapFlowView()
    }

    /**
     * Typography and colour come from the current theme when this composes, so the centered title
     * follows whatever theme wraps its caller.
     */
    @JvmField
    val lambda4: @Composable () -> Unit = {
        val modifier = Modifier.fillMaxWidth()
        val text = StringResource.Id(R.string.map_limit_message_title)
        val textStyle = MaterialTheme.typography.labelLarge
        val color = localColorScheme.current.contentPrimary
        StyledText(
            text = text,
            style = textStyle,
            modifier = modifier,
            textAlign = TextAlign.Center,
            color = color
        )
    }
}
