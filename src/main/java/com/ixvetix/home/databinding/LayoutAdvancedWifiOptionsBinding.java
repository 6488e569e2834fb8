/*
 * Binds the advanced Wi-Fi options screen: a title bar, a scrolling list with an options
 * container, a header text, a showMacAddrFilter selectable row and a solid button, all under a
 * ConstraintLayout root. inflate produces the tree and delegates to bind, which looks up each
 * required descendant by ID and builds an immutable holder, or throws a NullPointerException
 * naming the first missing ID.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CommonHeaderBar;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

public final class LayoutAdvancedWifiOptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is kept apart from the public rootView field, although bind passes the
   * same object for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final LinearLayout advancedOptionsContainer;

  @NonNull
  public final CustomTextView header;

  @NonNull
  public final ScrollView listView;

  /**
   * Public handle to the root ConstraintLayout; bind sets it to the same object as rootView_, so
   * it is not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SelectableRowComponent showMacAddrFilter;

  @NonNull
  public final ButtonComponent solidButton;

  @NonNull
  public final CommonHeaderBar titleBar;

  private LayoutAdvancedWifiOptionsBinding(@NonNull ConstraintLayout rootView_,
      @NonNull LinearLayout advancedOptionsContainer, @NonNull CustomTextView header,
      @NonNull ScrollView listView, @NonNull ConstraintLayout rootView,
      @NonNull SelectableRowComponent showMacAddrFilter, @NonNull ButtonComponent solidButton,
      @NonNull CommonHeaderBar titleBar) {
    this.rootView_ = rootView_;
    this.advancedOptionsContainer = advancedOptionsContainer;
    this.header = header;
    this.listView = listView;
    this.rootView = rootView;
    this.showMacAddrFilter = showMacAddrFilter;
    this.solidButton = solidButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutAdvancedWifiOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvancedWifiOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout parameters; addView runs only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_advanced_wifi_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvancedWifiOptionsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break from any check leaves it pointing at the
    // missing view for the message below.
    missingId: {
      id = R.id.advancedOptionsContainer;
      LinearLayout advancedOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptionsContainer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listView;
      ScrollView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root itself fills the rootView field by cast rather than by lookup, so no null check
      // is needed; a root that is not a ConstraintLayout throws ClassCastException here, before
      // the remaining lookups run.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.showMacAddrFilter;
      SelectableRowComponent showMacAddrFilter = ViewBindings.findChildViewById(rootView, id);
      if (showMacAddrFilter == null) {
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

      return new LayoutAdvancedWifiOptionsBinding((ConstraintLayout) rootView,
          advancedOptionsContainer, header, listView, rootView1, showMacAddrFilter, solidButton,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
