/*
 * Hosts a ResourceView that is owned outside Compose inside a vertical LinearLayoutCompat created
 * by AndroidView. On every update pass the view is moved into that container if it sits anywhere
 * else, and then play is called. A null view leaves the container as it is.
 */
package com.ixvetix.home.sojourn.compose

import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import com.ixvetix.common.ui.view.ResourceView
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView

@Composable
fun LottieAnimationView(view: ResourceView?) {
    AndroidView(
        modifier = Modifier
            .blockBringIntoView(true)
            .fillMaxSize(),
        factory = { context ->
            LinearLayoutCompat(context).apply {
                id = ViewCompat.generateViewId()
                orientation = LinearLayoutCompat.VERTICAL
                disableComposeInteropFocus()
            }
        },
        update = { viewGroup ->
            view?.let { resourceView ->
                resourceView.disableComposeInteropFocus()
                val parent = resourceView.parent as? ViewGroup
                // The view is moved only when it is not already in this container, so
                // recompositions don't detach and reattach it. The old parent must drop it first,
                // because Android refuses to add a view that still has a parent. removeAllViews
                // keeps the container to one child.
                if (parent != viewGroup) {
                    parent?.removeView(resourceView)
                    viewGroup.removeAllViews()
                    viewGroup.addView(resourceView)
                }
                // play is called on every update pass, not only after the view is moved.
                resourceView.play()
            }
        }
    )
}
