/*
 * Plays one video source in a TextureView through a MediaPlayer that is built when the surface
 * texture becomes available, or when the view turns VISIBLE while a texture exists. Visibility
 * drives the player's life: hiding releases it, and showing it again builds and prepares a new
 * one, so stop and restart work by toggling visibility. Player callbacks and the control methods
 * keep a single VideoStatus field, and each change except to Invalid is reported to the listener.
 * The metadata helpers open their own MediaMetadataRetriever on the source and never touch the
 * player.
 */
package com.ixvetix.common.ui.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.ixvetix.common.ui.utils.ViewUtils;

/**
 * 自定义播放器
 */
public class CustomVideoView extends TextureView
  implements TextureView.SurfaceTextureListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
  private static final String TAG = "CustomVideoView";
  /**
   * Fallback size used when the source's metadata has no width or height key.
   */
  private static final int DEFAULT_ANIMATION_WIDTH = 1280;
  private static final int DEFAULT_ANIMATION_HEIGHT = 900;
  /**
   * Height divided by width, used when no frame can be read from the source.
   */
  private static final double DEFAULT_VIDEO_ASPECT_RATIO = 0.75; // 3￣4的比例

  private MediaPlayer mMediaPlayer;
  private Uri mSource;
  private boolean mIsLooping = false; // 是否重复播放
  private boolean mIsCroppingEnabled = false; // 是否裁切满屏
  /**
   * Read by the prepared callback: start sets it, while prepare and pause clear it, so a player
   * still loading starts itself only if start was the last of these calls.
   */
  private boolean mStartVideoWhenReady = false; // 视频准备好了就自动播放
  /**
   * The pending poll posted by lazyStarted, kept so resetLazyStarted can remove it from the view's
   * queue.
   */
  private Runnable mLazyStartedAction;

  private VideoStatus mStatus = VideoStatus.Invalid;
  private VideoStatusListener mListener;

  public CustomVideoView(Context context) {
    this(context, null);
  }

  public CustomVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The view is its own texture listener, so a texture becoming available is what first builds
    // the player.
    setSurfaceTextureListener(this);
  }

  public void setSource(int rawRes) {
    // Builds an android.resource URI from the package name and resource id, so a raw resource
    // plays like any other Uri.
    this.mSource = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
      getContext().getPackageName() + "/" + rawRes);
  }

  public void setSource(Uri resource) {
    // The new source is used only when the next player is built; a running player keeps its old
    // source.
    this.mSource = resource;
  }

  /**
   * Opens a fresh retriever on every call; returns 0 without a source and 900 when the height key
   * is absent.
   */
  public int getVideoHeight() {
    if (mSource == null) return 0;

    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    mediaMetadataRetriever.setDataSource(getContext(), mSource);

    String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    if (height != null) {
      return Integer.parseInt(height);
    }
    return DEFAULT_ANIMATION_HEIGHT;
  }

  public int getScaledVideoHeight() {
    return getScaledVideoHeight(0);
  }

  /**
   * 计算视频高度
   *
   * @param horizontalMargin 左右边距
   * @return 指定边距之内，视频高度
   */
  public int getScaledVideoHeight(int horizontalMargin) {
    if (mSource == null) return 0;

    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    mediaMetadataRetriever.setDataSource(getContext(), mSource);

    String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

    int animationHeight = height != null ? Integer.parseInt(height) : DEFAULT_ANIMATION_HEIGHT;
    int animationWidth = width != null ? Integer.parseInt(width) : DEFAULT_ANIMATION_WIDTH;

    int displayWidth = ViewUtils.INSTANCE.getDisplayWidth(getContext());

    // Scales the video to the display width less the margin, multiplying before dividing so
    // integer division loses little: a 1280x720 video, 1080 display and margin 40 give
    // 720*1040/1280 = 585.
    return animationHeight * (displayWidth - horizontalMargin) / animationWidth;
  }

  public double getVideoAspectRatio() {
    if (mSource == null) return 0;

    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
    mediaMetadataRetriever.setDataSource(getContext(), mSource);

    // 获取第一帧填充
    Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
    if (bitmap != null) {
      return (double) bitmap.getHeight() / bitmap.getWidth();
    } else {
      // 默认 3:4
      return DEFAULT_VIDEO_ASPECT_RATIO;
    }
  }

  /**
   * 是否自动循环播放
   */
  public void setLooping(boolean looping) {
    // Copied into the player only when it is built, so a change takes effect after the next
    // restart.
    mIsLooping = looping;
  }

  /**
   * 是否开启视频裁剪满屏
   */
  public void enableCropping(boolean enable) {
    // Read only in adjustAspectRatio, which runs when a player finishes preparing.
    this.mIsCroppingEnabled = enable;
  }

  /**
   * 设置状态监听
   */
  public void setVideoStatusListener(VideoStatusListener listener) {
    this.mListener = listener;
  }

  /**
   * 准备播放
   */
  public void prepare() {
    mStartVideoWhenReady = false;
    // Becoming visible builds and prepares a player; with the flag cleared it stops at Ready
    // instead of playing.
    setVisibility(VISIBLE);
  }

  /**
   * 开始/继续播放
   */
  public void start() {
    mStartVideoWhenReady = true;
    // While hidden, becoming visible builds the player, and the flag set above makes the prepared
    // callback start it. A visible view with no player is Invalid and restarts below.
    if (getVisibility() != VISIBLE) {
      setVisibility(VISIBLE);
      return;
    }

    // Ready, Paused and Finished all mean a prepared player exists that can be started.
    if (isAllowedToStart()) {
      mMediaPlayer.start();
      updateStatus(VideoStatus.Started);
      return;
    }

    // 停止/报错可以重新开始
    if (isAllowedToRestart()) {
      restart();
    }
  }

  /**
   * 暂停
   */
  public void pause() {
    mStartVideoWhenReady = false;
    // Status becomes Paused only if the player was actually playing; clearing the flag also stops
    // a loading player from starting itself.
    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
      updateStatus(VideoStatus.Paused);
    }
  }

  /**
   * 隐藏视图，可以重新开始
   */
  public void stop() {
    // The player is released before hiding, so nothing plays while hidden; the next switch to
    // VISIBLE builds a new one.
    resetMediaPlayer();
    setVisibility(INVISIBLE);
  }

  /**
   * 可以在播放结束或停止的时候重新开始
   */
  public void restart() {
    // The rebuild happens only on the switch to VISIBLE, and whether the new player starts depends
    // on mStartVideoWhenReady, which this call leaves unchanged.
    setVisibility(INVISIBLE);
    setVisibility(VISIBLE);
  }

  public int getCurrentPosition() {
    if (mMediaPlayer != null) {
      // Returns 0 when no player exists, as getDuration does.
      return mMediaPlayer.getCurrentPosition();
    }
    return 0;
  }

  public void setCurrentPosition(int position) {
    if (mMediaPlayer != null) {
      mMediaPlayer.seekTo(position);
    }
  }

  public int getDuration() {
    if (mMediaPlayer != null) {
      return mMediaPlayer.getDuration();
    }
    return 0;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Releases the player before the view leaves the window, so it does not keep running while
    // detached.
    resetMediaPlayer();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    // Without an available texture there is nothing to draw on, and onSurfaceTextureAvailable will
    // build the player later. Any old player is released first so only one exists at a time.
    if (visibility == VISIBLE && isAvailable()) {
      // 启动播放
      resetMediaPlayer();
      onSurfaceTextureAvailable(getSurfaceTexture(), getWidth(), getHeight());
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Player Callbacks
  // ---------------------------------------------------------------------------------------------
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    // The player renders frames into this Surface, which wraps the view's texture.
    Surface surface = new Surface(surfaceTexture);
    try {
      mMediaPlayer = new MediaPlayer();
      mMediaPlayer.setOnCompletionListener(this);
      mMediaPlayer.setOnErrorListener(this);
      mMediaPlayer.setLooping(mIsLooping);
      mMediaPlayer.setDataSource(getContext(), mSource);
      mMediaPlayer.setSurface(surface);

      // Once prepared: status becomes Ready, the transform is fitted to the real video size, and
      // playback starts only if it was requested.
      mMediaPlayer.setOnPreparedListener(mp -> {
        updateStatus(VideoStatus.Ready);
        adjustAspectRatio(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());

        if (!mStartVideoWhenReady) return;

        // 播放的时候，currentPosition 不立刻更新
        mp.start();
        // Status stays Ready after start() until lazyStarted sees the position move off zero.
        lazyStarted(mp);
      });
      mMediaPlayer.prepareAsync();

      updateStatus(VideoStatus.Loading);
    } catch (Exception e) {
      // A failure while building or preparing the player is only printed; the status is not moved
      // to Loading.
      e.printStackTrace();
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // The player is released before the texture, so it stops drawing into a texture that is going
    // away.
    resetMediaPlayer();
    surfaceTexture.release();
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // Finished lets start() play again on the same player. A looping player does not report
    // completion.
    updateStatus(VideoStatus.Finished);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // The error and its codes are reported first; the reset then sets Invalid without dispatching,
    // which lets start() rebuild the player. Returning true marks the error as handled, so
    // completion is not reported as well.
    updateStatus(VideoStatus.Error, what, extra);
    resetMediaPlayer();
    return true;
  }

  private void adjustAspectRatio(int videoWidth, int videoHeight) {

    int viewWidth = getWidth();
    int viewHeight = getHeight();
    double aspectRatio = (double) videoHeight / videoWidth;

    int newWidth;
    int newHeight;
    // By default the video fits inside the view; cropping flips the test so it fills the view
    // instead. For a 1080x1920 view and a 1280x720 video the ratio is 0.5625, and 1920 < 607 is
    // false. Without cropping this gives 1080x607 with yoff 656; with cropping it gives 3413x1920
    // with xoff -1166.
    if (mIsCroppingEnabled ^ viewHeight < (int) (viewWidth * aspectRatio)) {
      // Limited by narrow height; restrict the width
      newWidth = (int) (viewHeight / aspectRatio);
      newHeight = viewHeight;
    } else {
      // Limited by wide height; restrict the height
      newWidth = viewWidth;
      newHeight = (int) (viewWidth * aspectRatio);
    }
    int xoff = (viewWidth - newWidth) / 2;
    int yoff = (viewHeight - newHeight) / 2;

    // 图片是放大裁切
    Matrix matrix = new Matrix();
    getTransform(matrix);
    // The scale is relative to the view's size because TextureView stretches its content to the
    // view bounds before this matrix is applied.
    matrix.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
    matrix.postTranslate(xoff, yoff);
    setTransform(matrix);
  }

  /**
   * Can be called when there is no player; it still cancels any pending poll first, so the
   * runnable never touches a released player, and sets Invalid without telling the listener.
   */
  public void resetMediaPlayer() {
    resetLazyStarted();

    if (mMediaPlayer != null) {
      mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    updateStatus(VideoStatus.Invalid);
  }

  public VideoStatus getStatus() {
    return mStatus;
  }

  // ---------------------------------------------------------------------------------------------
  // Video Status Helpers
  // ---------------------------------------------------------------------------------------------
  private void resetLazyStarted() {
    if (mLazyStartedAction != null) {
      removeCallbacks(mLazyStartedAction);
      mLazyStartedAction = null;
    }
  }

  /**
   * 解决 isPlaying() 设置 currentPosition 不会立刻更新的问题
   *
   * @param mp The MediaPlayer that is playing this file (avoid using a global reference)
   */
  private void lazyStarted(MediaPlayer mp) {
    resetLazyStarted();

    mLazyStartedAction = () -> {
      // A pause, reset or error changes the status away from Ready, which ends the polling.
      if (getStatus() != VideoStatus.Ready) {
        return;
      }
      try {
        if (mp.getCurrentPosition() != 0) {
          updateStatus(VideoStatus.Started);
        } else {
          // Polls every 50 ms until the position moves off zero, then reports Started.
          postDelayed(mLazyStartedAction, 50);
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
        // Calling the player in a bad state counts as a player error: it is reported with -1 codes
        // and the player is reset.
        onError(mp, -1, -1);
      }
    };
    post(mLazyStartedAction);
  }

  private void updateStatus(VideoStatus status) {
    updateStatus(status, -1, -1);
  }

  private void updateStatus(VideoStatus status, int what, int extra) {
    // Repeated statuses are dropped, so the listener hears each state once until it changes.
    if (mStatus == status) return;

    mStatus = status;
    // Invalid is stored but never reported; Error goes to onVideoError and every other status to
    // onVideoStatusChanged.
    if (mStatus != VideoStatus.Invalid) {
      if (mStatus == VideoStatus.Error) {
        dispatchError(what, extra);
      } else {
        dispatchStatusChanged();
      }
    }
  }

  private boolean isAllowedToStart() {
    return mStatus == VideoStatus.Ready || mStatus == VideoStatus.Paused || mStatus == VideoStatus.Finished;
  }

  private boolean isAllowedToRestart() {
    return mStatus == VideoStatus.Invalid || mStatus == VideoStatus.Error;
  }

  // ---------------------------------------------------------------------------------------------
  // Video Status Listener
  // ---------------------------------------------------------------------------------------------
  public interface VideoStatusListener {
    void onVideoStatusChanged(VideoStatus videoStatus);
    void onVideoError(int what, int extra);
  }

  private void dispatchStatusChanged() {
    if (mListener != null) {
      mListener.onVideoStatusChanged(mStatus);
    }
  }

  private void dispatchError(int what, int extra) {
    if (mListener != null) {
      mListener.onVideoError(what, extra);
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Video Status
  // ---------------------------------------------------------------------------------------------
  public enum VideoStatus {
    Invalid,            // 尚未初始化至准备状态
    Loading,            // 加载中
    Error,              // 加载出错
    Ready,              // 随时可以播放
    Started,            // 开始播放
    Paused,             // 暂停
    Finished;           // 播放结束
  }
}
