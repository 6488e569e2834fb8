/*
 * Immutable item with title, text and image ids, a price, an optional discounted price and a
 * currency, compared, hashed and printed by value.
 */
package com.ixvetix.core;

public final class PPFPickItem {
    
    final String mTitleId;
    
    final String mTextId;
    
    final String mImageId;
    
    /**
     * Primitive double, so a price is always present; equals compares it with ==.
     */
    final double mPrice;
    
    /**
     * Boxed and may be null; equals treats two nulls as equal and otherwise uses Double.equals,
     * which compares bit patterns.
     */
    final Double mDiscountedPrice;
    
    final String mCurrency;

    public PPFPickItem(
        String titleId,
        String textId,
        String imageId,
        double price,
        Double discountedPrice,
        String currency) {
        this.mTitleId = titleId;
        this.mTextId = textId;
        this.mImageId = imageId;
        this.mPrice = price;
        this.mDiscountedPrice = discountedPrice;
        this.mCurrency = currency;
    }

    public String getTitleId() {
        return mTitleId;
    }

    public String getTextId() {
        return mTextId;
    }

    public String getImageId() {
        return mImageId;
    }

    public double getPrice() {
        return mPrice;
    }

    public Double getDiscountedPrice() {
        return mDiscountedPrice;
    }

    public String getCurrency() {
        return mCurrency;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PPFPickItem))
            return false;

        PPFPickItem other = (PPFPickItem) o;

        // The four string fields must be non-null, since equals and hashCode call methods on them.
        return this.mTitleId.equals(other.mTitleId) &&
                this.mTextId.equals(other.mTextId) &&
                this.mImageId.equals(other.mImageId) &&
                this.mPrice == other.mPrice &&
                (this.mDiscountedPrice == null ? other.mDiscountedPrice == null : this.mDiscountedPrice.equals(other.mDiscountedPrice)) &&
                this.mCurrency.equals(other.mCurrency);
    }

    @Override
    public int hashCode() {
        int __hash_result = 17;
        __hash_result = 31 * __hash_result + mTitleId.hashCode();
        __hash_result = 31 * __hash_result + mTextId.hashCode();
        __hash_result = 31 * __hash_result + mImageId.hashCode();
        // Folds the 64 bits of the price into an int by XORing the high and low halves, the same
        // as Double.hashCode; for 1.0 the bits are 0x3FF0000000000000, giving 0x3FF00000 ^ 0 =
        // 1072693248.
        __hash_result = 31 * __hash_result + (int)(Double.doubleToLongBits(mPrice) ^ (Double.doubleToLongBits(mPrice) >>> 32));
        // A null discounted price contributes 0.
        __hash_result = 31 * __hash_result + (mDiscountedPrice == null ? 0 : mDiscountedPrice.hashCode());
        __hash_result = 31 * __hash_result + mCurrency.hashCode();
        return __hash_result;
    }

    @Override
    public String toString() {
        return "PPFPickItem{" +
            "mTitleId=" + mTitleId +
            "," + "mTextId=" + mTextId +
            "," + "mImageId=" + mImageId +
            "," + "mPrice=" + mPrice +
            "," + "mDiscountedPrice=" + mDiscountedPrice +
            "," + "mCurrency=" + mCurrency +
            "}";
    }
}
