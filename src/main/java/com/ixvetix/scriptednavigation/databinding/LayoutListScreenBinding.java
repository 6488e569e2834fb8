/*
 * Wraps the inflated layout_list_screen view, whose root is itself the RecyclerView, so root and
 * recyclerView are one object. Callers either inflate, optionally attaching to a parent, or bind a
 * view that is already inflated.
 */
package com.ixvetix.scriptednavigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvetix.common.ui.R;

/**
 * Binding for the layout_list_screen layout, whose root is the list's RecyclerView.
 */
public final class LayoutListScreenBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutListScreenBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the add happens only in the branch below; passing
    // attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListScreenBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast needs the root view to be the RecyclerView itself; any other view throws
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new LayoutListScreenBinding(recyclerView, recyclerView);
  }
}
