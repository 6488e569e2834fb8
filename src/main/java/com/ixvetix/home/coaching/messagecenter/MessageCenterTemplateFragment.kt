/*
 * Shows one message center notification, chosen by the asset id and event id passed in the
 * fragment arguments, and looks it up in the notification list of the registry's notification
 * center UI service. onCreateView reads the ids, onViewCreated binds the views, and initViews then
 * fills in the headline, media, text or HTML body and the first action button. initViews stores
 * the found item in notificationCenterItem, which the analytics properties, button clicks and web
 * link callbacks all read. If an id or the item is missing, the fragment leaves through
 * onBackPressed, which also records an analytics event. Button taps and links clicked in the web
 * view all go to MessageCenterNavigationHandler.openUrl.
 */
package com.ixvetix.home.coaching.messagecenter

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.common.ui.extensions.isRTLLayout
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.CustomVideoView
import com.ixvetix.common.ui.view.WebViewLanguageCompat
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.NotificationCenterDataItem
import com.ixvetix.core.NotificationCenterDataItemActionButton
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.notificationcenter.MessageCenterNavigationHandler
import com.ixvetix.home.notificationcenter.extension.MessageCenterWebViewClient
import com.ixvetix.home.util.BitmapUtils
import com.ixvetix.home.util.IRUtils

/**
 * Displays a message center notification.
 *
 * Usage : create an instance of this Fragment with assetId and eventId passed into the
 * arguments Bundle.
 */
class MessageCenterTemplateFragment: IRobotBaseFragment(), MessageCenterWebViewClient.OnClickListener {

    /**
     * Filled in onCreateView; when the argument is absent it is an empty string rather than left
     * uninitialized, so the check in onViewCreated can read it.
     */
    private lateinit var assetId: String
    private lateinit var eventId: String
    /**
     * Container that each decoded raw image view from addImageByRawData is appended to.
     */
    private lateinit var contentLayout: ViewGroup
    private lateinit var primaryButton: ButtonComponent
    private lateinit var secondaryButton: ButtonComponent
    private lateinit var contentImageView: ImageView
    private lateinit var contentTitle: CustomTextView
    private lateinit var contentDescription: CustomTextView
    private lateinit var contentWebView: WebViewLanguageCompat
    private lateinit var videoView: CustomVideoView

