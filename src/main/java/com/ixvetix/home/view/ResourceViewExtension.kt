package com.ixvetix.home.view

import android.widget.ImageView
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.view.ResourceView
import com.ixvetix.core.PlaybackDescriptor
import com.ixvetix.core.PlaybackType
import com.ixvetix.core.ResourceDescriptor
import com.ixvetix.core.ResourceType
import com.ixvetix.home.extensions.imageResource
import com.ixvetix.home.extensions.rawResource

/**
 * A poor substitute for an interface extension. This is just a set of extension functions bundled
 * together using the name of a known class, in this case, ResourceView. They are defined in a
 * file seperate from the ResourceView class definition so that, from the caller's perspective,
 * they can be treated as though they are a part of that class.
 */

private const val kResourceViewLogtag = "ResourceView"
private val logger: ILogger = Log.getGlobalLogger()

fun ResourceView.loadResource(resource: ResourceDescriptor) {
    // The layout is set up before the branches, told only whether the resource is a video.
    initLayout(resource.type == ResourceType.Video)

    when (resource.type) {
        ResourceType.Image -> {
            // The elvis runs only when context or the lookup is null. The error is logged and the
            // view is left unchanged.
            context?.imageResource(resource.id)?.let { id ->
                setScaleType(ImageView.ScaleType.FIT_CENTER)
                setAdjustViewBounds(true)
                setImageResource(id)
            }
            ?: logger.e(kResourceViewLogtag, "Invalid image key: ${resource.id}")
        }
        ResourceType.Video -> {
            // As with images, an unknown key only logs and sets no source.
            context?.rawResource(resource.id)?.let { path ->
                setVideoConfig(true)
                setVideoSource(path)
            }
            ?: logger.e(kResourceViewLogtag, "Invalid video key: ${resource.id}")
        }
        ResourceType.Animation -> {
            // For example, id "spin" gives "animations/spin.json".
            val filename = "animations/${resource.id}.json"
            try {
                this.setAnimation(filename)
                this.setAdjustViewBounds(true)
                setPlaybackConfig(resource.playback)
            } catch (e: IllegalArgumentException) {
                logger.e(kResourceViewLogtag, "Invalid animation key: $filename")
            }
        }
        else -> {}
    }
}

private fun ResourceView.setPlaybackConfig(config: PlaybackDescriptor?) {
    // Loop maps to -1, Once to 1, and None to 0. A null config or another type uses loopCount,
    // which defaults to -1 like Loop. The second argument is always 1.
    when (config?.type) {
        PlaybackType.Loop -> this.setAnimationConfig(-1, 1)
        PlaybackType.Once -> this.setAnimationConfig(1, 1)
        PlaybackType.None -> this.setAnimationConfig(0, 1)
        else -> this.setAnimationConfig(config?.loopCount ?: -1, 1)
    }
}
