/*
 * Sends the app's analytics calls to Mixpanel through one process-wide instance, which
 * SingletonHolder builds lazily on the first getInstance call. The constructor decides once
 * whether a MixpanelAPI client exists. The client stays null when the application is null or the
 * persisted mtu flag is false. Every method that uses the client first checks isMixpanelDisabled,
 * so while no client exists those calls do nothing. Methods that take properties parse a JSON
 * string, and if parsing fails they log the string and send nothing.
 */
package com.ixvetix.home.analytics;

import android.app.Application;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AnalyticsEvent;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.BaseAnalyticsHandler;
import com.ixvetix.core.MixpanelUtils;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.home.util.IRUtils;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics handler that forwards analytics to the Mixpanel service.
 */
public class MixpanelHandler extends BaseAnalyticsHandler {
    private static final String LOG_TAG = MixpanelHandler.class.getSimpleName();
    /**
     * Null whenever the constructor returned early; isMixpanelDisabled relies on this to skip
     * every client call.
     */
    private MixpanelAPI mMixpanel;
    /**
     * Stays false when the application was null, because that early return happens before the flag
     * is read.
     */
    private boolean mIsMixpanelEnabled;

    /**
     * Constructs an instance of the MixpanelHandler, which will be associated with the
     * given context.
     *
     * @param application the application containing the MixpanelHandler.
     */
    private MixpanelHandler(Application application) {
        // Returning here leaves mMixpanel null, so this handler does nothing for the rest of the
        // process, since the shown code creates the singleton only once.
        if (application == null) {
            Log.e(LOG_TAG, "Cannot initialize MixpanelHandler; Application reference is null!");
            return;
        }

        // Read only once, at construction, with true passed as the fallback value; later changes
        // to the stored flag do not affect this instance.
        mIsMixpanelEnabled = Assembler.getInstance().getPersistenceHandler().readBool("mtu", true);

        // exit if Mixpanel disabled
        if (!mIsMixpanelEnabled) {
            Log.d(LOG_TAG, "mtu is false, so mixpanel will not be created");
            return;
        }

        // MixpanelUtils picks the project token from the current build type, so each build type
        // reports to its own project.
        String mixpanelProjectToken = MixpanelUtils.projectToken(IRUtils.getBuildType());
        Log.pii(LOG_TAG, "Initializing Mixpanel with token: " + mixpanelProjectToken, "Initializing Mixpanel with token");
        mMixpanel = MixpanelAPI.getInstance(application.getApplicationContext(), mixpanelProjectToken);
    }

    private static class SingletonHolder {
        /**
         * Initialized on first access to SingletonHolder; class initialization runs once under the
         * JVM's lock, so concurrent first calls share one instance.
         */
        private static MixpanelHandler INSTANCE = new MixpanelHandler(AppUtils.getApp());
    }

    public static MixpanelHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void identifyUserSession(String accountUid) {
        if (isMixpanelDisabled()) {
            return;
        }

        mMixpanel.identify(accountUid, true);
    }

    @Override
    public void resetUserSession() {
        if (isMixpanelDisabled()) {
            return;
        }

        // Reset runs only when the distinct id differs from the anonymous id, for example after
        // identifyUserSession has replaced it; otherwise the current anonymous identity is kept.
        if (!mMixpanel.getAnonymousId().equals(mMixpanel.getDistinctId()))
            mMixpanel.reset();
    }

    @Override
    public void track(String event) {
        if (isMixpanelDisabled()) {
            return;
        }

        // A null event raises AssertionError only while Mixpanel is active; when it is disabled,
        // the earlier return silently ignores the null.
        if (event != null) {
            mMixpanel.track(event);
        }
        else {
            throw new AssertionError("Attempted to track an unknown analytics event.");
        }
    }

    @Override
    public void deprecatedTrackWithProperties(AnalyticsEvent event, String jsonProperties) {
        if (isMixpanelDisabled()) {
            return;
        }

        // Turns the enum event into its Mixpanel name; a null name throws AssertionError instead
        // of sending an unnamed event.
        String name = AnalyticsSubsystem.getInstance().nameForAnalyticsEvent(event);
        if (name != null) {
            try {
                // A malformed string is caught below and only logged, so the event is dropped
                // rather than sent without properties.
                JSONObject properties = new JSONObject(jsonProperties);
                mMixpanel.track(name, properties);
            }
            catch (JSONException exception) {
                Log.e(LOG_TAG, "Failed to convert JSON properties string: " + jsonProperties);
                exception.printStackTrace();
            }
        }
        else {
            throw new AssertionError("Attempted to track an unknown analytics event.");
        }
    }

