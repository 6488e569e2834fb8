/*
 * Immutable help item pairing an id with a content URL, compared and hashed by both strings;
 * neither may be null, because equals and hashCode call methods on them.
 */
package com.ixvetix.core;

/**
 * A help content item for Smart Home Integration.
 */
public final class SmartHomeHelpContentItem {
    /**
     * Unique identifier
     */
    final String mId;

    /**
     * Url for content.
     */
    final String mUrl;

    public SmartHomeHelpContentItem(
            String id,
            String url) {
        this.mId = id;
        this.mUrl = url;
    }

    /**
     * @return Unique identifier
     */
    public String getId() {
        return mId;
    }

    /**
     * @return Url for content.
     */
    public String getUrl() {
        return mUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SmartHomeHelpContentItem)) {
            return false;
        }
        SmartHomeHelpContentItem other = (SmartHomeHelpContentItem)o;
        // Items with the same id but different URLs are not equal, so a set of them can hold
        // several entries per id.
        return this.mId.equals(other.mId)
            && this.mUrl.equals(other.mUrl)
            ;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + mId.hashCode();
        hash = hash * 31 + mUrl.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        // Prints both fields unescaped, so a URL containing commas or braces makes the output
        // ambiguous to parse.
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SmartHomeHelpContentItem")
            .append("{")
            .append("mId=")
            .append(this.mId)
            .append(",")
            .append("mUrl=")
            .append(this.mUrl)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
