package com.ixvetix.core;

/**
 * Encapsulates the data associated with a notification action button
 */
public final class NotificationCenterDataItemActionButton {

  /**
   * Fields are set once in the constructor and never reassigned.
   */
  final String mText;
  final String mTextId;
  final String mDestinationType;
  final String mDestinationUrl;
  final String mDestinationUrlId;

  /**
   * Constructs a new instance.
   * @param text The button text
   * @param textId The string-ID of the button text
   * @param destinationType The type of the button's destination
   * @param destinationUrl Url of the button's destination
   * @param destinationUrlId The string-ID of the destination URL
   */
  public NotificationCenterDataItemActionButton(
          String text,
          String textId,
          String destinationType,
          String destinationUrl,
          String destinationUrlId) {
    this.mText = text;
    this.mTextId = textId;
    this.mDestinationType = destinationType;
    this.mDestinationUrl = destinationUrl;
    this.mDestinationUrlId = destinationUrlId;
  }

  /**
   * The button text
   */
  public String getText() {
    return this.mText;
  }

  /**
   * The string-ID of the button text
   */
  public String getTextId() {
    return this.mTextId;
  }

  /**
   * The type of the button's destination
   */
  public String getDestinationType() {
    return this.mDestinationType;
  }

  /**
   * Url of the button's destination
   */
  public String getDestinationUrl() {
    return this.mDestinationUrl;
  }

  /**
   * The string-ID of the destination URL
   */
  public String getDestinationUrlId() {
    return this.mDestinationUrlId;
  }

  @Override
  public String toString() {
    StringBuilder out = new StringBuilder("NotificationCenterDataItemActionButton{");
    // StringBuilder writes a null field as "null", so toString tolerates nulls even though
    // hashCode and equals do not.
    out.append("mText=").append( this.mText );
    out.append(",mTextId=").append( this.mTextId );
    out.append(",mDestinationType=").append( this.mDestinationType );
    out.append(",mDestinationUrl=").append( this.mDestinationUrl );
    out.append(",mDestinationUrlId=").append( this.mDestinationUrlId );
    out.append("}");
    return out.toString();
  }

  @Override
  public int hashCode() {
    int hash = 17;
    // This uses the same 17/31 scheme as NoMessagesViewDescriptor, over all five fields in
    // declaration order. Any null field throws NullPointerException here and in equals.
    hash = 31 * hash + this.mText.hashCode();
    hash = 31 * hash + this.mTextId.hashCode();
    hash = 31 * hash + this.mDestinationType.hashCode();
    hash = 31 * hash + this.mDestinationUrl.hashCode();
    hash = 31 * hash + this.mDestinationUrlId.hashCode();
    return hash;
  }

  @Override
  public boolean equals(Object o) {
    // The class is final, so instanceof accepts only this type, and null returns false. All five
    // fields must match for equality.
    if (!(o instanceof NotificationCenterDataItemActionButton)) {
      return false;
    }

    NotificationCenterDataItemActionButton rhs = (NotificationCenterDataItemActionButton) o;

    return this.mText.equals( rhs.mText ) &&
            this.mTextId.equals( rhs.mTextId ) &&
            this.mDestinationType.equals( rhs.mDestinationType ) &&
            this.mDestinationUrl.equals( rhs.mDestinationUrl ) &&
            this.mDestinationUrlId.equals( rhs.mDestinationUrlId );

  }
}
