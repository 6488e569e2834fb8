/*
 * Carries an error code with the originally requested locale, the locale actually used and a
 * country, as an immutable value with field-by-field equality and hashing.
 */
package com.ixvetix.core;

/** Additional details about a request to ContentStack. */
public final class CoreContentStackRequestDetails {
    /**
     * Compared with == in equals, so equality depends on the identity of the code value; hashCode
     * calls its hashCode, so it must not be null there.
     */
    final ContentStackRequestErrorCode mErrorCode;

    /**
     * This field and the two string fields below must be non-null, because equals and hashCode
     * call their methods directly.
     */
    final String mOriginalLocale;

    final String mActualLocale;

    final String mCountry;

    public CoreContentStackRequestDetails(
            ContentStackRequestErrorCode errorCode,
            String originalLocale,
            String actualLocale,
            String country) {
        mErrorCode = errorCode;
        mOriginalLocale = originalLocale;
        mActualLocale = actualLocale;
        mCountry = country;
    }

    public ContentStackRequestErrorCode getErrorCode() {
        return mErrorCode;
    }

    public String getOriginalLocale() {
        return mOriginalLocale;
    }

    public String getActualLocale() {
        return mActualLocale;
    }

    public String getCountry() {
        return mCountry;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoreContentStackRequestDetails)) {
            return false;
        }
        CoreContentStackRequestDetails other = (CoreContentStackRequestDetails) o;
        return this.mErrorCode == other.mErrorCode
            && this.mOriginalLocale.equals(other.mOriginalLocale)
            && this.mActualLocale.equals(other.mActualLocale)
            && this.mCountry.equals(other.mCountry);
    }

    @Override
    public int hashCode() {
        // Starts at 17, and for each field in declaration order multiplies by 31 and adds that
        // field's hash, so swapping the two locale values generally changes the result.
        int h = 17;
        h = h * 31 + mErrorCode.hashCode();
        h = h * 31 + mOriginalLocale.hashCode();
        h = h * 31 + mActualLocale.hashCode();
        h = h * 31 + mCountry.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CoreContentStackRequestDetails"
            + "{"
            + "mErrorCode=" + mErrorCode
            + ","
            + "mOriginalLocale=" + mOriginalLocale
            + ","
            + "mActualLocale=" + mActualLocale
            + ","
            + "mCountry=" + mCountry
            + "}";
    }
}
