/*
 * Binds one row of the schedule list. inflate builds the row from its layout and may attach it,
 * and bind finds the day text, hour text and switch under the root by id. The root RelativeLayout
 * is also exposed as sundayContainer. The first missing child, checked in day, hour, switch order,
 * makes bind throw a NullPointerException carrying that child's resource name.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class ScheduleListItemsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomTextView scheduleDay;

  @NonNull
  public final CustomTextView scheduleHour;

  @NonNull
  public final SwitchCompat scheduleSwitch;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so it is
   * always the row's outermost view.
   */
  @NonNull
  public final RelativeLayout sundayContainer;

  private ScheduleListItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView scheduleDay, @NonNull CustomTextView scheduleHour,
      @NonNull SwitchCompat scheduleSwitch, @NonNull RelativeLayout sundayContainer) {
    this.rootView = rootView;
    this.scheduleDay = scheduleDay;
    this.scheduleHour = scheduleHour;
    this.scheduleSwitch = scheduleSwitch;
    this.sundayContainer = sundayContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleListItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleListItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while attach stays false. The later addView needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.schedule_list_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleListItemsBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // A break skips the constructor and reaches the throw below with id still holding the child
    // that was not found.
    missingId: {
      id = R.id.scheduleDay;
      CustomTextView scheduleDay = ViewBindings.findChildViewById(rootView, id);
      if (scheduleDay == null) {
        break missingId;
      }

      id = R.id.scheduleHour;
      CustomTextView scheduleHour = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHour == null) {
        break missingId;
      }

      id = R.id.scheduleSwitch;
      SwitchCompat scheduleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSwitch == null) {
        break missingId;
      }

      RelativeLayout sundayContainer = (RelativeLayout) rootView;

      return new ScheduleListItemsBinding((RelativeLayout) rootView, scheduleDay, scheduleHour,
          scheduleSwitch, sundayContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, which
    // is more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
