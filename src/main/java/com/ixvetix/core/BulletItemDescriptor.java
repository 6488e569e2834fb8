/*
 * Pairs an icon resource with localized text as one immutable bullet entry. The constructor sets
 * both fields once and the getters return them. Equals, hashCode and toString all read the same
 * two fields, so two instances with equal parts compare equal and hash alike.
 */
package com.ixvetix.core;

/**
 * Descriptor of Bullet Item used for View Book
 */
public final class BulletItemDescriptor {
  final ResourceDescriptor mBulletIcon;
  final LocalizedStringDescriptor mText;

  /**
   * Full constructor for the structure BulletItemDescriptor.
   */
  public BulletItemDescriptor(ResourceDescriptor bulletIcon, LocalizedStringDescriptor text) {
    mBulletIcon = bulletIcon;
    mText = text;
  }

  /**
   * Bullet icon
   * @return member value
   */
  public ResourceDescriptor getBulletIcon() {
    return mBulletIcon;
  }

  /**
   * Text
   * @return member value
   */
  public LocalizedStringDescriptor getText() {
    return mText;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof BulletItemDescriptor)) {
      return false;
    }
    BulletItemDescriptor otherObject = (BulletItemDescriptor)other;
    boolean result = true;
    // Both fields are used here without a null check, so equality needs a non-null icon and
    // non-null text on this object.
    result = result && mBulletIcon.equals(otherObject.mBulletIcon);
    result = result && mText.equals(otherObject.mText);
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // With icon hash a and text hash b the result is (17*31 + a)*31 + b = 16337 + 31a + b, in
    // wrapping int arithmetic.
    result = 31 * result + mBulletIcon.hashCode();
    result = 31 * result + mText.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("BulletItemDescriptor{");
    sb.append("mBulletIcon=");
    sb.append(mBulletIcon);
    sb.append(",");
    sb.append("mText=");
    sb.append(mText);
    sb.append("}");
    return sb.toString();
  }

}
