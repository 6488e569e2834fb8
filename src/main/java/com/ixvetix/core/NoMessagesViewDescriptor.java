package com.ixvetix.core;

/**
 * Descriptor for the no-messages view, holding its title and detail texts.
 */
public final class NoMessagesViewDescriptor {

  final String mTitleText;
  final String mDetailText;

  /**
   * Constructs a new instance.
   * @param titleText Text which should be shown as its title
   * @param detailText Text which should be shown below the title
   */
  public NoMessagesViewDescriptor(
          String titleText,
          String detailText) {
    this.mTitleText = titleText;
    this.mDetailText = detailText;
  }

  /**
   * Text which should be shown as its title
   */
  public String getTitleText() {
    return this.mTitleText;
  }

  /**
   * Text which should be shown below the title
   */
  public String getDetailText() {
    return this.mDetailText;
  }

  @Override
  public String toString() {
    StringBuilder out = new StringBuilder("NoMessagesViewDescriptor{");
    out.append("mTitleText=").append( this.mTitleText );
    out.append(",mDetailText=").append( this.mDetailText );
    out.append("}");
    return out.toString();
  }

  @Override
  public int hashCode() {
    // The result is 31 * (31 * 17 + titleHash) + detailHash = 16337 + 31 * titleHash + detailHash,
    // wrapping on int overflow. Both fields must be non-null, or this throws NullPointerException.
    int hash = 17;
    hash = 31 * hash + this.mTitleText.hashCode();
    hash = 31 * hash + this.mDetailText.hashCode();
    return hash;
  }

  @Override
  public boolean equals(Object o) {
    // The class is final, so instanceof matches only this exact type and equality stays symmetric.
    // A null argument gives false.
    if (!(o instanceof NoMessagesViewDescriptor)) {
      return false;
    }

    NoMessagesViewDescriptor rhs = (NoMessagesViewDescriptor) o;

    return this.mTitleText.equals( rhs.mTitleText ) &&
            this.mDetailText.equals( rhs.mDetailText );

  }
}
