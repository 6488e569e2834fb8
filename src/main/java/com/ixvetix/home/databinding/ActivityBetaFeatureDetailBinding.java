/*
 * Binds the activity_beta_feature_detail layout: text views for explanation, instructions and
 * footer, two Switch widgets, two plain divider views, a firmware-update button and a
 * privacy-policy text view. inflate creates the layout and hands its root to bind. bind looks up
 * the nine children in a fixed order and constructs the binding only when every lookup succeeds.
 * The first missing view ends the lookups with a NullPointerException carrying that view's
 * resource name.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;

public final class ActivityBetaFeatureDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomTextView betaDetailExplanation;

  @NonNull
  public final CustomTextView betaDetailFooter;

  /**
   * Typed as plain View because only the base View type is needed for this divider. The same holds
   * for betaDetailLocalizeSwitchDivider.
   */
  @NonNull
  public final View betaDetailFooterDivider;

  @NonNull
  public final CustomTextView betaDetailInstructions;

  /**
   * Platform android.widget.Switch rather than a custom component. Callers read and change its
   * checked state directly through this field.
   */
  @NonNull
  public final Switch betaDetailLocalizeBleDevicesSwitch;

  @NonNull
  public final View betaDetailLocalizeSwitchDivider;

  @NonNull
  public final Switch betaDetailLocalizeWifiDevicesSwitch;

  @NonNull
  public final ButtonComponent requestFirmwareUpdate;

  @NonNull
  public final CustomTextView viewPrivacyPolicyText;

  /**
   * Private so that instances come only from bind, after all nine views have been checked for
   * null.
   */
  private ActivityBetaFeatureDetailBinding(@NonNull ScrollView rootView,
      @NonNull CustomTextView betaDetailExplanation, @NonNull CustomTextView betaDetailFooter,
      @NonNull View betaDetailFooterDivider, @NonNull CustomTextView betaDetailInstructions,
      @NonNull Switch betaDetailLocalizeBleDevicesSwitch,
      @NonNull View betaDetailLocalizeSwitchDivider,
      @NonNull Switch betaDetailLocalizeWifiDevicesSwitch,
      @NonNull ButtonComponent requestFirmwareUpdate, @NonNull CustomTextView viewPrivacyPolicyText) {
    this.rootView = rootView;
    this.betaDetailExplanation = betaDetailExplanation;
    this.betaDetailFooter = betaDetailFooter;
    this.betaDetailFooterDivider = betaDetailFooterDivider;
    this.betaDetailInstructions = betaDetailInstructions;
    this.betaDetailLocalizeBleDevicesSwitch = betaDetailLocalizeBleDevicesSwitch;
    this.betaDetailLocalizeSwitchDivider = betaDetailLocalizeSwitchDivider;
    this.betaDetailLocalizeWifiDevicesSwitch = betaDetailLocalizeWifiDevicesSwitch;
    this.requestFirmwareUpdate = requestFirmwareUpdate;
    this.viewPrivacyPolicyText = viewPrivacyPolicyText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBetaFeatureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBetaFeatureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching so the returned view is its own root. It is
    // added to parent afterwards only when asked, and a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_beta_feature_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBetaFeatureDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Lookups run in field order. When several views are missing, the exception names only the
    // first one reached.
    missingId: {
      id = R.id.betaDetailExplanation;
      CustomTextView betaDetailExplanation = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailExplanation == null) {
        break missingId;
      }

      id = R.id.betaDetailFooter;
      CustomTextView betaDetailFooter = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailFooter == null) {
        break missingId;
      }

      id = R.id.betaDetailFooterDivider;
      View betaDetailFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailFooterDivider == null) {
        break missingId;
      }

      id = R.id.betaDetailInstructions;
      CustomTextView betaDetailInstructions = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailInstructions == null) {
        break missingId;
      }

      id = R.id.betaDetailLocalizeBleDevicesSwitch;
      Switch betaDetailLocalizeBleDevicesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailLocalizeBleDevicesSwitch == null) {
        break missingId;
      }

      id = R.id.betaDetailLocalizeSwitchDivider;
      View betaDetailLocalizeSwitchDivider = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailLocalizeSwitchDivider == null) {
        break missingId;
      }

      id = R.id.betaDetailLocalizeWifiDevicesSwitch;
      Switch betaDetailLocalizeWifiDevicesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (betaDetailLocalizeWifiDevicesSwitch == null) {
        break missingId;
      }

      id = R.id.requestFirmwareUpdate;
      ButtonComponent requestFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (requestFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.viewPrivacyPolicyText;
      CustomTextView viewPrivacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyPolicyText == null) {
        break missingId;
      }

      // Casts the root to ScrollView, the layout's top element; a layout with a different root
      // would throw ClassCastException here.
      return new ActivityBetaFeatureDetailBinding((ScrollView) rootView, betaDetailExplanation,
          betaDetailFooter, betaDetailFooterDivider, betaDetailInstructions,
          betaDetailLocalizeBleDevicesSwitch, betaDetailLocalizeSwitchDivider,
          betaDetailLocalizeWifiDevicesSwitch, requestFirmwareUpdate, viewPrivacyPolicyText);
    }
    // Reached only through a break, with id left at the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
