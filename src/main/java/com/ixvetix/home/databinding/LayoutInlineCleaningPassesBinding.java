/*
 * Binds an inline group of three selectable cleaning-pass rows (cleaningPassAutomatic,
 * cleaningPassOne, cleaningPassTwo) under a LinearLayout root. bind looks up the three rows by ID
 * and, if all exist, returns a holder; otherwise it throws a NullPointerException naming the
 * missing ID.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

public final class LayoutInlineCleaningPassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectableRowComponent cleaningPassAutomatic;

  @NonNull
  public final SelectableRowComponent cleaningPassOne;

  @NonNull
  public final SelectableRowComponent cleaningPassTwo;

  /**
   * Refers to the root LinearLayout itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout inlineCleaningPassesGroup;

  private LayoutInlineCleaningPassesBinding(@NonNull LinearLayout rootView,
      @NonNull SelectableRowComponent cleaningPassAutomatic,
      @NonNull SelectableRowComponent cleaningPassOne,
      @NonNull SelectableRowComponent cleaningPassTwo,
      @NonNull LinearLayout inlineCleaningPassesGroup) {
    this.rootView = rootView;
    this.cleaningPassAutomatic = cleaningPassAutomatic;
    this.cleaningPassOne = cleaningPassOne;
    this.cleaningPassTwo = cleaningPassTwo;
    this.inlineCleaningPassesGroup = inlineCleaningPassesGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInlineCleaningPassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInlineCleaningPassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; addView attaches the root afterwards
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_inline_cleaning_passes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInlineCleaningPassesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the three null checks jump to the single error path with id
    // still set to the ID just searched, for example R.id.cleaningPassTwo when only that row is
    // missing.
    missingId: {
      id = R.id.cleaningPassAutomatic;
      SelectableRowComponent cleaningPassAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (cleaningPassAutomatic == null) {
        break missingId;
      }

      id = R.id.cleaningPassOne;
      SelectableRowComponent cleaningPassOne = ViewBindings.findChildViewById(rootView, id);
      if (cleaningPassOne == null) {
        break missingId;
      }

      id = R.id.cleaningPassTwo;
      SelectableRowComponent cleaningPassTwo = ViewBindings.findChildViewById(rootView, id);
      if (cleaningPassTwo == null) {
        break missingId;
      }

      // The group is the root cast directly, not looked up, so it needs no null check; a root that
      // is not a LinearLayout fails here with ClassCastException.
      LinearLayout inlineCleaningPassesGroup = (LinearLayout) rootView;

      return new LayoutInlineCleaningPassesBinding((LinearLayout) rootView, cleaningPassAutomatic,
          cleaningPassOne, cleaningPassTwo, inlineCleaningPassesGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
