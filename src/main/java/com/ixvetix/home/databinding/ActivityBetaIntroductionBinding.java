/*
 * Binds the activity_beta_introduction layout: an accept button, a title text view and a loading
 * progress bar, under a LinearLayout root. inflate creates the layout and calls bind, which finds
 * the three children by ID. It builds the binding only when all of them are present and otherwise
 * throws NullPointerException with the missing view's resource name.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class ActivityBetaIntroductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonComponent betaAccept;

  /**
   * Filled from the view whose ID is R.id.beta_introduction_title, not from an ID matching the
   * field name.
   */
  @NonNull
  public final CustomTextView betaIntroductionTitle;

  @NonNull
  public final ProgressBar loading;

  private ActivityBetaIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent betaAccept, @NonNull CustomTextView betaIntroductionTitle,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.betaAccept = betaAccept;
    this.betaIntroductionTitle = betaIntroductionTitle;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBetaIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBetaIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_beta_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBetaIntroductionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.betaAccept;
      ButtonComponent betaAccept = ViewBindings.findChildViewById(rootView, id);
      if (betaAccept == null) {
        break missingId;
      }

      // This is the only lookup in the class whose resource ID differs in spelling from its field
      // name.
      id = R.id.beta_introduction_title;
      CustomTextView betaIntroductionTitle = ViewBindings.findChildViewById(rootView, id);
      if (betaIntroductionTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityBetaIntroductionBinding((LinearLayout) rootView, betaAccept,
          betaIntroductionTitle, loading);
    }
    // Reached only through break; id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
