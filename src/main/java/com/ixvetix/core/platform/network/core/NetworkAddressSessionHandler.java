package com.ixvetix.core.platform.network.core;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetIdNetworkSessionAttribute;
import com.ixvetix.core.HttpRequestMethodAttribute;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddressRequestAttribute;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkResponse;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionHandler;
import com.ixvetix.core.NetworkSessionType;
import com.ixvetix.core.PasswordNetworkSessionAttribute;
import com.ixvetix.core.PriorityRequestAttribute;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.RequestIdentifierRequestAttribute;
import com.ixvetix.core.RequestKeyRequestAttribute;
import com.ixvetix.core.TimeoutRequestAttribute;
import com.ixvetix.core.UseCacheRequestAttribute;
import com.ixvetix.core.platform.network.session.NetworkAddressSession;
import com.ixvetix.core.platform.network.session.NetworkRequestResponseSession;
import com.ixvetix.core.platform.network.session.NetworkSession;
import com.ixvetix.core.platform.network.session.NetworkSessionFactory;
import com.ixvetix.core.platform.network.utils.URLBuilder;
import com.ixvetix.core.platform.network.webcache.PlatformWebCache;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.text.Charsets;

/**
 * This class was created to handle sessions that are made
 * to a device via its {@link NetworkAddress}.
 */
public class NetworkAddressSessionHandler extends NetworkSessionHandler {
    /**
     * Used when a request carries no HttpRequestMethod attribute.
     */
    private static final String TAG = "NetworkSessionHandler";
    private static final String DEFAULT_HTTP_METHOD = "POST";

    /**
     * Keyed by createSessionKey, so there is at most one session per asset ID and address URL;
     * start, end and send tasks touch it only from the mExecutor thread.
     */
    private final HashMap<String, NetworkRequestResponseSession> mSessions;
    private final ExecutorService mExecutor;
    private final NetworkSessionType mSessionType;
    private KeyStore mSessionTrustStore;

