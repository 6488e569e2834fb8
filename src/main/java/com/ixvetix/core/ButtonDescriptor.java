package com.ixvetix.core;

/**
 * Struct to hold information needed to display button.
 */
public final class ButtonDescriptor {
  /**
   * Type and title must be non-null, since equals and hashCode dereference them. Icon name and
   * description text may be null.
   */
  final int mUuid;
  final ButtonType mType;
  final String mTitle;
  final String mIconName;
  final boolean mIsDisabled;
  final String mDescriptionText;

  /**
   * Full constructor for the structure ButtonDescriptor.
   */
  public ButtonDescriptor(int uuid, ButtonType type, String title, String iconName, boolean isDisabled, String descriptionText) {
    mUuid = uuid;
    mType = type;
    mTitle = title;
    mIconName = iconName;
    mIsDisabled = isDisabled;
    mDescriptionText = descriptionText;
  }

  /**
   * Returns unique identifier for the button
   * @return member value
   */
  public int getUuid() {
    return mUuid;
  }

  /**
   * Indicates what type of the button for UX to format it.
   * @return member value
   */
  public ButtonType getType() {
    return mType;
  }

  /**
   * Title. Used to identify button on UX.
   * @return member value
   */
  public String getTitle() {
    return mTitle;
  }

  /**
   * Icon name, may be null.
   * @return member value
   */
  public String getIconName() {
    return mIconName;
  }

  /**
   * Indicates whether button is disabled.
   * @return member value
   */
  public boolean getIsDisabled() {
    return mIsDisabled;
  }

  /**
   * Optional text.
   * @return member value
   */
  public String getDescriptionText() {
    return mDescriptionText;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ButtonDescriptor)) {
      return false;
    }
    ButtonDescriptor otherObject = (ButtonDescriptor)other;
    boolean result = true;
    // The type is compared with ==, by reference, not with equals.
    result = result && mUuid == otherObject.mUuid;
    result = result && mType == otherObject.mType;
    result = result && mTitle.equals(otherObject.mTitle);
    // Two null icon names count as equal. A null and a non-null never do.
    result = result && ((mIconName == null && otherObject.mIconName == null) || (mIconName != null && mIconName.equals(otherObject.mIconName)));
    result = result && mIsDisabled == otherObject.mIsDisabled;
    result = result && ((mDescriptionText == null && otherObject.mDescriptionText == null) || (mDescriptionText != null && mDescriptionText.equals(otherObject.mDescriptionText)));
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // The uuid is added as is. Any int overflow in this sum just wraps.
    result = 31 * result + mUuid;
    result = 31 * result + mType.hashCode();
    result = 31 * result + mTitle.hashCode();
    // A null optional field adds 0, which keeps the hash in line with equals treating two nulls as
    // equal.
    result = 31 * result + ((mIconName == null) ? 0 : mIconName.hashCode());
    result = 31 * result + (mIsDisabled ? 1 : 0);
    result = 31 * result + ((mDescriptionText == null) ? 0 : mDescriptionText.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ButtonDescriptor{");
    sb.append("mUuid=");
    sb.append(mUuid);
    sb.append(",");
    sb.append("mType=");
    sb.append(mType);
    sb.append(",");
    sb.append("mTitle=");
    sb.append(mTitle);
    sb.append(",");
    sb.append("mIconName=");
    sb.append(mIconName);
    sb.append(",");
    sb.append("mIsDisabled=");
    sb.append(mIsDisabled);
    sb.append(",");
    sb.append("mDescriptionText=");
    sb.append(mDescriptionText);
    sb.append("}");
    return sb.toString();
  }

}
