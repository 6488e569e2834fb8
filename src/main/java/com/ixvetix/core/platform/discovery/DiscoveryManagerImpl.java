/*
 * Runs discovery requests with at most one running scan per discovery type; requests for a busy
 * type wait in a shared queue tagged with increasing request ids. startDiscovery and
 * unicastToAddress get a scanner from Discovery and pass it to queueDiscoveryRequest, which starts
 * it or queues it. Where a scanner takes its callback at start, this manager passes itself:
 * discoveredAssetData records each asset and forwards it, and finishedDiscovering reports
 * completion, drops the running entry and starts the oldest queued request of that type. A new Ble
 * request stops the running Ble scan instead of queueing. Bookkeeping is guarded by mCallbackSync,
 * and most API callbacks are posted to the main looper.
 */
package com.ixvetix.core.platform.discovery;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.CallbackDiscoveryAttribute;
import com.ixvetix.core.DiscoveredAsset;
import com.ixvetix.core.DiscoveryAttribute;
import com.ixvetix.core.DiscoveryAttributeKey;
import com.ixvetix.core.DiscoveryCallback;
import com.ixvetix.core.DiscoveryManager;
import com.ixvetix.core.DiscoveryType;
import com.ixvetix.core.TypeDiscoveryAttribute;
import com.ixvetix.core.platform.network.utils.ErrorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class tracks and executes discovery requests originally managed by the API layer.
 */
public class DiscoveryManagerImpl extends DiscoveryManager implements DiscoveredAssetCallback {

    private static final String TAG = "DiscoveryManagerImpl";

    /**
     * Built lazily in getInstance, which is synchronized so concurrent first calls share one
     * instance.
     */
    private static DiscoveryManagerImpl SINGLETON_INSTANCE = null;

    /**
     * Holds waiting requests of every type in arrival order; per-type order comes from scanning it
     * for the first entry of a type.
     */
    private ConcurrentLinkedQueue<ScannerItem> mScanRequestQueue;
    /**
     * Guards request-id allocation and changes to running state in the queue, asset, finish and
     * stop paths.
     */
    private final Object mCallbackSync = new Object();
    /**
     * Last issued id, starting at 0 so the first request gets 1; queued and started requests each
     * consume one.
     */
    private int mRequestId;
    /**
     * Keyed by type, so this map enforces the one-running-scan-per-type rule.
     */
    private ConcurrentHashMap<DiscoveryType, ScannerItem> mCurrentlyExecutingScans;
    /**
     * A list is created on the first asset of a type and only appended to while holding
     * mCallbackSync.
     */
    private ConcurrentHashMap<DiscoveryType, ArrayList<DiscoveredAsset>> mDiscoveryTypeToDiscoveredAssetsMap;

    private DiscoveryManagerImpl() {
        mScanRequestQueue = new ConcurrentLinkedQueue<>();
        mRequestId = 0;
        mCurrentlyExecutingScans = new ConcurrentHashMap<>();
        mDiscoveryTypeToDiscoveredAssetsMap = new ConcurrentHashMap<>();
    }

    /**
     * Searches waiting requests before running ones and returns null when the id is in neither.
     */
    private Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> findScannerById(int requestId) {
        for (ScannerItem queuedScanner : mScanRequestQueue) {
            if (queuedScanner.getRequestId() == requestId) {
                return queuedScanner.getScanner();
            }
        }

        for (ScannerItem executingScanner : mCurrentlyExecutingScans.values()) {
            if (executingScanner.getRequestId() == requestId) {
                return executingScanner.getScanner();
            }
        }

        return null;
    }

    private ScannerItem getExecutingScanItemByType(DiscoveryType type) {

        ScannerItem result = null;

        if (mCurrentlyExecutingScans.containsKey(type)) {
            result = mCurrentlyExecutingScans.get(type);
        }

        return result;
    }

    public static synchronized DiscoveryManagerImpl getInstance() {
        if (SINGLETON_INSTANCE == null) {
            SINGLETON_INSTANCE = new DiscoveryManagerImpl();
        }

        return SINGLETON_INSTANCE;
    }

    /**
     * Entries without a Type attribute are skipped; the first match in queue order is the oldest
     * waiting request of that type.
     */
    private ScannerItem getNextQueuedScannerItemByType(DiscoveryType type) {

        for (ScannerItem queuedScanner : mScanRequestQueue) {
            Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> queuedScannerPair =
                    queuedScanner.getScanner();
            HashMap<DiscoveryAttributeKey, DiscoveryAttribute> queuedAttributes = queuedScannerPair.second;
            if (queuedAttributes.containsKey(DiscoveryAttributeKey.Type)) {
                TypeDiscoveryAttribute queuedAttribute = (TypeDiscoveryAttribute) queuedAttributes.get(DiscoveryAttributeKey.Type);

                // Only get the next discovery request that matches the type requested.
                if (type == queuedAttribute.type()) {
                    return queuedScanner;
                }
            }
        }

        return null;
    }

