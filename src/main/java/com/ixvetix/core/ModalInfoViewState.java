/*
 * Immutable value holding four strings for a modal (header text, an image id, body text and a
 * primary button text id), with value equality, hashing and a readable string form.
 */
package com.ixvetix.core;

public final class ModalInfoViewState {
    final String mHeaderText;

    final String mImageId;

    final String mBodyText;

    final String mPrimaryButtonTextId;

    public ModalInfoViewState (String headerText,
                               String imageId,
                               String bodyText,
                               String primaryButtonTextId)
    {
        this.mHeaderText = headerText;
        this.mImageId = imageId;
        this.mBodyText = bodyText;
        this.mPrimaryButtonTextId = primaryButtonTextId;
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public String getImageId() {
        return mImageId;
    }

    public String getBodyText() {
        return mBodyText;
    }

    public String getPrimaryButtonTextId() {
        return mPrimaryButtonTextId;
    }

    /**
     * All four fields must be non-null: each is dereferenced here and in hashCode, so a null field
     * throws NullPointerException, while a null or foreign argument simply yields false through
     * instanceof.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ModalInfoViewState)) {
            return false;
        }
        ModalInfoViewState other = (ModalInfoViewState) o;
        return this.mHeaderText.equals(other.mHeaderText)
                && this.mImageId.equals(other.mImageId)
                && this.mBodyText.equals(other.mBodyText)
                && this.mPrimaryButtonTextId.equals(other.mPrimaryButtonTextId);
    }

    @Override
    public int hashCode() {
        // Uses the 17/31 scheme over the same fields as equals; if every field hash were 0, the
        // result would be 17*31^4 = 15699857, and real string hashes wrap around on int overflow.
        int h = 17;
        h = h * 31 + mHeaderText.hashCode();
        h = h * 31 + mImageId.hashCode();
        h = h * 31 + mBodyText.hashCode();
        h = h * 31 + mPrimaryButtonTextId.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "ModalInfoViewState{"
                + "mHeaderText=" + mHeaderText +
                ",mImageId=" + mImageId +
                ",mBodyText=" + mBodyText +
                ",mPrimaryButtonTextId=" + mPrimaryButtonTextId +
                "}";
    }
}
