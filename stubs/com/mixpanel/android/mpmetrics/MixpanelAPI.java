/*
 * Stand-in for the Mixpanel analytics SDK (com.mixpanel.android:mixpanel-android): no served
 * version has both getInstance(Context, String) and identify(String, boolean), which the app
 * calls. Only the members the app calls. It keeps the identity, the user profile and the queue of
 * tracked events in memory; an analytics service is not rebuilt, so flush() empties the queue
 * without sending it anywhere.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MixpanelAPI {

    private static final Map<String, MixpanelAPI> INSTANCES = new HashMap<>();

    private String anonymousId = UUID.randomUUID().toString();
    private String distinctId = anonymousId;
    private final List<JSONObject> queue = new ArrayList<>();
    private final Map<String, Long> timedEvents = new HashMap<>();
    private final PeopleImpl people = new PeopleImpl();

    /** One instance per project token. */
    public static MixpanelAPI getInstance(Context context, String token) {
        synchronized (INSTANCES) {
            MixpanelAPI instance = INSTANCES.get(token);
            if (instance == null) {
                instance = new MixpanelAPI();
                INSTANCES.put(token, instance);
            }
            return instance;
        }
    }

    public synchronized void identify(String distinctId, boolean usePeople) {
        this.distinctId = distinctId;
    }

    public synchronized String getAnonymousId() {
        return anonymousId;
    }

    public synchronized String getDistinctId() {
        return distinctId;
    }

    /** Forgets the identity, profile, timers and queued events; a new anonymous id follows. */
    public synchronized void reset() {
        anonymousId = UUID.randomUUID().toString();
        distinctId = anonymousId;
        queue.clear();
        timedEvents.clear();
        people.properties = new HashMap<>();
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    /** Queues the event with its time, the current distinct id and, if it was timed, its duration. */
    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            event.put("event", eventName);
            JSONObject props = properties == null ? new JSONObject() : new JSONObject(properties.toString());
            long now = System.currentTimeMillis();
            props.put("time", now);
            props.put("distinct_id", distinctId);
            Long start = timedEvents.remove(eventName);
            if (start != null) {
                props.put("$duration", (now - start) / 1000.0);
            }
            event.put("properties", props);
            queue.add(event);
        } catch (JSONException ignored) {
            // properties that are not valid JSON are not queued
        }
    }

    public synchronized void timeEvent(String eventName) {
        timedEvents.put(eventName, System.currentTimeMillis());
    }

    public synchronized void flush() {
        queue.clear();
    }

    public People getPeople() {
        return people;
    }

    public interface People {
        void set(JSONObject properties);

        void setOnce(JSONObject properties);

        void append(String name, Object value);

        void remove(String name, Object value);

        void increment(String name, double increment);
    }

    /** The user profile: list properties hold appended values, numbers add up. */
    private static final class PeopleImpl implements People {
        private Map<String, Object> properties = new HashMap<>();

        @Override
        public synchronized void set(JSONObject values) {
            put(values, true);
        }

        @Override
        public synchronized void setOnce(JSONObject values) {
            put(values, false);
        }

        private void put(JSONObject values, boolean overwrite) {
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (overwrite || !properties.containsKey(key)) {
                    properties.put(key, values.opt(key));
                }
            }
        }

        @Override
        public synchronized void append(String name, Object value) {
            listOf(name).add(value);
        }

        @Override
        public synchronized void remove(String name, Object value) {
            listOf(name).remove(value);
        }

        @SuppressWarnings("unchecked")
        private List<Object> listOf(String name) {
            Object list = properties.get(name);
            if (!(list instanceof List)) {
                list = new ArrayList<>();
                properties.put(name, list);
            }
            return (List<Object>) list;
        }

        @Override
        public synchronized void increment(String name, double increment) {
            Object current = properties.get(name);
            double base = current instanceof Number ? ((Number) current).doubleValue() : 0;
            properties.put(name, base + increment);
        }
    }
}
