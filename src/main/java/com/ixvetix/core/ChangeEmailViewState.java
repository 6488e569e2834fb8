/*
 * Pairs a configuration string with the strings that do not vary by configuration. Three
 * configuration values are declared: initial, valid email and invalid email. Equality and hashing
 * cover both fields.
 */
package com.ixvetix.core;

/**
 * View state model for Change Email View.
 */
public final class ChangeEmailViewState {
  /**
   * The constructor does not check these constants, so any string, including other values, is
   * stored as given.
   */
  public static final String INITIAL_CONFIGURATION = "Initial";
  public static final String EMAIL_VALID_CONFIGURATION = "EmailValid";
  public static final String EMAIL_INVALID_CONFIGURATION = "EmailInvalid";
  final String mConfiguration;
  final ChangeEmailStrings mStrings;

  /**
   * Full constructor for the structure ChangeEmailViewState.
   */
  public ChangeEmailViewState(String configuration, ChangeEmailStrings strings) {
    mConfiguration = configuration;
    mStrings = strings;
  }

  public String getConfiguration() {
    return mConfiguration;
  }

  /**
   * Set of strings that won't change with configuration
   * @return member value
   */
  public ChangeEmailStrings getStrings() {
    return mStrings;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ChangeEmailViewState)) {
      return false;
    }
    ChangeEmailViewState otherObject = (ChangeEmailViewState)other;
    boolean result = true;
    // Configuration must be non-null here. The strings may be null, and two null string sets
    // compare equal.
    result = result && mConfiguration.equals(otherObject.mConfiguration);
    result = result && ((mStrings == null && otherObject.mStrings == null) || (mStrings != null && mStrings.equals(otherObject.mStrings)));
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mConfiguration.hashCode();
    // A null strings set contributes 0, which leaves (527 + c)*31 for configuration hash c.
    result = 31 * result + ((mStrings == null) ? 0 : mStrings.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ChangeEmailViewState{");
    sb.append("mConfiguration=");
    sb.append(mConfiguration);
    sb.append(",");
    sb.append("mStrings=");
    sb.append(mStrings);
    sb.append("}");
    return sb.toString();
  }

}
