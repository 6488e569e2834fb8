/*
 * One-shot completion state for a Future, where a latch of count one blocks getValue callers until
 * setValue or setError stores a Result. The single registered continuation then gets that Result.
 * A handler registered after completion runs at once on the registering thread.
 */
package com.ixvetix.djinni;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Class that implements state tracking for Futures.
 */
public class SharedState<T> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private Future.CompletionHandler<T> callback;
    private Result<T> mResult;

    public void setContinuation(Future.CompletionHandler<T> handler) {
        Result<T> result;
        synchronized (this) {
            if (!isReady()) {
                callback = handler;
                return;
            }
            result = mResult;
        }
        // Runs outside the lock, so a slow handler does not hold this object's monitor.
        handler.handleResult(result);
    }

    public Result<T> getValue() throws InterruptedException {
        latch.await();
        return mResult;
    }

    public Result<T> getValue(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // await returns false if the timeout passes before the latch reaches zero, which becomes a
        // TimeoutException.
        if (latch.await(timeout, unit)) {
            return mResult;
        }
        throw new TimeoutException("Future::get timed out after waiting for " + timeout + " " + unit);
    }

    public void setValue(T value) {
        mResult = Result.fromResult(value);
        // mResult is stored before the countdown, so threads released from await see the finished
        // Result.
        latch.countDown();
        Future.CompletionHandler<T> handler;
        synchronized (this) {
            handler = callback;
        }
        if (handler != null) {
            handler.handleResult(mResult);
        }
    }

    public void setError(CustomException error) {
        mResult = Result.fromError(error);
        latch.countDown();
        Future.CompletionHandler<T> handler;
        synchronized (this) {
            handler = callback;
        }
        if (handler != null) {
            handler.handleResult(mResult);
        }
    }

    /**
     * Any other Throwable becomes the cause of a new CustomException, so the stored error is
     * always a CustomException.
     */
    public void setError(Throwable error) {
        if (error instanceof CustomException) {
            setError((CustomException)error);
        } else {
            setError(new CustomException(error));
        }
    }

    public boolean isReady() {
        return latch.getCount() == 0;
    }
}
