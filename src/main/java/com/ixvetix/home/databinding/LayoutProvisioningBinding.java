/*
 * Binds the provisioning step layout to fifteen typed child views plus its root. bind looks the
 * views up one by one in a fixed order and builds the binding only when every one is present;
 * inflate creates the layout unattached and then defers to bind. The layout root is exposed twice,
 * through getRoot and through the public rootView field, and both hold the same object.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CommonHeaderBar;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.home.R;
import com.ixvetix.home.component.ProvisioningInfoViewTemplate;

/**
 * Views of a provisioning step: header bar, network lists, info view, timer, debug text and the three buttons.
 */
public final class LayoutProvisioningBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public field below, which
   * already uses the name rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Public handle on the same LinearLayout as rootView_, since bind passes the one root view for
   * both; changes through either field affect the same view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonHeaderBar titleBar;

  @NonNull
  public final ScrollView scrollviewSsidList;

  @NonNull
  public final ConstraintLayout ssidListContainer;

  @NonNull
  public final CustomTextView suggestedHeader;

  @NonNull
  public final FrameLayout suggested;

  @NonNull
  public final CustomTextView availableHeader;

  @NonNull
  public final CustomTextView linkButton;

  @NonNull
  public final ProvisioningInfoViewTemplate infoView;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final ImageView timerIcon;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final CustomTextView debugInfo;

  @NonNull
  public final ButtonComponent primaryButton;

  @NonNull
  public final ButtonComponent secondaryButton;

  @NonNull
  public final ButtonComponent solidButton;

  /**
   * Private; bind is the only caller and passes the root in the first two parameters, so rootView_
   * and rootView are always the same object.
   */
  private LayoutProvisioningBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout rootView, @NonNull CommonHeaderBar titleBar, @NonNull ScrollView scrollviewSsidList, @NonNull ConstraintLayout ssidListContainer, @NonNull CustomTextView suggestedHeader, @NonNull FrameLayout suggested, @NonNull CustomTextView availableHeader, @NonNull CustomTextView linkButton, @NonNull ProvisioningInfoViewTemplate infoView, @NonNull LinearLayout timerContainer, @NonNull ImageView timerIcon, @NonNull TextView timerText, @NonNull CustomTextView debugInfo, @NonNull ButtonComponent primaryButton, @NonNull ButtonComponent secondaryButton, @NonNull ButtonComponent solidButton) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.scrollviewSsidList = scrollviewSsidList;
    this.ssidListContainer = ssidListContainer;
    this.suggestedHeader = suggestedHeader;
    this.suggested = suggested;
    this.availableHeader = availableHeader;
    this.linkButton = linkButton;
    this.infoView = infoView;
    this.timerContainer = timerContainer;
    this.timerIcon = timerIcon;
    this.timerText = timerText;
    this.debugInfo = debugInfo;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.solidButton = solidButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static LayoutProvisioningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProvisioningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the LinearLayout root and not the parent, while
    // the parent still supplies layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_provisioning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProvisioningBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Fifteen lookups, each storing its ID first; the first null breaks out with that ID and the
    // rest are never searched, so the message names only one view even if several are missing.
    missingId: {
      id = R.id.titleBar;
      CommonHeaderBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.scrollview_ssid_list;
      ScrollView scrollviewSsidList = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewSsidList == null) {
        break missingId;
      }

      id = R.id.ssidListContainer;
      ConstraintLayout ssidListContainer = ViewBindings.findChildViewById(rootView, id);
      if (ssidListContainer == null) {
        break missingId;
      }

      id = R.id.suggestedHeader;
      CustomTextView suggestedHeader = ViewBindings.findChildViewById(rootView, id);
      if (suggestedHeader == null) {
        break missingId;
      }

      id = R.id.suggested;
      FrameLayout suggested = ViewBindings.findChildViewById(rootView, id);
      if (suggested == null) {
        break missingId;
      }

      id = R.id.availableHeader;
      CustomTextView availableHeader = ViewBindings.findChildViewById(rootView, id);
      if (availableHeader == null) {
        break missingId;
      }

      id = R.id.linkButton;
      CustomTextView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      // The result is assigned to a ProvisioningInfoViewTemplate, so a view of another class under
      // this ID throws ClassCastException here instead of breaking out with the missing-view
      // error.
      id = R.id.infoView;
      ProvisioningInfoViewTemplate infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timerIcon;
      ImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.debugInfo;
      CustomTextView debugInfo = ViewBindings.findChildViewById(rootView, id);
      if (debugInfo == null) {
        break missingId;
      }

      // The three buttons come last in the order, so a missing button is reported only when every
      // earlier view was found.
      id = R.id.primaryButton;
      ButtonComponent primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      ButtonComponent secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.solidButton;
      ButtonComponent solidButton = ViewBindings.findChildViewById(rootView, id);
      if (solidButton == null) {
        break missingId;
      }

      // The single rootView is cast to LinearLayout twice, once for getRoot and once for the
      // public rootView field.
      return new LayoutProvisioningBinding((LinearLayout) rootView, (LinearLayout) rootView, titleBar, scrollviewSsidList, ssidListContainer, suggestedHeader, suggested, availableHeader, linkButton, infoView, timerContainer, timerIcon, timerText, debugInfo, primaryButton, secondaryButton, solidButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout lacking timerIcon but holding every view checked before it throws with a
    // resource name ending in id/timerIcon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