    /**
     * Constructor
     */
    public NetworkAddressSessionHandler(NetworkSessionType sessionType) {
        mSessions = new HashMap<>();
        // A single worker runs the start, end and send tasks one at a time in the order they were
        // submitted, so a send queued after a start finds the stored session.
        mExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("NetworkAddressSessionHandler", false));
        mSessionType = sessionType;
    }

    /**
     * Set the trust store that this network session handler will
     * use when making request response sessions.
     *
     * @param trustStore Trust store passed to the sessions created by this handler.
     */
    public void setSessionTrustStore(KeyStore trustStore) {
        // Read when a queued start task runs, not when it is queued, so it applies to every
        // session created after this call; sessions already stored keep the trust store they were
        // built with.
        mSessionTrustStore = trustStore;
    }

    /**
     * Starts a new session to a network address.
     *
     * @param attributes HashMap containing all information
     *                   needed to start the session.
     */
    @Override
    public void startSession(final HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        // The session is created on the worker thread, so this returns before it exists; a failure
        // here is only logged and is not reported to the caller.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "executing start api gateway session");

                // we're starting up anew, end a previous session if it already existed

                doEndSession(attributes);

                try
                {
                    // create the appropriate session type
                    NetworkRequestResponseSession session =
                            (NetworkRequestResponseSession) NetworkSessionFactory.createSession(mSessionType, attributes, mSessionTrustStore);
                    // A missing AssetId or NetworkAddress attribute throws NullPointerException,
                    // which the catch below logs. A present attribute holding a null value makes
                    // createSessionKey throw AssertionError, which is an Error, so it passes both
                    // catch clauses.
                    String key = createSessionKey(
                            ((AssetIdNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.AssetId)).assetId(),
                            ((NetworkAddressNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.NetworkAddress)).address());

                    // start the session up, then store it by its key
                    session.startSession(attributes);
                    // The session is stored only after it has started, so one whose startSession
                    // throws is not kept in the map.
                    synchronized (NetworkAddressSessionHandler.this) {
                        mSessions.put(key, session);
                    }

                    Log.getAssetLogger(
                            ((AssetIdNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.AssetId)).assetId().getId()
                    ).d(TAG, "api gateway session started, key: %s", key);
                }
                catch (ClassCastException e) {
                    // Also raised by an attribute of the wrong type. This catch must stay before
                    // catch (Exception); Java rejects a subclass catch that follows its
                    // superclass.
                    Log.e(TAG, "Type of session object returned by NetworkSessionFactory was unexpected.");
                }
                catch (Exception e) {
                    Log.e(TAG, "Failed to start session", e);
                }
            }
        });
    }

    /**
     * Ends the session to a network address.
     *
     * @param attributes HashMap containing all information
     *                   needed to identify an active session.
     */
    @Override
    public void endSession(final HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        Log.d(TAG, "request to end api gateway session");
        // Queued behind any pending start, so an end submitted after a start removes the session
        // that start stored.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doEndSession(attributes);
            }
        });
    }

    /**
     * Sends a binary payload of data over the
     * session established to a network address.
     *
     * Using an API Gateway end point type of session with binary
     * data is an error.
     *
     * @param assetId Asset ID of process that initiated this request
     * @param binary Byte array containing binary data to send over the session
     * @param attributes HashMap containing all needed request attributes.
     */
    @Override
    public void sendBinary(AssetId assetId, byte[] binary, final HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        // Thrown on the caller's thread, not the worker.
        throw new AssertionError("Cannot send binary data via Network Address Session Handler.");
    }

    /**
     * Sends a payload of JSON data over the
     * session established to a network address,
     * and passes the response back via callback.
     *
     * @param assetId Asset ID of process that initiated this request
     * @param json String containing JSON data to send over the session
     * @param attributes HashMap containing all needed request attributes.
     * @param callback Callback to pass the response back to the caller.
     */
    @Override
    public void sendJSONWithCallback(final AssetId assetId, final String json, final HashMap<RequestAttributeKey, RequestAttribute> attributes, final NetworkJsonCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.getAssetLogger(assetId.getId()).d(TAG, "sending json data over api gateway session");

                // make sure the request contains the right attributes
                if (attributes.containsKey(RequestAttributeKey.ConnectTimeout) == false
                        || attributes.containsKey(RequestAttributeKey.NetworkAddress) == false
                        || attributes.containsKey(RequestAttributeKey.RequestKey) == false
                        || attributes.containsKey(RequestAttributeKey.RequestIdentifier) == false
                        || attributes.containsKey(RequestAttributeKey.PriorityRequest) == false)
                {
                    // Thrown on the worker thread, so the caller never sees it, and neither catch
                    // below handles it; the callback is not called.
                    throw new AssertionError("Attribute missing in json request.");
                }

                try
                {
                    // pull out the request attributes
                    int timeout = ((TimeoutRequestAttribute)attributes.get(RequestAttributeKey.ConnectTimeout)).timeoutMs();
                    NetworkAddress address = ((NetworkAddressRequestAttribute)attributes.get(RequestAttributeKey.NetworkAddress)).address();
                    String requestKey = ((RequestKeyRequestAttribute)attributes.get(RequestAttributeKey.RequestKey)).key();
                    String requestIdentifier = ((RequestIdentifierRequestAttribute)attributes.get(RequestAttributeKey.RequestIdentifier)).identifier();

                    // POST unless the request names another method.
                    String requestMethod = DEFAULT_HTTP_METHOD;
                    if (attributes.containsKey(RequestAttributeKey.HttpRequestMethod)) {
                        requestMethod = ((HttpRequestMethodAttribute)attributes.get(RequestAttributeKey.HttpRequestMethod)).method();
                    }

                    boolean isPriority = false;
                    if (attributes.containsKey(RequestAttributeKey.PriorityRequest)) {
                        PriorityRequestAttribute priorityAttribute = (PriorityRequestAttribute) attributes.get(RequestAttributeKey.PriorityRequest);
                        isPriority = priorityAttribute.isPriority();
                    }

                    // translate the address into a session key and look it up in our session store
                    String key = createSessionKey(assetId, address);

                    // With no session for this asset and address the request fails at once, with
                    // no HTTP status.
                    NetworkSession session = mSessions.get(key);
                    if (session == null) {
                        callback.onFailure(NetworkResponse.create(assetId, address, requestIdentifier, 0),
                                com.ixvetix.core.Error.create(30, "No session for " + key, new HashMap<>()));
                        return;
                    }

                    final NetworkRequestResponseSession requestResponseSession = (NetworkRequestResponseSession)session;

                    boolean useCache = false;
                    if (attributes.containsKey(RequestAttributeKey.UseCache))
                    {
                        UseCacheRequestAttribute useCacheAttribute = (UseCacheRequestAttribute)attributes.get(RequestAttributeKey.UseCache);
                        useCache = useCacheAttribute.usesCache();
                    }

                    // try to read it from cache
                    if (useCache)
                    {
                        // The cache is keyed by requestKey alone, not by asset or address. A hit
                        // answers from the stored response and sends nothing over the session.
                        PlatformWebCache.CachedResponse cachedResponse = PlatformWebCache.INSTANCE.getCachedResponse(requestKey);
                        if (cachedResponse != null)
                        {
                            // Cached bytes were written as UTF-8 in onCompletion below, so this
                            // decodes them back. The charset-name overload throws the checked
                            // UnsupportedEncodingException that is caught below.
                            callback.onSuccess(cachedResponse.getResponseMetaData(), new String(cachedResponse.getDataReceived(), "UTF-8"));
                            return;
                        }
                    }

                    // The anonymous callback can only capture effectively final locals, and
                    // useCache is reassigned above.
                    final boolean finalUseCache = useCache;

                    requestResponseSession.sendRequest(requestMethod, requestKey, requestIdentifier, isPriority, json, timeout, new NetworkRequestResponseSession.RequestCallback() {
                        @Override
                        public void onCompletion(String requestIdentifier, int statusCode, String response, com.ixvetix.core.Error error) {
                            if (callback != null) {
                                // The metadata combines this request's asset and address with the
                                // identifier and status code from the response.
                                NetworkResponse metaData = NetworkResponse.create(assetId, address, requestIdentifier, statusCode);

                                // An error takes precedence over any response body, and nothing is
                                // cached for it.
                                if (error != null) {
                                    callback.onFailure(metaData, error);
                                } else {
                                    // Only error-free, non-null responses are cached, and only
                                    // when the request asked for the cache.
                                    if (finalUseCache && response != null) {
                                        byte[] responseBytes = response.getBytes(Charsets.UTF_8);
                                        PlatformWebCache.INSTANCE.saveResponse(requestKey, metaData, responseBytes);
                                    }

                                    // A null body reaches onSuccess as "", and that empty body is
                                    // not cached.
                                    if (response == null) {
                                        response = "";
                                    }

                                    callback.onSuccess(metaData, response);
                                }
                            }
                        }
                    });
            } catch (NullPointerException nullEx) {
                // Caused by a key that maps to a null attribute or by an attribute whose value is
                // null.
                Log.getAssetLogger(assetId.getId()).e(TAG, "Invalid request attribute passed to send json request.", nullEx);
            } catch (UnsupportedEncodingException encEx) {
                Log.getAssetLogger(assetId.getId()).e(TAG, "Unsupported encoding when converting bytes to String.", encEx);
            }
            }
        });
    }

    /**
     * Reads a binary payload of data over the
     * session established to a network address.
     *
     * @param assetId Asset ID of process that initiated this request
     * @param attributes HashMap containing all needed request attributes.
     */
    @Override
    public void readBinary(AssetId assetId, final HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        throw new AssertionError("Cannot read binary data via Network Address Session Handler.");
    }

    /**
     * Retrieves the type of network session this handler is configured to deal with.
     */
    public NetworkSessionType getSessionType() {
        return mSessionType;
    }

    /**
     * Determines if a session to the specified destination has started
     *
     * @param attributes Attributes to flag a session
     * @return True if the session has been started
     */
    @Override
    public synchronized boolean sessionStarted(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        // Throws NullPointerException if the AssetId or NetworkAddress attribute is missing. Also
        // called directly on the caller's thread, not only from the worker.
        AssetId assetId = ((AssetIdNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.AssetId)).assetId();
        NetworkAddress networkAddress = ((NetworkAddressNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.NetworkAddress)).address();
        String key = createSessionKey(assetId, networkAddress);
        NetworkSession session = mSessions.get(key);
        if(session == null) {
            return false;
        }

        // A missing Password attribute is treated as a null password.
        String requestedPassword = null;
        if (attributes.containsKey(NetworkSessionAttributeKey.Password)) {
            requestedPassword = ((PasswordNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.Password)).password();
        }

        // Only NetworkAddressSession instances are compared by port, asset ID and password;
        // any other stored session for this key counts as started.
        if (session instanceof NetworkAddressSession)
        {
            NetworkAddressSession networkSession = (NetworkAddressSession) session;
            String networkSessionPassword = networkSession.getPassword();
            // Only the port is compared, because the rest of the address is already part of the
            // key used for the lookup.
            boolean networkAddressesEqual = networkSession.getNetworkAddress().port() == networkAddress.port();
            boolean assetIdsEqual = networkSession.getAssetId().equals(assetId);

            boolean areBothPasswordsNull = networkSessionPassword == null && requestedPassword == null;
            // A null stored password matches only a null requested one. For example, stored null
            // with requested "x" gives false, and stored "x" with requested null gives false.
            boolean passwordsMatch = areBothPasswordsNull || (networkSessionPassword != null && networkSessionPassword.equals(requestedPassword));
            return networkAddressesEqual && assetIdsEqual && passwordsMatch;
        }
        else
        {
            return true;
        }
    }

    /**
     * Called only on the worker thread, either from an end task or before a new start.
     */
    private void doEndSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes)
    {
        Log.d(TAG, "executing end api gateway session");

        // pull out the session attributes and create the key
        AssetId assetId = ((AssetIdNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.AssetId)).assetId();
        String key = createSessionKey(
                assetId,
                ((NetworkAddressNetworkSessionAttribute)attributes.get(NetworkSessionAttributeKey.NetworkAddress)).address());

        // look it up in our session store
        NetworkSession session = mSessions.get(key);
        // Ending a session that is not stored does nothing.
        if (session == null)
            return;

        // invalidate and remove it from the session store
        session.invalidate();
        // Invalidated before removal, so the session is never dropped from the map while still
        // valid.
        synchronized (this) {
            mSessions.remove(key);
        }

        Log.getAssetLogger(assetId.getId()).d(TAG, "api gateway session ended, key: %s", key);
    }

    /**
     * Builds "<assetId>-<url>". For example, asset "abc" gives "abc-" followed by the https URL
     * built from the address, so the same asset at two ports produces two keys.
     */
    private static String createSessionKey(AssetId assetId, NetworkAddress address)
    {
        if (assetId == null)
            throw new AssertionError("Asset ID is required for creating a session key.");

        if (address == null)
            throw new AssertionError("NetworkAddress is required for creating a session key.");

        String urlString;
        try {
            // The scheme is always https, so the key does not depend on the session type.
            urlString = new URLBuilder("https").setNetworkAddress(address).toURL().toString();
        }
        catch (MalformedURLException e) {
            // Turns the checked exception into an Error, which callers' catch (Exception) blocks
            // do not intercept.
            throw new AssertionError("A URL couldn't be created from the NetworkAddress.");
        }

        return String.format("%s-%s", assetId.getId(), urlString);
    }
}
