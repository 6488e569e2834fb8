package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Holds a UIComponentCreator per component type and creates components through it.
 */
public abstract class UIComponentRegistry {
    public abstract void setCreator(UIComponentCreator creator, String componentType);

    public abstract UIComponent createComponent(ArrayList<String> assetIds, String componentType, String jsonPayload);
}
