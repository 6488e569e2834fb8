/*
 * Stand-in for IFTTT's connect-button SDK (com.ifttt.connect.ui, not served by any registry):
 * the states a connect button reports.
 */
package com.ifttt.connect.ui;

public enum ConnectButtonState {
    CreateAccount, Login, Enabled, Disabled
}
