package com.ixvetix.core;

/**
 * The form of the generic capability input screen.
 */
public final class GenericForm {
    /** The title of the form. */
    final LocalizedStringDescriptor mTitle;

    /** The image to show at the top of the form. */
    final ResourceDescriptor mHeaderImage;

    /** Whether or not sections are allowed to be empty. */
    final boolean mAllowEmptySections;

    /** The sections to display. */
    final java.util.ArrayList<GenericFormSection> mSections;

    /** The footer to display. */
    final GenericFormFooter mFooter;

    /**
     * title and headerImage may be null. sections and footer must not be null, because equals and
     * hashCode dereference them. allowEmptySections is only stored; nothing here checks sections
     * against it.
     */
    public GenericForm(
            LocalizedStringDescriptor title,
            ResourceDescriptor headerImage,
            boolean allowEmptySections,
            java.util.ArrayList<GenericFormSection> sections,
            GenericFormFooter footer) {
        this.mTitle = title;
        this.mHeaderImage = headerImage;
        this.mAllowEmptySections = allowEmptySections;
        this.mSections = sections;
        this.mFooter = footer;
    }

    /** The title of the form. */
    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    /** The image to show at the top of the form. */
    public ResourceDescriptor getHeaderImage() {
        return mHeaderImage;
    }

    /** Whether or not sections are allowed to be empty. */
    public boolean getAllowEmptySections() {
        return mAllowEmptySections;
    }

    /** The sections to display. */
    public java.util.ArrayList<GenericFormSection> getSections() {
        return mSections;
    }

    /** The footer to display. */
    public GenericFormFooter getFooter() {
        return mFooter;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericForm))
            return false;
        GenericForm other = (GenericForm) obj;
        // A null title or header image equals only null. Section order matters, so reordering
        // sections makes forms unequal.
        return (this.mTitle == null ? (other.mTitle == null) : this.mTitle.equals(other.mTitle))
                && (this.mHeaderImage == null ? (other.mHeaderImage == null) : this.mHeaderImage.equals(other.mHeaderImage))
                && this.mAllowEmptySections == other.mAllowEmptySections
                && this.mSections.equals(other.mSections)
                && this.mFooter.equals(other.mFooter);
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Null fields add 0. For example, with no title, no image and allowEmptySections true:
        // 17*31 = 527, then 527*31 = 16337, then 16337*31 + 1 = 506448, before sections and footer
        // mix in.
        hashCode = hashCode * 31 + (mTitle == null ? 0 : mTitle.hashCode());
        hashCode = hashCode * 31 + (mHeaderImage == null ? 0 : mHeaderImage.hashCode());
        hashCode = hashCode * 31 + (mAllowEmptySections ? 1 : 0);
        hashCode = hashCode * 31 + mSections.hashCode();
        hashCode = hashCode * 31 + mFooter.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        // StringBuilder prints a null title or header image as "null", and nested objects through
        // their own toString.
        StringBuilder builder = new StringBuilder();
        builder.append("GenericForm");
        builder.append("{");
        builder.append("mTitle=");
        builder.append(mTitle);
        builder.append(",");
        builder.append("mHeaderImage=");
        builder.append(mHeaderImage);
        builder.append(",");
        builder.append("mAllowEmptySections=");
        builder.append(mAllowEmptySections);
        builder.append(",");
        builder.append("mSections=");
        builder.append(mSections);
        builder.append(",");
        builder.append("mFooter=");
        builder.append(mFooter);
        builder.append("}");
        return builder.toString();
    }
}
