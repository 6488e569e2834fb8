/*
 * Binds the activity_beta_features layout: a recycler list, an empty-state text, a tip card
 * container, an included toolbar and a loading indicator. inflate creates the layout and calls
 * bind on its root. bind finds each child by ID. For the included header it binds a nested
 * ToolbarBetaBinding from the found view instead of storing the raw view. Any missing view raises
 * a NullPointerException naming its resource.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.EmptySupportedRecyclerView;
import com.ixvetix.home.R;

public final class ActivityBetaFeaturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptySupportedRecyclerView betaFeaturesList;

  @NonNull
  public final CustomTextView betaNoFeatures;

  @NonNull
  public final FrameLayout featureTipCard;

  /**
   * A nested binding for the included toolbar layout, not a View; its own fields give access to
   * the toolbar's children.
   */
  @NonNull
  public final ToolbarBetaBinding headerInclude;

  @NonNull
  public final ProgressBar loading;

  private ActivityBetaFeaturesBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptySupportedRecyclerView betaFeaturesList, @NonNull CustomTextView betaNoFeatures,
      @NonNull FrameLayout featureTipCard, @NonNull ToolbarBetaBinding headerInclude,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.betaFeaturesList = betaFeaturesList;
    this.betaNoFeatures = betaNoFeatures;
    this.featureTipCard = featureTipCard;
    this.headerInclude = headerInclude;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBetaFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBetaFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; attaching is done by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_beta_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBetaFeaturesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.betaFeaturesList;
      EmptySupportedRecyclerView betaFeaturesList = ViewBindings.findChildViewById(rootView, id);
      if (betaFeaturesList == null) {
        break missingId;
      }

      id = R.id.betaNoFeatures;
      CustomTextView betaNoFeatures = ViewBindings.findChildViewById(rootView, id);
      if (betaNoFeatures == null) {
        break missingId;
      }

      id = R.id.featureTipCard;
      FrameLayout featureTipCard = ViewBindings.findChildViewById(rootView, id);
      if (featureTipCard == null) {
        break missingId;
      }

      // Found as a generic View because the included layout is bound separately just below.
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // ToolbarBetaBinding.bind runs before the loading lookup, so an exception from the nested
      // binding stops this method before loading is checked.
      ToolbarBetaBinding binding_headerInclude = ToolbarBetaBinding.bind(headerInclude);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout and stores the nested toolbar binding in place of the raw
      // header view.
      return new ActivityBetaFeaturesBinding((RelativeLayout) rootView, betaFeaturesList,
          betaNoFeatures, featureTipCard, binding_headerInclude, loading);
    }
    // Converts the ID left by the failed lookup into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
