package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Creates the platform's UIComponent for one component type.
 */
public abstract class UIComponentCreator {
    public abstract UIComponent createComponent(ArrayList<String> assetIds, String componentType, String jsonPayload);
}
