package com.ixvetix.core;

/**
 * Implemented by the platform: told when a coordinator has finished, with its result.
 */
public abstract class CoordinatorCompletionDelegate {
    public abstract void onComplete(CoreCoordinator coordinator, CoordinatorCompletionResult result);
}
