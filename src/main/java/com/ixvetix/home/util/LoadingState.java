package com.ixvetix.home.util;

/**
 * An interface that exposes a loading state for implementors.
 */
public interface LoadingState {
    /**
     * Informs the implementation to update the controls to reflect the provided
     * loading state.
     *
     * @param state
     *            is the loading state, where true indicates that it is now
     *            loading, and false indicates that it has finished loading.
     */
    public void showLoading(boolean state);
}
