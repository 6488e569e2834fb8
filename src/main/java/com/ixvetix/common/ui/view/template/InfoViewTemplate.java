/*
 * Builds a card that shows a heading, a body text, an optional hyperlink button and at most one
 * media item (an image, a video or an animation) inside a resource container. There are two ways
 * to fill it. One is create/init, which reads an InfoViewContent once. The other is populateView,
 * which resolves names through the ResourceDelegate, clears the container and skips work when the
 * data equals the last data shown. The replay button is shared by video and animation, and
 * mIsReplayButtonHidden can force it to stay GONE. Selection starts and stops the video. When the
 * media would be too tall, the container is fixed to half the display height.
 */
package com.ixvetix.common.ui.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.R;
import com.ixvetix.common.ui.bridge.CommonViewConfigurations;
import com.ixvetix.common.ui.bridge.ResourceDelegate;
import com.ixvetix.common.ui.utils.ViewUtils;
import com.ixvetix.common.ui.view.CustomVideoView;
import com.ixvetix.common.ui.view.ResourceView;

import java.io.File;

/**
 * Implementing the video listener lets configureVideo register this view, so that
 * onVideoStatusChanged can reveal the replay button when playback finishes.
 */
public class InfoViewTemplate extends FrameLayout
        implements CustomVideoView.VideoStatusListener {

    private static final String LOG_TAG = "InfoViewTemplate";

    /**
     * The same 0.5 factor sets the fixed container height as a fraction of the display height and
     * scales the aspect ratios in the three adjustment checks.
     */
    private static final float RESOURCE_HEIGHT_ASPECT_RATIO = 0.5f;

    private TextView mHeadingText;
    private TextView mBodyText;
    private TextView mHyperlinkButton;
    private ImageButton mReplayButton;

    /**
     * Stays null until a video is configured; setSelected does nothing for a template without a
     * video.
     */
    private CustomVideoView mVideoView = null;
    private ResourceView mAnimationView = null;
    private FrameLayout mResourceContainer;

    /**
     * populateView shows the hyperlink button only when this listener is non-null, so
     * setHyperlinkAction has to be called before populateView for the link to appear.
     */
    private View.OnClickListener mHyperlinkAction;
    /**
     * When true, setReplayButtonVisibility ignores the requested visibility and always uses GONE.
     */
    private boolean mIsReplayButtonHidden;

    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;

    /**
     * Holds the last data given to populateView; a later call with equal data returns early and
     * does not rebuild the media or restart a video.
     */
    private InfoViewTemplateData mScreenData = null;

    // Use this id to add the image view to the frame layout in the InfoViewTemplate.
    public static final int IMAGE_VIEW_ID = View.generateViewId();

    public InfoViewTemplate(Context context) {
        this(context, null);
    }

    public InfoViewTemplate(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout named by getContainerLayoutResource into this view. That layout must
     * contain the five ids looked up below, or the matching fields stay null.
     */
    public InfoViewTemplate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(getContainerLayoutResource(), this);

        mResourceContainer = findViewById(R.id.resourceContainer);
        mHeadingText = findViewById(R.id.headingText);
        mBodyText = findViewById(R.id.bodyText);
        mHyperlinkButton = findViewById(R.id.hyperlinkButton);
        mReplayButton = findViewById(R.id.replayButton);

        // mIsReplayButtonHidden is still false here, so the button becomes INVISIBLE: it keeps its
        // space but is not shown.
        setReplayButtonVisibility(View.INVISIBLE);

        mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_200ms);
        mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_200ms);
    }

    /**
     * init runs right after construction because it relies on the child views that the constructor
     * found.
     */
    public static InfoViewTemplate create(
            final Context context,
            final InfoViewContent content) {
        InfoViewTemplate newTemplate = new InfoViewTemplate(context);

        newTemplate.init(context, content);

        return newTemplate;
    }

    /**
     * Only one branch runs, chosen by resourceType. Any other type leaves the container as it was
     * inflated and sets only the texts.
     */
    protected void init(Context context, InfoViewContent content) {
        if (content.resourceType == InfoViewContent.ResourceType.Video) {
            mVideoView = new CustomVideoView(context);
            mVideoView.setSource(content.videoUri);
            configureVideo(content.isLoopBackEnabled, content.isReplayButtonHidden);
        } else if (content.resourceType == InfoViewContent.ResourceType.Image) {
            Bitmap imageBitmap = null;

            // An empty or null name means the numeric imageResId is used. Otherwise the name goes
            // to the delegate, and with no delegate the bitmap stays null.
            if (content.imageRes == null || content.imageRes.isEmpty()) {
                imageBitmap = BitmapFactory.decodeResource(context.getResources(), content.imageResId);
            } else {
                ResourceDelegate resourceDelegate = CommonViewConfigurations.INSTANCE.getResourceDelegate();
                if (resourceDelegate != null) {
                    imageBitmap = resourceDelegate.getImageResource(context, content.imageRes);
                }
            }

            // If no bitmap was decoded, the code falls back to setImageResource by id, which also
            // draws resources that BitmapFactory cannot turn into a Bitmap.
            if (imageBitmap != null) {
                configureImage(context, imageBitmap, null);
            } else {
                int imageResId = 0;
                if (content.imageRes == null || content.imageRes.isEmpty()) {
                    imageResId = content.imageResId;
                } else {
                    ResourceDelegate resourceDelegate = CommonViewConfigurations.INSTANCE.getResourceDelegate();
                    if (resourceDelegate != null) {
                        imageResId = resourceDelegate.getDrawableResourceId(context, content.imageRes);
                    }
                }

                // An id of 0 or below means no resource was found, and no image view is added.
                if (imageResId > 0) {
                    configureImage(context, imageResId, null);
                }
            }
        } else if (content.resourceType == InfoViewContent.ResourceType.Animation) {
            mAnimationView = new ResourceView(context);
            mAnimationView.initLayout(false);
            mAnimationView.setAnimation(content.imageResId);
            configureAnimation(context, content.isLoopBackEnabled, content.isReplayButtonHidden, null);
        }

        if (TextUtils.isEmpty(content.headingText)) {
            mHeadingText.setVisibility(View.GONE);
        } else {
            mHeadingText.setVisibility(View.VISIBLE);
            mHeadingText.setText(content.headingText);
            mHeadingText.setContentDescription(content.headingText);
        }

        // The content description is set even when the body is empty and the view is hidden.
        updateBodyButton(content.bodyText);
        mBodyText.setContentDescription(content.bodyText);

        // The listener attached here is whatever mHyperlinkAction holds right now; on the create
        // path that is still null until setHyperlinkAction replaces it.
        updateHyperlinkButton(content.hyperLinkText);
    }

    @Override
    public void onVideoStatusChanged(CustomVideoView.VideoStatus status) {
        // Only Finished matters. bringToFront puts the button above the video view, and then it
        // fades in and becomes clickable again.
        if (status == CustomVideoView.VideoStatus.Finished) {
            mReplayButton.bringToFront();
            setReplayButtonVisibility(View.VISIBLE);
            mReplayButton.startAnimation(mFadeInAnimation);
            mReplayButton.setClickable(true);
        }
    }

    @Override
    public void onVideoError(int error, int extra) {

    }

    /**
     * Ties playback to selection: selecting starts the video, and deselecting stops it and hides a
     * visible replay button. An animation is not affected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (null != mVideoView) {
            if (selected) {
                mVideoView.start();
            } else {
                mVideoView.stop();

                // hide the replay button if it is visible.
                if (mReplayButton.getVisibility() == View.VISIBLE){
                    mReplayButton.setClickable(false);
                    mReplayButton.clearAnimation();
                    setReplayButtonVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns without any change when there is no delegate or no data. Heading and body are first
     * looked up as string keys for the language; an empty result falls back to the raw value,
     * shown as literal text.
     */
    public void populateView(InfoViewTemplateData data, String language) {
        ResourceDelegate resourceDelegate = CommonViewConfigurations.INSTANCE.getResourceDelegate();
        if (null == resourceDelegate || null == data) {
            return;
        }

        if (data.equals(mScreenData)) {
            // No UI data changes - don't update UI
            return;
        }
        // The data is stored before the UI is updated, so an equal call later is skipped even if
        // loading the media here fails.
        mScreenData = data;

        Context context = getContext();

        // update heading text.
        String headingText = resourceDelegate.getStringResource(context, data.getHeader(), language);
        if(!TextUtils.isEmpty(headingText)) {
            mHeadingText.setText(headingText);
        } else {
            mHeadingText.setText(data.getHeader());
        }

        // update body text.
        if (!TextUtils.isEmpty(data.getBody())) {
            CharSequence bodyText = resourceDelegate.getStringResource(context, data.getBody(), language);
            if (!TextUtils.isEmpty(bodyText)) {
                updateBodyButton(bodyText);
            } else {
                updateBodyButton(data.getBody());
            }
        } else {
            updateBodyButton(null);
        }

        // update hyperlink button.
        InfoViewAction hyperlinkAction = data.getHyperlink();
        // The link needs both a hyperlink in the data and a listener. Its title has no raw-text
        // fallback, so an empty lookup hides the button.
        if (null != hyperlinkAction  && null != mHyperlinkAction) {
            updateHyperlinkButton(resourceDelegate.getStringResource(context, hyperlinkAction.getTitle(), language));
        } else {
            updateHyperlinkButton(null);
        }

        // update resource.
        if (null != mVideoView) {
            // The old video is stopped and the field cleared, so setSelected and
            // getRequiredVideoFrameHeight no longer use it.
            mVideoView.stop();
            mVideoView = null;
        }
        mResourceContainer.removeAllViews();
        // Only a successful configure call makes the container visible again, so media that fails
        // to load leaves it GONE.
        mResourceContainer.setVisibility(View.GONE);

        // Image wins over video, and video wins over animation; only the first non-null one is
        // used.
        if (null != data.getImage()) {
            InfoViewImage imageResource = data.getImage();
            Bitmap imageBitmap = resourceDelegate.getImageResource(context, ((InfoViewImage) imageResource).getName());
            if (null != imageBitmap) {
                configureImage(context, imageBitmap, imageResource.getBackgroundColor());
            }
        } else if (null != data.getVideo()) {
            InfoViewVideo mVideoResource = data.getVideo();
            Uri videoUri = null;

            // A path from the delegate becomes a file Uri. Otherwise the name is looked up as a
            // raw resource, and getIdentifier returns 0 when there is none, so no video is shown.
            String videoPath = resourceDelegate.getVideoResourcePath(context, mVideoResource.getName());
            if (!TextUtils.isEmpty(videoPath)) {
                videoUri = Uri.fromFile( new File( videoPath ) );
            } else {
                // fall back to video files placed in the raw directory.
                int resId = context.getResources().getIdentifier(mVideoResource.getName(), "raw", context.getPackageName());
                if (resId != 0) {
                    videoUri = InfoViewContent.convertVideoResIdToUri(context, resId);
                }
            }

            if (null != videoUri) {
                mVideoView = new CustomVideoView(context);
                mVideoView.setSource(videoUri);
                // The replay button is always allowed here, and playback starts at once whatever
                // the selection state.
                configureVideo(mVideoResource.getLoop(), false /*mIsReplayButtonHidden*/);
                mVideoView.start();
            }
        } else if (null != data.getAnimation()) {
            InfoViewAnimation animationResource = data.getAnimation();
            mAnimationView = new ResourceView(context);
            mAnimationView.initLayout(false);

            // Delegate content is taken as animation JSON. Without it, the name maps to an asset
            // path; for example "intro" becomes "animations/intro.json".
            String resourceContent = resourceDelegate.getFileResource(context, animationResource.getName());

            // If loading throws, configureAnimation is skipped, so the view is never added and the
            // container stays GONE.
            try {
                if (resourceContent != null) {
                    // Use resource delegate to load animation.
                    mAnimationView.setAnimationFromJson(resourceContent, ((InfoViewAnimation) animationResource).getName());
                } else {
                    mAnimationView.setAnimation("animations/" + animationResource.getName() + ".json");
                }
                configureAnimation(context, animationResource.getLoop(), false, animationResource.getBackgroundColor());
            }
            catch(Exception e) {
            }
        }
    }

    public void setHeaderVisibility(int visibility) {
        mHeadingText.setVisibility(visibility);
    }

    /**
     * Stores the listener that populateView checks and attaches it to the button at once.
     */
    public void setHyperlinkAction(View.OnClickListener hyperlinkAction) {
        mHyperlinkAction = hyperlinkAction;
        mHyperlinkButton.setOnClickListener(hyperlinkAction);
    }

    /**
     * Subclasses may return another layout, which must provide the same child ids.
     */
    protected int getContainerLayoutResource() {
        return R.layout.layout_info_view_template_1;
    }

    /**
     * Returns the scaled height from the video view, or 0 when there is no video; configureVideo
     * uses it as the layout height.
     */
    protected int getRequiredVideoFrameHeight() {
        int videoFrameHeight = 0;

        if (null != mVideoView) {
            videoFrameHeight =  mVideoView.getScaledVideoHeight();
        }

        return videoFrameHeight;
    }

    /**
     * The background colour is looked up only when one is given, which the init path never does. A
     * null colour only logs a debug message.
     */
    private void configureImage(Context context, Bitmap imageBitmap, InfoViewColor backgroundColor) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(imageBitmap);

        if (null != backgroundColor) {
            Integer bgcolor = CommonViewConfigurations.INSTANCE.getResourceDelegate().
                    getColorResource(context, backgroundColor.getName(), backgroundColor.getFallback());

            if (bgcolor != null) {
                imageView.setBackgroundColor(bgcolor);
            } else {
                Log.getGlobalLogger().d(LOG_TAG, "failed to set background color for image view " + backgroundColor.getName());
            }
        }

        imageView.setId(IMAGE_VIEW_ID);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Set the layout-params to fill-parent
        ViewGroup.LayoutParams params
            = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        mResourceContainer.addView(imageView);

        // Only bitmaps that would be too tall at full width cause the container to be resized.
        if (isImageAdjustmentRequired(imageBitmap)) {
            adjustResourceContainerHeight();
        }

        mResourceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the bitmap overload, this sets no layout params, no scale type and makes no height
     * check, so the image keeps the default child sizing.
     */
    private void configureImage(Context context, int imageResId, InfoViewColor backgroundColor) {
        ImageView imageView = new ImageView(context);
        imageView.setId(IMAGE_VIEW_ID);
        imageView.setImageResource(imageResId);
        if (null != backgroundColor) {
            imageView.setBackgroundColor(CommonViewConfigurations.INSTANCE.getResourceDelegate().
                    getColorResource(context, backgroundColor.getName(), backgroundColor.getFallback()));
        }

        mResourceContainer.addView(imageView);
        mResourceContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when no video view exists. Otherwise it sets looping, centres the video at its
     * scaled height, registers this as the status listener and wires the replay click.
     */
    private void configureVideo(boolean isVideoLoopEnabled, boolean isReplayButtonHidden) {
        if (null == mVideoView) {
            return;
        }

        mVideoView.setLooping(isVideoLoopEnabled);

        // Center video view.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getRequiredVideoFrameHeight());
        params.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(params);

        mVideoView.setVideoStatusListener(this);
        mResourceContainer.addView(mVideoView);

        if (isVideoAdjustmentRequired()) {
            adjustResourceContainerHeight();
        }

        mResourceContainer.setVisibility(View.VISIBLE);

        // The flag is set before the call below so that a hidden replay button becomes GONE
        // instead of INVISIBLE.
        mIsReplayButtonHidden = isReplayButtonHidden;

        // hide replay button on default
        setReplayButtonVisibility(View.INVISIBLE);

        // A click makes the button unclickable and fades it out, then restarts the video;
        // onVideoStatusChanged shows it again on the next Finished.
        mReplayButton.setOnClickListener(view -> {
            mReplayButton.setClickable(false);
            mReplayButton.startAnimation(mFadeOutAnimation);
            mVideoView.restart();
        });
    }

    /**
     * Returns early without an animation view. It applies the optional background, repeat count
     * and scaling, adds the view, starts playing and wires the replay click to play again.
     */
    private void configureAnimation(Context context, boolean isAnimationLoopEnabled, boolean isReplayButtonHidden, InfoViewColor backgroundColor) {
        if (null == mAnimationView) {
            return;
        }

        if (null != backgroundColor) {
            Integer bgcolor = CommonViewConfigurations.INSTANCE.getResourceDelegate().
                    getColorResource(context, backgroundColor.getName(), backgroundColor.getFallback());
            if (bgcolor != null) {
                mAnimationView.setBackgroundColor(bgcolor);
            } else {
                Log.getGlobalLogger().d(LOG_TAG, "failed to set background color for animation view " + backgroundColor.getName());
            }
        }

        // -1 repeats the animation indefinitely.
        int repeatCount = isAnimationLoopEnabled ? -1 : 0;
        mAnimationView.setAnimationConfig(repeatCount, 1);
        mAnimationView.setAdjustViewBounds(true);
        mAnimationView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        mResourceContainer.addView(mAnimationView);

        // The new view has no size until it is laid out with its loaded animation, so the check
        // waits for the first layout that gives it a height.
        mAnimationView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A zero height would divide by zero in isAnimationAdjustmentRequired. The
                // listener removes itself so the check runs once and the resize it causes does not
                // run it again.
                if (bottom == top) {
                    return;
                }
                view.removeOnLayoutChangeListener(this);
                if (isAnimationAdjustmentRequired()) {
                    adjustResourceContainerHeight();
                }
            }
        });

        mResourceContainer.setVisibility(View.VISIBLE);
        mIsReplayButtonHidden = isReplayButtonHidden;

        // hide replay button on default
        setReplayButtonVisibility(View.INVISIBLE);

        // play animation.
        mAnimationView.play();

        mReplayButton.setOnClickListener(view -> {
            mReplayButton.setClickable(false);
            mReplayButton.startAnimation(mFadeOutAnimation);
            mAnimationView.play();
        });
    }

    /**
     * Returns true when the bitmap, scaled to the display width, would be taller than half the
     * display height. Example: a 500x1000 bitmap gives 0.5*0.5=0.25, and a 1080x1920 display gives
     * 0.5625, so the container is resized. A 1000x500 bitmap gives 1.0, so it is not.
     */
    private boolean isImageAdjustmentRequired(Bitmap imageBitmap) {
        // test if we need to adjust the container or not.
        float imageAspectRatio = RESOURCE_HEIGHT_ASPECT_RATIO * ((float)imageBitmap.getWidth() / (float)imageBitmap.getHeight());
        float displayAspectRatio = ((float) ViewUtils.INSTANCE.getDisplayWidth(getContext())) / ((float) ViewUtils.INSTANCE.getDisplayHeight(getContext()));

        return imageAspectRatio < displayAspectRatio;
    }

    private boolean isVideoAdjustmentRequired() {
        // test if we need to adjust the container or not.
        double videoAspectRatio = (double) RESOURCE_HEIGHT_ASPECT_RATIO / mVideoView.getVideoAspectRatio();
        float displayAspectRatio = ((float) ViewUtils.INSTANCE.getDisplayWidth(getContext())) / ((float) ViewUtils.INSTANCE.getDisplayHeight(getContext()));

        return videoAspectRatio < displayAspectRatio;
    }

    private boolean isAnimationAdjustmentRequired() {
        // test if we need to adjust the container or not.
        float animationAspectRatio = RESOURCE_HEIGHT_ASPECT_RATIO * ((float)mAnimationView.getWidth() / (float)mAnimationView.getHeight());
        float displayAspectRatio = ((float) ViewUtils.INSTANCE.getDisplayWidth(getContext())) / ((float) ViewUtils.INSTANCE.getDisplayHeight(getContext()));

        return animationAspectRatio < displayAspectRatio;
    }

    private void adjustResourceContainerHeight() {
        // For example, a display height of 1920 gives a 960-pixel container. The new params
        // replace the inflated ones, so any margins from the layout are dropped.
        float containerHeight = RESOURCE_HEIGHT_ASPECT_RATIO * ((float) ViewUtils.INSTANCE.getDisplayHeight(getContext()));
        mResourceContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) containerHeight));
    }

    /**
     * Null or empty text hides the button. Otherwise the current mHyperlinkAction is attached
     * again each time.
     */
    private void updateHyperlinkButton(String hyperlinkText) {
        if (!TextUtils.isEmpty(hyperlinkText)) {
            mHyperlinkButton.setText(hyperlinkText);
            mHyperlinkButton.setOnClickListener(mHyperlinkAction);
            mHyperlinkButton.setVisibility(View.VISIBLE);
        } else {
            mHyperlinkButton.setVisibility(View.GONE);
        }
    }

    /**
     * Empty text only hides the view; the old text stays set on it.
     */
    private void updateBodyButton(CharSequence bodyText) {
        if (!TextUtils.isEmpty(bodyText)) {
            mBodyText.setText(bodyText);
            mBodyText.setVisibility(View.VISIBLE);
        } else {
            mBodyText.setVisibility(View.GONE);
        }
    }

    /**
     * The hidden flag takes precedence over every requested visibility, including VISIBLE from
     * onVideoStatusChanged.
     */
    private void setReplayButtonVisibility (int visibility) {
        if (mIsReplayButtonHidden) {
            mReplayButton.setVisibility(View.GONE);
        } else {
            mReplayButton.setVisibility(visibility);
        }
    }
}
