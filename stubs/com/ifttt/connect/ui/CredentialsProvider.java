/*
 * Stand-in for IFTTT's connect-button SDK (com.ifttt.connect.ui, not served by any registry):
 * the credentials the connect button hands to the served connect-api client.
 */
package com.ifttt.connect.ui;

import com.ifttt.connect.api.UserTokenProvider;

public interface CredentialsProvider extends UserTokenProvider {
    String getOAuthCode();
}
