/*
 * Immutable snapshot of the main screen. It holds a configuration string, titles, visibility
 * flags, a list of robot groups with a selected index, and optional dialog, store link, cart and
 * header values. A set of string constants names the configuration values the class offers, and
 * the constructor stores everything as given without checking it. equals, hashCode and toString
 * walk the same sixteen fields in the same order; six object fields are treated as nullable and
 * the rest are dereferenced.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class PPFMainViewState {
    /**
     * These are values offered for the configuration field; equals compares that field with
     * String.equals, so the match is case-sensitive, including the lower-case first letter of
     * HELP_CONTENT_UNAVAILABLE_CONFIGURATION.
     */
    public static final String EMPTY_CONFIGURATION = "Empty";

    public static final String ERROR_CONFIGURATION = "Error";

    public static final String PPF_LOADING_CONFIGURATION = "PPFLoading";

    public static final String PPF_AVAILABILITY_CHECK_CONFIGURATION = "PPFAvailabilityCheck";

    public static final String PPF_READY_CONFIGURATION = "PPFReady";

    public static final String WEB_STORE_READY_CONFIGURATION = "WebStoreReady";

    public static final String WEB_STORE_LOADING_CONFIGURATION = "WebStoreLoading";

    public static final String HELP_CONTENT_UNAVAILABLE_CONFIGURATION = "helpContentUnavailable";

    public static final String SHOW_PPF_CONFIGURATION = "ShowPPF";

    /**
     * Any string is accepted, but it must be non-null, since equals and hashCode call methods on
     * it.
     */
    final String mConfiguration;
    
    final String mScreenTitle;
    
    /**
     * Primitive, so never null; equals compares it with == and hashCode adds 1 for true and 0 for
     * false.
     */
    final boolean mIsRobotSeriesSelectorVisible;
    
    final boolean mIsCartButtonVisible;
    
    /**
     * Stores the caller's list itself, not a copy, and the getter hands out that same list, so
     * changes made through either one show up in this state's equals and hashCode.
     */
    final ArrayList<PPFRobotSeriesGroup> mRobotGroups;
    
    /**
     * Nothing ties this index to the size of mRobotGroups; it can be any int, including a negative
     * one, and hashCode adds it unchanged.
     */
    final int mCurrentGroupSelectionIndex;
    
    /**
     * This field and the next five may be null; equals treats two nulls as equal and hashCode
     * counts a null as 0.
     */
    final AlertDialogViewState mAlertDialog;
    
    final WebNavigationDescriptor mStoreUrl;
    
    /**
     * Boxed, so null and 0 are distinct: equals treats them as different, yet hashCode gives both
     * 0 because Integer 0 hashes to 0.
     */
    final Integer mProductCartItemsCount;
    
    final Boolean mProductCartLoading;
    
    final PPFMainSingleRobotHeaderDescriptor mSingleRobotHeaderDescriptor;
    
    /**
     * A boxed Boolean has three values here, null, true and false; once null is ruled out, equals
     * compares them with Boolean.equals.
     */
    final Boolean mIsPromotionBannerVisible;
    
    /**
     * The four strings from here to mDisclaimerLabelText are dereferenced in equals and hashCode,
     * so all of them must be non-null.
     */
    final String mExploreAccessoriesHeader;
    
    final String mExploreAccessoriesLink;
    
    final String mShopAccessoriesLabelText;
    
    final String mDisclaimerLabelText;

    public PPFMainViewState(
        String configuration,
        String screenTitle,
        boolean isRobotSeriesSelectorVisible,
        boolean isCartButtonVisible,
        ArrayList<PPFRobotSeriesGroup> robotGroups,
        int currentGroupSelectionIndex,
        AlertDialogViewState alertDialog,
        WebNavigationDescriptor storeUrl,
        Integer productCartItemsCount,
        Boolean productCartLoading,
        PPFMainSingleRobotHeaderDescriptor singleRobotHeaderDescriptor,
        Boolean isPromotionBannerVisible,
        String exploreAccessoriesHeader,
        String exploreAccessoriesLink,
        String shopAccessoriesLabelText,
        String disclaimerLabelText) {
        this.mConfiguration = configuration;
        this.mScreenTitle = screenTitle;
        this.mIsRobotSeriesSelectorVisible = isRobotSeriesSelectorVisible;
        this.mIsCartButtonVisible = isCartButtonVisible;
        this.mRobotGroups = robotGroups;
        this.mCurrentGroupSelectionIndex = currentGroupSelectionIndex;
        this.mAlertDialog = alertDialog;
        this.mStoreUrl = storeUrl;
        this.mProductCartItemsCount = productCartItemsCount;
        this.mProductCartLoading = productCartLoading;
        this.mSingleRobotHeaderDescriptor = singleRobotHeaderDescriptor;
        this.mIsPromotionBannerVisible = isPromotionBannerVisible;
        this.mExploreAccessoriesHeader = exploreAccessoriesHeader;
        this.mExploreAccessoriesLink = exploreAccessoriesLink;
        this.mShopAccessoriesLabelText = shopAccessoriesLabelText;
        this.mDisclaimerLabelText = disclaimerLabelText;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getScreenTitle() {
        return mScreenTitle;
    }

    public boolean getIsRobotSeriesSelectorVisible() {
        return mIsRobotSeriesSelectorVisible;
    }

    public boolean getIsCartButtonVisible() {
        return mIsCartButtonVisible;
    }

    public ArrayList<PPFRobotSeriesGroup> getRobotGroups() {
        return mRobotGroups;
    }

    public int getCurrentGroupSelectionIndex() {
        return mCurrentGroupSelectionIndex;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    public WebNavigationDescriptor getStoreUrl() {
        return mStoreUrl;
    }

    public Integer getProductCartItemsCount() {
        return mProductCartItemsCount;
    }

    public Boolean getProductCartLoading() {
        return mProductCartLoading;
    }

    public PPFMainSingleRobotHeaderDescriptor getSingleRobotHeaderDescriptor() {
        return mSingleRobotHeaderDescriptor;
    }

    public Boolean getIsPromotionBannerVisible() {
        return mIsPromotionBannerVisible;
    }

    public String getExploreAccessoriesHeader() {
        return mExploreAccessoriesHeader;
    }

    public String getExploreAccessoriesLink() {
        return mExploreAccessoriesLink;
    }

    public String getShopAccessoriesLabelText() {
        return mShopAccessoriesLabelText;
    }

    public String getDisclaimerLabelText() {
        return mDisclaimerLabelText;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PPFMainViewState))
            return false;

        PPFMainViewState other = (PPFMainViewState) o;

        // Fields are checked left to right and && stops at the first mismatch, so a null in a
        // required field further on throws only when every earlier field matched.
        return this.mConfiguration.equals(other.mConfiguration) &&
                this.mScreenTitle.equals(other.mScreenTitle) &&
                this.mIsRobotSeriesSelectorVisible == other.mIsRobotSeriesSelectorVisible &&
                this.mIsCartButtonVisible == other.mIsCartButtonVisible &&
                this.mRobotGroups.equals(other.mRobotGroups) &&
                this.mCurrentGroupSelectionIndex == other.mCurrentGroupSelectionIndex &&
                (this.mAlertDialog == null ? other.mAlertDialog == null : this.mAlertDialog.equals(other.mAlertDialog)) &&
                (this.mStoreUrl == null ? other.mStoreUrl == null : this.mStoreUrl.equals(other.mStoreUrl)) &&
                (this.mProductCartItemsCount == null ? other.mProductCartItemsCount == null : this.mProductCartItemsCount.equals(other.mProductCartItemsCount)) &&
                (this.mProductCartLoading == null ? other.mProductCartLoading == null : this.mProductCartLoading.equals(other.mProductCartLoading)) &&
                (this.mSingleRobotHeaderDescriptor == null ? other.mSingleRobotHeaderDescriptor == null : this.mSingleRobotHeaderDescriptor.equals(other.mSingleRobotHeaderDescriptor)) &&
                (this.mIsPromotionBannerVisible == null ? other.mIsPromotionBannerVisible == null : this.mIsPromotionBannerVisible.equals(other.mIsPromotionBannerVisible)) &&
                this.mExploreAccessoriesHeader.equals(other.mExploreAccessoriesHeader) &&
                this.mExploreAccessoriesLink.equals(other.mExploreAccessoriesLink) &&
                this.mShopAccessoriesLabelText.equals(other.mShopAccessoriesLabelText) &&
                this.mDisclaimerLabelText.equals(other.mDisclaimerLabelText);
    }

    @Override
    public int hashCode() {
        // Mirrors equals field for field. With configuration hash c the second step gives 31 * 17
        // + c = 527 + c, and each later field is folded in the same way. The int may overflow and
        // wrap, which Java allows silently.
        int __hash_result = 17;
        __hash_result = 31 * __hash_result + mConfiguration.hashCode();
        __hash_result = 31 * __hash_result + mScreenTitle.hashCode();
        // true adds 1 and false adds 0, matching the == comparison in equals.
        __hash_result = 31 * __hash_result + (mIsRobotSeriesSelectorVisible ? 1 : 0);
        __hash_result = 31 * __hash_result + (mIsCartButtonVisible ? 1 : 0);
        __hash_result = 31 * __hash_result + mRobotGroups.hashCode();
        __hash_result = 31 * __hash_result + mCurrentGroupSelectionIndex;
        __hash_result = 31 * __hash_result + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        __hash_result = 31 * __hash_result + (mStoreUrl == null ? 0 : mStoreUrl.hashCode());
        __hash_result = 31 * __hash_result + (mProductCartItemsCount == null ? 0 : mProductCartItemsCount.hashCode());
        __hash_result = 31 * __hash_result + (mProductCartLoading == null ? 0 : mProductCartLoading.hashCode());
        __hash_result = 31 * __hash_result + (mSingleRobotHeaderDescriptor == null ? 0 : mSingleRobotHeaderDescriptor.hashCode());
        __hash_result = 31 * __hash_result + (mIsPromotionBannerVisible == null ? 0 : mIsPromotionBannerVisible.hashCode());
        __hash_result = 31 * __hash_result + mExploreAccessoriesHeader.hashCode();
        __hash_result = 31 * __hash_result + mExploreAccessoriesLink.hashCode();
        __hash_result = 31 * __hash_result + mShopAccessoriesLabelText.hashCode();
        __hash_result = 31 * __hash_result + mDisclaimerLabelText.hashCode();
        return __hash_result;
    }

    @Override
    public String toString() {
        // String concatenation prints each null optional field as null and prints the robot group
        // list through its own toString.
        return "PPFMainViewState{" +
            "mConfiguration=" + mConfiguration +
            "," + "mScreenTitle=" + mScreenTitle +
            "," + "mIsRobotSeriesSelectorVisible=" + mIsRobotSeriesSelectorVisible +
            "," + "mIsCartButtonVisible=" + mIsCartButtonVisible +
            "," + "mRobotGroups=" + mRobotGroups +
            "," + "mCurrentGroupSelectionIndex=" + mCurrentGroupSelectionIndex +
            "," + "mAlertDialog=" + mAlertDialog +
            "," + "mStoreUrl=" + mStoreUrl +
            "," + "mProductCartItemsCount=" + mProductCartItemsCount +
            "," + "mProductCartLoading=" + mProductCartLoading +
            "," + "mSingleRobotHeaderDescriptor=" + mSingleRobotHeaderDescriptor +
            "," + "mIsPromotionBannerVisible=" + mIsPromotionBannerVisible +
            "," + "mExploreAccessoriesHeader=" + mExploreAccessoriesHeader +
            "," + "mExploreAccessoriesLink=" + mExploreAccessoriesLink +
            "," + "mShopAccessoriesLabelText=" + mShopAccessoriesLabelText +
            "," + "mDisclaimerLabelText=" + mDisclaimerLabelText +
            "}";
    }
}
