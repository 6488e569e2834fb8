/*
 * Shows a help detail screen with an optional video above a list of help topics. onAfterExtras
 * sets up the toolbar from the title fields, and onAfterViews builds the video player and topic
 * list from the remaining ones. The activity listens to the player's status so it can pause it,
 * hide it on error and work out watch time when the user goes back.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.VideoPlayerView;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.HelpVideoType;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.home.adapters.HelpDetailsAdapter;
import com.ixvetix.home.model.rest.HelpTopic;
import com.ixvetix.home.util.IRConstants;

import java.util.ArrayList;

public class RobotHelpDetailsActivity extends BaseToolbarFragmentActivity implements VideoPlayerView.VideoStatusListener {
    private static final String LOG_TAG = LogUtils.generateLogTagName("RobotHelpDetailsActivity");

    int titleResId;

    String assetId;

    ArrayList<HelpTopic> helpTopicsList;

    ArrayList<String> titleArgs = null;

    String videoUrl = null;

    String videoTitle = "";

    /**
     * Stays -1 unless set; trackHelpVideoWatched maps only the three known indexes to a video type
     * and returns for any other.
     */
    int videoIndex = -1;

    NestedScrollView scrollView;

    RecyclerView helpDetailsRecyclerView;

    ViewGroup videoContainer;

    private VideoPlayerView mVideoPlayerView = null;
    /**
     * Set by status callbacks: the started flag decides whether going back tracks the video, and
     * the finished flag picks full duration over progress as watch time.
     */
    private boolean mIsVideoStarted = false;
    private boolean mIsVideoFinished = false;

    protected void onAfterExtras() {
        if (isAssetDataMissing()) {
            return;
        }

        setToolbarTitle(titleResId, titleArgs);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);
    }

    protected void onAfterViews() {
        if (isAssetDataMissing()) {
            return;
        }

        initVideoView();
        initHelpTopicsList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayerView != null) {
            mVideoPlayerView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mIsVideoStarted) {
            trackHelpVideoWatched();
        }
    }

    protected void onToolbarBackSelected() {
        onBackPressed();
    }

    private void initVideoView() {
        // No player is built for an invalid URL, which leaves mVideoPlayerView null and the video
        // steps below skipped.
        if (!NetworkUtils.isValidUrl(videoUrl)) {
            return;
        }

        // Init Video Controllers
        mVideoPlayerView = new VideoPlayerView.Builder(this)
                .setVideoUri(Uri.parse(videoUrl))
                .setVideoTitle(videoTitle)
                .setVideoStatusListener(this)
                .build();

        videoContainer.addView(mVideoPlayerView);
        // Focus goes to the video container and is taken from the list; initHelpTopicsList makes
        // the list focusable again when it has topics.
        videoContainer.requestFocus();
        helpDetailsRecyclerView.setFocusable(false);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Pauses once the scroll offset passes the player's height, e.g. a 600 px tall
                // player pauses when scrollY reaches 601.
                if (mVideoPlayerView != null && scrollY > mVideoPlayerView.getHeight()) {
                    mVideoPlayerView.pause();
                }
            }
        });
    }

    private void initHelpTopicsList() {
        // Missing or empty topics leave the list without an adapter.
        if(helpTopicsList == null || helpTopicsList.isEmpty()) {
            return;
        }

        // Init Help Topics List
        helpDetailsRecyclerView.setHasFixedSize(true);
        helpDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpDetailsRecyclerView.setFocusable(true);
        HelpDetailsAdapter adapter = new HelpDetailsAdapter(this, helpTopicsList);
        adapter.setListener(new HelpDetailsAdapter.OnClickListener() {
            @Override
            public void onItemClick(String url) {
                final Intent intent = new Intent(RobotHelpDetailsActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                // Opening any topic is tracked against this asset after its URL is handed to the
                // web view.
                AnalyticsSubsystem.getInstance().trackAssetEvent("any common question opened",assetId);
            }
        });
        helpDetailsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onVideoStatusChanged(VideoPlayerView.VideoStatus status) {
        switch (status) {
            case Started:
                mIsVideoStarted = true;
                break;
            case Finished:
                mIsVideoFinished = true;
                break;
            case Error:
                // Video View not shown in case of error.
                videoContainer.setVisibility(View.GONE);
                // Dropping the player makes later pause and tracking calls skip it.
                mVideoPlayerView = null;
                break;
            default:
                break;
        }
    }

    private void trackHelpVideoWatched() {
        if (mVideoPlayerView == null) {
            return;
        }


        HelpVideoType type;
        switch (videoIndex) {
            case IRConstants.WELCOME_VIDEO_INDEX:
                type = HelpVideoType.Welcome;
            break;
            case IRConstants.OPTIMIZING_ROBOT_VIDEO_INDEX:
                type = HelpVideoType.OptimizingRoomba;
                break;
            case IRConstants.MAINTAINING_ROBOT_VIDEO_INDEX:
                type = HelpVideoType.MaintainingRoomba;
                break;

            default: // unknown video
                return;
        }

        // A finished video counts its full duration as watched, otherwise the current progress.
        long watchTimeMs = mIsVideoFinished ? mVideoPlayerView.getDuration() : mVideoPlayerView.getProgress();
        long videoLengthMs = mVideoPlayerView.getDuration();
    }
}
