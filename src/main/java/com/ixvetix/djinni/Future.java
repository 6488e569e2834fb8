package com.ixvetix.djinni;

/**
 * The result of a native call that completes later. Native code hands it out with a SharedState
 * that it fills once; the handler given to onComplete then gets the value or the error.
 */
public class Future<T> {

    /**
     * Called once with the Result, on the thread that completes it, or at once if already done.
     */
    public interface CompletionHandler<U> {
        void handleResult(Result<U> result);
    }

    private final SharedState<T> sharedState;

    public Future(SharedState<T> sharedState) {
        this.sharedState = sharedState;
    }

    public void onComplete(CompletionHandler<T> handler) {
        sharedState.setContinuation(handler);
    }
}
