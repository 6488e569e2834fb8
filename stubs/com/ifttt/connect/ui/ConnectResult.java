/*
 * Stand-in for IFTTT's connect-button SDK (com.ifttt.connect.ui, not served by any registry):
 * the outcome of a connection flow, read from the query of the redirect that reopens the app
 * (next_step, error_type, user_token).
 */
package com.ifttt.connect.ui;

import android.content.Intent;
import android.net.Uri;

public final class ConnectResult {
    public enum NextStep {
        Complete, Error
    }

    public final NextStep nextStep;
    public final String userToken;
    public final String errorType;

    ConnectResult(NextStep nextStep, String userToken, String errorType) {
        this.nextStep = nextStep;
        this.userToken = userToken;
        this.errorType = errorType;
    }

    /** @return null when the intent carries no connection redirect */
    public static ConnectResult fromIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.isOpaque()) {
            return null;
        }
        String step = data.getQueryParameter("next_step");
        if ("complete".equals(step)) {
            return new ConnectResult(NextStep.Complete, data.getQueryParameter("user_token"), null);
        }
        if ("error".equals(step)) {
            return new ConnectResult(NextStep.Error, null, data.getQueryParameter("error_type"));
        }
        return null;
    }
}
