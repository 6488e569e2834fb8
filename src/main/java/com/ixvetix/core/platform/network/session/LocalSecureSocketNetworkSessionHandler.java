/*
 * Keeps a table of local secure socket sessions keyed by asset id and host, and runs start, end
 * and send requests for them one at a time on a single worker thread. startSession checks the
 * required attributes and keeps a session that is still active. Otherwise it invalidates or ends
 * the stale one, asks NetworkSessionFactory for a new session, stores it and starts it. sendBinary
 * and endSession find their session by the same key built from their own attributes, while
 * sessionStarted answers on the caller's thread. Binary reads and JSON requests are refused with
 * an AssertionError.
 */
package com.ixvetix.core.platform.network.session;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetIdNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddressRequestAttribute;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionHandler;
import com.ixvetix.core.NetworkSessionType;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalSecureSocketNetworkSessionHandler extends NetworkSessionHandler
{
    private static final String TAG = "LSSNSessionHandler";
    /**
     * With one worker thread, queued start, send and end requests run strictly in the order they
     * were submitted, so a send queued after a start sees the session that start stored. Errors
     * thrown inside these tasks surface on the worker thread, not to the caller.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(1,
                                                                           new NamedThreadFactory("LSSCommandHandler",false));

    /**
     * Maps the key from createSessionKey to its session; startSession adds entries and
     * doEndSession removes them.
     */
    private HashMap<String, LocalNetworkSession> mSessions;
    /**
     * Passed to NetworkSessionFactory to choose what kind of session startSession creates.
     */
    private NetworkSessionType mSessionType;

    // Trust store handed to the sessions created by this handler
    private KeyStore mSessionTrustStore;

    public LocalSecureSocketNetworkSessionHandler(NetworkSessionType sessionType)
    {
        mSessionType = sessionType;
        mSessions = new HashMap<>();
    }

    /**
     * Ending is queued behind any pending start or send, so it never runs before requests
     * submitted earlier.
     */
    @Override
    public void endSession(final HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        mExecutor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                doEndSession(attributes);
            }
        });
    }

    /**
     * Binary reads are not supported; the AssertionError is thrown on the caller's own thread, not
     * the worker.
     */
    @Override
    public void readBinary(AssetId assetId, HashMap<RequestAttributeKey, RequestAttribute> attributes)
    {
        throw new AssertionError("Cannot read binary data via Network Address Session Handler.");
    }

    /**
     * Queued on the worker thread. A null asset id or a missing network address key raises an
     * AssertionError there. A null attributes map, or a null value under the address key, ends in
     * the NullPointerException handler below.
     */
    @Override
    public void sendBinary(final AssetId assetId, final byte[] data, final HashMap<RequestAttributeKey, RequestAttribute> attributes)
    {
        mExecutor.execute(
            new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        if(assetId == null)
                        {
                            throw new AssertionError("Local secure socket Network Session requires an asset id.");
                        }

                        ILogger logger = Log.getAssetLogger(assetId.getId());

                        // The payload is turned into text with the platform default charset, and
                        // only for this debug line.
                        logger.d(TAG, "sending binary data over LSS session :" + new String(data));

                        if(!attributes.containsKey(RequestAttributeKey.NetworkAddress))
                        {
                            throw new AssertionError("Local secure socket Network Session requires a network address.");
                        }

                        NetworkAddressRequestAttribute networkAddressAttr = (NetworkAddressRequestAttribute)attributes.get(RequestAttributeKey.NetworkAddress);
                        // The key is built from the request's address host, so it matches the key
                        // startSession stored for the same asset and host. createSessionKey
                        // returns null when address() is null, hence the check below.
                        String sessionKey = createSessionKey(assetId, networkAddressAttr.address());

                        LocalNetworkSession sessionForKey = null;
                        if (sessionKey != null) {
                            sessionForKey = mSessions.get(sessionKey);
                        }
                        // When no session exists for this key, for example a send queued before
                        // any start, the data is dropped after an error is logged.
                        if(sessionForKey == null)
                        {
                            logger.e(TAG, "send binary: session is null");
                            return;
                        }

                        sessionForKey.sendData(data);
                    }
                    catch(NullPointerException e)
                    {
                        Log.getAssetLogger(assetId.getId()).e(TAG, "Invalid request attribute passed to send binary request.");
                    }
                }
            });

    }

    @Override
    public void sendJSONWithCallback(AssetId assetId, String data, HashMap<RequestAttributeKey, RequestAttribute> attributes, NetworkJsonCallback jsonCallback)
    {
        throw new AssertionError("No support for JSON in Local Mqtt Network Session .");
    }

    /**
     * Runs on the caller's thread rather than the worker, so it can return false while a queued
     * start has not yet stored its session. It also returns false when the stored session is of
     * another type. The attributes must hold asset id and network address entries, because
     * getSession dereferences both.
     */
    @Override
    public boolean sessionStarted(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        boolean sessionStarted = false;

        NetworkSession sessionForAttrs = getSession(attributes);

        if(sessionForAttrs instanceof LocalSecureSocketNetworkSession)
        {
            sessionStarted = ((LocalSecureSocketNetworkSession)sessionForAttrs).sessionStarted();
        }

        return sessionStarted;
    }

    @Override
    public void startSession(final HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        mExecutor.execute(
            new Runnable()
            {
                @Override
                public void run()
                {
                    Log.d(TAG, "executing LSS start session");

                    // A null map returns early instead of throwing, leaving any stored session
                    // untouched.
                    if(attributes == null)
                    {
                        Log.e(TAG, "Something went horribly wrong! PARLSS will be left hanging in the current state.");
                        return;
                    }

                    // Each of the four required keys must be present. A missing one throws an
                    // AssertionError on the worker thread, so no session is created.
                    if(!attributes.containsKey(NetworkSessionAttributeKey.NetworkAddress))
                    {
                        throw new AssertionError("Local secure socket Network Session requires a network address.");
                    }

                    if(!attributes.containsKey(NetworkSessionAttributeKey.AssetId))
                    {
                        throw new AssertionError("Local secure socket Network Session requires an asset id.");
                    }

                    if(!attributes.containsKey(NetworkSessionAttributeKey.Callback))
                    {
                        throw new AssertionError("Local secure socket Network Session requires a calback.");
                    }

                    if(!attributes.containsKey(NetworkSessionAttributeKey.ConnectionTimeout))
                    {
                        throw new AssertionError("Local secure socket Network Session requires a connection timeout.");
                    }

                    // Three cases: a started and active session is kept and the task returns. A
                    // started but inactive one is invalidated and then replaced below. One that is
                    // stored but not started is ended and removed before a new one is made.
                    if(sessionStarted(attributes))
                    {
                        Log.d(TAG, "Session already started, checking about invalidate.");

                        if(sessionActive(attributes))
                        {
                            Log.d(TAG, "Session is currently active, not starting session again.");
                            return;
                        }
                        else
                        {
                            invalidateSession(attributes);
                        }
                    }
                    else if(getSession(attributes) != null)
                    {
                        doEndSession(attributes);
                    }

                    try
                    {
                        // The trust store is read here at creation time, so setSessionTrustStore
                        // only affects sessions created after it is called.
                        LocalNetworkSession newSession = (LocalNetworkSession)NetworkSessionFactory.createSession(mSessionType,
                                                                                                                  attributes,
                                                                                                                  mSessionTrustStore);
                        AssetIdNetworkSessionAttribute assetIdAttr = (AssetIdNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.AssetId);
                        AssetId assetId = assetIdAttr.assetId();

                        NetworkAddressNetworkSessionAttribute networkAddressAttr = (NetworkAddressNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.NetworkAddress);
                        NetworkAddress address = networkAddressAttr.address();

                        String sessionKey = createSessionKey(assetId, address);
                        // The new entry replaces any stored one under the same key. It is stored
                        // before its startSession runs, so lookups by key made during start
                        // already find it.
                        synchronized (mSessions)
                        {
                            mSessions.put(sessionKey, newSession);
                        }
                        newSession.startSession(attributes);
                        Log.getAssetLogger(assetId.getId()).d(TAG, "LSS session started, key: %s", sessionKey);
                    }
                    catch (ClassCastException e)
                    {
                        // Covers the cast of the factory result and of the two attributes. All of
                        // these happen before the put, so nothing is stored when one fails.
                        Log.e(TAG, "Type of session object returned by NetworkSessionFactory was unexpected.");
                    }
                    catch (Exception e)
                    {
                        // Any other failure, including one from the new session's own startSession
                        // after it was stored, is only printed, and the stored entry stays in the
                        // table.
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * The store set here is read when startSession creates a session, so set it before starting
     * the sessions that need it.
     */
    public void setSessionTrustStore(KeyStore trustStore)
    {
        mSessionTrustStore = trustStore;
    }

    private static String createSessionKey(AssetId assetId, NetworkAddress networkAddress)
    {
        if(assetId != null && networkAddress != null)
        {
            return String.format("%s-%s",assetId.getId(), networkAddress.host());
        }

        return null;
    }

    /**
     * Runs on the worker thread, from endSession or from startSession's task. The session is ended
     * before its entry is removed. A missing entry, or one of another type, is only logged and
     * left in the table. A missing asset id or address attribute throws a NullPointerException.
     */
    private void doEndSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        AssetIdNetworkSessionAttribute assetIdAttr = (AssetIdNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.AssetId);
        AssetId assetId = assetIdAttr.assetId();

        ILogger logger = Log.getAssetLogger(assetId.getId());
        logger.d(TAG, "executing LSS end session");

        NetworkAddressNetworkSessionAttribute networkAddressAttr = (NetworkAddressNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.NetworkAddress);
        NetworkAddress address = networkAddressAttr.address();

        String sessionKey = createSessionKey(assetId, address);
        NetworkSession nsessionDel =  mSessions.get(sessionKey);
        if(nsessionDel instanceof LocalSecureSocketNetworkSession) {
            ((LocalSecureSocketNetworkSession) nsessionDel).endSession();
            synchronized (mSessions)
            {
                mSessions.remove(sessionKey);
            }
            logger.d(TAG, "LSS session ended, key: %s", sessionKey);
        }
        else
        {
            logger.e(TAG, "Session %s is null in end session.", sessionKey);
        }
    }

    /**
     * The lookup is done under the lock on the table. Both attributes must be present because they
     * are dereferenced, otherwise a NullPointerException is thrown.
     */
    private NetworkSession getSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        AssetIdNetworkSessionAttribute assetIdAttr = (AssetIdNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.AssetId);
        AssetId assetId = assetIdAttr.assetId();

        NetworkAddressNetworkSessionAttribute networkAddressAttr = (NetworkAddressNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.NetworkAddress);
        NetworkAddress address = networkAddressAttr.address();
        String sessionKey = createSessionKey(assetId, address);

        synchronized (mSessions)
        {
            return mSessions.get(sessionKey);
        }
    }

    /**
     * Only sessions of the local secure socket type are invalidated; anything else is ignored. The
     * invalidated session stays in the table until startSession overwrites its entry.
     */
    private void invalidateSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        NetworkSession sessionForAttrs = getSession(attributes);
        if(sessionForAttrs instanceof LocalSecureSocketNetworkSession)
        {
            sessionForAttrs.invalidate();
        }
    }

    /**
     * Uses the same lookup as sessionStarted; returns false when no matching session of this type
     * exists.
     */
    private boolean sessionActive(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        boolean sessionActive = false;

        NetworkSession sessionForAttrs = getSession(attributes);

        if(sessionForAttrs instanceof LocalSecureSocketNetworkSession)
        {
            sessionActive = ((LocalSecureSocketNetworkSession)sessionForAttrs).sessionActive();
        }

        return sessionActive;
    }
}
