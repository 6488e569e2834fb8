/*
 * Holds an immutable snapshot of everything the Product Detail page renders. That covers a
 * configuration string naming the page mode, the product data, cart flags and counts, an optional
 * alert dialog, and three required display strings. All fields are final and set once in the
 * constructor, so any change means building a new instance. Plain getters read the fields back.
 * equals and hashCode cover every field, with null-safe checks on the nullable ones, so two
 * snapshots with the same content compare equal and hash alike.
 */
package com.ixvetix.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** View state for the Product Detail page. */
public final class ProductDetailPageViewState {
    /**
     * Names of page modes that can be passed as configuration. The constructor does not check the
     * argument against them, so any string is accepted and equals compares it by content.
     */
    public final static String LOADING_CONFIGURATION = "Loading";
    public final static String ERROR_CONFIGURATION = "Error";
    public final static String READY_CONFIGURATION = "Ready";
    public final static String ADDING_TO_CART_CONFIGURATION = "AddingToCart";
    public final static String UPDATING_IN_CART_CONFIGURATION = "UpdatingInCart";
    public final static String REMOVING_FROM_CART_CONFIGURATION = "RemovingFromCart";
    public final static String MAX_ITEMS_EXCEEDED_CONFIGURATION = "MaxItemsExceeded";
    public final static String UPDATE_CART_FAILED_CONFIGURATION = "UpdateCartFailed";

    /**
     * Required mode string. equals and hashCode dereference it directly, so passing null would
     * make both throw NullPointerException.
     */
    @NonNull
    final String mConfiguration;

    /**
     * Null when there is no product data. equals treats two nulls as equal, and hashCode adds 0
     * for null.
     */
    @Nullable
    final ProductDetailComponentData mProductComponent;

    final boolean mIsAddToCartButtonEnabled;

    @Nullable
    final String mCompatibilityDescription;

    final boolean mIsOutOfStock;

    /**
     * Boxed so that "no count" (null) stays distinct from zero. equals uses Integer.equals, not
     * ==, so counts outside the small-integer cache still match.
     */
    @Nullable
    final Integer mProductCartItemsCount;

    /**
     * Three-valued: null, true or false, and each is a distinct state. In hashCode, null adds 0,
     * while true and false add Boolean's own hash codes.
     */
    @Nullable
    final Boolean mProductCartLoading;

    @Nullable
    final String mItemAddedBannerText;

    @Nullable
    final AlertDialogViewState mAlertDialog;

    /**
     * Plain int, compared with == in equals and added to the hash as is.
     */
    final int mMaxItemsInCartLimitation;

    /**
     * This and the two text fields below are required. Like mConfiguration, they are dereferenced
     * without null checks in equals and hashCode.
     */
    @NonNull
    final String mOutOfStockText;

    @NonNull
    final String mViewFullDetailsText;

    @NonNull
    final String mAddToCartButtonText;

    /**
     * Assigns each argument to its field unchanged, with no validation; the nullability
     * annotations are the only guard. Six of the thirteen parameters are Strings and two are
     * booleans, so swapping two of them still compiles and silently stores the wrong values.
     */
    public ProductDetailPageViewState(
        @NonNull String configuration,
        @Nullable ProductDetailComponentData productComponent,
        boolean addToCartButtonEnabled,
        @Nullable String compatibilityDescription,
        boolean outOfStock,
        @Nullable Integer productCartItemsCount,
        @Nullable Boolean productCartLoading,
        @Nullable String itemAddedBannerText,
        @Nullable AlertDialogViewState alertDialog,
        int maxItemsInCartLimitation,
        @NonNull String outOfStockText,
        @NonNull String viewFullDetailsText,
        @NonNull String addToCartButtonText) {

        this.mConfiguration = configuration;
        this.mProductComponent = productComponent;
        this.mIsAddToCartButtonEnabled = addToCartButtonEnabled;
        this.mCompatibilityDescription = compatibilityDescription;
        this.mIsOutOfStock = outOfStock;
        this.mProductCartItemsCount = productCartItemsCount;
        this.mProductCartLoading = productCartLoading;
        this.mItemAddedBannerText = itemAddedBannerText;
        this.mAlertDialog = alertDialog;
        this.mMaxItemsInCartLimitation = maxItemsInCartLimitation;
        this.mOutOfStockText = outOfStockText;
        this.mViewFullDetailsText = viewFullDetailsText;
        this.mAddToCartButtonText = addToCartButtonText;
    }

    @NonNull
    public String getConfiguration() {
        return mConfiguration;
    }

    @Nullable
    public ProductDetailComponentData getProductComponent() {
        return mProductComponent;
    }

    public boolean getIsAddToCartButtonEnabled() {
        return mIsAddToCartButtonEnabled;
    }

    @Nullable
    public String getCompatibilityDescription() {
        return mCompatibilityDescription;
    }

    public boolean getIsOutOfStock() {
        return mIsOutOfStock;
    }

    @Nullable
    public Integer getProductCartItemsCount() {
        return mProductCartItemsCount;
    }

    @Nullable
    public Boolean getProductCartLoading() {
        return mProductCartLoading;
    }

