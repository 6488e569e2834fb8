/*
 * Buffers robot messages in a blocking deque and drains them one at a time on whatever thread runs
 * this Runnable, passing each to the subclass's handleMessage. Normal messages go to the tail and
 * priority ones to the head. finish sets the done flag and pushes a no-op data request to the
 * head, so that a take() blocked on an empty queue wakes up and the loop can end.
 */
package com.ixvetix.home.protocol;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.DataType;
import com.ixvetix.home.network.DataRequestMessage;
import com.ixvetix.home.network.RobotMessage;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Base for message queues that hand robot messages to a handler on their own thread.
 */
public abstract class AbstractMessageQueue implements Runnable {
    protected final String TAG;
    protected final BlockingDeque<RobotMessage> mRequestQueue = new LinkedBlockingDeque<>();
    
    protected boolean mDone = false;
    /**
     * Held weakly so that the queue does not keep the handler alive.
     */
    protected WeakReference<RobotDataHandler> mUpdaterReference;
    protected NetworkType mNetwork;
    protected String mBlid;

    AbstractMessageQueue(String TAG, RobotDataHandler updaterReference, String blid) {
        this.TAG = TAG;
        this.mUpdaterReference = new WeakReference<>(updaterReference);
        this.mBlid = blid;
    }
    
    public void addMessage(RobotMessage command) {
        if(mDone) {
            return;
        }
        mRequestQueue.addLast(command);
    }

    public void addPriorityMessage(RobotMessage command) {
        if(mDone) {
            return;
        }
        mRequestQueue.addFirst(command);
    }

    public void finish() {
        mDone = true;
        mRequestQueue.addFirst(new DataRequestMessage(DataType.NOOP));
    }
    
    public void run() {
        while(!mDone) {
            try {
                // Blocks until a message arrives, which is why finish must enqueue one.
                RobotMessage message = mRequestQueue.take();
                handleMessage(message);
                if(mDone && mRequestQueue.size() == 0) {
                    break;
                }
            }
            catch(InterruptedException e) {
                // An interrupt is only logged, and the loop goes on while mDone is false.
                Log.e(TAG, "Request queue interrupted on take.");
            }
        }
    }

    protected abstract void handleMessage(RobotMessage command);
}
