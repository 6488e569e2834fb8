/*
 * Extends AssetSoftwareUpdateUtils so that the update dialog, install progress and progress-event
 * handling run on the UI thread. The upload and the help-content fetch run on a background thread.
 * Each is done by wrapping the superclass method in an executor task. Instances come from
 * getInstance_, which stores the context and, through init_, fills the inherited mActivity when
 * the context is an Activity; rebind repeats that step for a new context.
 */
package com.ixvetix.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.ixvetix.core.AssetUpdateProgressEvent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public final class AssetSoftwareUpdateUtils_ extends AssetSoftwareUpdateUtils {

    /**
     * Held so that rebind can swap it; init_ reads it to decide whether mActivity can be set.
     */
    private Context context_;
    private Object rootFragment_;

    private AssetSoftwareUpdateUtils_(Context context) {
        context_ = context;
        init_();
    }

    private AssetSoftwareUpdateUtils_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    /**
     * Each call returns a new object; nothing is cached between calls.
     */
    public static AssetSoftwareUpdateUtils_ getInstance_(Context context) {
        return new AssetSoftwareUpdateUtils_(context);
    }

    public static AssetSoftwareUpdateUtils_ getInstance_(Context context, Object rootFragment) {
        return new AssetSoftwareUpdateUtils_(context, rootFragment);
    }

    private void init_() {
        // Only an Activity context sets mActivity. Any other context logs a warning and leaves
        // mActivity unchanged, so after rebind with a non-Activity context the earlier Activity is
        // kept.
        if (context_ instanceof Activity) {
            mActivity = ((Activity) context_);
        } else {
            Log.w("AssetSoftwareUpdateUtil", "Due to Context class " + this.context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
        }
    }

    /**
     * Calls init_ again so mActivity follows the new context when it is an Activity.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showUpdateAvailableDialog(final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener successListener) {
        // Android requires dialogs to be shown from the UI thread, so the superclass call is
        // posted there with no delay. The listeners are final so the anonymous Runnable can
        // capture them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AssetSoftwareUpdateUtils_.super.showUpdateAvailableDialog(cancelListener, successListener);
            }
        }, 0L);
    }

    @Override
    public void installUpdateAndShowProgress(final DialogInterface.OnClickListener successListener) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AssetSoftwareUpdateUtils_.super.installUpdateAndShowProgress(successListener);
            }
        }, 0L);
    }

    @Override
    public void onAssetUpdateProgressEvent(final AssetUpdateProgressEvent event) {
        // Whatever thread delivers the event, the superclass handler runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AssetSoftwareUpdateUtils_.super.onAssetUpdateProgressEvent(event);
            }
        }, 0L);
    }

    @Override
    public void startUpload() {
        // Runs the superclass upload off the calling thread. Any Throwable goes to the
        // process-wide default uncaught-exception handler, with the worker thread as its argument.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            AssetSoftwareUpdateUtils_.super.startUpload();
                        } catch (Throwable localThrowable) {
                            Thread.UncaughtExceptionHandler localUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            localUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), localThrowable);
                        }
                    }
                }
        );
    }

    @Override
    protected void getSoftwareUpdateHelpContent() {
        // Same pattern as startUpload: the help-content fetch runs on a background executor
        // thread, and failures are forwarded to the default uncaught-exception handler.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            AssetSoftwareUpdateUtils_.super.getSoftwareUpdateHelpContent();
                        } catch (Throwable localThrowable) {
                            Thread.UncaughtExceptionHandler localUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            localUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), localThrowable);
                        }
                    }
                }
        );
    }

}
