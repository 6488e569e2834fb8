/*
 * Stand-in for IFTTT's connect-button SDK (com.ifttt.connect.ui, not served by any registry):
 * the listener of a connect button's state changes.
 */
package com.ifttt.connect.ui;

import com.ifttt.connect.api.Connection;
import com.ifttt.connect.api.ErrorResponse;

public interface ButtonStateChangeListener {
    void onStateChanged(ConnectButtonState currentState, ConnectButtonState previousState, Connection connection);

    void onError(ErrorResponse errorResponse);
}
