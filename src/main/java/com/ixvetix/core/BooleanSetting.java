package com.ixvetix.core;

/**
 * Simple structure to display boolean settings (such as Child Lock)
 */
public final class BooleanSetting {
  /**
   * All three flags are final and set only in the constructor, so a setting never changes after it
   * is built.
   */
  final boolean mIsSupported;
  final boolean mIsInitialized;
  final boolean mValue;

  /**
   * Full constructor for the structure BooleanSetting.
   */
  public BooleanSetting(boolean isSupported, boolean isInitialized, boolean value) {
    mIsSupported = isSupported;
    mIsInitialized = isInitialized;
    mValue = value;
  }

  /**
   * Indicates if feature is supported, so can be shown to user in UX
   * @return member value
   */
  public boolean getIsSupported() {
    return mIsSupported;
  }

  /**
   * Indicates if feature status known, so can be reflected in the UX
   * @return member value
   */
  public boolean getIsInitialized() {
    return mIsInitialized;
  }

  /**
   * Value (valid only if IsInitialized)
   * @return member value
   */
  public boolean getValue() {
    return mValue;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof BooleanSetting)) {
      return false;
    }
    BooleanSetting otherObject = (BooleanSetting)other;
    boolean result = true;
    // The value is compared even when the setting is not initialized, so two uninitialized
    // settings that differ only in value are unequal.
    result = result && mIsSupported == otherObject.mIsSupported;
    result = result && mIsInitialized == otherObject.mIsInitialized;
    result = result && mValue == otherObject.mValue;
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Each flag adds 0 or 1. With all flags false the result is 17*31^3 = 506447, and with all
    // true it is 507440.
    result = 31 * result + (mIsSupported ? 1 : 0);
    result = 31 * result + (mIsInitialized ? 1 : 0);
    result = 31 * result + (mValue ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("BooleanSetting{");
    sb.append("mIsSupported=");
    sb.append(mIsSupported);
    sb.append(",");
    sb.append("mIsInitialized=");
    sb.append(mIsInitialized);
    sb.append(",");
    sb.append("mValue=");
    sb.append(mValue);
    sb.append("}");
    return sb.toString();
  }

}
