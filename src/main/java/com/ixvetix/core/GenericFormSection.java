/*
 * Groups an optional localized title with an ordered list of form rows, storing both references
 * unchanged. Equality and hashing delegate to the title and to the list, which in turn compares
 * and hashes each row.
 */
package com.ixvetix.core;

public final class GenericFormSection {
    final LocalizedStringDescriptor mTitle;

    /**
     * Not null-checked anywhere: equals and hashCode dereference it directly, so a section built
     * with a null list throws on either call. The list is shared with the caller, so editing it
     * later changes the section's equality and hash.
     */
    final java.util.ArrayList<GenericFormRow> mRows;

    public GenericFormSection(
        final LocalizedStringDescriptor pTitle,
        final java.util.ArrayList<GenericFormRow> pRows
    ) {
        mTitle = pTitle;
        mRows = pRows;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public java.util.ArrayList<GenericFormRow> getRows() {
        return mRows;
    }

    @Override
    public boolean equals(final Object pOther) {
        if (!(pOther instanceof GenericFormSection)) {
            return false;
        }
        final GenericFormSection other = (GenericFormSection) pOther;
        // complex types
        if (
            !(
                ((mTitle == null) && (other.mTitle == null)) ||
                ((mTitle != null) && mTitle.equals(other.mTitle))
            )
        ) {
            return false;
        }
        // ArrayList equality needs the same size and pairwise equal rows in the same order.
        if (!mRows.equals(other.mRows)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = 17;

        // complex types
        hashCode = hashCode * 31 + ((mTitle == null) ? 0 : mTitle.hashCode());
        hashCode = hashCode * 31 + mRows.hashCode();

        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("GenericFormSection{");

        stringBuilder.append("mTitle=");
        stringBuilder.append(mTitle);
        stringBuilder.append(",mRows=");
        stringBuilder.append(mRows);

        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
