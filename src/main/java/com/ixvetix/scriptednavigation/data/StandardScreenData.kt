/*
 * Holds one screen of a scripted flow as Gson reads it, with @SerializedName mapping the
 * snake_case JSON keys onto the properties and the transient fields left out of deserialization.
 * The companion adapts a screen to InfoViewTemplateData, the input of the shared info-view
 * template, in two forms: an extension for Kotlin callers and a plain function taking the screen.
 */
package com.ixvetix.scriptednavigation.data

import com.google.gson.annotations.SerializedName
import com.ixvetix.common.ui.view.template.InfoViewAction
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.scriptednavigation.data.ColorData.Companion.toInfoViewColor

/**
 * One screen of a script. classKey picks the screen class; texts are string ids the resource
 * delegate resolves. screenId and rawJson are set by [ScriptedDataParser], not read from the JSON.
 */
data class StandardScreenData(
    @Transient val screenId: String = "",
    @Transient val rawJson: String = "",
    @SerializedName("class") val classKey: String? = null,
    val title: String? = null,
    val header: String? = null,
    val body: String? = null,
    val image: ImageData? = null,
    val video: VideoData? = null,
    val animation: AnimationData? = null,
    @SerializedName("bullet_points") val bulletPointsList: List<String>? = null,
    val hyperlink: NavigationAction? = null,
    @SerializedName("background_color") val backgroundColor: ColorData? = null,
    @SerializedName("close_button") val closeButton: NavigationAction? = null,
    @SerializedName("help_button") val helpButton: NavigationAction? = null,
    @SerializedName("disables_back") val disablesBack: Boolean? = null,
    @SerializedName("attach_content_to_top") val attachContentToTop: Boolean? = null,
    val pagination: PaginationData? = null,
    val url: String? = null,
    @SerializedName("content_id") val contentId: String? = null,
    val checkboxes: List<Checkbox>? = null,
    val sections: List<ListSection> = emptyList(),
    val capabilities: List<String>? = null,
    @SerializedName("fallback_navigation_action") val fallbackNavigationAction: String? = null,
    val navigation: List<NavigationTarget>? = null,
) {
    /**
     * The extension carries its own JVM name because, once compiled, it and the plain function
     * below would both be a companion method named toInfoViewTemplateData taking one
     * StandardScreenData, a clash Kotlin rejects; Java callers see the extension as
     * infoViewTemplateDataOf.
     */
    companion object {
        /**
         * The texts, media and hyperlink title of an info screen.
         */
        @JvmName("infoViewTemplateDataOf")
        fun StandardScreenData.toInfoViewTemplateData() = InfoViewTemplateData(
            header = header,
            body = body,
            image = image?.let { InfoViewImage(it.name) },
            video = video?.let { InfoViewVideo(it.name, it.loop) },
            hyperlink = hyperlink?.let { InfoViewAction(it.title) },
            bulletPointsList = bulletPointsList,
            animation = animation?.let { InfoViewAnimation(it.name, it.backgroundColor?.toInfoViewColor(), it.loop) },
        )

        /**
         * Gives the same result as the extension: only header, body, media, hyperlink title and
         * bullet points carry over, null media or hyperlink stay null, and an animation without a
         * background color gets a null color.
         */
        fun toInfoViewTemplateData(screenData: StandardScreenData) = screenData.toInfoViewTemplateData()
    }
}
