/*
 * Binds the Wi-Fi credentials form: network name and password labels with their two
 * CustomEditTextView inputs, an invalid-password message, a noPasswordRequired CheckBox and an
 * advancedOptions button, rooted in a LinearLayout. inflate creates the tree and bind resolves all
 * seven children by ID; the holder is returned only when every one is found, otherwise a
 * NullPointerException names the first missing ID. Fields are final, so one instance stays tied to
 * one view tree.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomEditTextView;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class LayoutEnterWifiPasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so binding any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonComponent advancedOptions;

  @NonNull
  public final CustomTextView invalidPasswordMessage;

  @NonNull
  public final CustomTextView networkNameText;

  @NonNull
  public final CustomTextView networkPasswordText;

  @NonNull
  public final CheckBox noPasswordRequired;

  @NonNull
  public final CustomEditTextView passwordInput;

  @NonNull
  public final CustomEditTextView ssidInput;

  private LayoutEnterWifiPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonComponent advancedOptions, @NonNull CustomTextView invalidPasswordMessage,
      @NonNull CustomTextView networkNameText, @NonNull CustomTextView networkPasswordText,
      @NonNull CheckBox noPasswordRequired, @NonNull CustomEditTextView passwordInput,
      @NonNull CustomEditTextView ssidInput) {
    this.rootView = rootView;
    this.advancedOptions = advancedOptions;
    this.invalidPasswordMessage = invalidPasswordMessage;
    this.networkNameText = networkNameText;
    this.networkPasswordText = networkPasswordText;
    this.noPasswordRequired = noPasswordRequired;
    this.passwordInput = passwordInput;
    this.ssidInput = ssidInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEnterWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent supplies layout parameters and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEnterWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the explicit addView below does it when requested, and a
    // true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.layout_enter_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterWifiPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before the lookup and breaks out of the labeled block on null, so the
    // shared error path below knows which of the seven IDs failed; order matters only for which ID
    // gets reported when several are missing.
    missingId: {
      id = R.id.advancedOptions;
      ButtonComponent advancedOptions = ViewBindings.findChildViewById(rootView, id);
      if (advancedOptions == null) {
        break missingId;
      }

      id = R.id.invalidPasswordMessage;
      CustomTextView invalidPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (invalidPasswordMessage == null) {
        break missingId;
      }

      id = R.id.networkNameText;
      CustomTextView networkNameText = ViewBindings.findChildViewById(rootView, id);
      if (networkNameText == null) {
        break missingId;
      }

      id = R.id.networkPasswordText;
      CustomTextView networkPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (networkPasswordText == null) {
        break missingId;
      }

      id = R.id.noPasswordRequired;
      CheckBox noPasswordRequired = ViewBindings.findChildViewById(rootView, id);
      if (noPasswordRequired == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      CustomEditTextView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.ssidInput;
      CustomEditTextView ssidInput = ViewBindings.findChildViewById(rootView, id);
      if (ssidInput == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so every public field is non-null, matching
      // its @NonNull annotation.
      return new LayoutEnterWifiPasswordBinding((LinearLayout) rootView, advancedOptions,
          invalidPasswordMessage, networkNameText, networkPasswordText, noPasswordRequired,
          passwordInput, ssidInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
