package com.ixvetix.core;

/**
 * Told each time the account service publishes new data.
 */
public abstract class AccountUIServiceDataCallback {
    public abstract void onAccountUIServiceDataChanged(AccountUIServiceData data);
}
