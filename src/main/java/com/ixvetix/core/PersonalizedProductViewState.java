/*
 * Holds the data for one product in a personalized view: the constructor stores eight values, the
 * getters return them unchanged, and equals, hashCode and toString each cover all eight fields.
 * The fields are final with no setters, so a state never changes after construction. Product name,
 * id, currency code and image URL are treated as required, while discounted price, base image URL
 * and promotion label may be null.
 */
package com.ixvetix.core;

@SuppressWarnings("all")
public final class PersonalizedProductViewState {
  final String mProductName;

  final String mSfccId;

  final String mCurrencyCode;

  final double mOriginalPrice;

  /**
   * Boxed Double so that null can mean there is no discounted price; equals and hashCode treat
   * null as a value of its own.
   */
  final Double mDiscountedPrice;

  final String mImageUrl;

  final String mDisBaseImageUrl;

  final String mPromotionLabelText;

  public PersonalizedProductViewState(String productName, String sfccId, String currencyCode,
      double originalPrice, Double discountedPrice, String imageUrl, String disBaseImageUrl,
      String promotionLabelText) {
    this.mProductName = productName;
    this.mSfccId = sfccId;
    this.mCurrencyCode = currencyCode;
    this.mOriginalPrice = originalPrice;
    this.mDiscountedPrice = discountedPrice;
    this.mImageUrl = imageUrl;
    this.mDisBaseImageUrl = disBaseImageUrl;
    this.mPromotionLabelText = promotionLabelText;
  }

  public String getProductName() {
    return mProductName;
  }

  public String getSfccId() {
    return mSfccId;
  }

  public String getCurrencyCode() {
    return mCurrencyCode;
  }

  public double getOriginalPrice() {
    return mOriginalPrice;
  }

  public Double getDiscountedPrice() {
    return mDiscountedPrice;
  }

  public String getImageUrl() {
    return mImageUrl;
  }

  public String getDisBaseImageUrl() {
    return mDisBaseImageUrl;
  }

  public String getPromotionLabelText() {
    return mPromotionLabelText;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof PersonalizedProductViewState)) {
      return false;
    }
    PersonalizedProductViewState other = (PersonalizedProductViewState) o;
    // The instanceof check rejects a null argument. Name, id, currency code and image URL are
    // dereferenced directly, so a null in any of them throws NullPointerException here. The
    // original price is compared with ==, so a NaN price never matches, while 0.0 matches -0.0.
    // Each nullable field matches only when both sides are null or both are equal.
    return mProductName.equals(other.mProductName)
        && mSfccId.equals(other.mSfccId)
        && mCurrencyCode.equals(other.mCurrencyCode)
        && mOriginalPrice == other.mOriginalPrice
        && (mDiscountedPrice == null && other.mDiscountedPrice == null || mDiscountedPrice != null && mDiscountedPrice.equals(other.mDiscountedPrice))
        && mImageUrl.equals(other.mImageUrl)
        && (mDisBaseImageUrl == null && other.mDisBaseImageUrl == null || mDisBaseImageUrl != null && mDisBaseImageUrl.equals(other.mDisBaseImageUrl))
        && (mPromotionLabelText == null && other.mPromotionLabelText == null || mPromotionLabelText != null && mPromotionLabelText.equals(other.mPromotionLabelText));
  }

  @Override public int hashCode() {
    // Starts at 17 and folds in each field with multiplier 31, in the same order as equals; a null
    // optional field adds 0.
    int hash = 17;
    hash = hash * 31 + mProductName.hashCode();
    hash = hash * 31 + mSfccId.hashCode();
    hash = hash * 31 + mCurrencyCode.hashCode();
    // Folds the 64-bit pattern into an int by XORing its high and low halves, as Double.hashCode
    // does; for 1.0 the bits are 0x3FF0000000000000, so 0x3FF00000 XOR 0 gives 0x3FF00000.
    long originalPriceField_ = Double.doubleToLongBits(mOriginalPrice);
    hash = hash * 31 + (int) (originalPriceField_ ^ (originalPriceField_ >>> 32));
    hash = hash * 31 + (mDiscountedPrice == null ? 0 : mDiscountedPrice.hashCode());
    hash = hash * 31 + mImageUrl.hashCode();
    hash = hash * 31 + (mDisBaseImageUrl == null ? 0 : mDisBaseImageUrl.hashCode());
    hash = hash * 31 + (mPromotionLabelText == null ? 0 : mPromotionLabelText.hashCode());
    return hash;
  }

  /**
   * String concatenation prints a null optional field as "null" rather than failing.
   */
  @Override public String toString() {
    return "PersonalizedProductViewState{"
        + "mProductName=" + mProductName
        + "," + "mSfccId=" + mSfccId
        + "," + "mCurrencyCode=" + mCurrencyCode
        + "," + "mOriginalPrice=" + mOriginalPrice
        + "," + "mDiscountedPrice=" + mDiscountedPrice
        + "," + "mImageUrl=" + mImageUrl
        + "," + "mDisBaseImageUrl=" + mDisBaseImageUrl
        + "," + "mPromotionLabelText=" + mPromotionLabelText
        + "}";
  }
}
