package com.ixvetix.core.platform.discovery;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;
import com.ixvetix.core.platform.utils.PlatformUtils;

import java.net.InetAddress;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * MDNS service discovery implementation.
 * <p>
 * A maximum time can be set to limit the discovery time.
 * Once maximum time expires, discovery process is forced to return and stop.
 * However a given timeout may cause this scanner to miss some of the services in the network.
 * Timeout value should be selected wisely.
 */
public class MDNSServiceDiscovery implements DiscoveryScanner {

    public static final String LOG_TAG = MDNSServiceDiscovery.class.getSimpleName();

    private static final int SERVICE_DISCOVERY_TIMEOUT_MS = 1 * 1000;
    /**
     * Resolve service task needs to wait some time for a service to be resolved before
     * going to the next one. Also service finder may find multiple services, right after
     * it finds the first service instance be time. We may want to consume finder queue as soon
     * as possible.
     */
    private static final int SERVICE_RESOLUTION_TIMEOUT_MS = 1 * 1000;
    /**
     * One thread runs the resolve task, so services are resolved one after another and finish()
     * can interrupt that single thread with shutdownNow().
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("ServiceResolver", false));
    private final Runnable mResolveServiceRunnable = new ResolveServiceTask();
    private final BlockingQueue mServiceInfoQueue = new LinkedBlockingQueue();
    private NsdManager mNsdManager;
    private NsdManager.ResolveListener mResolveListener;
    private Object mSyncObject = new Object();
    private NsdManager.DiscoveryListener mDiscoveryListener;
    private AssetsDiscoveredCallback mCallback;
    private String mServiceType;
    private int mRequestedServiceDiscoveryDurationMs = 0;
    /**
     * Concurrent map because resolver callbacks add entries, onServiceLost removes them, and the
     * same live map is handed to the callback. Every value stored here is FALSE.
     */
    private Map<String, Boolean> mAddressMap = new ConcurrentHashMap<>();
    private Timer mMDNSTimer;
    /**
     * Indicates if discovery has been stopped. Guarded by the current instance.
     */
    private boolean mDiscoveryStopped = false;
    /**
     * Scan is restricted to one at the same time. Trying to start a discovery    while one is
     * already running will be ignored. However {@link #startAndWait()} will block until the
     * true end of the other    discovery.
     */
    private final Semaphore mScanRunningSemaphore = new Semaphore(1, true);

    /**
     * Scanner constructor accepting a callback
     *
     * @param serviceType Service type
     * @param callback    object to callback when assets are discovered
     */
    public MDNSServiceDiscovery(String serviceType, AssetsDiscoveredCallback callback) {
        // -1 becomes -1000 ms, which is not positive, so no duration timer is started.
        this(serviceType, callback, -1);
    }

    /**
     * Scanner constructor accepting a callback and a discovery duration
     *
     * @param serviceType             Service type
     * @param callback                object to callback when assets are discovered
     * @param discoveryDurationSeconds Discovery will be stopped after this many seconds
     */
    public MDNSServiceDiscovery(String serviceType, AssetsDiscoveredCallback callback,
                                int discoveryDurationSeconds) {
        this.mCallback = callback;
        this.mServiceType = serviceType;
        // 30 seconds becomes 30000 ms. Zero or negative values mean no timer, and the resolver
        // then waits 1000 ms for each next service.
        this.mRequestedServiceDiscoveryDurationMs = discoveryDurationSeconds * 1000;
        mNsdManager = (NsdManager) AppUtils.getApp().getSystemService(Context.NSD_SERVICE);

        initializeServiceListener();
    }

