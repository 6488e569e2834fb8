/*
 * Hands a Runnable to the AndroidAnnotations executors, either onto the UI thread or onto a
 * background thread.
 */
package com.ixvetix.home.threading;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public class ThreadHelper {
    public static void runOnUiThread(final Runnable runnable) {
        // A delay of 0L asks for no added wait before the runnable runs on the UI thread.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    public static void runInBackground(final Runnable runnable) {
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        // Any Throwable from the runnable goes to the process-wide default
                        // uncaught-exception handler, with the worker thread as its argument, so
                        // failures reach the same handler as crashes elsewhere.
                        try {
                            runnable.run();
                        } catch (Throwable throwable) {
                            Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                            exceptionHandler.uncaughtException(Thread.currentThread(), throwable);
                        }
                    }
                }
        );
    }
}
