/*
 * Wraps link content in a box whose look is chosen from a UINamespace value; ASPEN and OASIS share
 * NewStyle, so both render the same light gray background behind the content.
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
fun LinkPrimaryStyleViewModifier(uiStyle: UINamespace, content: @Composable () -> Unit) {

    when (uiStyle) {
        UINamespace.ASPEN, UINamespace.OASIS -> NewStyle(content)
    }
}

/**
 * The transparent background is drawn first and light gray over it, so the visible fill is light
 * gray.
 */
@Composable
fun NewStyle(content: @Composable () -> Unit){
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

@Preview
@Composable
fun PreviewLinkPrimaryStyle(){
    val namespace = remember {
        UINamespace.ASPEN
    }
    // The content is empty, so the box has no child to give it size.
    LinkPrimaryStyleViewModifier(namespace, content = {})
}
