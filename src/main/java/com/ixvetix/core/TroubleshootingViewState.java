/*
 * Value object for a troubleshooting state: a configuration string, a flag for whether the next
 * action is enabled, an optional alert dialog state and an optional customer care phone number.
 * Every field is final and set once in the constructor. equals, hashCode and toString are written
 * by hand over all four fields.
 */
package com.ixvetix.core;

public final class TroubleshootingViewState {
    /**
     * Public constant; nothing in this class ties mConfiguration to it.
     */
    public static final String READY_CONFIGURATION = "ready";
    final String mConfiguration;
    final String mCustomerCarePhone;
    final boolean mNextActionEnabled;
    final AlertDialogViewState mTurnBluetoothAlert;

    public TroubleshootingViewState(String configuration, boolean nextActionEnabled, AlertDialogViewState turnBluetoothAlert, String customerCarePhone) {
        this.mConfiguration = configuration;
        this.mNextActionEnabled = nextActionEnabled;
        this.mTurnBluetoothAlert = turnBluetoothAlert;
        this.mCustomerCarePhone = customerCarePhone;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public boolean getNextActionEnabled() {
        return this.mNextActionEnabled;
    }

    public AlertDialogViewState getTurnBluetoothAlert() {
        return this.mTurnBluetoothAlert;
    }

    public String getCustomerCarePhone() {
        return this.mCustomerCarePhone;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (!(that instanceof TroubleshootingViewState)) {
            return false;
        }
        TroubleshootingViewState o = (TroubleshootingViewState) that;
        // mConfiguration must be non-null because its equals is called; the alert and the phone
        // are compared null-safely, so two nulls match.
        return this.mConfiguration.equals(o.mConfiguration) && this.mNextActionEnabled == o.mNextActionEnabled && ((this.mTurnBluetoothAlert == null && o.mTurnBluetoothAlert == null) || (this.mTurnBluetoothAlert != null && this.mTurnBluetoothAlert.equals(o.mTurnBluetoothAlert))) && ((this.mCustomerCarePhone == null && o.mCustomerCarePhone == null) || (this.mCustomerCarePhone != null && this.mCustomerCarePhone.equals(o.mCustomerCarePhone)));
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The boolean adds 1 when true and 0 when false; with a null alert and phone, an enabled
        // state with configuration hash c gives ((527 + c) * 31 + 1) * 961.
        int hashCode = ((((17 * 31) + this.mConfiguration.hashCode()) * 31) + (this.mNextActionEnabled ? 1 : 0)) * 31;
        AlertDialogViewState alertDialogViewState = this.mTurnBluetoothAlert;
        int hashCode2 = hashCode + (alertDialogViewState == null ? 0 : alertDialogViewState.hashCode());
        int i = hashCode2 * 31;
        String customerCarePhone = this.mCustomerCarePhone;
        return i + (customerCarePhone != null ? customerCarePhone.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "TroubleshootingViewState{mConfiguration=" + this.mConfiguration + ",mNextActionEnabled=" + this.mNextActionEnabled + ",mTurnBluetoothAlert=" + this.mTurnBluetoothAlert + ",mCustomerCarePhone=" + this.mCustomerCarePhone + "}";
    }
}
