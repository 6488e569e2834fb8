package com.ixvetix.core;

/**
 * Descriptor of Checkbox used for View Book
 */
public final class CheckboxDescriptor {
  /**
   * Id and title must be non-null, because equals and hashCode dereference them.
   */
  final String mId;
  final boolean mSelected;
  final String mTitle;

  /**
   * Full constructor for the structure CheckboxDescriptor.
   */
  public CheckboxDescriptor(String id, boolean selected, String title) {
    mId = id;
    mSelected = selected;
    mTitle = title;
  }

  /**
   * Unique id of checkbox representing what entry (checkbox) in a set has been selected or unselected
   * @return member value
   */
  public String getId() {
    return mId;
  }

  /**
   * Check box is selected
   * @return member value
   */
  public boolean getSelected() {
    return mSelected;
  }

  /**
   * Title
   * @return member value
   */
  public String getTitle() {
    return mTitle;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CheckboxDescriptor)) {
      return false;
    }
    CheckboxDescriptor otherObject = (CheckboxDescriptor)other;
    boolean result = true;
    // The selection state takes part in equality, so the same entry checked and unchecked gives
    // two unequal descriptors. Match by id to find the same entry.
    result = result && mId.equals(otherObject.mId);
    result = result && mSelected == otherObject.mSelected;
    result = result && mTitle.equals(otherObject.mTitle);
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mId.hashCode();
    result = 31 * result + (mSelected ? 1 : 0);
    result = 31 * result + mTitle.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CheckboxDescriptor{");
    sb.append("mId=");
    sb.append(mId);
    sb.append(",");
    sb.append("mSelected=");
    sb.append(mSelected);
    sb.append(",");
    sb.append("mTitle=");
    sb.append(mTitle);
    sb.append("}");
    return sb.toString();
  }

}
