/*
 * Stand-in for djinni's NativeObjectManager (Snapchat djinni support library, not served by any
 * registry): only register(Object, long), the one member the app calls. It ties a CppProxy to its
 * native handle and, once the proxy is collected, calls the proxy class's static
 * nativeDestroy(long) so the native object is released.
 */
package com.snapchat.djinni;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeObjectManager {
    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<>();
    private static final Set<Cleaner> PENDING = ConcurrentHashMap.newKeySet();

    private static final class Cleaner extends PhantomReference<Object> {
        final Class<?> proxyClass;
        final long nativeRef;

        Cleaner(Object proxy, long nativeRef) {
            super(proxy, QUEUE);
            this.proxyClass = proxy.getClass();
            this.nativeRef = nativeRef;
        }

        void destroy() {
            try {
                Method destroy = proxyClass.getMethod("nativeDestroy", long.class);
                destroy.invoke(null, nativeRef);
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // A proxy class without nativeDestroy, or without its native library, has nothing to free.
            }
        }
    }

    private NativeObjectManager() {
    }

    public static void register(Object proxy, long nativeRef) {
        cleanUp();
        PENDING.add(new Cleaner(proxy, nativeRef));
    }

    private static void cleanUp() {
        Cleaner cleaner;
        while ((cleaner = (Cleaner) QUEUE.poll()) != null) {
            PENDING.remove(cleaner);
            cleaner.destroy();
        }
    }
}
