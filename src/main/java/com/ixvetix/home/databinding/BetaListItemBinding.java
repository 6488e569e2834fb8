/*
 * Gives typed access to one list item layout: a divider, a learn-more text view and two selectable
 * rows under a ConstraintLayout root. inflate builds R.layout.beta_list_item, and bind resolves
 * each child by ID. It fails on the first absent one or returns a new instance. Because it accepts
 * a parent, it can inflate a row against a list container without attaching it.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

/**
 * Holds final references only, so each inflated item needs its own instance.
 */
public final class BetaListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView learnMoreLink;

  @NonNull
  public final SelectableRowComponent selectableRow;

  @NonNull
  public final SelectableRowComponent takeMeToSetupRow;

  /**
   * Private. Only bind supplies its arguments, all checked non-null.
   */
  private BetaListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull CustomTextView learnMoreLink, @NonNull SelectableRowComponent selectableRow,
      @NonNull SelectableRowComponent takeMeToSetupRow) {
    this.rootView = rootView;
    this.divider = divider;
    this.learnMoreLink = learnMoreLink;
    this.selectableRow = selectableRow;
    this.takeMeToSetupRow = takeMeToSetupRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BetaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the item layout params from that parent
   * without adding it. Passing true requires a non-null parent.
   */
  @NonNull
  public static BetaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.beta_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a ConstraintLayout fails only at the final cast, after all four lookups
   * have passed.
   */
  @NonNull
  public static BetaListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each null result breaks out with id holding the ID just tried.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Resource IDs here use snake_case while the fields use camelCase, so search for
      // learn_more_link, not learnMoreLink, when editing the layout.
      id = R.id.learn_more_link;
      CustomTextView learnMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreLink == null) {
        break missingId;
      }

      id = R.id.selectable_row;
      SelectableRowComponent selectableRow = ViewBindings.findChildViewById(rootView, id);
      if (selectableRow == null) {
        break missingId;
      }

      id = R.id.take_me_to_setup_row;
      SelectableRowComponent takeMeToSetupRow = ViewBindings.findChildViewById(rootView, id);
      if (takeMeToSetupRow == null) {
        break missingId;
      }

      return new BetaListItemBinding((ConstraintLayout) rootView, divider, learnMoreLink,
          selectableRow, takeMeToSetupRow);
    }
    // Reports the resource name, not the field name. For example, if the setup row is absent, id
    // equals R.id.take_me_to_setup_row and the message names take_me_to_setup_row.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
