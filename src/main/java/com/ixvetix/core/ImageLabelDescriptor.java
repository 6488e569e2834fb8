/*
 * Pairs a localized title with an image resource as an immutable value; equals and hashCode
 * combine both, and neither may be null because both are dereferenced there.
 */
package com.ixvetix.core;

final public class ImageLabelDescriptor {

    final LocalizedStringDescriptor mTitle;
    final ResourceDescriptor mImage;

    public ImageLabelDescriptor(
        LocalizedStringDescriptor title,
        ResourceDescriptor image) {

        mTitle = title;
        mImage = image;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public ResourceDescriptor getImage() {
        return mImage;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageLabelDescriptor)) {
            return false;
        }

        ImageLabelDescriptor that = (ImageLabelDescriptor) obj;
        return this.mTitle.equals(that.mTitle) &&
            this.mImage.equals(that.mImage);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Uses the same 17/31 fold as the other value classes here: with title hash t and image
        // hash i the result is (527 + t)*31 + i.
        hashCode = hashCode * 31 + mTitle.hashCode();
        hashCode = hashCode * 31 + mImage.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ImageLabelDescriptor{")
            .append("mTitle=").append(mTitle).append(",")
            .append("mImage=").append(mImage)
            .append("}");
        return sb.toString();
    }
}
