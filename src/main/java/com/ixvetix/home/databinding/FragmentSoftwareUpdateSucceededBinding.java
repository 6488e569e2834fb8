/*
 * Holds the single button of the software-update-succeeded screen together with its FrameLayout
 * root. Both inflate overloads end in bind, which finds the button by ID and throws a
 * NullPointerException naming the ID if it is absent.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.home.R;

public final class FragmentSoftwareUpdateSucceededBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ButtonComponent continueButton;

  private FragmentSoftwareUpdateSucceededBinding(@NonNull FrameLayout rootView,
      @NonNull ButtonComponent continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareUpdateSucceededBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareUpdateSucceededBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_software_update_succeeded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareUpdateSucceededBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed; the ID is checked and reported
    // directly.
    int id = R.id.continueButton;
    ButtonComponent continueButton = ViewBindings.findChildViewById(rootView, id);
    if (continueButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
    // ClassCastException.
    return new FragmentSoftwareUpdateSucceededBinding((FrameLayout) rootView, continueButton);
  }
}
