/*
 * Binds the add-robot section header layout. inflate builds it from its layout resource and
 * optionally attaches it, and bind finds the spinner, title and divider under the root by id. The
 * root RelativeLayout also serves as the sectionListHeader field. A missing child makes bind throw
 * a NullPointerException naming that child's id.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class ListAddRobotSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar addRobotSectionSpinner;

  @NonNull
  public final CustomTextView addRobotSectionTitle;

  @NonNull
  public final View divider;

  /**
   * Same object as rootView and as getRoot's result; it is taken from the root, not looked up by
   * id.
   */
  @NonNull
  public final RelativeLayout sectionListHeader;

  private ListAddRobotSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar addRobotSectionSpinner,
      @NonNull CustomTextView addRobotSectionTitle, @NonNull View divider,
      @NonNull RelativeLayout sectionListHeader) {
    this.rootView = rootView;
    this.addRobotSectionSpinner = addRobotSectionSpinner;
    this.addRobotSectionTitle = addRobotSectionTitle;
    this.divider = divider;
    this.sectionListHeader = sectionListHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddRobotSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddRobotSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here, so the parent only supplies layout params. addView does the
    // attaching, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_add_robot_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddRobotSectionHeaderBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // id is set before every lookup, so breaking out leaves it pointing at the first missing child
    // in the order spinner, title, divider.
    missingId: {
      id = R.id.addRobotSectionSpinner;
      ProgressBar addRobotSectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addRobotSectionSpinner == null) {
        break missingId;
      }

      id = R.id.addRobotSectionTitle;
      CustomTextView addRobotSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (addRobotSectionTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // A cast, not a lookup: a root that is not a RelativeLayout throws ClassCastException here,
      // and only after all three children were found.
      RelativeLayout sectionListHeader = (RelativeLayout) rootView;

      return new ListAddRobotSectionHeaderBinding((RelativeLayout) rootView,
          addRobotSectionSpinner, addRobotSectionTitle, divider, sectionListHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
