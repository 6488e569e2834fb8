/*
 * View binding whose inflate fills a caller's view group instead of building a new root: the
 * layout is inflated into the parent, then bound against that same parent. bind finds the
 * container and the outside-touch view by id anywhere below the root, and stops at the first one
 * missing with an exception that names it.
 */
package com.ixvetix.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.R;
import com.ixvetix.common.ui.view.RoundedCornerFrameLayout;

/**
 * Binds layout_bottom_sheet, a merge layout: the dimming overlay and the sheet container are added
 * straight to the given parent, which is then the root.
 */
public final class LayoutBottomSheetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundedCornerFrameLayout bottomSheetLayoutContainer;

  @NonNull
  public final View touchOutside;

  private LayoutBottomSheetBinding(@NonNull View rootView,
      @NonNull RoundedCornerFrameLayout bottomSheetLayoutContainer, @NonNull View touchOutside) {
    this.rootView = rootView;
    this.bottomSheetLayoutContainer = bottomSheetLayoutContainer;
    this.touchOutside = touchOutside;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers can pass null despite the annotation, and a merge layout needs a parent to land
    // in, so this fails early and names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the inflated views become the
    // parent's children.
    inflater.inflate(R.layout.layout_bottom_sheet, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheetLayoutContainer;
      RoundedCornerFrameLayout bottomSheetLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayoutContainer == null) {
        break missingId;
      }

      id = R.id.touchOutside;
      View touchOutside = ViewBindings.findChildViewById(rootView, id);
      if (touchOutside == null) {
        break missingId;
      }

      return new LayoutBottomSheetBinding(rootView, bottomSheetLayoutContainer, touchOutside);
    }
    // Reached only by a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
