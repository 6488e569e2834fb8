/*
 * Couples a URL string with an asset id string as a value object whose fields are set once in the
 * constructor. Equality, hashing and the string form all use both fields, so pairs with equal
 * strings work the same as keys in a map or set.
 */
package com.ixvetix.core;

/**
 * immutable pairing of a URL and an asset id
 */
public final class URLAssetIdPair {
    final String mUrl;
    final String mAssetId;

    public URLAssetIdPair(String url, String assetId) {
        this.mUrl = url;
        this.mAssetId = assetId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getAssetId() {
        return mAssetId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof URLAssetIdPair)) {
            return false;
        } else {
            URLAssetIdPair other = (URLAssetIdPair)obj;
            // Both fields must be non-null, since this method and hashCode call methods on them
            // directly and would throw a NullPointerException otherwise.
            return this.mUrl.equals(other.mUrl) && this.mAssetId.equals(other.mAssetId);
        }
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + mUrl.hashCode();
        hash = 31 * hash + mAssetId.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "URLAssetIdPair{" +
                "mUrl=" + mUrl +
                ",mAssetId=" + mAssetId + '}';
    }
}