    /**
     * Set only in initViews once a matching item is found, which happens before any button
     * listener or web view client exists. A back press can come earlier, so
     * buildAnalyticsProperties checks isInitialized before reading it.
     */
    private lateinit var notificationCenterItem: NotificationCenterDataItem

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle and a missing key both give "", which onViewCreated treats as
        // invalid.
        assetId = arguments?.getString(ASSET_ID) ?: ""
        eventId = arguments?.getString(EVENT_ID) ?: ""
        return layoutInflater.inflate(R.layout.fragment_message_center_template, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both ids are required to look up the notification, so either being empty aborts before
        // any view is bound or filled.
        if (assetId.isEmpty() || eventId.isEmpty()) {
            mLog.e(LOG_TAG, "Could not process message without assetId and eventID")
            // This calls the fragment's own override, so an analytics event is still sent, with no
            // item properties since the item is not set yet.
            onBackPressed()
            return
        }

        contentLayout = view.findViewById(R.id.notificationDetailsContainer)
        primaryButton = view.findViewById(R.id.callToActionButtonPrimary)
        secondaryButton = view.findViewById(R.id.callToActionButtonSecondary)
        contentImageView = view.findViewById(R.id.imageContent)
        contentTitle = view.findViewById(R.id.notificationContentTitle)
        contentDescription = view.findViewById(R.id.notificationContentDescription)
        contentWebView = view.findViewById(R.id.notificationWebView)
        videoView = view.findViewById(R.id.videoView)
        // The back arrow goes through the activity, not straight to this fragment's onBackPressed.
        view.findViewById<View>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }
        // Must come after the findViewById calls, because initViews writes into these lateinit
        // views.
        initViews()
    }

    override fun onBackPressed(): Boolean {
        AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
            "notification center new template back pressed",
            assetId,
            buildAnalyticsProperties()
        )
        // Analytics are tracked first, and the result of the base class decides whether the press
        // was handled.
        return super.onBackPressed()
    }

    /**
     * Returns an empty builder when the item is not yet set. Otherwise it carries the event id and
     * the content id and version, and fillButtonContent appends a "text id" entry to it for button
     * taps.
     */
    private fun buildAnalyticsProperties(): PropertyBuilder{
        return PropertyBuilder.create().apply {
            if (::notificationCenterItem.isInitialized) {
                addString("notification event id", notificationCenterItem.eventId)
                    .addInt("notification details content id", notificationCenterItem.detailsContentId)
                    .addInt("notification details content version", notificationCenterItem.detailsContentVersion)
            }
        }
    }

    /**
     * Linear scan that returns the first notification whose eventId equals the one requested, or
     * null when none match.
     */
    private fun getNotificationCenterDataItem(assetId: String, eventId: String): NotificationCenterDataItem? {
        val serviceData = RegistryService.getInstance().getNotificationCenterUIService(assetId).serviceData
        for (notification in serviceData.notificationList) {
            if (notification.eventId == eventId) {
                return notification
            }
        }
        return null
    }

    private fun initViews() {
        val notificationCenterDataItem = getNotificationCenterDataItem(assetId, eventId)
        if (notificationCenterDataItem == null) {
            mLog.e(
                LOG_TAG,
                "Could not find notificationCenterDataItem for specific eventId: %s",
                eventId
            )
            // No matching item means nothing can be shown, so the screen is closed the same way as
            // for missing ids.
            onBackPressed()
            return
        }

        // Stored before any rendering so the button click listener and link callbacks set up below
        // can reference it.
        notificationCenterItem = notificationCenterDataItem

        // put heading title
        addTitleText(
            DynamicResourcesUtils.getString(
                requireContext(),
                notificationCenterDataItem.headlineTextId, assetId, notificationCenterDataItem.headlineText)
        )

        // populate fields
        for (actionPayloadMap in notificationCenterDataItem.actionPayload) {
            // A payload is rendered only when it has no action_display or it is one of the two
            // template values; any other value skips the whole payload.
            val actionDisplay = actionPayloadMap["action_display"]
            if (actionDisplay == null
                || actionDisplay == "template_view"
                || actionDisplay == "personalized_template_view"
            ) {
                var imageResourceId: String? = null
                var imageRawData: String? = null
                var videoResourceId: String? = null
                var contentText: String? = null
                var contentTextId: String? = null
                var html: String? = null
                var htmlId: String? = null
                // Keys are collected first so the precedence below does not depend on map order;
                // an unknown key is logged at info level and ignored.
                for (entry in actionPayloadMap.entries) {
                    val key = entry.key
                    val value = entry.value
                    when (key) {
                        "content_text_id" -> contentTextId = value
                        "image_id" -> imageResourceId = value
                        "html" -> html = value
                        "image" -> imageRawData = value
                        "content_text" -> contentText = value
                        "video_id" -> videoResourceId = value
                        "html_id" -> htmlId = value
                        else -> mLog.i(LOG_TAG, "Unexpected payload key type of %s", key)
                    }
                }
                // At most one media item per payload: image_id wins over raw image data, which
                // wins over video_id. For example, a payload with both image_id and video_id shows
                // only the image.
                if (imageResourceId != null) {
                    addImageMediaByResourceId(imageResourceId)
                } else if (imageRawData != null) {
                    addImageByRawData(imageRawData)
                } else if (videoResourceId != null) {
                    addVideoMediaByResourceId(videoResourceId)
                }

                // Plain text takes precedence over HTML: a payload with both content_text and html
                // shows only the text. Both the resource id and the literal text are handed to
                // DynamicResourcesUtils, and a null result adds nothing.
                if (!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(contentTextId)) {
                    DynamicResourcesUtils.getString(requireContext(), contentTextId, assetId, contentText)
                        ?.let(this::addContentText)
                } else if (!TextUtils.isEmpty(html) || !TextUtils.isEmpty(htmlId)) {
                    val resolvedRawHtml = DynamicResourcesUtils.getString(requireContext(), htmlId, assetId, html)
                    // For right-to-left layouts the stylesheet header's plain "<body>" tag becomes
                    // a body with dir="rtl". Only that exact tag text is replaced, so a body tag
                    // that already has attributes is left unchanged.
                    val headerStyle =
                        if (contentTitle.isRTLLayout()) {
                            notificationCenterDataItem.htmlStyleSheetHeader.replace(
                                HTML_BODY_TAG,
                                HTML_BODY_WITH_RTL_TAG
                            )
                        } else{
                            notificationCenterDataItem.htmlStyleSheetHeader
                        }

                    // The page is the stylesheet header, then the body after sku substitution,
                    // then the stylesheet footer.
                    addWebViewByRawHTML(headerStyle + updateHtmlForInAppNav(resolvedRawHtml) + notificationCenterDataItem.htmlStyleSheetFooter)
                }
            }
        }
        // Only the first action button is rendered, into the primary button slot.
        if (notificationCenterDataItem.actionButtons.isNotEmpty()) {
            addPrimaryButton(notificationCenterDataItem.actionButtons[0])
        }
    }

    /**
     * Replaces "{robot_sku}" with the robot's sku when the HTML contains in-app irobot://home/ links.
     *
     * @param rawHtml The raw HTML that might need to be updated
     * @return updated HTML string if the sku needs to be replaced, otherwise, it just return the original one.
     */
    private fun updateHtmlForInAppNav(rawHtml: String?): String? {
        if (rawHtml?.let { it.contains("irobot://home/") && it.contains("{robot_sku}") } == true) {
            val sku = IRUtils.getPMIAssetInfo(assetId).sku
            return rawHtml.replace("{robot_sku}", sku!!)
        } else {
            return rawHtml
        }
    }

    private fun addWebViewByRawHTML(rawHtml: String?) {
        // Each HTML payload reconfigures and reloads the same single web view, so a later HTML
        // payload replaces an earlier one.
        contentWebView.settings.pluginState = WebSettings.PluginState.ON

        // The client calls back into this fragment through the three hyperlink callbacks at the
        // end of the class.
        val iRobotWebViewClient = MessageCenterWebViewClient(requireContext(), assetId)
        iRobotWebViewClient.setOnClickListener(this)
        contentWebView.webViewClient = iRobotWebViewClient

        // Together with loadWithOverviewMode and useWideViewPort, this lets the web view zoom the
        // page out to fit its width.
        contentWebView.setInitialScale(1)
        contentWebView.settings.apply {
            // Cached resources are used whenever present, even if expired, and the network is used
            // only on a cache miss.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            loadWithOverviewMode = true
            useWideViewPort = true
            loadsImagesAutomatically = true
            setSupportZoom(false)
        }
        contentWebView.loadDataWithBaseURL(
            "irobot://home/",
            rawHtml,
            "text/html; charset=utf-8",
            "utf-8",
            ""
        )
        contentWebView.isVerticalScrollBarEnabled = false
        contentWebView.isHorizontalScrollBarEnabled = false
        contentWebView.visibility = View.VISIBLE
    }

    private fun addImageByRawData(rawData: String) {
        val inflater = layoutInflater
        // A fresh view is inflated for every raw image payload, and it is attached to
        // contentLayout only if the bitmap decodes. A failed decode adds nothing and logs nothing.
        val imageView = inflater.inflate(R.layout.layout_notification_details_image, null)
        if (imageView == null) {
            mLog.e(LOG_TAG, "Cannot inflate media view for image")
            return
        }
        val notificationImageView: ImageView = imageView.findViewById(R.id.notificationImageView)
        val progressBar: ProgressBar = imageView.findViewById(R.id.loadingProgress)
        val imageViewPlaceHolder: RelativeLayout = imageView.findViewById(R.id.imagePlaceHolder)
        imageViewPlaceHolder.setBackgroundColor(resources.getColor(R.color.grey_20))
        // The view's maxWidth is passed for both size arguments.
        BitmapUtils.getImageFromRawData(requireContext(), rawData, 1, notificationImageView.maxWidth, notificationImageView.maxWidth, -1)
            ?.let {
                notificationImageView.setImageBitmap(it)
                progressBar.visibility = View.GONE
                imageViewPlaceHolder.setBackgroundColor(resources.getColor(R.color.white_highlighted))
                contentLayout.addView(imageView)
            }
    }

    private fun addImageMediaByResourceId(imageId: String) {
        // Writes to the single contentImageView, so a later image_id payload overwrites an earlier
        // one. A null bitmap leaves the view hidden.
        DynamicResourcesUtils.getImage(requireContext(), imageId)?.let { bitMap ->
            contentImageView.visibility = View.VISIBLE
            contentImageView.setImageBitmap(bitMap)
        }
    }

    private fun addVideoMediaByResourceId(videoResourceId: String) {
        // A video file path from dynamic resources is tried first. Otherwise the id is treated as
        // the name of a bundled raw resource.
        val videoFilePath = DynamicResourcesUtils.getVideoFilePath(videoResourceId)
        if (!TextUtils.isEmpty(videoFilePath)) {
            val uri = Uri.parse(videoFilePath)
            videoView.setSource(uri)
        } else {
            val resId = resources.getIdentifier(videoResourceId, "raw", requireContext().packageName)
            // getIdentifier returns 0 when no raw resource has that name, and the video then stays
            // hidden and is never started.
            if (resId == 0) {
                return
            } else {
                videoView.setSource(resId)
            }
        }
        videoView.setLooping(true)
        // The argument is twice the xnormal_margin dimension, and the returned height is used with
        // full width for the frame.
        val videoHeight = videoView.getScaledVideoHeight(
            resources.getDimensionPixelSize(R.dimen.xnormal_margin) * 2
        )
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            videoHeight
        )
        videoView.layoutParams = layoutParams
        videoView.visibility = View.VISIBLE
        videoView.start()
    }

    private fun addTitleText(titleContent: String?) {
        // The view is made visible even when the resolved headline is null.
        contentTitle.text = titleContent
        contentTitle.visibility = View.VISIBLE
    }

    private fun addContentText(textContent: String?) {
        contentDescription.text = textContent
        contentDescription.visibility = View.VISIBLE
    }

    private fun addPrimaryButton(actionButton: NotificationCenterDataItemActionButton) {
        fillButtonContent(primaryButton, actionButton)
    }

    private fun addSecondaryButton(actionButton: NotificationCenterDataItemActionButton) {
        fillButtonContent(secondaryButton, actionButton)
    }

    /**
     * Resolves the label and destination, substitutes the sku in the destination, and shows the
     * button only when both are usable. Otherwise the button keeps its layout visibility.
     */
    private fun fillButtonContent(
        button: ButtonComponent,
        actionButton: NotificationCenterDataItemActionButton
    ) {
        val text = DynamicResourcesUtils.getString(requireContext(), actionButton.textId, assetId, actionButton.text)
        val url = updateHtmlForInAppNav(
            DynamicResourcesUtils.getUrl(
                actionButton.destinationUrlId,
                actionButton.destinationUrl
            )
        )
        if (url == null) {
            mLog.e(LOG_TAG, "Url couldn't be empty.")
            return
        }
        val uri = Uri.parse(url)
        if (TextUtils.isEmpty(text) || !uri.isAbsolute) {
            mLog.w(LOG_TAG, "Call to action data is invalid, cannot draw the CTA button")
            return
        }
        button.text = text
        // Each tap records analytics first, then opens the destination together with the action
        // button data.
        button.setOnClickListener {

            AnalyticsSubsystem.getInstance().trackAssetPropertyEvent(
                "notification center new template cta pressed",
                assetId,
                buildAnalyticsProperties().addString("text id", actionButton.textId)
            )

            MessageCenterNavigationHandler.openUrl(
                uri,
                assetId,
                notificationCenterItem,
                actionButton,
                requireContext()
            )
        }
        button.visibility = View.VISIBLE
    }

    /**
     * All three link callbacks open the link through the same handler, with no action button
     * attached.
     */
    override fun onInternalViewHyperlinkClicked(url: String) {
        MessageCenterNavigationHandler.openUrl(
            Uri.parse(url),
            assetId,
            notificationCenterItem,
            context = requireContext()
        )
    }

    override fun onExternalHyperlinkClicked(url: String) {
        MessageCenterNavigationHandler.openUrl(
            Uri.parse(url),
            assetId,
            notificationCenterItem,
            context = requireContext()
        )
    }

    override fun onInAppHyperlinkClicked(uri: Uri) {
        MessageCenterNavigationHandler.openUrl(
            uri,
            assetId,
            notificationCenterItem,
            context = requireContext()
        )
    }

    companion object {
        private val LOG_TAG = LogUtils.generateLogTagName("MessageCenterTemplateFragment")
        private const val ASSET_ID = "asset_id"
        private const val EVENT_ID = "event_id"
        private const val HTML_BODY_TAG = "<body>"
        private const val HTML_BODY_WITH_RTL_TAG = "<body dir=\"rtl\">"
        @JvmStatic
        fun newInstance(assetId: String, eventId: String): MessageCenterTemplateFragment {
            val messageCenterTemplateFragment = MessageCenterTemplateFragment()
            val args = Bundle()
            args.putString(ASSET_ID, assetId)
            args.putString(EVENT_ID, eventId)
            messageCenterTemplateFragment.arguments = args
            return messageCenterTemplateFragment
        }
    }
}
