package com.ixvetix.core.platform.authentication.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class LoginResponse {
    /**
     * Gson fills this from the "credentials" field. It stays null when the response lacks that
     * field, and hasValidCredentials then returns false.
     */
    @SerializedName("credentials")
    private LoginResponseCredentials mCredentials = null;

    private String mResponseJson = ""; //NON-NLS

    /**
     * @return credentials for this account
     */
    public LoginResponseCredentials getCredentials() {
        return mCredentials;
    }

    public HashMap<String, String> getAssociations() {
        return null;
    }

    /**
     * Verifies that credentials were found and have the required data
     */
    public boolean hasValidCredentials() {
        return mCredentials != null && mCredentials.isValid();
    }

    public void setCredentials(final LoginResponseCredentials credentials) {
        mCredentials = credentials;
    }
}