    /**
     * Matches by reference identity of the Pair, so only the exact Pair object held by a queued
     * item resolves. finishedDiscovering passes the Pair taken straight from
     * getNextQueuedScannerItemByType, so the identity holds. Null or no match gives -1.
     */
    private int getRequestIdForQueuedScanner(Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> scanner) {
        if (scanner == null) {
            return -1;
        }

        for (ScannerItem scannerItem : mScanRequestQueue) {
            Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> itemScanner = scannerItem.getScanner();
            if (itemScanner == scanner) {
                return scannerItem.getRequestId();
            }
        }

        return -1;
    }

    private boolean isScanOfTypeExecuting(DiscoveryType discoveryType) {
        return mCurrentlyExecutingScans.containsKey(discoveryType);
    }

    /**
     * With mRequestId at 5, ids 1 to 5 are valid, while 0 and the -1 error value are not.
     */
    private boolean isValidRequestId(int requestId) {
        return requestId > 0 && requestId <= mRequestId;
    }

    /**
     * Posted to the main looper, so assets are delivered on the UI thread in list order; a null
     * list or callback makes the posted task do nothing.
     */
    private void notifyCallbackWithDiscoveredAssets(
            final ArrayList<DiscoveredAsset> discoveredAssets,
            final DiscoveryCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (discoveredAssets == null || callback == null) {
                    return;
                }

                for (DiscoveredAsset discoveredAsset : discoveredAssets) {
                    callback.onAssetDiscovered(discoveredAsset);
                }
            }
        });
    }

    /**
     * @return The request id to be used for queuing request and to be returned to callback.
     */
    private int queueDiscoveryRequest(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes, DiscoveryScannerWithCallback discoveryScanner) {

        // Returning before the counter is touched means a request without a type consumes no id,
        // and -1 makes the caller report an error.
        if (!discoveryAttributes.containsKey(DiscoveryAttributeKey.Type)) {
            Log.e(TAG, "Scan type is a required attribute.");
            return -1;
        }

        TypeDiscoveryAttribute typeDiscoveryAttribute = (TypeDiscoveryAttribute) discoveryAttributes.get(DiscoveryAttributeKey.Type);

        Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> scannerArgs = null;
        int returnId = -1;

        synchronized (mCallbackSync) {
            // Incremented under the lock so concurrent requests get distinct ids.
            ++mRequestId;
            returnId = mRequestId;

            // Example: with a Wifi request of id 3 running, a new Wifi request gets id 4 and waits
            // in the queue. A Ble request always takes the else branch, even with a Ble scan
            // running.
            if (isScanOfTypeExecuting(typeDiscoveryAttribute.type())
                    && typeDiscoveryAttribute.type() != DiscoveryType.Ble) {
                Log.i(TAG, "Queueing discovery request:" + returnId + " of type:" + typeDiscoveryAttribute.type());
                mScanRequestQueue.add(
                        new ScannerItem(returnId,
                                new Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>>(discoveryScanner, discoveryAttributes)));
            } else {
                if (typeDiscoveryAttribute.type() == DiscoveryType.Ble) {
                    // A BLE request replaces a running BLE scan instead of waiting for it. This
                    // runs while holding mCallbackSync; stopDiscovery takes the same lock again,
                    // which Java monitors allow.
                    stopDiscovery(DiscoveryType.Ble);
                }
                scannerArgs = new Pair<>(discoveryScanner, discoveryAttributes);
                // Recorded as running under the lock before start is called, so callbacks from the
                // scanner find this entry.
                mCurrentlyExecutingScans.put(typeDiscoveryAttribute.type(),
                        new ScannerItem(returnId, scannerArgs));
            }
        }

        // Only the else branch sets scannerArgs, so a non-null value means this request runs now
        // rather than waiting; start is called after the lock is released.
        if (scannerArgs != null) {
            Log.i(TAG, "Executing discovery request:" + returnId + " of type:" + typeDiscoveryAttribute.type());

            // Start the request.
            if (scannerArgs.first instanceof DiscoveryScanner) {
                DiscoveryScanner scanner = (DiscoveryScanner) scannerArgs.first;
                scanner.start();
            } else {
                DiscoveryScannerWithCallback queuedScanner =
                        (DiscoveryScannerWithCallback) scannerArgs.first;
                queuedScanner.start(scannerArgs.second, this);
            }
        }

        return returnId;
    }

    @Override
    public void discoveredAssetData(final DiscoveryType type, final DiscoveredAsset asset) {

        DiscoveryCallback discoveryCallback = null;

        synchronized (mCallbackSync) {
            // Assets reported for a type with no running entry are silently dropped.
            ScannerItem scannerItem = getExecutingScanItemByType(type);
            Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> scanner = (scannerItem != null) ? scannerItem.getScanner() : null;

            if (scanner != null) {
                HashMap<DiscoveryAttributeKey, DiscoveryAttribute> scanAttributes = (scanner.second != null) ? (HashMap<DiscoveryAttributeKey, DiscoveryAttribute>) scanner.second : null;

                if (scanAttributes != null && !scanAttributes.isEmpty()) {
                    TypeDiscoveryAttribute typeAttribute = (TypeDiscoveryAttribute) scanAttributes.get(DiscoveryAttributeKey.Type);
                    if (typeAttribute == null) {
                        Log.e(TAG, "discoveredAssetData() ::Type Attribute not found in discovery request.");
                        // The asset is neither recorded nor forwarded when the running request has
                        // no Type attribute.
                        return;
                    }

                    CallbackDiscoveryAttribute callbackAttribute = (CallbackDiscoveryAttribute) scanAttributes.get(DiscoveryAttributeKey.Callback);
                    // Forwarding needs both a matching type and a Callback attribute; the asset is
                    // still recorded below when there is no callback.
                    if (typeAttribute.type() == type && callbackAttribute != null) {
                        discoveryCallback = callbackAttribute.callback();
                    }

                    ArrayList<DiscoveredAsset> discoveredAssets = mDiscoveryTypeToDiscoveredAssetsMap.get(type);
                    if (discoveredAssets == null) {
                        discoveredAssets = new ArrayList<>();
                        mDiscoveryTypeToDiscoveredAssetsMap.put(type, discoveredAssets);
                    }

                    discoveredAssets.add(asset);

                } else {
                    Log.e(TAG, "discoveredAssetData() ::Attributes not found in discovery request.");
                }
            }
        }

        // The post happens after the lock is released, and the callback later runs on the main
        // thread.
        if (discoveryCallback != null) {
            final DiscoveryCallback finalDiscoveryCallback = discoveryCallback;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    finalDiscoveryCallback.onAssetDiscovered(asset);
                }
            });
        }
    }

    @Override
    public void finishedDiscovering(DiscoveryType type) {

        Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> scanner = null;

        DiscoveryCallback discoveryCallback = null;

        int nextRequestId = -1;

        synchronized (mCallbackSync) {
            // Notify callback that scan of the type has finished.
            ScannerItem scannerItem = getExecutingScanItemByType(type);
            scanner = (scannerItem != null) ? scannerItem.getScanner() : null;

            if (scanner != null) {
                HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes =
                        (HashMap<DiscoveryAttributeKey, DiscoveryAttribute>) scanner.second;

                CallbackDiscoveryAttribute callbackDiscoveryAttribute =
                        (CallbackDiscoveryAttribute) discoveryAttributes.get(DiscoveryAttributeKey.Callback);

                // Assumes every running request carries a Callback attribute.
                discoveryCallback = callbackDiscoveryAttribute.callback();

                Log.i(TAG, "Finished executing discovery request:" + scannerItem.getRequestId() + " of type:" + type);

                // Removed before the next request is chosen; if nothing of this type waits, the
                // type is idle from here on.
                mCurrentlyExecutingScans.remove(type);

                // Check to see if a scan of this type has been requested.
                ScannerItem nextQueuedScanner = getNextQueuedScannerItemByType(type);
                Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> nextScanner =
                        (nextQueuedScanner != null) ? nextQueuedScanner.getScanner() : null;
                // From here scanner refers to the next waiting request rather than the finished
                // one, and is null when none of this type waits.
                scanner = nextScanner;

                // Get the request id of the next scanner to execute.
                nextRequestId = getRequestIdForQueuedScanner(scanner);
            }
        }

        final DiscoveryCallback callback = discoveryCallback;
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted even when no request of this type was running; the null callback then makes the
        // task do nothing. onDiscoveryFinished always receives false here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDiscoveryFinished(false);
                }
            }
        });

        if (scanner != null) {
            // Find next entry matching scan request id.
            for (ScannerItem item : mScanRequestQueue) {
                if (item.getRequestId() == nextRequestId) {
                    Log.i(TAG, "Dequeueing discovery request:" + nextRequestId + " of type:" + type);
                    mScanRequestQueue.remove(item);
                    break;
                }
            }

            Log.i(TAG, "Executing discovery request:" + nextRequestId + " of type:" + type);

            // Recorded as running before start so the new scanner's callbacks find its entry.
            mCurrentlyExecutingScans.put(type,
                    new ScannerItem(nextRequestId, scanner));

            // Execute the next request.
            if (scanner.first instanceof DiscoveryScanner) {
                DiscoveryScanner scannerToExecute = (DiscoveryScanner) scanner.first;
                scannerToExecute.start();
            } else {
                DiscoveryScannerWithCallback queuedScannerToExecute =
                        (DiscoveryScannerWithCallback) scanner.first;
                queuedScannerToExecute.start(scanner.second, this);
            }
        }
    }

    @Override
    public void startDiscovery(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes) {

        // Requires Type and Callback attributes in the map.
        TypeDiscoveryAttribute typeDiscoveryAttributes = (TypeDiscoveryAttribute) discoveryAttributes.get(DiscoveryAttributeKey.Type);
        DiscoveryType type = typeDiscoveryAttributes.type();

        DiscoveryScannerWithCallback scanner =
                Discovery.getDiscoveryScanner(type, this);

        int requestId = -1;

        if (scanner != null) {
            requestId = queueDiscoveryRequest(discoveryAttributes,
                    scanner);
        }

        // requestId stays -1 when Discovery gave no scanner, for example Wifi while offline or
        // Altadena before a Bluetooth scanner was set.
        if (requestId < 0) {
            CallbackDiscoveryAttribute callbackDiscoveryAttribute = (CallbackDiscoveryAttribute) discoveryAttributes.get(DiscoveryAttributeKey.Callback);
            DiscoveryCallback callback = callbackDiscoveryAttribute.callback();

            if (callback != null) {
                Exception e = new Exception("Discovery request cannot be started.");
                HashMap<String, String> detailInfo = ErrorUtils.createInfoMapForException(e);
                com.ixvetix.core.Error err = com.ixvetix.core.Error.create(-1, e.getMessage(), detailInfo);

                // Called directly on the current thread, not posted to the main looper like the
                // asset and finish callbacks.
                callback.onDiscoveryError(err);
            }
        }
    }

    @Override
    public void stopDiscovery(HashMap<DiscoveryAttributeKey, DiscoveryAttribute> discoveryAttributes) {
        TypeDiscoveryAttribute typeDiscoveryAttributes = (TypeDiscoveryAttribute) discoveryAttributes.get(DiscoveryAttributeKey.Type);
        DiscoveryType type = typeDiscoveryAttributes.type();

        // Only the running scanner of this type is asked to finish; queued requests of the type
        // stay queued.
        stopDiscovery(type);
    }

    @Override
    public void unicastToAddress(String address, DiscoveryCallback callback) {
        DiscoveryScannerWithCallback scanner =
                Discovery.getWifiUnicastScanner(address, this);

        // Unicast requests are tracked as ordinary Wifi requests, so they wait behind a running
        // Wifi scan and share its queue.
        TypeDiscoveryAttribute typeDiscoveryAttribute = TypeDiscoveryAttribute.create(DiscoveryType.Wifi);
        CallbackDiscoveryAttribute callbackDiscoveryAttribute = CallbackDiscoveryAttribute.create(callback);

        HashMap<DiscoveryAttributeKey, DiscoveryAttribute> attributes =
                new HashMap<DiscoveryAttributeKey, DiscoveryAttribute>();

        attributes.put(DiscoveryAttributeKey.Type, typeDiscoveryAttribute);
        attributes.put(DiscoveryAttributeKey.Callback, callbackDiscoveryAttribute);
        
        int requestId = -1;

        if (scanner != null) {
            requestId = queueDiscoveryRequest(attributes,
                    scanner);
        }

        if (requestId < 0 && callback != null) {
            Exception e = new Exception("Discovery request cannot be started.");
            HashMap<String, String> detailInfo = ErrorUtils.createInfoMapForException(e);
            com.ixvetix.core.Error err = com.ixvetix.core.Error.create(-1, e.getMessage(), detailInfo);

            callback.onDiscoveryError(err);
        }
    }

    /**
     * Calls finish on the running scanner only; the running entry stays in place, since only
     * finishedDiscovering removes entries.
     */
    private void stopDiscovery(DiscoveryType type) {
        synchronized (mCallbackSync) {
            ScannerItem scannerItem = getExecutingScanItemByType(type);
            Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> scanner =
                    (scannerItem != null) ? scannerItem.getScanner() : null;

            DiscoveryScannerWithCallback scannerToStop = (scanner != null) ? scanner.first : null;

            if (scannerToStop != null) {
                scannerToStop.finish();
            }
        }
    }

    /**
     * Pairs a request id with its scanner and attribute map; the same item type is used for
     * waiting and running requests.
     */
    private class ScannerItem {
        private int mRequestId;
        private Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> mScanner;

        public ScannerItem(int requestId, Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> scanner) {
            mRequestId = requestId;
            mScanner = scanner;
        }

        public int getRequestId() {
            return mRequestId;
        }

        public Pair<DiscoveryScannerWithCallback, HashMap<DiscoveryAttributeKey, DiscoveryAttribute>> getScanner() {
            return mScanner;
        }
    }
}
