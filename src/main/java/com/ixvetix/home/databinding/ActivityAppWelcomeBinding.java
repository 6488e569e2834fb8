/*
 * Holds typed references to the views of the activity_app_welcome layout: two selectable picker
 * rows, a button and two text views. The inflate methods create the layout and pass its root to
 * bind. bind looks up each child by ID and builds the object only when all five are found;
 * otherwise it throws NullPointerException naming the missing resource.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

/**
 * Instances are made only through bind, so every public field is non-null once an instance exists.
 */
public final class ActivityAppWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectableRowComponent countryPickerRow;

  @NonNull
  public final SelectableRowComponent languagePickerRow;

  @NonNull
  public final ButtonComponent nextButton;

  @NonNull
  public final CustomTextView welcomeExistingUser;

  @NonNull
  public final CustomTextView welcomeHeader;

  private ActivityAppWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectableRowComponent countryPickerRow,
      @NonNull SelectableRowComponent languagePickerRow, @NonNull ButtonComponent nextButton,
      @NonNull CustomTextView welcomeExistingUser, @NonNull CustomTextView welcomeHeader) {
    this.rootView = rootView;
    this.countryPickerRow = countryPickerRow;
    this.languagePickerRow = languagePickerRow;
    this.nextButton = nextButton;
    this.welcomeExistingUser = welcomeExistingUser;
    this.welcomeHeader = welcomeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to false returns the layout root rather than the parent,
    // which is the view bind expects. If attachToParent is true and parent is null, addView
    // throws.
    View root = inflater.inflate(R.layout.activity_app_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppWelcomeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // The labeled block is left with break when a lookup fails, skipping the return so that id
    // still holds the ID that failed.
    missingId: {
      id = R.id.countryPickerRow;
      SelectableRowComponent countryPickerRow = ViewBindings.findChildViewById(rootView, id);
      if (countryPickerRow == null) {
        break missingId;
      }

      id = R.id.languagePickerRow;
      SelectableRowComponent languagePickerRow = ViewBindings.findChildViewById(rootView, id);
      if (languagePickerRow == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ButtonComponent nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.welcomeExistingUser;
      CustomTextView welcomeExistingUser = ViewBindings.findChildViewById(rootView, id);
      if (welcomeExistingUser == null) {
        break missingId;
      }

      id = R.id.welcomeHeader;
      CustomTextView welcomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHeader == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root makes
      // this line throw ClassCastException.
      return new ActivityAppWelcomeBinding((ConstraintLayout) rootView, countryPickerRow,
          languagePickerRow, nextButton, welcomeExistingUser, welcomeHeader);
    }
    // getResourceName turns the numeric ID into its "package:type/entry" name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
