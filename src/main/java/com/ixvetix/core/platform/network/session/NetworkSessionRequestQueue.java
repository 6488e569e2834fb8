package com.ixvetix.core.platform.network.session;

import java.util.ArrayDeque;

/**
 * Runs a session's requests one after another on the session's own thread. Priority requests go
 * before the waiting ones; stop() ends the loop once the running request is done.
 */
class NetworkSessionRequestQueue implements Runnable {

    private final ArrayDeque<Runnable> mRequests = new ArrayDeque<>();
    private boolean mStopped;

    synchronized void add(Runnable request, boolean isPriority) {
        if (mStopped) {
            return;
        }
        if (isPriority) {
            mRequests.addFirst(request);
        } else {
            mRequests.addLast(request);
        }
        notifyAll();
    }

    synchronized void stop() {
        mStopped = true;
        mRequests.clear();
        notifyAll();
    }

    @Override
    public void run() {
        while (true) {
            Runnable request;
            synchronized (this) {
                while (!mStopped && mRequests.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (mStopped) {
                    return;
                }
                request = mRequests.pollFirst();
            }
            request.run();
        }
    }
}
