/*
 * Immutable product record combining text fields, a currency code, an original price with an
 * optional discounted price, two image lists, a stock level and optional promotion texts. equals,
 * hashCode and toString cover all thirteen fields in constructor order. Only the discounted price,
 * the second image list and the two promotion texts are null-checked.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * product detail component data
 **/
public final class ProductDetailComponentData {
    final String mProductName;
    final String mProductDescription;
    final String mProductLongDescription;
    final String mProductUrlWithUTM;
    final String mSfccId;
    final String mCurrencyCode;
    /**
     * Primitive double, so always present, unlike the boxed mDiscountedPrice.
     */
    final double mOriginalPrice;
    /**
     * Boxed and nullable; equals and hashCode null-check it, and Double.equals compares bit
     * patterns rather than using ==.
     */
    final Double mDiscountedPrice;
    final ArrayList<String> mProductImages;
    /**
     * Nullable, unlike mProductImages, which equals and hashCode dereference directly and so must
     * be non-null.
     */
    final ArrayList<String> mDisBaseImageUrls;
    /**
     * Primitive int, compared with == and added to the hash unchanged.
     */
    final int mStockLevel;
    final String mPromotionText;
    final String mPromotionLabelText;

    public ProductDetailComponentData(
            String productName,
            String productDescription,
            String productLongDescription,
            String productUrlWithUTM,
            String sfccId,
            String currencyCode,
            double originalPrice,
            Double discountedPrice,
            ArrayList<String> productImages,
            ArrayList<String> disBaseImageUrls,
            int stockLevel,
            String promotionText,
            String promotionLabelText) {
        this.mProductName = productName;
        this.mProductDescription = productDescription;
        this.mProductLongDescription = productLongDescription;
        this.mProductUrlWithUTM = productUrlWithUTM;
        this.mSfccId = sfccId;
        this.mCurrencyCode = currencyCode;
        this.mOriginalPrice = originalPrice;
        this.mDiscountedPrice = discountedPrice;
        // Both lists are stored by reference, so later changes to the caller's lists change this
        // object's equality and hash.
        this.mProductImages = productImages;
        this.mDisBaseImageUrls = disBaseImageUrls;
        this.mStockLevel = stockLevel;
        this.mPromotionText = promotionText;
        this.mPromotionLabelText = promotionLabelText;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public String getProductLongDescription() {
        return mProductLongDescription;
    }

    public String getProductUrlWithUTM() {
        return mProductUrlWithUTM;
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

    public ArrayList<String> getProductImages() {
        return mProductImages;
    }

    public ArrayList<String> getDisBaseImageUrls() {
        return mDisBaseImageUrls;
    }

    public int getStockLevel() {
        return mStockLevel;
    }

    public String getPromotionText() {
        return mPromotionText;
    }

    public String getPromotionLabelText() {
        return mPromotionLabelText;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ProductDetailComponentData)) {
            return false;
        }
        ProductDetailComponentData other = (ProductDetailComponentData) o;
        // The six leading string fields are dereferenced without null checks, so they must be
        // non-null for equals to work.
        return this.mProductName.equals(other.mProductName)
                && this.mProductDescription.equals(other.mProductDescription)
                && this.mProductLongDescription.equals(other.mProductLongDescription)
                && this.mProductUrlWithUTM.equals(other.mProductUrlWithUTM)
                && this.mSfccId.equals(other.mSfccId)
                && this.mCurrencyCode.equals(other.mCurrencyCode)
                && this.mOriginalPrice == other.mOriginalPrice
                && ((this.mDiscountedPrice == null && other.mDiscountedPrice == null)
                        || (this.mDiscountedPrice != null && this.mDiscountedPrice.equals(other.mDiscountedPrice)))
                && this.mProductImages.equals(other.mProductImages)
                && ((this.mDisBaseImageUrls == null && other.mDisBaseImageUrls == null)
                        || (this.mDisBaseImageUrls != null && this.mDisBaseImageUrls.equals(other.mDisBaseImageUrls)))
                && this.mStockLevel == other.mStockLevel
                && ((this.mPromotionText == null && other.mPromotionText == null)
                        || (this.mPromotionText != null && this.mPromotionText.equals(other.mPromotionText)))
                && ((this.mPromotionLabelText == null && other.mPromotionLabelText == null)
                        || (this.mPromotionLabelText != null && this.mPromotionLabelText.equals(other.mPromotionLabelText)));
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + this.mProductName.hashCode();
        ret = 31 * ret + this.mProductDescription.hashCode();
        ret = 31 * ret + this.mProductLongDescription.hashCode();
        ret = 31 * ret + this.mProductUrlWithUTM.hashCode();
        ret = 31 * ret + this.mSfccId.hashCode();
        ret = 31 * ret + this.mCurrencyCode.hashCode();
        // Folds the 64-bit pattern into 32 bits by XORing its high and low halves. Example: 1.0
        // has bits 0x3FF0000000000000, giving 0x3FF00000, which is 1072693248.
        ret = 31 * ret + (int)(Double.doubleToLongBits(this.mOriginalPrice) ^ (Double.doubleToLongBits(this.mOriginalPrice) >>> 32));
        ret = 31 * ret + (mDiscountedPrice == null ? 0 : mDiscountedPrice.hashCode());
        ret = 31 * ret + this.mProductImages.hashCode();
        ret = 31 * ret + (mDisBaseImageUrls == null ? 0 : mDisBaseImageUrls.hashCode());
        // The stock level adds directly, so stock 5 adds 5 after the running value is multiplied
        // by 31.
        ret = 31 * ret + this.mStockLevel;
        ret = 31 * ret + (mPromotionText == null ? 0 : mPromotionText.hashCode());
        ret = 31 * ret + (mPromotionLabelText == null ? 0 : mPromotionLabelText.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ProductDetailComponentData");
        sb.append("{mProductName=").append(mProductName);
        sb.append(",mProductDescription=").append(mProductDescription);
        sb.append(",mProductLongDescription=").append(mProductLongDescription);
        sb.append(",mProductUrlWithUTM=").append(mProductUrlWithUTM);
        sb.append(",mSfccId=").append(mSfccId);
        sb.append(",mCurrencyCode=").append(mCurrencyCode);
        // StringBuilder.append(double) prints Java's double form, so a price of 12 shows as 12.0;
        // null optional fields print as null.
        sb.append(",mOriginalPrice=").append(mOriginalPrice);
        sb.append(",mDiscountedPrice=").append(mDiscountedPrice);
        sb.append(",mProductImages=").append(mProductImages);
        sb.append(",mDisBaseImageUrls=").append(mDisBaseImageUrls);
        sb.append(",mStockLevel=").append(mStockLevel);
        sb.append(",mPromotionText=").append(mPromotionText);
        sb.append(",mPromotionLabelText=").append(mPromotionLabelText);
        sb.append("}");
        return sb.toString();
    }
}
