/*
 * Subclass of RobotErrorHelpContentHelper whose retrieveHelpUrlsAsync runs the parent's work on a
 * BackgroundExecutor task rather than the caller's thread. The constructors are private, so other
 * code creates instances through getInstance_. rebind changes only context_, while the parent
 * keeps the context it was built with.
 */
package com.ixvetix.home.util;

import android.content.Context;

import org.androidannotations.api.BackgroundExecutor;

public final class RobotErrorHelpContentHelper_ extends RobotErrorHelpContentHelper {

  private Context context_;
  private Object rootFragment_;

  private RobotErrorHelpContentHelper_(Context context) {
    super(context);
    context_ = context;
    init_();
  }

  private RobotErrorHelpContentHelper_(Context context, Object rootFragment) {
    super(context);
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static RobotErrorHelpContentHelper_ getInstance_(Context context) {
    return new RobotErrorHelpContentHelper_(context);
  }

  public static RobotErrorHelpContentHelper_ getInstance_(Context context, Object rootFragment) {
    return new RobotErrorHelpContentHelper_(context, rootFragment);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  private void init_() {
  }

  @Override
  public void retrieveHelpUrlsAsync(final String fullSku) {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          // The parent fills mHelpContentList on this background thread, so openHelpContent finds
          // content only after this task finishes.
          RobotErrorHelpContentHelper_.super.retrieveHelpUrlsAsync(fullSku);
        } catch (Throwable e) {
          // retrieveHelpUrls already catches Exception, so only other Throwables, such as Errors,
          // reach the default handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
