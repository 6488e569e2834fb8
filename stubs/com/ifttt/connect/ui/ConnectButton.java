/*
 * Stand-in for IFTTT's connect-button SDK (com.ifttt.connect.ui, not served by any registry): a
 * plain button that shows one connection's state through the served connect-api client and
 * turns the connection off or on when pressed.
 */
package com.ifttt.connect.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ifttt.connect.api.Connection;
import com.ifttt.connect.api.ConnectionApiClient;
import com.ifttt.connect.api.ErrorResponse;
import com.ifttt.connect.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class ConnectButton extends FrameLayout {

    public static final class Configuration {
        final String email;
        final Uri redirectUri;
        final String connectionId;
        final ConnectionApiClient client;

        Configuration(String email, Uri redirectUri, String connectionId, ConnectionApiClient client) {
            this.email = email;
            this.redirectUri = redirectUri;
            this.connectionId = connectionId;
            this.client = client;
        }

        public static Builder newBuilder(String email, Uri redirectUri) {
            return new Builder(email, redirectUri);
        }

        public static final class Builder {
            private final String email;
            private final Uri redirectUri;
            private String connectionId;
            private ConnectionApiClient client;

            Builder(String email, Uri redirectUri) {
                this.email = email;
                this.redirectUri = redirectUri;
            }

            public Builder withConnectionId(String connectionId) {
                this.connectionId = connectionId;
                return this;
            }

            /**
             * The credentials provider is ignored in this stub, so no OAuth code or user token is
             * ever asked of it, while the IFTTT button uses it to sign the user in.
             */
            public Builder withClient(ConnectionApiClient client, CredentialsProvider credentialsProvider) {
                this.client = client;
                return this;
            }

            /** The plain button has no configuration step to skip. */
            public Builder skipConnectionConfiguration() {
                return this;
            }

            public Configuration build() {
                return new Configuration(email, redirectUri, connectionId, client);
            }
        }
    }

    private final Button button;
    private final List<ButtonStateChangeListener> listeners = new ArrayList<>();
    private Configuration configuration;
    private ConnectButtonState state = ConnectButtonState.Login;

    public ConnectButton(Context context) {
        this(context, null);
    }

    public ConnectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setText("Connect");
        button.setOnClickListener(v -> toggle());
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addButtonStateChangeListener(ButtonStateChangeListener listener) {
        listeners.add(listener);
    }

    /** Loads the configured connection and reports its state. */
    public void setup(Configuration configuration) {
        this.configuration = configuration;
        if (configuration.client == null || configuration.connectionId == null) {
            return;
        }
        run(configuration.client.api().showConnection(configuration.connectionId));
    }

    /** Takes the outcome of a connection flow that came back through the redirect. */
    public void setConnectResult(ConnectResult result) {
        if (result == null) {
            return;
        }
        if (result.nextStep == ConnectResult.NextStep.Error) {
            for (ButtonStateChangeListener listener : new ArrayList<>(listeners)) {
                listener.onError(new ErrorResponse(result.errorType, "Connection failed"));
            }
        } else if (configuration != null && configuration.client != null && configuration.connectionId != null) {
            run(configuration.client.api().showConnection(configuration.connectionId));
        }
    }

    /**
     * Unlike the IFTTT button, which takes a user through IFTTT's web connection flow and back
     * through the redirect URI, this stub never opens that flow: a press only disables an enabled
     * connection or re-enables any other through the client.
     */
    private void toggle() {
        if (configuration == null || configuration.client == null || configuration.connectionId == null) {
            return;
        }
        if (state == ConnectButtonState.Enabled) {
            run(configuration.client.api().disableConnection(configuration.connectionId));
        } else {
            run(configuration.client.api().reenableConnection(configuration.connectionId));
        }
    }

    private void run(PendingResult<Connection> pending) {
        pending.execute(new PendingResult.ResultCallback<Connection>() {
            @Override
            public void onSuccess(Connection result) {
                ConnectButtonState next;
                if (result.status == Connection.Status.enabled) {
                    next = ConnectButtonState.Enabled;
                } else if (result.status == Connection.Status.disabled) {
                    next = ConnectButtonState.Disabled;
                } else {
                    next = configuration.client.isUserAuthorized() ? ConnectButtonState.Login : ConnectButtonState.CreateAccount;
                }
                ConnectButtonState previous = state;
                state = next;
                button.setText(next == ConnectButtonState.Enabled ? "Connected" : "Connect");
                for (ButtonStateChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onStateChanged(next, previous, result);
                }
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                for (ButtonStateChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onError(errorResponse);
                }
            }
        });
    }
}
