/*
 * Collects screen content in a Builder and applies it to a new InfoScreenView when build is
 * called. The texts are always set, each media id only when given, then one footer button per
 * added entry in the order added. A button's click reports its id to whatever handler the builder
 * holds at that moment. So a handler set after build still gets taps, and with none set taps do
 * nothing.
 */
package com.ixvetix.common.ui.view.builder

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.ixvetix.common.ui.builders.ButtonViewBuilder
import com.ixvetix.common.ui.view.InfoScreenView

/**
 * Builds an [InfoScreenView]: heading, body, one media item and footer buttons in the order they
 * are added, each reporting its id to the [OnButtonCallback].
 */
class InfoScreenBuilder private constructor() {

    /** The two layouts of an InfoScreenViewV2: the regular one and the hero header one. */
    enum class InfoScreenViewV2LayoutType {
        InfoScreenV2LayoutTypeRegular,
        InfoScreenV2LayoutTypeHero
    }

    /**
     * Gets the caller-chosen id of the tapped footer button. Ids are not checked, so two buttons
     * may report the same one.
     */
    interface OnButtonCallback {
        fun onClick(uuid: Int)
    }

    class Builder {
        private var context: Context? = null
        private var headingText: String? = null
        private var bodyText: CharSequence? = null
        private var imageId: Int? = null
        private var videoId: Int? = null
        private var animationId: Int? = null
        /**
         * Each entry is id, style and title. Insertion order becomes footer order.
         */
        private val buttons = mutableListOf<Triple<Int, ButtonViewBuilder.Type, String?>>()
        private var callback: OnButtonCallback? = null

        /**
         * Each setter returns this Builder so calls chain; calling the same setter again replaces
         * the earlier value.
         */
        fun context(context: Context) = apply { this.context = context }
        fun headingText(text: String?) = apply { headingText = text }
        fun bodyText(text: CharSequence?) = apply { bodyText = text }
        fun image(@DrawableRes resId: Int) = apply { imageId = resId }
        fun video(@RawRes resId: Int) = apply { videoId = resId }
        fun animation(@RawRes resId: Int) = apply { animationId = resId }

        /**
         * Unlike the single setters, each add call appends another button.
         */
        fun addPrimaryButtonTitleText(uuid: Int, text: String?) =
            apply { buttons.add(Triple(uuid, ButtonViewBuilder.Type.PRIMARY, text)) }

        fun addSecondaryButtonTitleText(uuid: Int, text: String?) =
            apply { buttons.add(Triple(uuid, ButtonViewBuilder.Type.SECONDARY, text)) }

        fun addTertiaryButtonTitleText(uuid: Int, text: String?) =
            apply { buttons.add(Triple(uuid, ButtonViewBuilder.Type.TERTIARY, text)) }

        fun setButtonHandler(callback: OnButtonCallback) = apply { this.callback = callback }

        /** Throws IllegalStateException when no context was given. */
        fun build(): InfoScreenView {
            val context = checkNotNull(context) { "InfoScreenBuilder needs a context" }
            return InfoScreenView(context).apply {
                setHeadingText(headingText)
                setBodyText(bodyText)
                // Image, video and animation are each applied on their own when set; nothing here
                // stops more than one being given.
                imageId?.let { setImageId(it) }
                videoId?.let { setVideoId(it) }
                animationId?.let { setAnimationId(it) }
                val inflater = LayoutInflater.from(context)
                buttons.forEach { (uuid, type, text) ->
                    addFooter(ButtonViewBuilder.createButtonForStyle(inflater, type, context, text).apply {
                        // callback is read from the builder when tapped, not when built.
                        setOnClickListener { callback?.onClick(uuid) }
                    })
                }
            }
        }
    }
}
