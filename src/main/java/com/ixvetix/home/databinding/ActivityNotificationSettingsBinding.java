/*
 * Gives typed access to the views of the notification settings screen, so callers can reach its
 * toggle rows, sections, header, progress bar and scroll view without looking up IDs again. Both
 * inflate overloads build a view from R.layout.activity_notification_settings and pass it to bind.
 * bind resolves each required child by ID and stops at the first one that is absent. Otherwise it
 * passes every view to the private constructor. The instance only holds the references, and
 * getRoot returns the top of the tree.
 */
package com.ixvetix.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

/**
 * Every field is final and set once, so a new instance is needed whenever the view tree is
 * inflated again.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as activityNotificationSettings, because bind casts
   * the one rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is not a child lookup: bind sets it to the root view itself, cast to RelativeLayout, so
   * it is identical to getRoot().
   */
  @NonNull
  public final RelativeLayout activityNotificationSettings;

  @NonNull
  public final SelectableRowComponent advertisingAndPromotionalToggleContainer;

  @NonNull
  public final SelectableRowComponent cleaningReportToggleContainer;

  @NonNull
  public final SelectableRowComponent commercialMessagesToggleContainer;

  /**
   * Holds a nested binding rather than a raw view. Header children are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final IrobotHeaderBinding headerInclude;

  @NonNull
  public final SelectableRowComponent jobErrorsToggleContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final SelectableRowComponent mapDirtyToggleContainer;

  @NonNull
  public final SelectableRowComponent marketToggleContainer;

  @NonNull
  public final SelectableRowComponent messageCenterToggleContainer;

  @NonNull
  public final LinearLayout notificationCenterSection;

  @NonNull
  public final SelectableRowComponent otaToggleContainer;

  @NonNull
  public final SelectableRowComponent preJobAlertToggleContainer;

  @NonNull
  public final LinearLayout pushNotificationSettingsSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SelectableRowComponent seasonalRecsToggleContainer;

  @NonNull
  public final SelectableRowComponent smartHomeRecommendationsToggleContainer;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected null
   * views. The constructor itself checks nothing.
   */
  private ActivityNotificationSettingsBinding(@NonNull RelativeLayout rootView,
                   @NonNull RelativeLayout activityNotificationSettings,
                   @NonNull SelectableRowComponent advertisingAndPromotionalToggleContainer,
                   @NonNull SelectableRowComponent cleaningReportToggleContainer,
                   @NonNull SelectableRowComponent commercialMessagesToggleContainer,
                   @NonNull IrobotHeaderBinding headerInclude,
                   @NonNull SelectableRowComponent jobErrorsToggleContainer,
                   @NonNull ProgressBar loading,
                   @NonNull SelectableRowComponent mapDirtyToggleContainer,
                   @NonNull SelectableRowComponent marketToggleContainer,
                   @NonNull SelectableRowComponent messageCenterToggleContainer,
                   @NonNull LinearLayout notificationCenterSection,
                   @NonNull SelectableRowComponent otaToggleContainer,
                   @NonNull SelectableRowComponent preJobAlertToggleContainer,
                   @NonNull LinearLayout pushNotificationSettingsSection,
                   @NonNull ScrollView scrollView,
                   @NonNull SelectableRowComponent seasonalRecsToggleContainer,
                   @NonNull SelectableRowComponent smartHomeRecommendationsToggleContainer) {
    this.rootView = rootView;
    this.activityNotificationSettings = activityNotificationSettings;
    this.advertisingAndPromotionalToggleContainer = advertisingAndPromotionalToggleContainer;
    this.cleaningReportToggleContainer = cleaningReportToggleContainer;
    this.commercialMessagesToggleContainer = commercialMessagesToggleContainer;
    this.headerInclude = headerInclude;
    this.jobErrorsToggleContainer = jobErrorsToggleContainer;
    this.loading = loading;
    this.mapDirtyToggleContainer = mapDirtyToggleContainer;
    this.marketToggleContainer = marketToggleContainer;
    this.messageCenterToggleContainer = messageCenterToggleContainer;
    this.notificationCenterSection = notificationCenterSection;
    this.otaToggleContainer = otaToggleContainer;
    this.preJobAlertToggleContainer = preJobAlertToggleContainer;
    this.pushNotificationSettingsSection = pushNotificationSettingsSection;
    this.scrollView = scrollView;
    this.seasonalRecsToggleContainer = seasonalRecsToggleContainer;
    this.smartHomeRecommendationsToggleContainer = smartHomeRecommendationsToggleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so the inflater returns the layout's own
   * root and uses parent only for its layout params. addView then attaches the root. When
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated view, not only one from inflate. A root that is not a RelativeLayout
   * fails with ClassCastException on the first cast, before any ID is checked.
   */
  @NonNull
  public static ActivityNotificationSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // so the code after the block knows which view was absent. On success the block returns from
    // inside and never reaches the throw.
    missingId: {
      RelativeLayout activityNotificationSettings = (RelativeLayout) rootView;

      id = R.id.advertisingAndPromotionalToggleContainer;
      SelectableRowComponent advertisingAndPromotionalToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertisingAndPromotionalToggleContainer == null) {
        break missingId;
      }

      id = R.id.cleaningReportToggleContainer;
      SelectableRowComponent cleaningReportToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cleaningReportToggleContainer == null) {
        break missingId;
      }

      id = R.id.commercialMessagesToggleContainer;
      SelectableRowComponent commercialMessagesToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (commercialMessagesToggleContainer == null) {
        break missingId;
      }

      // The header is fetched as a plain View and checked for null before
      // IrobotHeaderBinding.bind. This way an absent include is reported under its own ID.
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      IrobotHeaderBinding binding_headerInclude = IrobotHeaderBinding.bind(headerInclude);

      id = R.id.jobErrorsToggleContainer;
      SelectableRowComponent jobErrorsToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (jobErrorsToggleContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mapDirtyToggleContainer;
      SelectableRowComponent mapDirtyToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapDirtyToggleContainer == null) {
        break missingId;
      }

      id = R.id.marketToggleContainer;
      SelectableRowComponent marketToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketToggleContainer == null) {
        break missingId;
      }

      id = R.id.messageCenterToggleContainer;
      SelectableRowComponent messageCenterToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterToggleContainer == null) {
        break missingId;
      }

      id = R.id.notificationCenterSection;
      LinearLayout notificationCenterSection = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterSection == null) {
        break missingId;
      }

      id = R.id.otaToggleContainer;
      SelectableRowComponent otaToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (otaToggleContainer == null) {
        break missingId;
      }

      id = R.id.preJobAlertToggleContainer;
      SelectableRowComponent preJobAlertToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (preJobAlertToggleContainer == null) {
        break missingId;
      }

      id = R.id.pushNotificationSettingsSection;
      LinearLayout pushNotificationSettingsSection = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSettingsSection == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seasonalRecsToggleContainer;
      SelectableRowComponent seasonalRecsToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (seasonalRecsToggleContainer == null) {
        break missingId;
      }

      id = R.id.smartHomeRecommendationsToggleContainer;
      SelectableRowComponent smartHomeRecommendationsToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartHomeRecommendationsToggleContainer == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The second cast of rootView yields the same
      // object already stored as activityNotificationSettings.
      return new ActivityNotificationSettingsBinding((RelativeLayout) rootView,
          activityNotificationSettings, advertisingAndPromotionalToggleContainer,
          cleaningReportToggleContainer, commercialMessagesToggleContainer,
          binding_headerInclude, jobErrorsToggleContainer, loading, mapDirtyToggleContainer,
          marketToggleContainer, messageCenterToggleContainer, notificationCenterSection,
          otaToggleContainer, preJobAlertToggleContainer, pushNotificationSettingsSection,
          scrollView, seasonalRecsToggleContainer, smartHomeRecommendationsToggleContainer);
    }
    // Converts the numeric ID into its resource name for the message. For example, if scrollView
    // returned null, id equals R.id.scrollView here and that entry is named. Lookups run in a
    // fixed order, so when several views are absent only the first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning a partly filled instance, so no binding ever exists
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
