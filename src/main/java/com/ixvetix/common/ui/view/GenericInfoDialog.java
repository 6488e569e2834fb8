package com.ixvetix.common.ui.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvetix.common.ui.R;

/**
 * Class that defines a Dialog allowing to display an headline,
 * a body, 2 buttons, image/video and cancel button.
 */
public class GenericInfoDialog extends DialogFragment implements CustomVideoView.VideoStatusListener {

    /**
     * These keys name entries in the fragment arguments. newInstance writes them and onViewCreated
     * reads them back, so a renamed key must change in both places.
     */
    public static final String HEADLINE_TEXT_KEY = "headline";
    public static final String BODY_TEXT_KEY = "body";
    public static final String PRIMARY_BUTTON_TEXT_KEY = "primary_text";
    public static final String SECONDARY_BUTTON_TEXT_KEY  = "secondary_text";
    public static final String LOOP_VIDEO_KEY = "loop_video";
    public static final String CANCELABLE_ARG_KEY  ="cancelable";
    public static final String IS_IMAGE_RESOURCE_KEY = "isImageRes";
    public static final String CONTENT_RESOURCE_ID_KEY  ="contentResourceId";
    /**
     * Marks "no image or video". With this value the resource container is hidden.
     */
    public static final int NO_RESOURCE_ID = -1;

    private Animation mFadeInAnimation;
    private Animation mFadeOutAnimation;

    OnClickListener mPrimaryButtonClickListener = null;
    OnClickListener mSecondaryButtonClickListener = null;
    OnClickListener mCancelButtonClickListener = null;

    private CustomVideoView mVideoView;
    private int mContentResourceId = NO_RESOURCE_ID;
    private ImageButton mCancelButton;
    private TextView mHeadlineText;
    private TextView mBodyText;
    private ButtonComponent mPrimaryButton;
    private ButtonComponent mSecondaryButton;
    private FrameLayout mResouceContainer;
    boolean mLoopBack;//should the video play again at the end of video
    private boolean mIsImageRes;
    private ImageButton mReplayButton;
    private boolean mIsCancelable;


    /**
     * Function to create a new dialog
     * @param headlineText the headline text to display on the dialog. Optional.
     * @param bodyText the body text to display on the dialog. Optional.
     * @param primaryButtonText the primary button text to display on the dialog. Optional.
     * @param secondaryButtonText the secondary button text to display on the dialog. Optional.
     * @param resourceId the resource Id to display on the dialog. Optional.
     * @param isCancelable Whether the dialog is cancelable. Different behaviors if not cancelable.
     * @param isImage Whether the resourde Id is an image or a video. True if image, false if video. Optional.
     * @param isLoopingVideo if the video should loop
     * @param primaryButtonOnClickListener the OnClickListener associated with the primary button click. Optional.
     * @param secondaryButtonOnClickListener the OnClickListener associated with the secondary button click. Optional.
     * @param cancelButtonOnClickListener the OnClickListener associated with the cancel button click. Optional.
     * @return a GenericInfoDialog instance with the right configuration based on input
     */
    static public GenericInfoDialog newInstance(String headlineText, String bodyText,
                                                String primaryButtonText, String secondaryButtonText,
                                                int resourceId, boolean isCancelable, boolean isImage, boolean isLoopingVideo,
                                                OnClickListener primaryButtonOnClickListener,
                                                OnClickListener secondaryButtonOnClickListener,
                                                OnClickListener cancelButtonOnClickListener) {

        // Texts, flags and the resource id go into the arguments Bundle. The three listeners are
        // only set on fields of this instance, which is retained so a rotation keeps them.
        GenericInfoDialog fragmentInstance = new GenericInfoDialog();
        Bundle inputArguments = new Bundle();

        inputArguments.putString(HEADLINE_TEXT_KEY, headlineText);
        inputArguments.putString(BODY_TEXT_KEY, bodyText);
        inputArguments.putString(PRIMARY_BUTTON_TEXT_KEY, primaryButtonText);
        inputArguments.putString(SECONDARY_BUTTON_TEXT_KEY, secondaryButtonText);
        inputArguments.putBoolean(CANCELABLE_ARG_KEY, isCancelable);
        inputArguments.putBoolean(IS_IMAGE_RESOURCE_KEY, isImage);
        inputArguments.putBoolean(LOOP_VIDEO_KEY, isLoopingVideo);
        inputArguments.putInt(CONTENT_RESOURCE_ID_KEY, resourceId);
        fragmentInstance.setArguments(inputArguments);
        fragmentInstance.setRetainInstance(true);

        fragmentInstance.setPrimaryButtonListener(primaryButtonOnClickListener);
        fragmentInstance.setSecondaryButtonClickListener(secondaryButtonOnClickListener);
        fragmentInstance.setCancelButtonClickListener(cancelButtonOnClickListener);

        return fragmentInstance;
    }

