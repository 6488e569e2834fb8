package com.ixvetix.home;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Plays the video at the launch URL. The overlay button pauses and resumes it; when the video
 * ends the screen closes if finishAfter is set, otherwise the button shows to play it again.
 */
public class VideoViewActivity extends BaseFragmentActivity {

    /** Set from the launching intent's extras before onCreate runs. */
    String url;
    boolean finishAfter = false;

    VideoView video;
    ImageView playButton;

    void init() {
        if (url == null) {
            finish();
            return;
        }
        video.setVideoURI(Uri.parse(url));
        video.setOnCompletionListener(mediaPlayer -> {
            if (finishAfter) {
                finish();
            } else {
                playButton.setVisibility(View.VISIBLE);
            }
        });
        video.setOnErrorListener((mediaPlayer, what, extra) -> {
            mLog.e("VideoViewActivity", "Video playback failed: " + what + "/" + extra);
            finish();
            return true;
        });
        playButton.setOnClickListener(v -> togglePlayback());
        video.setOnClickListener(v -> togglePlayback());
        playButton.setVisibility(View.GONE);
        video.start();
    }

    private void togglePlayback() {
        if (video.isPlaying()) {
            video.pause();
            playButton.setVisibility(View.VISIBLE);
        } else {
            video.start();
            playButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (video != null && video.isPlaying()) {
            video.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }
}
