/*
 * Immutable value that pairs a URL string with a title string. Equality and hashing use both
 * fields, so two descriptors match only when the URL and the title are each equal.
 */
package com.ixvetix.core;

public final class WebNavigationDescriptor {
    /*package*/ final String mUrl;

    /*package*/ final String mTitle;

    public WebNavigationDescriptor(
            String url,
            String title) {
        this.mUrl = url;
        this.mTitle = title;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WebNavigationDescriptor)) {
            return false;
        }
        WebNavigationDescriptor other = (WebNavigationDescriptor) obj;
        return mUrl.equals(other.mUrl) && mTitle.equals(other.mTitle);
    }

    @Override
    public int hashCode() {
        // The hash starts at 17 and folds in each field times 31. Both fields must be non-null,
        // because equals and hashCode call methods on them.
        int __hash = 17;
        __hash = __hash * 31 + mUrl.hashCode();
        __hash = __hash * 31 + mTitle.hashCode();
        return __hash;
    }

    @Override
    public String toString() {
        return "WebNavigationDescriptor{" +
                "mUrl=" + mUrl +
                "," + "mTitle=" + mTitle +
        "}";
    }
}