    /**
     * Function to create a new dialog. Will default to true to loop video.
     *
     * @param headlineText                   the headline text to display on the dialog. Optional.
     * @param bodyText                       the body text to display on the dialog. Optional.
     * @param primaryButtonText              the primary button text to display on the dialog. Optional.
     * @param secondaryButtonText            the secondary button text to display on the dialog. Optional.
     * @param resourceId                     the resource Id to display on the dialog. Optional.
     * @param isCancelable                   Whether the dialog is cancelable. Different behaviors if not cancelable.
     * @param isImage                        Whether the resourde Id is an image or a video. True if image, false if video. Optional.
     * @param primaryButtonOnClickListener   the OnClickListener associated with the primary button click. Optional.
     * @param secondaryButtonOnClickListener the OnClickListener associated with the secondary button click. Optional.
     * @param cancelButtonOnClickListener    the OnClickListener associated with the cancel button click. Optional.
     * @return a GenericInfoDialog instance with the right configuration based on input
     */
    static public GenericInfoDialog newInstance(String headlineText, String bodyText,
                                                String primaryButtonText, String secondaryButtonText,
                                                int resourceId, boolean isCancelable, boolean isImage,
                                                OnClickListener primaryButtonOnClickListener,
                                                OnClickListener secondaryButtonOnClickListener,
                                                OnClickListener cancelButtonOnClickListener) {

        // Same as the full overload, with looping set to true.
        return newInstance(headlineText, bodyText, primaryButtonText, secondaryButtonText, resourceId, isCancelable, isImage, true, primaryButtonOnClickListener,  secondaryButtonOnClickListener, cancelButtonOnClickListener);

    }

    void setPrimaryButtonListener(OnClickListener primaryButtonClickListener) {
        mPrimaryButtonClickListener = primaryButtonClickListener;
    }

    void setSecondaryButtonClickListener(OnClickListener secondaryButtonClickListener) {
        mSecondaryButtonClickListener = secondaryButtonClickListener;
    }

    void setCancelButtonClickListener(OnClickListener mCancelButtonClickListener) {
        this.mCancelButtonClickListener = mCancelButtonClickListener;
    }

