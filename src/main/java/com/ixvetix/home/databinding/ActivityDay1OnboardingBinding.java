/*
 * Wraps the inflated day-1 onboarding layout and exposes its three required child views as typed
 * fields. Callers either inflate the layout through inflate, which always ends in bind, or hand an
 * already inflated view straight to bind. bind looks up every view by ID and either builds the
 * binding or throws naming the first ID it could not find.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.home.R;
import com.ixvetix.home.coaching.scriptednavigation.day1onboarding.ProgressBarView;

/**
 * Views of the day-1 onboarding screen: the update progress bar, the container of the scripted step and the loading overlay.
 */
public final class ActivityDay1OnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBarView progressBarView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout loadingOverlay;

  /**
   * Private, so bind is the only way in, and it passes only views it has already checked for null.
   */
  private ActivityDay1OnboardingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBarView progressBarView, @NonNull FrameLayout container, @NonNull FrameLayout loadingOverlay) {
    this.rootView = rootView;
    this.progressBarView = progressBarView;
    this.container = container;
    this.loadingOverlay = loadingOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDay1OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDay1OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, which bind
    // needs for its FrameLayout cast; the manual addView then attaches it. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_day1_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDay1OnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progressBarView;
      ProgressBarView progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingOverlay;
      FrameLayout loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      return new ActivityDay1OnboardingBinding((FrameLayout) rootView, progressBarView, container, loadingOverlay);
    }
    // The lookup order decides which ID is reported: with both container and loadingOverlay
    // absent, id still holds R.id.container, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
