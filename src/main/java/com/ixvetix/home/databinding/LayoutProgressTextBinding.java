/*
 * Exposes the three child views of one progress line layout as typed fields over its LinearLayout
 * root. Instances come only from bind, reached directly or through inflate, which checks all three
 * IDs in turn and throws if one is missing.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.home.R;

/**
 * Views of one progress line: the spinner, the status image that replaces it, and the text.
 */
public final class LayoutProgressTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView itemText;

  /**
   * Private: the non-null guarantee of the three fields rests on bind having checked each one.
   */
  private LayoutProgressTextBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull ImageView statusImage, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.progress = progress;
    this.statusImage = statusImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the LinearLayout itself; attaching then happens
    // by hand, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_progress_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressTextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run progress, statusImage, itemText; if progress exists but statusImage does not,
    // the break leaves id at R.id.statusImage and itemText is never searched.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.itemText;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new LayoutProgressTextBinding((LinearLayout) rootView, progress, statusImage, itemText);
    }
    // Turns the stored ID into its full resource name for the message, such as
    // com.ixvetix.home:id/itemText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
