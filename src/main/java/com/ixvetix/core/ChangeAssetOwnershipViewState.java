/*
 * Immutable view state for the change-asset-ownership screen: a configuration string, an optional
 * navigation target id and an optional custom title. Equality and hashing cover all three fields,
 * so two states built from the same values compare equal.
 */
package com.ixvetix.core;

/**
 * View state model for ChangeAssetOwnershipView.
 */
public final class ChangeAssetOwnershipViewState {
  /**
   * This is the only configuration value declared here, and the constructor does not check that a
   * configuration matches it.
   */
  public static final String READY_CONFIGURATION = "Ready";
  final String mConfiguration;
  final String mNavigationTargetId;
  final LocalizedStringDescriptor mCustomTitleId;

  /**
   * Full constructor for the structure ChangeAssetOwnershipViewState.
   */
  public ChangeAssetOwnershipViewState(String configuration, String navigationTargetId, LocalizedStringDescriptor customTitleId) {
    mConfiguration = configuration;
    mNavigationTargetId = navigationTargetId;
    mCustomTitleId = customTitleId;
  }

  /**
   * Returns the configuration string as given. Equals and hashCode use it without a null check, so
   * it must not be null.
   */
  public String getConfiguration() {
    return mConfiguration;
  }

  /**
   * Internal identifier of the screen that we should navigate to, if there is error to show.
   * @return member value
   */
  public String getNavigationTargetId() {
    return mNavigationTargetId;
  }

  /**
   * View name to display instead of the default title.
   * @return member value
   */
  public LocalizedStringDescriptor getCustomTitleId() {
    return mCustomTitleId;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ChangeAssetOwnershipViewState)) {
      return false;
    }
    ChangeAssetOwnershipViewState otherObject = (ChangeAssetOwnershipViewState)other;
    boolean result = true;
    // Configuration is compared without a null check. The two later fields count as equal when
    // both are null.
    result = result && mConfiguration.equals(otherObject.mConfiguration);
    result = result && ((mNavigationTargetId == null && otherObject.mNavigationTargetId == null) || (mNavigationTargetId != null && mNavigationTargetId.equals(otherObject.mNavigationTargetId)));
    result = result && ((mCustomTitleId == null && otherObject.mCustomTitleId == null) || (mCustomTitleId != null && mCustomTitleId.equals(otherObject.mCustomTitleId)));
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mConfiguration.hashCode();
    // A null field adds 0. With configuration hash c and both optional fields null, the result is
    // 17*31*31*31 + 961c = 506447 + 961c.
    result = 31 * result + ((mNavigationTargetId == null) ? 0 : mNavigationTargetId.hashCode());
    result = 31 * result + ((mCustomTitleId == null) ? 0 : mCustomTitleId.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ChangeAssetOwnershipViewState{");
    sb.append("mConfiguration=");
    sb.append(mConfiguration);
    sb.append(",");
    sb.append("mNavigationTargetId=");
    sb.append(mNavigationTargetId);
    sb.append(",");
    sb.append("mCustomTitleId=");
    sb.append(mCustomTitleId);
    sb.append("}");
    return sb.toString();
  }

}
