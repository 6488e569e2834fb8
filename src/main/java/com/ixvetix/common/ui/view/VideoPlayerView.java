package com.ixvetix.common.ui.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvetix.common.ui.R;

import java.util.concurrent.TimeUnit;

/**
 * A view to render video with player controls.
 */
public class VideoPlayerView extends ConstraintLayout {

    /** Video time format: [minutes]:[seconds]. */
    private static final String VIDEO_TIME_FORMAT = "%d:%02d";

    /**
     * Listener for events, occur during video playback.
     */
    public interface VideoStatusListener {

        /**
         * Called when video status updated.
         *
         * @param status is a current status of video
         */
        void onVideoStatusChanged(VideoStatus status);
    }

    /**
     * The possible video statuses, that tracked by this view.
     */
    public enum VideoStatus {

        /** Called when video playback was started. */
        Started,
        /** Called when video playback reached last frame. */
        Finished,
        /** Called when error occurred. */
        Error,
    }

    /** Delay between seek bar updates. */
    private static final int UPDATE_SEEK_BAR_RUNNABLE_DELAY_MS = 1000;

    /** Video view. */
    private CustomVideoView mVideoView = null;

    /** Video overlay. */
    private ViewGroup mVideoOverlay;

    /** Video title. */
    private TextView mVideoTitle;

    /** Progress indicator. */
    private ProgressBar mLoading;

    /** Play/pause button. */
    private ImageButton mPlayPauseButton;

    /** Time of current playback position. */
    private TextView mVideoPosition;

    /** Total video time. */
    private TextView mVideoDuration;

    /** Videos seek bar. */
    private SeekBar mVideoSeekBar;

    /** Current video status. */
    private CustomVideoView.VideoStatus mVideoStatus;

    /** Handler, that updates seek bar. */
    private Handler mUpdateSeekBarHandler = new Handler();

    /** Runnable, that updates seek bar. */
    private Runnable mUpdateSeekBarRunnable = null;

    /** Playback position (in milliseconds) saved when video was paused. */
    private int mCurrentVideoPosition = -1;

    /** Indicates, that video duration was set. */
    private boolean mIsVideoDurationSet = false;

    /** Listener, that receives video status updates events. */
    private VideoStatusListener mListener = new VideoStatusListener() {
        // No-op default, so status callbacks never need a null check; buildWithParams replaces it
        // only with a non-null listener.
        @Override
        public void onVideoStatusChanged(VideoStatus status) {
        }
    };

    /**
     * Constructor, used by {@link Builder}
     *
     * @param context is the {@link Context} to get resources and device specific display metrics
     */
    public VideoPlayerView(Context context) {
        super(context);
        // Every constructor inflates and wires the view here, but only Builder.build sets a source
        // and calls prepare.
        init(context);
    }

    /**
     * Constructor, required by InflaterFactory
     *
     * @param context  is the {@link Context} to get resources and device specific display metrics
     * @param attrs are the the attribute set
     */
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor, required by InflaterFactory
     *
     * @param context  is the {@link Context} to get resources and device specific display metrics
     * @param attrs   is the attribute set
     * @param defStyleAttr is an attribute in the current theme that contains a reference to a style resource that supplies default values for the view
     */
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Pauses video playback.
     */
    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Returns progress of the video playback in seconds.
     *
     * @return positive integer value if video is initialized and -1 otherwise
     */
    public int getProgress() {
        // Truncated to whole seconds; -1 after an error has cleared the video view.
        if (mVideoView != null) {
            return convertMsecToSec(mVideoView.getCurrentPosition());
        }
        return -1;
    }

    /**
     * Returns the duration of the video in seconds.
     *
     * @return positive integer value if video is initialized and -1 otherwise
     */
    public int getDuration() {
        if (mVideoView != null) {
            return convertMsecToSec(mVideoView.getDuration());
        }
        return -1;
    }