    private void initializeServiceListener() {
        mDiscoveryListener = new NsdManager.DiscoveryListener() {
            @Override
            public void onDiscoveryStarted(String serviceType) {
                Log.d(LOG_TAG, "Service discovery started for: " + serviceType);
                try {
                    // The resolver starts only once discovery has actually begun. It is rejected
                    // after finish() has shut the executor down.
                    mExecutor.execute(mResolveServiceRunnable);
                } catch (RejectedExecutionException ex) {
                    Log.e(LOG_TAG, "Failed to submit resolve task: " + ex.getMessage());
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                Log.d(LOG_TAG, "Service discovery stopped for: " + serviceType);
                // Notify the caller so it can consider all addresses discovered.
                notifyCaller();
            }

            @Override
            public void onServiceFound(NsdServiceInfo serviceInfo) {
                Log.d(LOG_TAG, "Service discovery onServiceFound: " + serviceInfo);
                // Only instances of the requested type are queued. Others are logged and dropped.
                if (serviceInfo.getServiceType().equals(mServiceType)) {
                    try {
                        // The queue is unbounded, so add() does not fail for lack of capacity.
                        mServiceInfoQueue.add(serviceInfo);
                    } catch (Exception ex) {
                        Log.e(LOG_TAG, "Failed to add service: " + ex.getMessage());
                    }
                } else {
                    Log.e(LOG_TAG, "Unknown Service Type: " + serviceInfo.getServiceType());
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo serviceInfo) {
                Log.e(LOG_TAG, "Service discovery onServiceLost" + serviceInfo);
                // Only resolved services carry a host. A lost service that was never resolved
                // leaves the map unchanged.
                InetAddress host = serviceInfo.getHost();
                if (null != host) {
                    String hostAddress = host.getHostAddress();
                    mAddressMap.remove(hostAddress);
                }
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(LOG_TAG, "Start discovery failed: Error code:" + errorCode);
                notifyCaller();
                // No discovery runs, so the scan ends here and gives back the permit start() took.
                synchronized (MDNSServiceDiscovery.this) {
                    stopDiscovery();
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                Log.e(LOG_TAG, "Stop discovery failed: Error code:" + errorCode);
                notifyCaller();
            }
        };
    }

    private void notifyCaller() {
        if (null != mCallback) {
            // This passes the live map, not a copy, so entries can still change after the callback
            // returns.
            mCallback.assetsDiscovered(mAddressMap, MDNSServiceDiscovery.this);
        }
    }

    /**
     * Starts duration timer only if a valid positive duration is supplied.
     * This causes this discovery process to auto end when duration expires
     */
    private void startMDNSDiscoveryTimerIfNeeded() {

        if (mRequestedServiceDiscoveryDurationMs <= 0) {
            // Duration was not set, discovery time is independent by its self and will be interrupted
            // when finish() is called
            return;
        }

        mMDNSTimer = new Timer();
        mMDNSTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is the same lock as finish() and the resolve task, so only one of them can
                // run stopDiscovery() at a time.
                synchronized (MDNSServiceDiscovery.this) {
                    if (null != mMDNSTimer) {
                        // cancel duration timer
                        mMDNSTimer.cancel();
                    }
                    if (!mDiscoveryStopped) {
                        stopDiscovery();
                    }

                }
            }
        }, mRequestedServiceDiscoveryDurationMs);
    }

    /**
     * Indicate the end of this discovery process and release all resources used.
     * All results discovered up to that point will be notified to the callback
     */
    @Override
    synchronized public void finish() {
        Log.d(LOG_TAG, "finish()");

        if (!mDiscoveryStopped) {
            Log.d(LOG_TAG, "Stopping service discovery");
            stopDiscovery();
        }
        // Interrupts the resolver's poll() or wait(), which ends its loop, and ends its thread
        // also when the discovery had already ended.
        mExecutor.shutdownNow();
    }

    /**
     * Stops the discovery and will call the callback with intermediate results
     */
    private void stopDiscovery() {
        Log.d(LOG_TAG, "stopDiscovery()");
        if (!mDiscoveryStopped) {
            mDiscoveryStopped = true;
            try {

                if (null != mDiscoveryListener) {
                    Log.d(LOG_TAG, "stopDiscovery: calling NsdManager.stopServiceDiscovery()");
                    mNsdManager.stopServiceDiscovery(mDiscoveryListener);
                } else {
                    Log.w(LOG_TAG, "stopDiscovery: mDiscoveryListener is null)");
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "exception while stopping discovery: " + ex.getMessage());
            } finally {
                // release the semaphore
                mScanRunningSemaphore.release();
            }
        }
    }

    /**
     * Starts a discovery by calling the callback upon discovery
     */
    @Override
    public boolean start() {
        if (!mScanRunningSemaphore.tryAcquire()) {
            Log.d(LOG_TAG, "ignoring start request. Service discovery in progress");
            // ignore request if a scan is in progress
            return false;
        }
        boolean started = false;
        try {
            Log.d(LOG_TAG, "starting service discovery process");
            // search for services that support the service type specified.
            mNsdManager.discoverServices(mServiceType, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener);
            // Set only after discoverServices() returns, so the timer never starts for a failed
            // request.
            started = true;
            startMDNSDiscoveryTimerIfNeeded();
        } catch (IllegalArgumentException ex) {
            Log.e(LOG_TAG, "exception while starting discovery: " + ex.getMessage());
            // No discovery was started, so the permit taken above is given back.
            mScanRunningSemaphore.release();
        }
        return started;
    }