    @Nullable
    public String getItemAddedBannerText() {
        return mItemAddedBannerText;
    }

    @Nullable
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    public int getMaxItemsInCartLimitation() {
        return mMaxItemsInCartLimitation;
    }

    @NonNull
    public String getOutOfStockText() {
        return mOutOfStockText;
    }

    @NonNull
    public String getViewFullDetailsText() {
        return mViewFullDetailsText;
    }

    @NonNull
    public String getAddToCartButtonText() {
        return mAddToCartButtonText;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        // Because the class is final, no subclass can make the comparison asymmetric.
        if (!(other instanceof ProductDetailPageViewState)) return false;
        ProductDetailPageViewState otherClass = (ProductDetailPageViewState) other;

        // Each nullable field follows the same pattern. Two nulls count as equal; otherwise the
        // result is this side's equals applied to the other value. A null on this side against a
        // non-null on the other fails both clauses.
        return this.mConfiguration.equals(otherClass.mConfiguration)
            && ((this.mProductComponent == null && otherClass.mProductComponent == null)
            || (this.mProductComponent != null && this.mProductComponent.equals(otherClass.mProductComponent)))
            && this.mIsAddToCartButtonEnabled == otherClass.mIsAddToCartButtonEnabled
            && ((this.mCompatibilityDescription == null && otherClass.mCompatibilityDescription == null)
            || (this.mCompatibilityDescription != null && this.mCompatibilityDescription.equals(otherClass.mCompatibilityDescription)))
            && this.mIsOutOfStock == otherClass.mIsOutOfStock
            && ((this.mProductCartItemsCount == null && otherClass.mProductCartItemsCount == null)
            || (this.mProductCartItemsCount != null && this.mProductCartItemsCount.equals(otherClass.mProductCartItemsCount)))
            && ((this.mProductCartLoading == null && otherClass.mProductCartLoading == null)
            || (this.mProductCartLoading != null && this.mProductCartLoading.equals(otherClass.mProductCartLoading)))
            && ((this.mItemAddedBannerText == null && otherClass.mItemAddedBannerText == null)
            || (this.mItemAddedBannerText != null && this.mItemAddedBannerText.equals(otherClass.mItemAddedBannerText)))
            && ((this.mAlertDialog == null && otherClass.mAlertDialog == null)
            || (this.mAlertDialog != null && this.mAlertDialog.equals(otherClass.mAlertDialog)))
            && this.mMaxItemsInCartLimitation == otherClass.mMaxItemsInCartLimitation
            && this.mOutOfStockText.equals(otherClass.mOutOfStockText)
            && this.mViewFullDetailsText.equals(otherClass.mViewFullDetailsText)
            && this.mAddToCartButtonText.equals(otherClass.mAddToCartButtonText);
    }

    @Override
    public int hashCode() {
        // Uses a 17/31 accumulation over the same fields equals compares, in the same order, so
        // equal states always produce equal hashes. Null fields add 0 and booleans add 1 or 0, and
        // int overflow simply wraps.
        int hash = 17;
        hash = hash * 31 + this.mConfiguration.hashCode();
        hash = hash * 31 + (this.mProductComponent == null ? 0 : this.mProductComponent.hashCode());
        hash = hash * 31 + (this.mIsAddToCartButtonEnabled ? 1 : 0);
        hash = hash * 31 + (this.mCompatibilityDescription == null ? 0 : this.mCompatibilityDescription.hashCode());
        hash = hash * 31 + (this.mIsOutOfStock ? 1 : 0);
        hash = hash * 31 + (this.mProductCartItemsCount == null ? 0 : this.mProductCartItemsCount.hashCode());
        hash = hash * 31 + (this.mProductCartLoading == null ? 0 : this.mProductCartLoading.hashCode());
        hash = hash * 31 + (this.mItemAddedBannerText == null ? 0 : this.mItemAddedBannerText.hashCode());
        hash = hash * 31 + (this.mAlertDialog == null ? 0 : this.mAlertDialog.hashCode());
        hash = hash * 31 + this.mMaxItemsInCartLimitation;
        hash = hash * 31 + this.mOutOfStockText.hashCode();
        hash = hash * 31 + this.mViewFullDetailsText.hashCode();
        hash = hash * 31 + this.mAddToCartButtonText.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation. Nested objects contribute
        // their own toString output.
        return "ProductDetailPageViewState{mConfiguration=" + mConfiguration + ",mProductComponent=" + mProductComponent + ",mIsAddToCartButtonEnabled=" + mIsAddToCartButtonEnabled + ",mCompatibilityDescription=" + mCompatibilityDescription + ",mIsOutOfStock=" + mIsOutOfStock + ",mProductCartItemsCount=" + mProductCartItemsCount + ",mProductCartLoading=" + mProductCartLoading + ",mItemAddedBannerText=" + mItemAddedBannerText + ",mAlertDialog=" + mAlertDialog + ",mMaxItemsInCartLimitation=" + mMaxItemsInCartLimitation + ",mOutOfStockText=" + mOutOfStockText + ",mViewFullDetailsText=" + mViewFullDetailsText + ",mAddToCartButtonText=" + mAddToCartButtonText + "}";
    }
}
