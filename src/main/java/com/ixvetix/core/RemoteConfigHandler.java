/*
 * Declares, as abstract methods a subclass must supply, how the platform sets user details, takes
 * one callback, fetches remote configuration and clears it.
 */
package com.ixvetix.core;

import java.util.HashMap;

/**
 * The platform's remote configuration.
 */
public abstract class RemoteConfigHandler {
    public abstract void setUserInfo(String userId, HashMap<String, String> attributes);

    public abstract void setRemoteConfigCallback(RemoteConfigCallback callback);

    public abstract void fetchRemoteConfig();

    public abstract void clearRemoteConfig();
}
