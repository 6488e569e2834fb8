/*
 * Groups the five localized strings of the change-email screen that stay the same across its
 * configurations: the title, the description, the cancel and send-code button labels, and the
 * email field hint. The constructor fixes all five and the getters return them as stored. Equals,
 * hashCode and toString walk them in the same order, so two instances with equal descriptors
 * compare equal and hash alike.
 */
package com.ixvetix.core;

/**
 * Configuration independent strings of Change email body state.
 */
public final class ChangeEmailStrings {
  /**
   * All five descriptor fields are used without a guard in equals and hashCode, so none of them
   * may be null.
   */
  final LocalizedStringDescriptor mTitleDescriptor;
  final LocalizedStringDescriptor mDescriptionDescriptor;
  final LocalizedStringDescriptor mCancelButtonDescriptor;
  final LocalizedStringDescriptor mSendCodeButtonDescriptor;
  final LocalizedStringDescriptor mEmailInputFieldHintDescriptor;

  /**
   * Full constructor for the structure ChangeEmailStrings.
   */
  public ChangeEmailStrings(LocalizedStringDescriptor titleDescriptor, LocalizedStringDescriptor descriptionDescriptor, LocalizedStringDescriptor cancelButtonDescriptor, LocalizedStringDescriptor sendCodeButtonDescriptor, LocalizedStringDescriptor emailInputFieldHintDescriptor) {
    mTitleDescriptor = titleDescriptor;
    mDescriptionDescriptor = descriptionDescriptor;
    mCancelButtonDescriptor = cancelButtonDescriptor;
    mSendCodeButtonDescriptor = sendCodeButtonDescriptor;
    mEmailInputFieldHintDescriptor = emailInputFieldHintDescriptor;
  }

  /**
   * Descriptor for the Change email title string.
   * @return member value
   */
  public LocalizedStringDescriptor getTitleDescriptor() {
    return mTitleDescriptor;
  }

  /**
   * Descriptor for the Change email description string.
   * @return member value
   */
  public LocalizedStringDescriptor getDescriptionDescriptor() {
    return mDescriptionDescriptor;
  }

  /**
   * Descriptor for the Cancel button command string.
   * @return member value
   */
  public LocalizedStringDescriptor getCancelButtonDescriptor() {
    return mCancelButtonDescriptor;
  }

  /**
   * Descriptor for the "Send code" button command string.
   * @return member value
   */
  public LocalizedStringDescriptor getSendCodeButtonDescriptor() {
    return mSendCodeButtonDescriptor;
  }

  /**
   * Descriptor for the "Email address" input field hint.
   * @return member value
   */
  public LocalizedStringDescriptor getEmailInputFieldHintDescriptor() {
    return mEmailInputFieldHintDescriptor;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof ChangeEmailStrings)) {
      return false;
    }
    ChangeEmailStrings otherObject = (ChangeEmailStrings)other;
    boolean result = true;
    // Each step is joined with &&, so comparison stops at the first unequal descriptor. The order
    // follows the field declarations.
    result = result && mTitleDescriptor.equals(otherObject.mTitleDescriptor);
    result = result && mDescriptionDescriptor.equals(otherObject.mDescriptionDescriptor);
    result = result && mCancelButtonDescriptor.equals(otherObject.mCancelButtonDescriptor);
    result = result && mSendCodeButtonDescriptor.equals(otherObject.mSendCodeButtonDescriptor);
    result = result && mEmailInputFieldHintDescriptor.equals(otherObject.mEmailInputFieldHintDescriptor);
    return result;
  }

  @Override
  public int hashCode() {
    // The seed 17 is multiplied by 31 once per field, so after five fields it contributes 17*31^5
    // = 486695567 before the field hashes are added.
    int result = 17;
    result = 31 * result + mTitleDescriptor.hashCode();
    result = 31 * result + mDescriptionDescriptor.hashCode();
    result = 31 * result + mCancelButtonDescriptor.hashCode();
    result = 31 * result + mSendCodeButtonDescriptor.hashCode();
    // Field hashes get weights 31^4, 31^3, 31^2, 31 and 1 in declaration order. The sum may wrap
    // past the int range without error, and swapping two descriptors usually changes the hash.
    result = 31 * result + mEmailInputFieldHintDescriptor.hashCode();
    return result;
  }

  @Override
  public String toString() {
    // Each descriptor is appended through its own toString, giving
    // ChangeEmailStrings{mTitleDescriptor=...,...}.
    StringBuilder sb = new StringBuilder();
    sb.append("ChangeEmailStrings{");
    sb.append("mTitleDescriptor=");
    sb.append(mTitleDescriptor);
    sb.append(",");
    sb.append("mDescriptionDescriptor=");
    sb.append(mDescriptionDescriptor);
    sb.append(",");
    sb.append("mCancelButtonDescriptor=");
    sb.append(mCancelButtonDescriptor);
    sb.append(",");
    sb.append("mSendCodeButtonDescriptor=");
    sb.append(mSendCodeButtonDescriptor);
    sb.append(",");
    sb.append("mEmailInputFieldHintDescriptor=");
    sb.append(mEmailInputFieldHintDescriptor);
    sb.append("}");
    return sb.toString();
  }

}
