/*
 * Wraps link content in a box whose background depends on the UINamespace. ASPEN goes to
 * AspenStyle with light gray, and OASIS goes to OasisStyle with dark gray. Each style layers a
 * transparent background under its gray one, so only the gray shows.
 */
package com.ixvetix.irobotui.elements.links.styleViewModifier

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.ixvetix.irobotui.elements.links.UINamespace

@Composable
fun LinkSecondaryStyleViewModifier(uiStyle: UINamespace, content: @Composable () -> Unit) {

    // Each namespace gets its own composable here, unlike the primary style, where both share one.
    when (uiStyle) {
        UINamespace.ASPEN -> AspenStyle(content)
        UINamespace.OASIS -> OasisStyle(content)
    }
}

@Composable
fun AspenStyle(content: @Composable () -> Unit){
    // The modifier built here is applied to a box around the content.
    Box(modifier = Modifier
        .background(
            color = Color.Transparent
        )
        .then(
            Modifier.background(
                color = Color.LightGray
            )
        )
    ) {
        content()
    }
}
/**
 * Same layering as AspenStyle; only the final gray differs.
 */
@Composable
fun OasisStyle(content: @Composable () -> Unit){
    // The modifier built here is applied to a box around the content.
    Box(modifier = Modifier
        .background(
            color = Color.Transparent
        )
        .then(
            Modifier.background(
                color = Color.DarkGray
            )
        )
    ) {
        content()
    }
}

@Preview
@Composable
fun PreviewLinkSecondaryStyle(){
    val namespace = remember {
        UINamespace.OASIS
    }
    // Empty content leaves the box with no child to size it, so the dark gray may not be visible
    // in the preview.
    LinkSecondaryStyleViewModifier(namespace, content = {})
}
