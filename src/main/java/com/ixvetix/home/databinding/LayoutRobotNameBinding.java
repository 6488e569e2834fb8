/*
 * Binds the robot-name screen: a title bar, a scrolling content area, an InfoViewTemplate, a
 * header text, a CustomEditTextView for the name and a solid button, under a ConstraintLayout
 * root. Both inflate overloads end in bind, which resolves five child IDs in order and returns an
 * immutable holder, or throws a NullPointerException naming the first ID not found.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CommonHeaderBar;
import com.ixvetix.common.ui.view.CustomEditTextView;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.template.InfoViewTemplate;
import com.ixvetix.home.R;

public final class LayoutRobotNameBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field below receives the same object from bind.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final InfoViewTemplate infoView;

  @NonNull
  public final CustomTextView nameRobotTextEditHeader;

  @NonNull
  public final CustomEditTextView robotName;

  /**
   * Root ConstraintLayout exposed as a field; it is the same view as rootView_, not a child, so
   * changes through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final ButtonComponent solidButton;

  @NonNull
  public final CommonHeaderBar titleBar;

  private LayoutRobotNameBinding(@NonNull ConstraintLayout rootView_,
      @NonNull InfoViewTemplate infoView, @NonNull CustomTextView nameRobotTextEditHeader,
      @NonNull CustomEditTextView robotName, @NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollContent, @NonNull ButtonComponent solidButton,
      @NonNull CommonHeaderBar titleBar) {
    this.rootView_ = rootView_;
    this.infoView = infoView;
    this.nameRobotTextEditHeader = nameRobotTextEditHeader;
    this.robotName = robotName;
    this.rootView = rootView;
    this.scrollContent = scrollContent;
    this.solidButton = solidButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutRobotNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRobotNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout parameters;
    // attachment happens only through addView when attachToParent is true, so parent cannot be
    // null then.
    View root = inflater.inflate(R.layout.layout_robot_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRobotNameBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first sets id, so a break from any null check reaches the error path with the
    // failing ID; with both robotName and titleBar missing, robotName is reported because it is
    // searched first.
    missingId: {
      id = R.id.infoView;
      InfoViewTemplate infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.nameRobotTextEditHeader;
      CustomTextView nameRobotTextEditHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameRobotTextEditHeader == null) {
        break missingId;
      }

      id = R.id.robotName;
      CustomEditTextView robotName = ViewBindings.findChildViewById(rootView, id);
      if (robotName == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot break out; a
      // non-ConstraintLayout root throws ClassCastException before scrollContent is searched.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.solidButton;
      ButtonComponent solidButton = ViewBindings.findChildViewById(rootView, id);
      if (solidButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonHeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new LayoutRobotNameBinding((ConstraintLayout) rootView, infoView,
          nameRobotTextEditHeader, robotName, rootView1, scrollContent, solidButton, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
