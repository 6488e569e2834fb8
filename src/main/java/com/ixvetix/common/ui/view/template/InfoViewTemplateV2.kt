/*
 * A FrameLayout that inflates an info-screen layout and fills it from InfoViewTemplateData. Texts
 * are resolved through the shared ResourceDelegate, and the raw value is used when no localized
 * string is found. The screen can also show a hyperlink button and at most one media item (an
 * image, a video or an animation) inside the resource container. populateView drives the whole
 * path: texts first, then the button, then the media, then the hero or regular layout switch.
 * setHyperlinkAction has to be called before populateView, because populateView hides the button
 * whenever no action is stored.
 */
package com.ixvetix.common.ui.view.template

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.CustomVideoView
import com.ixvetix.common.ui.view.ResourceView
import java.io.File

/**
 * Info Screen V2.
 */
class InfoViewTemplateV2

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be
 * created from code and from XML inflation.
 */
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), CustomVideoView.VideoStatusListener {

    // Fallback height, and the width below, are used only when the video metadata gives no
    // dimension. Together they form a 1280:900 ratio.
    private val DEFAULT_VIDEO_HEIGHT = 900
    private val DEFAULT_VIDEO_WIDTH = 1280
    // The id is generated once per instance. Both configureImage overloads assign this same id to
    // every image view they create.
    private val IMAGE_VIEW_ID = View.generateViewId()

    private var mResourceContainer: FrameLayout? = null
    private var mLayoutHero: LinearLayout? = null
    private var mLayoutRegular: LinearLayout? = null
    // V2 Templates UI only has one hyperlink button
    private var mHyperlinkButton: CustomTextView? = null

    private var mHeaderText: CustomTextView? = null
    private var mBodyText: CustomTextView? = null

    // V2 Templates UI has additional texts based on the layout type.
    private var mHeroBodyText: CustomTextView? = null
    private var mHeroHeaderText: CustomTextView? = null
    private var mHeadlineText: CustomTextView? = null

    // The stored listener also decides visibility: populateView shows the hyperlink button only
    // when this is non-null.
    private var mHyperlinkAction: OnClickListener? = null

    private var mAnimationView: ResourceView? = null
    private var mVideoView: CustomVideoView? = null

    // Inflates the layout into this view and binds the child views. Every field stays nullable,
    // and each later use goes through a null-safe call.
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.layout_info_view_template_v2, this)

        mResourceContainer = findViewById(R.id.resourceContainer)
        mLayoutHero = findViewById(R.id.layoutHero)
        mLayoutRegular = findViewById(R.id.layoutRegular)

        mHyperlinkButton = findViewById(R.id.hyperlinkButton)

        mHeaderText = findViewById(R.id.headingText)
        mBodyText = findViewById(R.id.body)

        mHeroBodyText = findViewById(R.id.heroBody)
        mHeroHeaderText = findViewById(R.id.headerText)
        mHeadlineText = findViewById(R.id.headlineText)
    }

    // Returns without changing anything when no ResourceDelegate is configured or screenData is
    // null. Otherwise it rebuilds texts, button, media and layout choice on every call.
    fun populateView(screenData: InfoViewTemplateData?, assetId: String?) {
        val resourceDelegate = CommonViewConfigurations.resourceDelegate ?: return
        if (screenData == null) {
            return
        }

        populateText(screenData, assetId, resourceDelegate)

        val hyperlinkData = screenData.hyperlink
        // The button gets the localized hyperlink title only when both the hyperlink data and an
        // action exist. Any other case passes null, which hides the button.
        if (hyperlinkData != null && mHyperlinkAction != null) {
            updateHyperlinkButton(resourceDelegate.getStringResource(context, hyperlinkData.title, assetId))
        } else {
            updateHyperlinkButton(null)
        }
        // Clears the media from any earlier call, so repeated populateView calls do not stack
        // views. The container stays hidden unless a media item is added below.
        mResourceContainer?.removeAllViews()
        mResourceContainer?.visibility = View.GONE

        // Media precedence is image, then video, then animation. If an image is declared but the
        // delegate returns no bitmap, nothing is shown, and video or animation is not tried.
        if (screenData.image != null) {
            val imageData = screenData.image
            val imageResource = resourceDelegate.getImageResource(context, imageData.name)
            if (imageResource != null) {
                configureImage(context, imageResource, imageData.backgroundColor)
            }
        } else if (screenData.video != null) {
            screenData.video?.let { populateVideo(it, resourceDelegate) }
        } else if (screenData.animation != null) {
            screenData.animation?.let { populateAnimation(it, resourceDelegate) }
        }

        // Runs last, so the layout switch applies after all content is set.
        updateLayoutVisibility(screenData.layouttype)
    }

    // Each text field follows the same rule: a non-empty localized string wins, otherwise the raw
    // value is used, and an empty result hides that view.
    private fun populateText(screenData: InfoViewTemplateData, assetId: String?, resourceDelegate: ResourceDelegate) {
        // Look for localized strings
        val localizedHeader = resourceDelegate.getStringResource(context, screenData.header, assetId)
        if (!TextUtils.isEmpty(localizedHeader)) {
            updateHeaderText(localizedHeader)
        } else {
            updateHeaderText(screenData.header)
        }

        // Only the body skips the delegate lookup when the raw value is empty. The header,
        // headline and hero header are always looked up.
        val localizedBody = if (!TextUtils.isEmpty(screenData.body)) {
            resourceDelegate.getStringResource(context, screenData.body, assetId)
        } else {
            null
        }

        if (!TextUtils.isEmpty(localizedBody)) {
            // The same body text feeds both the regular and the hero body views, so whichever
            // layout is visible shows it.
            updateBodyText(localizedBody)
            updateHeroBodyText(localizedBody)
        } else {
            updateBodyText(screenData.body)
            updateHeroBodyText(screenData.body)
        }

        val localizedHeadline = resourceDelegate.getStringResource(context, screenData.headline, assetId)
        if (!TextUtils.isEmpty(localizedHeadline)) {
            updateHeadlineText(localizedHeadline)
        } else {
            updateHeadlineText(screenData.headline)
        }

        val localizedHeroHeader = resourceDelegate.getStringResource(context, screenData.heroheader, assetId)
        if (!TextUtils.isEmpty(localizedHeroHeader)) {
            updateHeroHeaderText(localizedHeroHeader)
        } else {
            updateHeroHeaderText(screenData.heroheader)
        }
    }

    // Builds a URI for the video from a file path given by the delegate, or else from a raw
    // resource with the same name. It then creates a fresh CustomVideoView, sizes it and starts
    // it. If neither source exists, nothing is added.
    private fun populateVideo(video: InfoViewVideo, resourceDelegate: ResourceDelegate) {

        // Prefer a downloaded file, otherwise fall back to a raw resource.
        val videoFilePath = resourceDelegate.getVideoResourcePath(context, video.name)
        val videoSource = if (!TextUtils.isEmpty(videoFilePath)) {
            Uri.fromFile(videoFilePath?.let { File(videoFilePath) })
        } else {
            // getIdentifier returns 0 when no raw resource has this name, which leads to a null
            // source.
            val videoId = context.resources.getIdentifier(video.name, "raw", context.packageName)
            if (videoId != 0) {
                InfoViewContent.convertVideoResIdToUri(context, videoId)
            } else {
                null
            }
        }
        videoSource?.let { videoUri ->
            mVideoView = CustomVideoView(context)

            mVideoView?.setSource(videoUri)
            // Layout params and looping are set before the view is added to the container. An
            // exception from reading the metadata propagates out of this method, and in that case
            // the view is never added.
            configureVideoForFullScreen(videoUri, video.loop)

            mResourceContainer?.addView(mVideoView)
            mResourceContainer?.visibility = View.VISIBLE
            mVideoView?.let { videoView ->
                videoView.setVideoStatusListener(this)
                videoView.start()
            }
        }
    }

    // Uses the delegate's json if available, otherwise the bundled asset.
    private fun populateAnimation(animation: InfoViewAnimation, resourceDelegate: ResourceDelegate) {
        mAnimationView = ResourceView(context)
        mAnimationView?.initLayout(false, true)

        val fileResource = resourceDelegate.getFileResource(context, animation.name)
        // Any exception thrown while loading or configuring is caught and dropped. If it happens
        // before configureAnimation adds the view, the container stays hidden.
        try {
            if (fileResource != null) {
                mAnimationView?.setAnimationFromJson(fileResource, animation.name)
            } else {
                mAnimationView?.setAnimation("animations/${animation.name}.json")
            }
            configureAnimation(context, animation.loop, animation.backgroundColor)
        } catch (ignore: Exception) {
        }
    }

    // Compares against the enum constant names "hero" and "regular", case-sensitively. A null or
    // any other value leaves both layouts' visibility unchanged.
    private fun updateLayoutVisibility(type: String?) {
        if (type == InfoScreenV2LayoutTypes.hero.toString()) {
            mLayoutHero?.visibility = View.VISIBLE
            mLayoutRegular?.visibility = View.GONE
        } else if (type == InfoScreenV2LayoutTypes.regular.toString()) {
            mLayoutHero?.visibility = View.GONE
            mLayoutRegular?.visibility = View.VISIBLE
        }
    }

    // The listener is applied to the button at once. The button's visibility only changes on the
    // next populateView call.
    fun setHyperlinkAction(hyperlinkAction: OnClickListener?) {
        mHyperlinkAction = hyperlinkAction
        mHyperlinkButton?.setOnClickListener(hyperlinkAction)
    }

    // Bitmap variant, which is the one populateView calls. The background color is set only when
    // the delegate returns a color for the given name and fallback. The image fills the container
    // and is center-cropped.
    private fun configureImage(context: Context, image: Bitmap, backgroundColor: InfoViewColor?) {
        val imageView = ImageView(context)
        imageView.setImageBitmap(image)

        val backColor = backgroundColor?.let { backImageColor ->
            CommonViewConfigurations.resourceDelegate?.getColorResource(context, backImageColor.name, backImageColor.fallback)
        }
        backColor?.let {
            imageView.setBackgroundColor(it)
        }
        imageView.id = IMAGE_VIEW_ID
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mResourceContainer?.addView(imageView)
        mResourceContainer?.visibility = View.VISIBLE
    }

    // Drawable-resource variant with the same steps as the bitmap variant, except it uses plain
    // ViewGroup.LayoutParams.
    private fun configureImage(context: Context, drawableId: Int, backgroundColor: InfoViewColor?) {
        val imageView = ImageView(context)
        val backColor = backgroundColor?.let { backImageColor ->
            CommonViewConfigurations.resourceDelegate?.getColorResource(context, backImageColor.name, backImageColor.fallback)
        }
        backColor?.let {
            imageView.setBackgroundColor(it)
        }
        imageView.id = IMAGE_VIEW_ID
        imageView.setImageResource(drawableId)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.adjustViewBounds = true
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        mResourceContainer?.addView(imageView)
        mResourceContainer?.visibility = View.VISIBLE
    }

    // Sizes the video to cover the whole display while keeping its aspect ratio, centered, so the
    // overflowing side is cut by the container, and sets whether it loops. Returns early without
    // setting params when the view is missing or the height is zero.
    private fun configureVideoForFullScreen(videoSource: Uri, shouldLoop: Boolean) {
        if (mVideoView == null) {
            return
        }
        mVideoView?.setLooping(shouldLoop)

        val pageWidth = ViewUtils.getDisplayWidth(context)
        val pageHeight = ViewUtils.getDisplayHeight(context)

        val mediaMetadataRetriever = MediaMetadataRetriever()
        val videoHeightString: String?
        val videoWidthString: String?
        try {
            // The retriever is released in finally even when setDataSource or extractMetadata
            // throws, and the exception still propagates to the caller.
            mediaMetadataRetriever.setDataSource(context, videoSource)

            videoHeightString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            videoWidthString = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        } finally {
            mediaMetadataRetriever.release()
        }

        // A missing key falls back to the defaults. A non-numeric string would make toFloat throw.
        val videoWidth = if (videoWidthString != null) videoWidthString.toFloat() else DEFAULT_VIDEO_WIDTH.toFloat()
        val videoHeight = if (videoHeightString != null) videoHeightString.toFloat() else DEFAULT_VIDEO_HEIGHT.toFloat()

        val pageRatio = pageWidth.toFloat() / pageHeight

        // To avoid dividing by zero
        if (videoHeight == 0f) {
            return
        }

        val videoRatio = videoWidth / videoHeight

        // If video ratio is larger than background ratio, height is restricting the image size.
        if (videoRatio > pageRatio) {
            val calculatedWidth = pageHeight * videoRatio
            val layoutParams = LayoutParams(calculatedWidth.toInt(), pageHeight)
            layoutParams.gravity = Gravity.CENTER
            mVideoView?.layoutParams = layoutParams
        } else {
            // Otherwise width is restricting the image size.
            val calculatedHeight = pageWidth / videoRatio
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculatedHeight.toInt())
            layoutParams.gravity = Gravity.CENTER
            mVideoView?.layoutParams = layoutParams
        }
    }

    // Does nothing when no animation view exists. Otherwise it applies the optional background
    // color, sets the config and scaling, adds the view to the container and starts playback.
    private fun configureAnimation(context: Context, shouldLoop: Boolean, backgroundColor: InfoViewColor?) {
        mAnimationView?.let { animationView ->
            backgroundColor?.let { backgroundColorObj ->
                val animationColor = CommonViewConfigurations.resourceDelegate?.getColorResource(context, backgroundColorObj.name, backgroundColorObj.fallback)
                animationColor?.let {
                    animationView.setBackgroundColor(it)
                }
            }
            // Passes -1 as the first argument when looping and 0 otherwise. The second argument is
            // always 1.
            animationView.setAnimationConfig(if (shouldLoop) -1 else 0, 1)
            animationView.setAdjustViewBounds(true)
            animationView.setScaleType(ImageView.ScaleType.FIT_XY)

            mResourceContainer?.addView(mAnimationView)
            mResourceContainer?.visibility = View.VISIBLE
            animationView.play()
        }
    }

    // Empty or null text hides the button. The stored listener is reapplied on every call, so it
    // matches the most recent setHyperlinkAction.
    private fun updateHyperlinkButton(hyperlinkText: String?) {
        mHyperlinkButton?.let { hyperlink ->
            hyperlink.text = hyperlinkText
            hyperlink.setOnClickListener(mHyperlinkAction)
            hyperlink.visibleOrGone(!TextUtils.isEmpty(hyperlinkText))
        }
    }

    // This method and the four below share one rule: non-empty content is set and the view is
    // shown, otherwise the view is hidden and keeps its old text.
    private fun updateHeaderText(headingContent: CharSequence?) {
        if (!TextUtils.isEmpty(headingContent)) {
            mHeaderText?.let { textView ->
                textView.text = headingContent
                textView.visibility = View.VISIBLE
            }
        } else {
            mHeaderText?.visibility = View.GONE
        }
    }

    private fun updateBodyText(bodyText: CharSequence?) {
        if (!TextUtils.isEmpty(bodyText)) {
            mBodyText?.let { textView ->
                textView.text = bodyText
                textView.visibility = View.VISIBLE
            }
        } else {
            mBodyText?.visibility = View.GONE
        }
    }

    private fun updateHeroBodyText(bodyText: CharSequence?) {
        if (!TextUtils.isEmpty(bodyText)) {
            mHeroBodyText?.let { textView ->
                textView.text = bodyText
                textView.visibility = View.VISIBLE
            }
        } else {
            mHeroBodyText?.visibility = View.GONE
        }
    }

    private fun updateHeadlineText(headlineContent: CharSequence?) {
        if (!TextUtils.isEmpty(headlineContent)) {
            mHeadlineText?.let { textView ->
                textView.text = headlineContent
                textView.visibility = View.VISIBLE
            }
        } else {
            mHeadlineText?.visibility = View.GONE
        }
    }

    private fun updateHeroHeaderText(headerContent: CharSequence?) {
        if (!TextUtils.isEmpty(headerContent)) {
            mHeroHeaderText?.let { textView ->
                textView.text = headerContent
                textView.visibility = View.VISIBLE
            }
        } else {
            mHeroHeaderText?.visibility = View.GONE
        }
    }

    // The constants are lowercase because updateLayoutVisibility compares their toString()
    // directly with the layout type string from the data.
    enum class InfoScreenV2LayoutTypes {
        hero, regular
    }

    // Both VideoStatusListener callbacks are empty, so status changes and playback errors have no
    // effect here.
    override fun onVideoStatusChanged(status: CustomVideoView.VideoStatus) {
    }

    override fun onVideoError(what: Int, extra: Int) {
    }
}