    /**
     * Initializes layout components.
     *
     * @param context is the {@link Context} to get resources and device specific display metrics
     */
    private void init(Context context) {
        // Inflate layout.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this places the layout's children directly in this ConstraintLayout, and
        // every findViewById below depends on this having run first.
        inflater.inflate(R.layout.layout_video_player, this);

        // Find widgets.
        mVideoView = findViewById(R.id.video);
        mVideoOverlay = findViewById(R.id.videoOverlay);
        mVideoTitle = findViewById(R.id.videoTitle);
        mLoading = findViewById(R.id.loading);
        mPlayPauseButton = findViewById(R.id.playPauseButton);
        mVideoPosition = findViewById(R.id.videoPosition);
        mVideoDuration = findViewById(R.id.videoDuration);
        mVideoSeekBar = findViewById(R.id.videoSeekBar);

        // Add listeners.
        mVideoView.setVideoStatusListener(new VideoStatusListenerImpl());
        mVideoSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl());

        // Change default state.
        mVideoOverlay.setVisibility(View.INVISIBLE);

        // Taps are ignored while loading. A hidden overlay is shown, and a visible one is hidden
        // only while playing, so the controls stay up when paused, ready or finished.
        mVideoView.setOnClickListener(v -> {
            if (isVideoLoading()) {
                return;
            }

            if (mVideoOverlay.getVisibility() != View.VISIBLE) {
                mVideoOverlay.setVisibility(View.VISIBLE);
            } else if (isVideoPlaying()) {
                mVideoOverlay.setVisibility(View.INVISIBLE);
            }
        });

        mPlayPauseButton.setOnClickListener(v -> {
            // The choice follows mVideoStatus, which changes only when the video view reports a
            // new status, not when pause or start is called.
            if (mVideoView == null) {
                return;
            }
            if (isVideoPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        });
    }

    //region Builder

    /**
     * Initialization params used for {@link Builder}.
     */
    private static class ViewParams {

        /** Video source {@link android.net.Uri}. */
        public Uri videoUri;

        /** Video title. */
        public String videoTitle;

        /** Listener for events, occur during video playback lifecycle. */
        public VideoStatusListener videoStatusListener;
    }

    /**
     * Helper class for configuring {@link VideoPlayerView}.
     */
    public static class Builder {

        /** Instance of {@link android.content.Context}. */
        private Context mContext;

        /** Params for {@link VideoPlayerView}. */
        private ViewParams mViewParams;

        /**
         * Initializes a new {@link Builder}.
         *
         * @param context is the {@link Context} to get resources and device specific display metrics
         */
        public Builder(Context context) {
            mContext = context;
            mViewParams = new ViewParams();
        }

        /**
         * Sets video source for playback.
         *
         * @param uri video source
         * @return {@link Builder} for further configuration.
         */
        public Builder setVideoUri(Uri uri) {
            mViewParams.videoUri = uri;
            return this;
        }

        /**
         * Sets video title.
         *
         * @param videoTitle video title
         * @return {@link Builder} for further configuration.
         */
        public Builder setVideoTitle(String videoTitle) {
            mViewParams.videoTitle = videoTitle;
            return this;
        }

        /**
         * Sets a listener for video status updates.
         *
         * @param listener video status change listener
         * @return {@link Builder} for further configuration.
         */
        public Builder setVideoStatusListener(VideoStatusListener listener) {
            mViewParams.videoStatusListener = listener;
            return this;
        }

        /**
         * Creates {@link VideoPlayerView}.
         *
         * @return {@link VideoPlayerView} with applied configurations
         */
        public VideoPlayerView build() {
            // Uses the one-argument constructor; views inflated from XML never go through
            // buildWithParams.
            VideoPlayerView videoPlayerView = new VideoPlayerView(mContext);
            videoPlayerView.buildWithParams(mViewParams);
            return videoPlayerView;
        }
    } // Builder

