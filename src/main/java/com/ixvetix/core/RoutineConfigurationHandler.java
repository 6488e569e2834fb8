/*
 * Has no native proxy, so platform code subclasses it. Its calls carry credential info, a list of
 * connection ids, or an on/off location flag.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * The platform's side of smart home routines.
 */
public abstract class RoutineConfigurationHandler {
    public abstract void setup(RoutineCredentialInfo credentialInfo);

    public abstract void update(RoutineCredentialInfo credentialInfo);

    public abstract void deactivate();

    public abstract void activate(ArrayList<String> connectionIds);

    public abstract void setLocationActive(boolean isActive);
}
