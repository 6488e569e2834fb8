package com.ixvetix.core.platform.authentication.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the account association check, as Gson reads it.
 */
public class AccountAssociationStatus {

    @SerializedName("associationStatus")
    private String mAssociationStatus = null;

    public String getAssociationStatus() {
        return mAssociationStatus;
    }
}
