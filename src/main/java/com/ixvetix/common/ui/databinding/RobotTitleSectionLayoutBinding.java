/*
 * View binding for the robot title section: inflate builds the layout, adds it to the parent only
 * when asked, and hands the layout root to bind. bind looks up the four child views by id in a
 * fixed order (add option, divider, remove option, name), then wraps them with the root cast to
 * ConstraintLayout.
 */
package com.ixvetix.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.R;
import com.ixvetix.common.ui.view.CustomTextView;

/**
 * Binds robot_title_section_layout: the robot name, the add and remove teaming options and the
 * divider below them. The root must be a ConstraintLayout.
 */
public final class RobotTitleSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView addTeamingOption;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView removeTeamingOption;

  @NonNull
  public final CustomTextView robotName;

  private RobotTitleSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView addTeamingOption, @NonNull View divider,
      @NonNull CustomTextView removeTeamingOption, @NonNull CustomTextView robotName) {
    this.rootView = rootView;
    this.addTeamingOption = addTeamingOption;
    this.divider = divider;
    this.removeTeamingOption = removeTeamingOption;
    this.robotName = robotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RobotTitleSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not turned into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RobotTitleSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand rather than passed to inflate, because inflate with attach
    // set returns the parent while bind needs the layout root; passing the parent still builds the
    // right layout params.
    View root = inflater.inflate(R.layout.robot_title_section_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RobotTitleSectionLayoutBinding bind(@NonNull View rootView) {
    // The first missing view ends the lookups, and the exception names its resource.
    int id;
    missingId: {
      id = R.id.addTeamingOption;
      CustomTextView addTeamingOption = ViewBindings.findChildViewById(rootView, id);
      if (addTeamingOption == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.removeTeamingOption;
      CustomTextView removeTeamingOption = ViewBindings.findChildViewById(rootView, id);
      if (removeTeamingOption == null) {
        break missingId;
      }

      id = R.id.robotName;
      CustomTextView robotName = ViewBindings.findChildViewById(rootView, id);
      if (robotName == null) {
        break missingId;
      }

      // The cast runs only after all four views are found, so a root of another type fails here
      // with a ClassCastException rather than a missing-view error.
      return new RobotTitleSectionLayoutBinding((ConstraintLayout) rootView, addTeamingOption,
          divider, removeTeamingOption, robotName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
