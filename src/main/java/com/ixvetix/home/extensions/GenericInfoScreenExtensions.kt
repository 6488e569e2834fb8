/*
 * Turns a GenericInfoScreen descriptor into an InfoScreenView by feeding its body text, optional
 * visual media and optional buttons into one InfoScreenBuilder. The button handler is attached
 * last, and the built view is returned.
 */
package com.ixvetix.home.extensions

import android.content.Context
import com.ixvetix.common.ui.view.InfoScreenView
import com.ixvetix.common.ui.view.builder.InfoScreenBuilder
import com.ixvetix.common.ui.view.builder.InfoScreenBuilder.OnButtonCallback
import com.ixvetix.core.ButtonType
import com.ixvetix.core.GenericInfoScreen
import com.ixvetix.core.ResourceType

/**
 * Build the InfoScreenView to be shown given the descriptor. Provide a handler to get
 * and handle button tap events.
 *
 * @param context Context
 * @param callback OnButtonCallback
 * @return InfoScreenView
 */
fun GenericInfoScreen.toInfoScreenView(context: Context, callback: OnButtonCallback): InfoScreenView {
    // All optional parts below are added to this one builder, so their order decides the order of
    // calls the builder receives.
    val builder = InfoScreenBuilder.Builder()
        .context(context)
        .bodyText(body)

    // A null visualMedia gives a text-only screen. Any media type other than Image, Video or
    // Animation is skipped in the same way.
    visualMedia?.apply {
        when (this.type) {
            ResourceType.Image -> builder.image(context.imageResource(this.id))
            ResourceType.Video -> builder.video(context.rawResource(this.id))
            ResourceType.Animation -> builder.animation(context.rawResource(this.id))
            else -> { /* do nothing */ }
        }
    }

    // Null buttons adds none. Each button's uuid is passed as its id, so the callback can tell
    // which button was tapped.
    buttons?.forEach { button ->
        val buttonId = button.uuid
        val text = button.title

        when (button.type) {
            ButtonType.Primary -> {
                builder.addPrimaryButtonTitleText(buttonId, text)
            }
            ButtonType.Secondary -> {
                builder.addSecondaryButtonTitleText(buttonId, text)
            }
            else -> {
                // Every type that is not Primary or Secondary becomes a tertiary button, so a new
                // ButtonType lands here without any change.
                builder.addTertiaryButtonTitleText(buttonId, text)
            }
        }
    }

    // The callback is registered once for the whole screen rather than per button.
    builder.setButtonHandler(callback)

    return builder.build()
}
