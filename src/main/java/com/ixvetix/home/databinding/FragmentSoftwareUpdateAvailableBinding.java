/*
 * Binds the software-update-available screen: a RelativeLayout root holding a bottom container, a
 * loading ProgressBar, an update text and two buttons. Both inflate overloads end in bind, which
 * looks up the five required children by ID and returns an immutable holder, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class FragmentSoftwareUpdateAvailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ButtonComponent startUpdateButton;

  @NonNull
  public final CustomTextView updateAvailableText;

  @NonNull
  public final ButtonComponent updateLaterButton;

  private FragmentSoftwareUpdateAvailableBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressBar loading,
      @NonNull ButtonComponent startUpdateButton, @NonNull CustomTextView updateAvailableText,
      @NonNull ButtonComponent updateLaterButton) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.loading = loading;
    this.startUpdateButton = startUpdateButton;
    this.updateAvailableText = updateAvailableText;
    this.updateLaterButton = updateLaterButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoftwareUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoftwareUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from the
    // parent while this method decides on attachment; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_software_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoftwareUpdateAvailableBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of the labeled block
    // leaves id naming the missing view; lookups run in field order, so if both bottomContainer
    // and loading are missing, bottomContainer is reported.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.startUpdateButton;
      ButtonComponent startUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (startUpdateButton == null) {
        break missingId;
      }

      id = R.id.updateAvailableText;
      CustomTextView updateAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (updateAvailableText == null) {
        break missingId;
      }

      id = R.id.updateLaterButton;
      ButtonComponent updateLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (updateLaterButton == null) {
        break missingId;
      }

      return new FragmentSoftwareUpdateAvailableBinding((RelativeLayout) rootView, bottomContainer,
          loading, startUpdateButton, updateAvailableText, updateLaterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