    @Override
    public void trackWithProperties(String event, String jsonProperties) {
        if (isMixpanelDisabled()) {
            return;
        }

        if (event != null) {
            try {
                JSONObject properties = new JSONObject(jsonProperties);
                mMixpanel.track(event, properties);
            }
            catch (JSONException exception) {
                Log.e(LOG_TAG, "Failed to convert JSON properties string: " + jsonProperties);
                exception.printStackTrace();
            }
        }
        else {
            throw new AssertionError("Attempted to track an unknown analytics event.");
        }
    }

    @Override
    public void beginTiming(String event) {
        if (isMixpanelDisabled()) {
            return;
        }

        if (event != null) {
            // Starts Mixpanel's timer for this event name; a later track call with the same name
            // reports the elapsed duration.
            mMixpanel.timeEvent(event);
        }
        else {
            throw new AssertionError("Attempted to track an unknown analytics event.");
        }
    }

    @Override
    public void setUserProperties(String profileData) {
        if (isMixpanelDisabled()) {
            return;
        }

        try {
            JSONObject propertiesJSONObject = new JSONObject(profileData);
            // set overwrites existing profile values, whereas setUserPropertiesIfUnset uses
            // setOnce and leaves values that already exist.
            mMixpanel.getPeople().set(propertiesJSONObject);
        }
        catch (JSONException exception) {
            Log.e(LOG_TAG, "Failed to convert JSON properties string: " + profileData);
            exception.printStackTrace();
        }
    }

    @Override
    public void setUserPropertiesIfUnset(String propertiesJSON) {
        if (isMixpanelDisabled()) {
            return;
        }

        try {
            JSONObject propertiesJSONObject = new JSONObject(propertiesJSON);
            mMixpanel.getPeople().setOnce(propertiesJSONObject);
        }
        catch (JSONException exception) {
            Log.e(LOG_TAG, "Failed to convert JSON properties string: " + propertiesJSON);
            exception.printStackTrace();
        }
    }

    @Override
    public void appendUserProperties(String propertiesJSON) {
        if (isMixpanelDisabled()) {
            return;
        }

        try {
            JSONObject propertiesJSONObject = new JSONObject(propertiesJSON);
            // Each top-level key is appended on its own: for example {"a":1,"b":2} becomes
            // append("a",1) followed by append("b",2).
            Iterator<String> keys = propertiesJSONObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object property = propertiesJSONObject.get(key);
                mMixpanel.getPeople().append(key, property);
            }
        }
        catch (JSONException exception) {
            Log.e(LOG_TAG, "Failed to convert JSON properties string: " + propertiesJSON);
            exception.printStackTrace();
        }
    }

    @Override
    public void addDeviceTokenData(byte[] bytes) {
    }

    @Override
    public void removeUserProperties(String propertiesJSON) {
        if (isMixpanelDisabled()) {
            return;
        }

        try {
            JSONObject propertiesJSONObject = new JSONObject(propertiesJSON);
            Iterator<String> keys = propertiesJSONObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object property = propertiesJSONObject.get(key);
                // Mirrors appendUserProperties: each key and value pair is passed to remove
                // separately.
                mMixpanel.getPeople().remove(key, property);
            }
        }
        catch (JSONException exception) {
            Log.e(LOG_TAG, "Failed to convert JSON properties string: " + propertiesJSON);
            exception.printStackTrace();
        }
    }

    @Override
    public void increment(String property, int value) {
        if (isMixpanelDisabled()) {
            return;
        }

        if (property != null) {
            mMixpanel.getPeople().increment(property, value);
        }
        else {
            throw new AssertionError("Attempted to increment the value for a null user property ");
        }
    }

    @Override
    public void flushMessages() {
        if (isMixpanelDisabled()) {
            return;
        }

        mMixpanel.flush();
    }

    /**
     * Only flushes queued data, so it inherits the disabled check in flushMessages.
     */
    public void refreshABTests() {
        flushMessages();
    }

    public void clearPushToken() {
        Log.d(LOG_TAG, "Push token unregistered with Mixpanel");
    }

    public void registerPushToken(String instanceId) {
        Log.d(LOG_TAG, "Push token registered with Mixpanel");
    }

    /**
     * True if the client was never created or the flag is off; either condition alone is enough to
     * skip a call.
     */
    private boolean isMixpanelDisabled() {
        return mMixpanel == null || !mIsMixpanelEnabled;
    }
}
