/*
 * Answers three yes-or-no questions about one smart home integration name and accepts a list of
 * intent asset descriptors to save; a subclass implements all four.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * The platform's smart home integrations on the phone.
 */
public abstract class SmartHomeLocalIntegrationHandler {
    public abstract boolean isLocalIntegration(SmartHomeIntegrationNames name);

    public abstract boolean isIntegrationAvailable(SmartHomeIntegrationNames name);

    public abstract boolean isIntegrationLinked(SmartHomeIntegrationNames name);

    public abstract void saveIntentAssets(ArrayList<IntentAssetDescriptor> assets);
}
