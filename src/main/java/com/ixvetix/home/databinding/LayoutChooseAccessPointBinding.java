/*
 * Binds one access-point entry: a connectedIconGreen image, a fiveGhzWarrning text, a network
 * container and a network name text under a ConstraintLayout root. Callers inflate it or bind an
 * existing root; bind checks four IDs in order and either returns a holder with every field
 * non-null or throws a NullPointerException carrying the resource name of the first ID not found.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class LayoutChooseAccessPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView connectedIconGreen;

  /**
   * Matches the spelling of R.id.fiveGhzWarrning used by bind; renaming that layout ID means
   * changing the lookup as well.
   */
  @NonNull
  public final CustomTextView fiveGhzWarrning;

  @NonNull
  public final LinearLayout wifiNetworkContainer;

  @NonNull
  public final CustomTextView wifiNetworkTextView;

  private LayoutChooseAccessPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView connectedIconGreen, @NonNull CustomTextView fiveGhzWarrning,
      @NonNull LinearLayout wifiNetworkContainer, @NonNull CustomTextView wifiNetworkTextView) {
    this.rootView = rootView;
    this.connectedIconGreen = connectedIconGreen;
    this.fiveGhzWarrning = fiveGhzWarrning;
    this.wifiNetworkContainer = wifiNetworkContainer;
    this.wifiNetworkTextView = wifiNetworkTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChooseAccessPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChooseAccessPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; the root joins the parent
    // through addView when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_choose_access_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChooseAccessPointBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one records its ID first, so with several views missing
    // the error names the earliest, for example connectedIconGreen ahead of wifiNetworkTextView.
    missingId: {
      id = R.id.connectedIconGreen;
      ImageView connectedIconGreen = ViewBindings.findChildViewById(rootView, id);
      if (connectedIconGreen == null) {
        break missingId;
      }

      id = R.id.fiveGhzWarrning;
      CustomTextView fiveGhzWarrning = ViewBindings.findChildViewById(rootView, id);
      if (fiveGhzWarrning == null) {
        break missingId;
      }

      id = R.id.wifiNetworkContainer;
      LinearLayout wifiNetworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworkContainer == null) {
        break missingId;
      }

      id = R.id.wifiNetworkTextView;
      CustomTextView wifiNetworkTextView = ViewBindings.findChildViewById(rootView, id);
      if (wifiNetworkTextView == null) {
        break missingId;
      }

      return new LayoutChooseAccessPointBinding((ConstraintLayout) rootView, connectedIconGreen,
          fiveGhzWarrning, wifiNetworkContainer, wifiNetworkTextView);
    }
    // The message uses the resource name rather than the raw integer, so a layout mismatch points
    // at a readable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
