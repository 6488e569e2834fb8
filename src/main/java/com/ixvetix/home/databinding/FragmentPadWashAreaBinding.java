/*
 * Binds the pad wash area layout, a ConstraintLayout, to six typed child views so a screen can
 * reach them without its own lookups. inflate creates the layout and always ends in bind. bind
 * resolves each ID in declaration order and returns a binding only when all six exist, otherwise
 * it throws naming the first missing one.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.DiscreteSeekBar;
import com.ixvetix.home.R;

/**
 * Views of the pad wash area screen: its title, switch and description, and the area slider with its label and group.
 */
public final class FragmentPadWashAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView txtPadWashTitle;

  @NonNull
  public final SwitchCompat swPadWash;

  @NonNull
  public final CustomTextView txtPadWashDescription;

  @NonNull
  public final CustomTextView labelSelectArea;

  @NonNull
  public final DiscreteSeekBar slider;

  /**
   * A ConstraintLayout Group; changes to its visibility carry over to the views whose IDs it
   * references.
   */
  @NonNull
  public final Group groupSelectArea;

  /**
   * Only reachable from bind, which never passes null, so all six public fields can be read
   * without null checks once a binding exists.
   */
  private FragmentPadWashAreaBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView txtPadWashTitle, @NonNull SwitchCompat swPadWash, @NonNull CustomTextView txtPadWashDescription, @NonNull CustomTextView labelSelectArea, @NonNull DiscreteSeekBar slider, @NonNull Group groupSelectArea) {
    this.rootView = rootView;
    this.txtPadWashTitle = txtPadWashTitle;
    this.swPadWash = swPadWash;
    this.txtPadWashDescription = txtPadWashDescription;
    this.labelSelectArea = labelSelectArea;
    this.slider = slider;
    this.groupSelectArea = groupSelectArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPadWashAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPadWashAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind casts to
    // ConstraintLayout; parent is still passed so its layout params apply. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pad_wash_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPadWashAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the ID before its lookup so that, on break, id names the view that was not
    // found; the later lookups are skipped.
    missingId: {
      id = R.id.txtPadWashTitle;
      CustomTextView txtPadWashTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtPadWashTitle == null) {
        break missingId;
      }

      id = R.id.swPadWash;
      SwitchCompat swPadWash = ViewBindings.findChildViewById(rootView, id);
      if (swPadWash == null) {
        break missingId;
      }

      id = R.id.txtPadWashDescription;
      CustomTextView txtPadWashDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtPadWashDescription == null) {
        break missingId;
      }

      id = R.id.labelSelectArea;
      CustomTextView labelSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (labelSelectArea == null) {
        break missingId;
      }

      id = R.id.slider;
      DiscreteSeekBar slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.groupSelectArea;
      Group groupSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (groupSelectArea == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // ConstraintLayout fails here with ClassCastException even when every child exists.
      return new FragmentPadWashAreaBinding((ConstraintLayout) rootView, txtPadWashTitle, swPadWash, txtPadWashDescription, labelSelectArea, slider, groupSelectArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example com.ixvetix.home:id/slider when the
    // slider is absent but the four views checked before it were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
