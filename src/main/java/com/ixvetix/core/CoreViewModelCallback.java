package com.ixvetix.core;

/**
 * Implemented by the platform: told which view model (scope and type) has a new view state.
 */
public abstract class CoreViewModelCallback {
    public abstract void onViewStateChanged(CoreViewModelIdentifier changeId);
}
