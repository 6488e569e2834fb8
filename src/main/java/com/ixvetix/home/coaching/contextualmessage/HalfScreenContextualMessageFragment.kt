/*
 * Shows a notification's contextual message as a half-screen modal. onViewCreated binds the modal
 * and its primary action button and routes the close button to onDismiss. Once the base fragment
 * reports the notification as loaded, buildContextualMessage fills the modal. It gathers the
 * payload fields tagged for the half modal, resolves the description and image through
 * DynamicResourcesUtils, and hands the first action button to fillButton. newInstance stores the
 * asset and event ids as arguments.
 */
package com.ixvetix.home.coaching.contextualmessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.HalfScreenModalComponent
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class HalfScreenContextualMessageFragment : ContextualMessageFragment() {

    private lateinit var actionButton: ButtonComponent
    private lateinit var halfScreenModalComponent: HalfScreenModalComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = layoutInflater.inflate(R.layout.fragment_half_screen_message, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        halfScreenModalComponent = view.findViewById(R.id.halfScreenModalComponent)
        actionButton = halfScreenModalComponent.findViewById(R.id.primaryActionButton)
        halfScreenModalComponent.setCloseButtonClickListener { onDismiss() }
        // When the notification is not initialized yet, nothing from it is applied here, and the
        // modal shows only what the layout itself defines.
        if (isNotificationInitialized) {
            buildContextualMessage(assetId, notification)
        }
    }

    private fun buildContextualMessage(assetId: String, notificationCenterDataItem: NotificationCenterDataItem) {
        // Merge the payload entries meant for the half-screen modal; later entries win
        val rawData = notificationCenterDataItem.actionPayload.filter {
            // The tag is matched as a value in any position, not as a key, so a map such as
            // {"view": "half_modal_view", "image_id": "x"} qualifies.
            it.containsValue("half_modal_view")
        }.fold(mutableMapOf<String, String>()) { acc, field ->
            acc.putAll(field)
            // Example: [{image_id: a}, {image_id: b}], both tagged, fold to image_id = b because
            // putAll overwrites earlier keys.
            acc
        }
        var imageId: String? = null
        var contentTextId: String? = null
        var contentText: String? = null
        // Unknown keys are ignored, and a key that never appears leaves its variable null, which
        // is then passed on as null.
        for ((key, value) in rawData) {
            when (key) {
                "content_text_id" -> contentTextId = value
                "image_id" -> imageId = value
                "content_text" -> contentText = value
            }
        }
        val stringResource =
            DynamicResourcesUtils.getString(requireContext(), contentTextId, assetId, contentText)
        // A null lookup result skips the setter.
        if (stringResource != null) {
            halfScreenModalComponent.setDescription(stringResource)
        }
        val imageResource = DynamicResourcesUtils.getImage(requireContext(), imageId)
        if (imageResource != null) {
            halfScreenModalComponent.setImage(imageResource)
        }

        // Only the first action button is used, and an empty list leaves actionButton unfilled.
        notificationCenterDataItem.actionButtons.firstOrNull()?.let {
            fillButton(actionButton, it, notificationCenterDataItem, assetId)
        }
    }

    companion object {
        fun newInstance(assetId: String, eventId: String) = HalfScreenContextualMessageFragment().apply {
            putArguments(assetId, eventId)
        }
    }
}
