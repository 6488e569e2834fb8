/*
 * Binds the activity_beta_ideas layout: a title input, a description input and a submit button,
 * under a LinearLayout root. inflate creates the layout and passes its root to bind, which finds
 * all three children by ID. It returns a binding only when none of them is missing and otherwise
 * throws NullPointerException naming the missing ID.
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

import com.google.android.material.textfield.TextInputEditText;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.home.R;

public final class ActivityBetaIdeasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextInputEditText from the Material library; callers read the entered idea text from here and
   * from betaIdeaTitle.
   */
  @NonNull
  public final TextInputEditText betaIdeaDescription;

  @NonNull
  public final ButtonComponent betaIdeaSubmit;

  @NonNull
  public final TextInputEditText betaIdeaTitle;

  private ActivityBetaIdeasBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText betaIdeaDescription, @NonNull ButtonComponent betaIdeaSubmit,
      @NonNull TextInputEditText betaIdeaTitle) {
    this.rootView = rootView;
    this.betaIdeaDescription = betaIdeaDescription;
    this.betaIdeaSubmit = betaIdeaSubmit;
    this.betaIdeaTitle = betaIdeaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBetaIdeasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBetaIdeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. With attachToParent true the root
    // is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_beta_ideas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBetaIdeasBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Lookups go description, submit, title; the first one that returns null breaks out with id
    // still holding its value.
    missingId: {
      id = R.id.betaIdeaDescription;
      TextInputEditText betaIdeaDescription = ViewBindings.findChildViewById(rootView, id);
      if (betaIdeaDescription == null) {
        break missingId;
      }

      id = R.id.betaIdeaSubmit;
      ButtonComponent betaIdeaSubmit = ViewBindings.findChildViewById(rootView, id);
      if (betaIdeaSubmit == null) {
        break missingId;
      }

      id = R.id.betaIdeaTitle;
      TextInputEditText betaIdeaTitle = ViewBindings.findChildViewById(rootView, id);
      if (betaIdeaTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new ActivityBetaIdeasBinding((LinearLayout) rootView, betaIdeaDescription,
          betaIdeaSubmit, betaIdeaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
