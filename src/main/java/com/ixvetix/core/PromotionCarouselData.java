/*
 * Describes one promotion carousel entry. It has a title, a disclaimer, an image id and a source
 * code, all required strings, plus a URL that may be null. The value is immutable, and equals,
 * hashCode and toString work over all five fields, treating only the URL as nullable.
 */
package com.ixvetix.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PromotionCarouselData {
    @NonNull
    final String mTitle;

    @NonNull
    final String mDisclaimer;

    @NonNull
    final String mImageId;

    @NonNull
    final String mSourceCode;

    /**
     * The only optional field. Null and any URL string are different states for equals, and null
     * adds 0 to the hash.
     */
    @Nullable
    final String mUrl;

    public PromotionCarouselData(
        @NonNull String title,
        @NonNull String disclaimer,
        @NonNull String imageId,
        @NonNull String sourceCode,
        @Nullable String url) {

        this.mTitle = title;
        this.mDisclaimer = disclaimer;
        this.mImageId = imageId;
        this.mSourceCode = sourceCode;
        this.mUrl = url;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getDisclaimer() {
        return mDisclaimer;
    }

    @NonNull
    public String getImageId() {
        return mImageId;
    }

    @NonNull
    public String getSourceCode() {
        return mSourceCode;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PromotionCarouselData)) return false;
        PromotionCarouselData otherClass = (PromotionCarouselData) other;

        // The four required strings are compared by content before the URL, so a null in any of
        // them throws NullPointerException here. The URL matches when both are null or when the
        // two strings are equal.
        return this.mTitle.equals(otherClass.mTitle)
            && this.mDisclaimer.equals(otherClass.mDisclaimer)
            && this.mImageId.equals(otherClass.mImageId)
            && this.mSourceCode.equals(otherClass.mSourceCode)
            && ((this.mUrl == null && otherClass.mUrl == null)
            || (this.mUrl != null && this.mUrl.equals(otherClass.mUrl)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.mTitle.hashCode();
        hash = hash * 31 + this.mDisclaimer.hashCode();
        hash = hash * 31 + this.mImageId.hashCode();
        hash = hash * 31 + this.mSourceCode.hashCode();
        // The URL is hashed last, matching its place in equals, so entries differing only by a
        // missing URL usually land in different buckets.
        hash = hash * 31 + (this.mUrl == null ? 0 : this.mUrl.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "PromotionCarouselData{mTitle=" + mTitle + ",mDisclaimer=" + mDisclaimer + ",mImageId=" + mImageId + ",mSourceCode=" + mSourceCode + ",mUrl=" + mUrl + "}";
    }
}
