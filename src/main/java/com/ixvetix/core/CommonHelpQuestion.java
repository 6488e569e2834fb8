/*
 * Immutable pair of a help question's title and content text, compared, hashed and printed on both
 * strings.
 */
package com.ixvetix.core;

/**
 * Tuple of Title and Content for Common Help Question.
 */
public final class CommonHelpQuestion {

    final String mTitle;

    final String mContent;

    public CommonHelpQuestion(String title,
                              String content) {
        this.mTitle = title;
        this.mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CommonHelpQuestion)) {
            return false;
        }
        CommonHelpQuestion other = (CommonHelpQuestion) o;
        // Both strings are dereferenced here and in hashCode, so each is expected to be non-null.
        return this.mTitle.equals(other.mTitle)
                && this.mContent.equals(other.mContent);
    }

    @Override
    public int hashCode() {
        int h = 17;
        // For example, title "a" and content "b" give 17*31+97 = 624, then 624*31+98 = 19442.
        h = h * 31 + mTitle.hashCode();
        h = h * 31 + mContent.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CommonHelpQuestion{"
                + "mTitle=" + mTitle + ","
                + "mContent=" + mContent
                + "}";
    }
}
