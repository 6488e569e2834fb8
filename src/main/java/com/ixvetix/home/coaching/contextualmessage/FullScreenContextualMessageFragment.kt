/*
 * Shows a notification as a full-screen modal. The base class looks up the notification first;
 * this fragment then binds its views and builds the content only if that lookup succeeded. Content
 * text, image and video ids come from the action payload maps marked "full_modal_view", and the
 * title comes from the notification headline. These are rendered through an InfoViewTemplate
 * placed in the container. The first action button becomes the CTA, and the close button is shown
 * only for dismissible notifications. Back presses are always consumed and dismiss the modal only
 * when it is dismissible.
 */
package com.ixvetix.home.coaching.contextualmessage

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.FloatingActionButtonComponent
import com.ixvetix.common.ui.view.template.InfoViewContent
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import java.io.File

class FullScreenContextualMessageFragment : ContextualMessageFragment() {

    private lateinit var infoViewContainer: ViewGroup
    private lateinit var actionButton: ButtonComponent
    private lateinit var closeButton: FloatingActionButtonComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = layoutInflater.inflate(R.layout.fragment_full_screen_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run first, because it sets assetId and notification, or finishes the flow when the
        // lookup fails.
        super.onViewCreated(view, savedInstanceState)
        infoViewContainer = view.findViewById(R.id.infoViewContainer)
        actionButton = view.findViewById(R.id.actionButton)
        closeButton = view.findViewById(R.id.closeButton)
        // When the lookup failed, the views stay empty while the flow finishes.
        if (isNotificationInitialized) {
            buildContextualMessage(assetId, notification)
        }
    }

    /**
     * Every branch returns true, so back presses never pass to the default handling; a
     * non-dismissible modal simply ignores them.
     */
    override fun onBackPressed(): Boolean {
        // while the notificationCenterDataItem is not initialized - consider dialog as consumer of back presses.
        if (!isNotificationInitialized) {
            return true
        }
        // if the modal is dismissible dismiss it.
        if (notification.isDismissible) {
            onDismiss()
        }
        // Whether dismissed or not - consider dialog as consumer of back presses.
        return true
    }

    private fun buildContextualMessage(
        assetId: String,
        notificationCenterDataItem: NotificationCenterDataItem
    ) {
        var contentTextId: String? = null
        var text: String? = null
        var imageId: String? = null
        var videoId: String? = null
        // Every matching map is merged in list order, so a later map overwrites earlier values;
        // for example, image_id "a" then "b" leaves "b". Unlisted keys, including the display-mode
        // entry itself, are skipped.
        notificationCenterDataItem.actionPayload
            .filter { it.containsValue("full_modal_view") }
            .forEach { map ->
                map.forEach { (key, value) ->
                    when (key) {
                        "content_text_id" -> contentTextId = value
                        "content_text" -> text = value
                        "image_id" -> imageId = value
                        "video_id" -> videoId = value
                    }
                }
            }
        val content = createInfoViewContent(
            title = DynamicResourcesUtils.getString(
                requireContext(),
                notificationCenterDataItem.headlineTextId,
                assetId,
                notificationCenterDataItem.headlineText
            ),
            subtitle = DynamicResourcesUtils.getString(
                requireContext(),
                contentTextId,
                assetId,
                text
            ),
            imageResId = imageId,
            videoResId = videoId,
        )
        val template = InfoViewTemplate.create(requireContext(), content)
        infoViewContainer.addView(template)
        template.isSelected = true

        // Only the first action button is used; with none, the CTA view is left untouched.
        val actionButtonItem = notificationCenterDataItem.actionButtons.firstOrNull()
        if (actionButtonItem != null) {
            fillButton(actionButton, actionButtonItem, notificationCenterDataItem, assetId)
        }
        // The listener is set even when the button is hidden, and clicking it goes through
        // onDismiss, which tracks the event and ends the flow.
        closeButton.visibleOrGone(notificationCenterDataItem.isDismissible)
        closeButton.setOnClickListener {
            onDismiss()
        }
    }

    /**
     * An image takes priority over a video: with both ids set, only the image is used. A video is
     * used only when its file path resolves to a non-empty value; otherwise only the title and
     * subtitle are shown.
     */
    private fun createInfoViewContent(
        title: String,
        subtitle: String?,
        imageResId: String?,
        videoResId: String?
    ): InfoViewContent =
        when {
            imageResId.isNullOrEmpty().not() -> {
                InfoViewContent(
                    imageRes = imageResId!!,
                    title = title,
                    subtitle = subtitle
                )
            }
            videoResId.isNullOrEmpty().not() -> {
                //TODO: Placeholder should be used when video is not ready yet
                //Use video if its file exists
                val videoFilePath = DynamicResourcesUtils.getVideoFilePath(videoResId)
                // An empty or null path means no local file, so the content falls back to title
                // and subtitle only.
                if (videoFilePath.isNullOrEmpty().not()) {
                    InfoViewContent(
                        videoUri = Uri.fromFile(File(videoFilePath)),
                        title = title,
                        subtitle = subtitle,
                        autoPlay = true,
                    )
                } else {
                    InfoViewContent(
                        title = title,
                        subtitle = subtitle
                    )
                }
            }
            else -> {
                InfoViewContent(
                    title = title,
                    subtitle = subtitle
                )
            }
        }

    companion object {
        /**
         * Stores the ids in arguments, so the base onViewCreated can look up the notification
         * after recreation as well.
         */
        fun newInstance(
            assetId: String,
            eventId: String
        ): FullScreenContextualMessageFragment {
            return FullScreenContextualMessageFragment().apply {
                putArguments(assetId, eventId)
            }
        }
    }
}