    /**
     * Function ran when dialog shown. Makes the dialog span the full width.
     */
    @Override
    public void onStart() {

        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Width fills the screen while height follows the content. getDialog() is null when
            // the fragment is not shown as a dialog, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_custom_generic, container, false);
        if(getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the layout draw its own background.
            // requestFeature must run before the window content is set, which is why it sits here
            // rather than in onViewCreated.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCancelButton = view.findViewById(R.id.cancelButton);
        // Raised within their parent so they draw above sibling views.
        mCancelButton.bringToFront();
        mReplayButton = view.findViewById(R.id.replayButton);
        mReplayButton.bringToFront();
        mReplayButton.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
        // Replay starts hidden and is only shown once the video reports Finished.
        mReplayButton.setVisibility(View.INVISIBLE);
        mReplayButton.setOnClickListener(v -> replayButton());
        mResouceContainer = view.findViewById(R.id.resourceContainer);
        mPrimaryButton = view.findViewById(R.id.primaryButton);
        mSecondaryButton = view.findViewById(R.id.secondaryButton);
        mHeadlineText = view.findViewById(R.id.headlineText);
        mBodyText = view.findViewById(R.id.bodyText);
        // getString with a default returns "" both for a missing key and for a stored null, so an
        // omitted text hides its view.
        String headlineText = getArguments().getString(HEADLINE_TEXT_KEY, "");
        String bodyText = getArguments().getString(BODY_TEXT_KEY, "");
        String primaryButtonText = getArguments().getString(PRIMARY_BUTTON_TEXT_KEY, "");
        String secondaryButtonText = getArguments().getString(SECONDARY_BUTTON_TEXT_KEY, "");
        mIsImageRes = getArguments().getBoolean(IS_IMAGE_RESOURCE_KEY, false);
        // Defaults apply only when a key is missing: looping and cancelable default to true, and
        // content defaults to video.
        mLoopBack = getArguments().getBoolean(LOOP_VIDEO_KEY, true);
        mIsCancelable = getArguments().getBoolean(CANCELABLE_ARG_KEY, true);
        mContentResourceId = getArguments().getInt(CONTENT_RESOURCE_ID_KEY, NO_RESOURCE_ID);

        setTextOrHideView(mHeadlineText, headlineText);
        setTextOrHideView(mBodyText, bodyText);
        setTextOrHideView(mPrimaryButton, primaryButtonText);
        setTextOrHideView(mSecondaryButton, secondaryButtonText);

        // A listener receives the dialog rather than the clicked view, so it can dismiss it.
        // Without a listener no click handler is set here.
        if(mPrimaryButtonClickListener != null)
            mPrimaryButton.setOnClickListener((clickedView) -> mPrimaryButtonClickListener.onClick(this));
        if(mSecondaryButtonClickListener != null)
            mSecondaryButton.setOnClickListener((clickedView) -> mSecondaryButtonClickListener.onClick(this));

        // A cancelable dialog keeps the close button: a given listener takes precedence, otherwise
        // the button cancels the dialog. A non-cancelable dialog removes the button. This flag
        // only drives the close button; setCancelable is not called here.
        if(mIsCancelable && mCancelButtonClickListener != null)
            mCancelButton.setOnClickListener((clickedView) -> mCancelButtonClickListener.onClick(this));
        else if (mIsCancelable)
            mCancelButton.setOnClickListener((clickedView) -> this.getDialog().cancel());
        else
            mCancelButton.setVisibility(View.GONE);

        if (mContentResourceId != NO_RESOURCE_ID) {
            if (mIsImageRes) {
                // Images have nothing to replay, so the button is removed from layout.
                mReplayButton.setVisibility(View.GONE);
                ImageView imageView = new ImageView(getActivity().getApplicationContext());
                imageView.setImageResource(mContentResourceId);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mResouceContainer.addView(imageView);
            } else {

                mVideoView = new CustomVideoView(this.getActivity());
                mVideoView.setSource(mContentResourceId);
                mVideoView.setLooping(mLoopBack);
                // Height comes from the video's scaled height, not from the container.
                mVideoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mVideoView.getScaledVideoHeight()));
                // Must be registered so that a Finished status reveals the replay button.
                mVideoView.setVideoStatusListener(this);
                mResouceContainer.addView(mVideoView);
                mVideoView.start();
            }
        }
        else {
            // With no content the container is removed so it takes no space.
            mResouceContainer.setVisibility(View.GONE);
        }

        // Loaded last; replayButton and onVideoStatusChanged use these, so both rely on this
        // method having run.
        mFadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_200ms);
        mFadeOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_200ms);
    }

    /**
     * A null or empty text hides the view with GONE. Visibility is never set back to VISIBLE here,
     * so a shown view relies on its inflated default.
     */
    void setTextOrHideView(TextView view, String text) {

        if (text != null && !text.isEmpty()) {
            view.setText(text);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * OnClick handler for Replay Button
     */
    public void replayButton() {
        if (mReplayButton != null) {
            // Disabled until the next Finished status, so repeated taps during the fade-out do not
            // restart again. Only reachable for video, since the button is GONE for images.
            mReplayButton.setClickable(false);
            mReplayButton.startAnimation(mFadeOutAnimation);
            mVideoView.restart();
        }
    }

    @Override
    public void onVideoStatusChanged(CustomVideoView.VideoStatus status) {

        // Other statuses are ignored.
        if (status == CustomVideoView.VideoStatus.Finished) {
            if (mReplayButton != null) {
                // Raised again on every finish so it stays above the video view.
                mReplayButton.bringToFront();
                mReplayButton.setVisibility(View.VISIBLE);
                mReplayButton.startAnimation(mFadeInAnimation);
                mReplayButton.setClickable(true);
            }
        }
    }

    @Override
    public void onVideoError(int what, int extra) {
    }

    /**
     * The callback gets the dialog itself so a handler can dismiss it.
     */
    public interface OnClickListener {
        void onClick(GenericInfoDialog genericInfoDialog);
    }
}
