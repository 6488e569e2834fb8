/*
 * Gives typed access to the robot software update screen: header, progress bar, scroll container,
 * text views and update button. An inflate overload builds R.layout.activity_robot_software_update
 * and passes it to bind. bind looks up each child, stops at the first absent ID and otherwise
 * builds the instance through the private constructor.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

/**
 * The instance is immutable, and all view references are fixed at bind time.
 */
public final class ActivityRobotSoftwareUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * A nested binding wrapping the included header view. Reach header children through it.
   */
  @NonNull
  public final IrobotHeaderBinding headerInclude;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ScrollView mainContainer;

  @NonNull
  public final CustomTextView softwareVersionText;

  @NonNull
  public final CustomTextView subheaderTitle;

  @NonNull
  public final CustomTextView tipSubheading;

  @NonNull
  public final CustomTextView tipText;

  @NonNull
  public final ButtonComponent updateButton;

  @NonNull
  public final CustomTextView updateText;

  /**
   * Callers cannot construct this directly. Only bind calls it, after every view has been found
   * non-null.
   */
  private ActivityRobotSoftwareUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull IrobotHeaderBinding headerInclude,
      @NonNull ProgressBar loading, @NonNull ScrollView mainContainer,
      @NonNull CustomTextView softwareVersionText, @NonNull CustomTextView subheaderTitle,
      @NonNull CustomTextView tipSubheading, @NonNull CustomTextView tipText,
      @NonNull ButtonComponent updateButton, @NonNull CustomTextView updateText) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.headerInclude = headerInclude;
    this.loading = loading;
    this.mainContainer = mainContainer;
    this.softwareVersionText = softwareVersionText;
    this.subheaderTitle = subheaderTitle;
    this.tipSubheading = tipSubheading;
    this.tipText = tipText;
    this.updateButton = updateButton;
    this.updateText = updateText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRobotSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached manually after inflating with attachToRoot false, so the returned view is
   * the layout root and not the parent. Passing attachToParent true with a null parent throws at
   * addView.
   */
  @NonNull
  public static ActivityRobotSoftwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_robot_software_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the notification settings binding, the root is cast only when the constructor is
   * called. So a root of the wrong type fails with ClassCastException only after all ten lookups
   * have passed.
   */
  @NonNull
  public static ActivityRobotSoftwareUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A null result jumps past the return, leaving id set to the view that was not found.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The header is checked for presence before IrobotHeaderBinding.bind runs on it. Its own
      // inner checks happen only once it exists.
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IrobotHeaderBinding binding_headerInclude = IrobotHeaderBinding.bind(headerInclude);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.softwareVersionText;
      CustomTextView softwareVersionText = ViewBindings.findChildViewById(rootView, id);
      if (softwareVersionText == null) {
        break missingId;
      }

      id = R.id.subheaderTitle;
      CustomTextView subheaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (subheaderTitle == null) {
        break missingId;
      }

      id = R.id.tipSubheading;
      CustomTextView tipSubheading = ViewBindings.findChildViewById(rootView, id);
      if (tipSubheading == null) {
        break missingId;
      }

      id = R.id.tipText;
      CustomTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      ButtonComponent updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateText;
      CustomTextView updateText = ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      // Only reachable when no lookup broke out. The cast here requires the layout root to be a
      // RelativeLayout.
      return new ActivityRobotSoftwareUpdateBinding((RelativeLayout) rootView, bottomContainer,
          binding_headerInclude, loading, mainContainer, softwareVersionText, subheaderTitle,
          tipSubheading, tipText, updateButton, updateText);
    }
    // Names the failing ID in the error. For example, if updateButton is absent, id equals
    // R.id.updateButton at this point. The message then ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
