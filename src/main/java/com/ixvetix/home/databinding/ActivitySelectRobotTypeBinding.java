/*
 * Gives typed access to the select robot type screen: a header bar, a provisioning info view, two
 * buttons, a scroll container, a notification container and a recycler view. Inflation goes
 * through R.layout.activity_select_robot_type into bind, which looks up each child in turn. It
 * throws on the first absent ID, or else builds the instance with a ConstraintLayout root.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CommonHeaderBar;
import com.ixvetix.home.R;
import com.ixvetix.home.component.ProvisioningInfoViewTemplate;

/**
 * Its fields are final and assigned once, and no other state is kept.
 */
public final class ActivitySelectRobotTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stored directly as CommonHeaderBar, with no nested binding, unlike the screens that use
   * headerInclude.
   */
  @NonNull
  public final CommonHeaderBar headerBar;

  @NonNull
  public final ProvisioningInfoViewTemplate infoView;

  @NonNull
  public final ButtonComponent linkButton;

  @NonNull
  public final NestedScrollView listContainer;

  @NonNull
  public final FrameLayout notificationContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ButtonComponent solidButton;

  /**
   * Private. Its arguments are only the non-null views that bind collected.
   */
  private ActivitySelectRobotTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonHeaderBar headerBar, @NonNull ProvisioningInfoViewTemplate infoView,
      @NonNull ButtonComponent linkButton, @NonNull NestedScrollView listContainer,
      @NonNull FrameLayout notificationContainer, @NonNull RecyclerView recyclerView,
      @NonNull ButtonComponent solidButton) {
    this.rootView = rootView;
    this.headerBar = headerBar;
    this.infoView = infoView;
    this.linkButton = linkButton;
    this.listContainer = listContainer;
    this.notificationContainer = notificationContainer;
    this.recyclerView = recyclerView;
    this.solidButton = solidButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectRobotTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the layout root is returned, then adds it to parent only on
   * request. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static ActivitySelectRobotTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_robot_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout only in the final constructor call. A wrong root type
   * therefore surfaces as ClassCastException after all seven children are found.
   */
  @NonNull
  public static ActivitySelectRobotTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Any null lookup leaves the block with id set to the ID that failed.
    missingId: {
      id = R.id.headerBar;
      CommonHeaderBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.infoView;
      ProvisioningInfoViewTemplate infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.linkButton;
      ButtonComponent linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.listContainer;
      NestedScrollView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      FrameLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.solidButton;
      ButtonComponent solidButton = ViewBindings.findChildViewById(rootView, id);
      if (solidButton == null) {
        break missingId;
      }

      // Runs only when every lookup found its view.
      return new ActivitySelectRobotTypeBinding((ConstraintLayout) rootView, headerBar, infoView,
          linkButton, listContainer, notificationContainer, recyclerView, solidButton);
    }
    // For example, if recyclerView were absent, id would be R.id.recyclerView here. Its resource
    // name would be appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
