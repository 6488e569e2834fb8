/*
 * Stand-in for IFTTT's connect-location SDK (com.ifttt.location, not served by any registry):
 * keeps the geofences of the active connection (its location fields) and turns each reported
 * location into entry and exit events. The IFTTT servers are not reached: transitions go to the
 * listeners only.
 */
package com.ifttt.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.ifttt.connect.api.Connection;
import com.ifttt.connect.api.ConnectionApiClient;
import com.ifttt.connect.api.ErrorResponse;
import com.ifttt.connect.api.Feature;
import com.ifttt.connect.api.LocationFieldValue;
import com.ifttt.connect.api.PendingResult;
import com.ifttt.connect.api.UserFeature;
import com.ifttt.connect.api.UserFeatureField;
import com.ifttt.connect.api.UserFeatureStep;
import com.ifttt.connect.ui.ButtonStateChangeListener;
import com.ifttt.connect.ui.ConnectButton;
import com.ifttt.connect.ui.ConnectButtonState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConnectLocation {

    public interface LocationStatusCallback {
        void onRequestLocationPermission();

        void onLocationStatusUpdated(boolean activated);
    }

    private static final double DEFAULT_RADIUS_METERS = 100;
    private static ConnectLocation instance;

    private final ConnectionApiClient client;
    private final Map<String, LocationFieldValue> fences = new LinkedHashMap<>();
    private final Map<String, Boolean> inside = new HashMap<>();
    private LocationEventListener eventListener;
    private boolean loggingEnabled;

    private ConnectLocation(ConnectionApiClient client) {
        this.client = client;
    }

    public static synchronized void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, ConnectionApiClient client) {
        instance = new ConnectLocation(client);
    }

    public static synchronized ConnectLocation getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ConnectLocation.init has not been called");
        }
        return instance;
    }

    public void setLocationEventListener(LocationEventListener listener) {
        eventListener = listener;
    }

    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    /** Follows the button: an enabled connection activates its fences, a disabled one drops them. */
    public void setUpWithConnectButton(ConnectButton button, LocationStatusCallback callback) {
        Context context = button.getContext().getApplicationContext();
        button.addButtonStateChangeListener(new ButtonStateChangeListener() {
            @Override
            public void onStateChanged(ConnectButtonState currentState, ConnectButtonState previousState, Connection connection) {
                if (currentState == ConnectButtonState.Enabled) {
                    activateFences(context, connection, callback);
                } else if (currentState == ConnectButtonState.Disabled) {
                    deactivate(context, callback);
                }
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
            }
        });
    }

    public void activate(Context context, String connectionId, LocationStatusCallback callback) {
        if (client == null) {
            callback.onLocationStatusUpdated(false);
            return;
        }
        client.api().showConnection(connectionId).execute(new PendingResult.ResultCallback<Connection>() {
            @Override
            public void onSuccess(Connection connection) {
                activateFences(context, connection, callback);
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                callback.onLocationStatusUpdated(false);
            }
        });
    }

    public synchronized void deactivate(Context context, LocationStatusCallback callback) {
        fences.clear();
        inside.clear();
        callback.onLocationStatusUpdated(false);
    }

    /**
     * The fences are kept only in this object's maps. The IFTTT library registers them for
     * background monitoring, but this stub registers none with the platform, so a transition is
     * found only when reportEvent is called with a location.
     */
    private synchronized void activateFences(Context context, Connection connection, LocationStatusCallback callback) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.onRequestLocationPermission();
            return;
        }
        fences.clear();
        inside.clear();
        if (connection.features != null) {
            for (Feature feature : connection.features) {
                if (feature.userFeatures == null) continue;
                for (UserFeature userFeature : feature.userFeatures) {
                    if (!userFeature.enabled || userFeature.userFeatureSteps == null) continue;
                    for (UserFeatureStep step : userFeature.userFeatureSteps) {
                        if (step.fields == null) continue;
                        for (UserFeatureField<?> field : step.fields) {
                            if (field.value instanceof LocationFieldValue) {
                                fences.put(step.id + "/" + field.fieldId, (LocationFieldValue) field.value);
                            }
                        }
                    }
                }
            }
        }
        callback.onLocationStatusUpdated(!fences.isEmpty());
    }

    /** Compares the location with each fence and reports the fences entered or left since the last report. */
    public synchronized void reportEvent(Context context, double latitude, double longitude, OnEventUploadListener listener) {
        float[] distance = new float[1];
        for (Map.Entry<String, LocationFieldValue> fence : fences.entrySet()) {
            LocationFieldValue value = fence.getValue();
            Location.distanceBetween(latitude, longitude, value.lat, value.lng, distance);
            double radius = value.radius == null ? DEFAULT_RADIUS_METERS : value.radius;
            boolean isInside = distance[0] <= radius;
            Boolean wasInside = inside.put(fence.getKey(), isInside);
            if (wasInside == null || wasInside == isInside) {
                if (loggingEnabled && listener != null) {
                    listener.onUploadSkipped(fence.getKey(), wasInside == null ? "first location" : "no transition");
                }
                continue;
            }
            LocationEventUploader.EventType type = isInside ? LocationEventUploader.EventType.Entry : LocationEventUploader.EventType.Exit;
            if (eventListener != null) {
                Map<String, String> data = new HashMap<>();
                data.put("fence_key", fence.getKey());
                data.put("event_type", type.name());
                eventListener.onLocationEventReported(LocationEventType.EventReported, data);
            }
            if (listener != null) {
                listener.onUploadEvent(fence.getKey(), type);
            }
        }
    }
}
