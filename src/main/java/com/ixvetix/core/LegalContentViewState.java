/*
 * Carries the state of a legal-content view: a required configuration string plus an optional
 * content URL, error message and embedded terms id. Equality, hashing and the debug string all use
 * these four fields. A null optional field is equal only to null.
 */
package com.ixvetix.core;

public final class LegalContentViewState {

    final String mConfiguration;

    final String mContentUrl;

    final String mErrorMessage;

    final String mEmbeddedTermsId;

    /**
     * Named configuration values. The constructor does not check that the configuration is one of
     * them, so any string is accepted.
     */
    public static final String READY_CONFIGURATION = "Ready";
    public static final String LOADING_CONFIGURATION = "Loading";

    public LegalContentViewState(
            String configuration,
            String content_url,
            String error_message,
            String embedded_terms_id) {

        mConfiguration = configuration;

        mContentUrl = content_url;

        mErrorMessage = error_message;

        mEmbeddedTermsId = embedded_terms_id;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getEmbeddedTermsId() {
        return mEmbeddedTermsId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LegalContentViewState)) {
            return false;
        }

        LegalContentViewState other = (LegalContentViewState) o;
        // Only mConfiguration is dereferenced without a null check, so it must be non-null. Each
        // of the other three matches when both sides are null or both hold equal strings, which
        // agrees with hashCode adding 0 for a null.
        return this.mConfiguration.equals(other.mConfiguration)
                && (this.mContentUrl == other.mContentUrl || this.mContentUrl != null && this.mContentUrl.equals(other.mContentUrl))
                && (this.mErrorMessage == other.mErrorMessage || this.mErrorMessage != null && this.mErrorMessage.equals(other.mErrorMessage))
                && (this.mEmbeddedTermsId == other.mEmbeddedTermsId || this.mEmbeddedTermsId != null && this.mEmbeddedTermsId.equals(other.mEmbeddedTermsId))
        ;
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + mConfiguration.hashCode();
        ret = 31 * ret + (mContentUrl == null ? 0 : mContentUrl.hashCode());
        ret = 31 * ret + (mErrorMessage == null ? 0 : mErrorMessage.hashCode());
        ret = 31 * ret + (mEmbeddedTermsId == null ? 0 : mEmbeddedTermsId.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        return "LegalContentViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mContentUrl=" + mContentUrl + "," +
                "mErrorMessage=" + mErrorMessage + "," +
                "mEmbeddedTermsId=" + mEmbeddedTermsId +
        "}";
    }
}