    @Override
    public boolean startAndWait() {
        // start timer to scan duration (if set)
        if (start()) {
            // now wait for scan to finish
            try {
                // Blocks until stopDiscovery() releases the permit that start() took. The permit
                // acquired here is kept.
                mScanRunningSemaphore.acquire();
                return true;
            } catch (InterruptedException ex) {
                Log.e(LOG_TAG, "Interrupted with scan semaphore. " + ex.getMessage());
            }
        }
        return false;
    }

    /**
     * Service callback interface
     */
    public interface AssetsDiscoveredCallback {
        /**
         * Called when services are discovered, may be called multiple times
         *
         * @param addressMap the service scanner populates and maintains the map until finish() is called or
         *                   scanner is released. Be sure to make a copy to hold on to the values.
         * @param srv        instance of the service.
         */
        void assetsDiscovered(Map<String, Boolean> addressMap, MDNSServiceDiscovery srv);
    }

    private class ResolveServiceTask implements Runnable {

        /**
         * Pull all services from blocking queue and resolve it to IP
         */
        @Override
        public void run() {
            boolean isInterrupted = false;

            NsdServiceInfo serviceInfo;
            do {
                serviceInfo = null;
                try {
                    // Waits for the next found service for the whole discovery duration if one
                    // was set, else 1000 ms. For example, a 10 s duration lets up to 10000 ms
                    // pass between finds.
                    int timeout = (mRequestedServiceDiscoveryDurationMs <= 0) ? SERVICE_RESOLUTION_TIMEOUT_MS : mRequestedServiceDiscoveryDurationMs;
                    serviceInfo = (NsdServiceInfo) mServiceInfoQueue.poll(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Log.e(LOG_TAG, "exception while removing from the queue: " + e.getMessage());
                    isInterrupted = true;
                }

                if (null != serviceInfo) {
                    Log.d(LOG_TAG, "Resolving: " + serviceInfo);
                    // mSyncObject is held only from the resolve request through its wait, so a
                    // resolve callback arriving late never waits on the poll above.
                    synchronized (mSyncObject) {
                        // A new listener is created for each service, and its callbacks notify
                        // mSyncObject.
                        mNsdManager.resolveService(serviceInfo, new ServiceResolutionListener());
                        try {
                            // wait() gives up mSyncObject so the listener can enter and notify.
                            // The 1000 ms bound moves on if neither resolve callback arrives.
                            mSyncObject.wait(SERVICE_RESOLUTION_TIMEOUT_MS);
                        } catch (InterruptedException e) {
                            Log.e(LOG_TAG, "Wait interrupted: " + e.getMessage());
                            isInterrupted = true;
                        }
                    }
                } // end of if
            } while (null != serviceInfo && !isInterrupted);

            // mSyncObject is not held here, so this lock never nests with it.
            synchronized (MDNSServiceDiscovery.this) {
                // Resolve tasks have finished
                if (!mDiscoveryStopped) {
                    stopDiscovery();
                }
                Log.d(LOG_TAG, "Discovery process is done");
            }
        }
    }

    private class ServiceResolutionListener implements NsdManager.ResolveListener {
        @Override
        public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
            // Failure also notifies, so the resolver goes on to the next service instead of
            // waiting out the timeout.
            synchronized (mSyncObject) {
                Log.e(LOG_TAG, "Resolve failed for: " + serviceInfo + " error code: " + errorCode);
                // Resume entire task because no info would be received if service failed to resolve
                mSyncObject.notifyAll();
            }
        }

        @Override
        public void onServiceResolved(NsdServiceInfo serviceInfo) {
            synchronized (mSyncObject) {
                Log.d(LOG_TAG, "Resolve Succeeded for: " + serviceInfo);
                InetAddress host = serviceInfo.getHost();
                if (null != host) {
                    String hostAddress = host.getHostAddress();
                    // Addresses that fail isValidString are not recorded, but the waiting task is
                    // still woken below.
                    if (PlatformUtils.isValidString(hostAddress)) {
                        Log.d(LOG_TAG, "host address: " + hostAddress);
                        // Put it in the map so the list can be returned as soon as possible
                        mAddressMap.put(hostAddress, Boolean.FALSE);
                    }

                }
                mSyncObject.notifyAll();
            }
        }
    }
}
