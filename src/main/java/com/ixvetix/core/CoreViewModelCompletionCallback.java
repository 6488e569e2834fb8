package com.ixvetix.core;

/**
 * Implemented by the platform: told when a view model has finished its work, with its result.
 */
public abstract class CoreViewModelCompletionCallback {
    public abstract void onComplete(CoreViewModelCompletionResult completionResult);
}
