/*
 * A timer job owned by the native core and exposed to Java so that a TimerCreator can schedule and
 * run it. The abstract class has accessors for how the job should be scheduled, plus the run entry
 * point. CppProxy answers each one by calling a native method with its stored handle, so every
 * value is read fresh from the native object and nothing is cached in Java.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A job of the native core that a TimerCreator runs after its delay, once or repeatedly.
 */
public abstract class TimerRunner {
    public abstract String getId();

    public abstract String getTag();

    public abstract long getDelay();

    public abstract boolean shouldRepeat();

    public abstract boolean shouldRunOnMainThread();

    public abstract boolean isCancelled();

    public abstract void run();

    public static final class CppProxy extends TimerRunner
    {
        /**
         * The only state that matters for forwarding: each call below sends this handle first.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before it is stored or registered.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public String getId()
        {
            return native_getId(this.nativeRef);
        }
        private native String native_getId(long _nativeRef);

        @Override
        public String getTag()
        {
            return native_getTag(this.nativeRef);
        }
        private native String native_getTag(long _nativeRef);

        @Override
        public long getDelay()
        {
            // Returned as a plain long with no unit conversion in Java; the TimerCreator gets the
            // value exactly as the native side reports it.
            return native_getDelay(this.nativeRef);
        }
        private native long native_getDelay(long _nativeRef);

        @Override
        public boolean shouldRepeat()
        {
            return native_shouldRepeat(this.nativeRef);
        }
        private native boolean native_shouldRepeat(long _nativeRef);

        @Override
        public boolean shouldRunOnMainThread()
        {
            return native_shouldRunOnMainThread(this.nativeRef);
        }
        private native boolean native_shouldRunOnMainThread(long _nativeRef);

        @Override
        public boolean isCancelled()
        {
            // Read from the native object on every call, so the answer can change between two
            // calls on the same runner.
            return native_isCancelled(this.nativeRef);
        }
        private native boolean native_isCancelled(long _nativeRef);

        @Override
        public void run()
        {
            // Forwards on the calling thread without consulting isCancelled or
            // shouldRunOnMainThread; this method does not switch threads, so choosing the thread
            // and deciding whether to call is up to the caller.
            native_run(this.nativeRef);
        }
        private native void native_run(long _nativeRef);
    }
}