    /**
     * Configures {@link VideoPlayerView} with the given params.
     *
     * @param params configuration params
     */
    private void buildWithParams(ViewParams params) {
        // A null listener keeps the no-op default.
        if (params.videoStatusListener != null) {
            mListener = params.videoStatusListener;
        }
        mVideoTitle.setText(params.videoTitle);
        mVideoView.setSource(params.videoUri);
        mVideoView.prepare();
    }

    //endregion Builder

    /**
     * Checks, whether video is playing.
     */
    private boolean isVideoPlaying() {
        return mVideoStatus == CustomVideoView.VideoStatus.Started;
    }

    /**
     * Checks, whether video is loading.
     */
    private boolean isVideoLoading() {
        return mVideoStatus == CustomVideoView.VideoStatus.Loading;
    }

    /**
     * Applies new video position to seek bar and video position text.
     *
     * @param position for the seek bar (in seconds)
     */
    private void handleVideoPositionChanged(int position) {
        // Position is in seconds. 125 shows as "2:05" and sets progress to 125, matching the seek
        // bar max, which is also set in seconds.
        mVideoPosition.setText(String.format(VIDEO_TIME_FORMAT, position / 60, position % 60));
        mVideoSeekBar.setProgress(position);
    }

    /**
     * Handle {@link CustomVideoView.VideoStatus#Loading} status.
     */
    private void handleVideoLoadingStatus() {
        mLoading.setVisibility(View.VISIBLE);
        mVideoOverlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Handle {@link CustomVideoView.VideoStatus#Ready} status.
     */
    private void handleVideoReadyStatus() {
        mLoading.setVisibility(View.GONE);

        if (!mIsVideoDurationSet) {
            // Duration is read and the seek bar max fixed only on the first Ready; 95,400 ms gives
            // 95, shown as "1:35".
            final int duration = convertMsecToSec(mVideoView.getDuration());
            mVideoDuration.setText(String.format(VIDEO_TIME_FORMAT, duration / 60, duration % 60));
            mVideoSeekBar.setMax(duration);
            mIsVideoDurationSet = true;
        }

        // A position saved by a pause is restored. The initial -1, or 0, starts from the
        // beginning.
        if (mCurrentVideoPosition > 0) {
            mVideoView.setCurrentPosition(mCurrentVideoPosition);
            handleVideoPositionChanged(convertMsecToSec(mCurrentVideoPosition));
        } else {
            resetVideoPosition();
        }

        mVideoOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Handle {@link CustomVideoView.VideoStatus#Paused} status.
     */
    private void handleVideoPausedStatus() {
        // Stored in milliseconds so handleVideoReadyStatus can restore it.
        mCurrentVideoPosition = mVideoView.getCurrentPosition();
        mPlayPauseButton.setImageDrawable(getContext().getDrawable(R.drawable.play_circle_outline));
        // This is the same runnable instance posted in handleVideoStartedStatus, so removing it
        // stops the once-a-second updates.
        mUpdateSeekBarHandler.removeCallbacks(mUpdateSeekBarRunnable);
        mVideoOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Handle {@link CustomVideoView.VideoStatus#Started} status.
     */
    private void handleVideoStartedStatus() {
        mVideoOverlay.setVisibility(View.INVISIBLE);
        mPlayPauseButton.setImageDrawable(getContext().getDrawable(R.drawable.pause_circle_outline));

        // Created once and reused, so removeCallbacks always targets the instance that was posted.
        if (mUpdateSeekBarRunnable == null) {
            mUpdateSeekBarRunnable = new Runnable() {

                @Override
                public void run() {
                    // onVideoError clears mVideoView while a post may still be queued.
                    if (mVideoView == null) {
                        return;
                    }

                    int pos = convertMsecToSec(mVideoView.getCurrentPosition());

                    // Refreshes only when the whole second changes. setProgress here reports
                    // fromUser as false, so the seek listener does not seek back.
                    if (pos != mVideoSeekBar.getProgress()) {
                        handleVideoPositionChanged(pos);
                    }

                    mUpdateSeekBarHandler.postDelayed(this, UPDATE_SEEK_BAR_RUNNABLE_DELAY_MS);
                }
            };

        }

        // The first update runs on the next loop pass and then repeats every
        // UPDATE_SEEK_BAR_RUNNABLE_DELAY_MS.
        mUpdateSeekBarHandler.post(mUpdateSeekBarRunnable);

        // Notify listener that video is playing.
        mListener.onVideoStatusChanged(VideoStatus.Started);
    }

    /**
     * Handle {@link CustomVideoView.VideoStatus#Finished} status.
     */
    private void handleVideoFinishedStatus() {
        // Rewinds to 0 and pauses, so the play button restarts from the beginning.
        resetVideoPosition();
        mVideoView.pause();

        // Video finish playing, show overlay.
        mVideoOverlay.setVisibility(View.VISIBLE);

        // Notify listener that video reached end.
        mListener.onVideoStatusChanged(VideoStatus.Finished);
    }

    /**
     * Resets video position and updates controls.
     */
    private void resetVideoPosition() {
        mVideoView.setCurrentPosition(0);
        handleVideoPositionChanged(0);
    }

    /**
     * Converts milliseconds to seconds.
     *
     * @param msec Milliseconds
     * @return Seconds
     */
    private static int convertMsecToSec(int msec) {
        // Truncates toward zero: 1,999 ms gives 1 s.
        return (int)TimeUnit.MILLISECONDS.toSeconds(msec);
    }

    /**
     * Converts seconds to milliseconds.
     *
     * @param sec Seconds
     * @return Milliseconds
     */
    private static int convertSecToMsec(int sec) {
        return (int)TimeUnit.SECONDS.toMillis(sec);
    }

    //region Internal Listeners

    /**
     * Handles video status changes.
     */
    private class VideoStatusListenerImpl implements CustomVideoView.VideoStatusListener {

        @Override
        public void onVideoStatusChanged(CustomVideoView.VideoStatus status) {
            // Stored before dispatch so the handlers and click listeners see the new status.
            mVideoStatus = status;

            switch (status) {
                case Loading:
                    handleVideoLoadingStatus();
                    break;

                case Ready:
                    handleVideoReadyStatus();
                    break;

                case Started:
                    handleVideoStartedStatus();
                    break;

                case Paused:
                    handleVideoPausedStatus();
                    break;

                case Finished:
                    handleVideoFinishedStatus();
                    break;
            }
        }

        @Override
        public void onVideoError(int what, int extra) {
            // Notify listener that error occurred.
            mListener.onVideoStatusChanged(VideoStatus.Error);

            mUpdateSeekBarHandler.removeCallbacks(mUpdateSeekBarRunnable);
            // After this, pause() does nothing, and getProgress and getDuration return -1.
            mVideoView = null;
        }
    } // VideoStatusListenerImpl

    /**
     * Handles video seek bar changes.
     */
    private class OnSeekBarChangeListenerImpl implements SeekBar.OnSeekBarChangeListener {

        /**
         * Whether video was playing before seek start. In case was video paused before change,
         * it will not be played when seek stop.
         */
        private boolean mWasVideoPlaying;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; setProgress calls made by the update runnable are ignored
            // here.
            if (fromUser && mVideoView != null) {
                mVideoView.setCurrentPosition(convertSecToMsec(progress));
                handleVideoPositionChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Playback is paused for the drag, and the prior state is recorded in the same step.
            if ((mWasVideoPlaying = isVideoPlaying()) && mVideoView != null) {
                mVideoView.pause();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A video that was paused before the drag stays paused after it.
            if (mWasVideoPlaying && mVideoView != null) {
                mVideoView.start();
            }
        }
    } // OnSeekBarChangeListenerImpl

    //endregion Internal Listeners
}
