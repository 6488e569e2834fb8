/*
 * Turns a session type into a new network session by looking up a creator in a static map and
 * delegating to it. Each creator is an anonymous SessionCreator held in its own static field, and
 * the map is filled from those fields when the class initializes. createSession passes the
 * caller's parameter map and key store to the chosen creator. Each creator decides which of the
 * two arguments its session actually receives.
 */
package com.ixvetix.core.platform.network.session;

import android.annotation.SuppressLint;

import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionType;

import java.security.KeyStore;
import java.util.HashMap;

/**
 * A factory class for creating NetworkSessions.
 */
@SuppressWarnings({"Convert2Diamond", "unused"})
public class NetworkSessionFactory {

    // Builds the local HTTPS session from both the parameter map and the key store.
    private static SessionCreator localHttpsSessionCreator = new SessionCreator() {
        @Override
        public NetworkAddressSession createSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                                   KeyStore keyStore) {
            return new LocalHttpsRoombaSession(streamingParameters, keyStore);
        }

        @Override
        public NetworkSessionType getSessionType() {
            return NetworkSessionType.LocalHttps;
        }
    };

    // Builds the remote HTTPS session from the parameter map alone; the key store argument is not
    // passed on.
    private static SessionCreator remoteHttpsSessionCreator = new SessionCreator() {
        @Override
        public NetworkAddressSession createSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                                   KeyStore keyStore) {
            return new RemoteHttpsAxedaSession(streamingParameters);
        }

        @Override
        public NetworkSessionType getSessionType() {
            return NetworkSessionType.RemoteHttps;
        }
    };

    private static SessionCreator apiGatewaySessionCreator = new SessionCreator() {
        @Override
        public NetworkAddressSession createSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                                   KeyStore keyStore) {
            return new AwsApiGatewayNetworkSession(streamingParameters);
        }

        @Override
        public NetworkSessionType getSessionType() {
            return NetworkSessionType.AwsApiGateway;
        }
    };

    // Builds the session with neither argument, so the parameter map and key store have no effect
    // on this type.
    private static SessionCreator awsIotSessionCreator = new SessionCreator() {
        @Override
        public NetworkAddressSession createSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                                   KeyStore keyStore) {
            return new AwsIotServiceSession();
        }

        @Override
        public NetworkSessionType getSessionType() {
              return NetworkSessionType.AwsIoTService;
        }
    };

    // Like the local HTTPS creator, this one forwards the key store as well as the parameter map.
    @SuppressWarnings("WeakerAccess")
    private static SessionCreator localSecureSocketSessionCreator = new SessionCreator() {
        @Override
        public NetworkAddressSession createSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                                   KeyStore keyStore) {
            return new LocalSecureSocketNetworkSession(streamingParameters, keyStore);
        }

        @Override
        public NetworkSessionType getSessionType() {
            return NetworkSessionType.LocalSecureSocket;
        }
    };

    @SuppressWarnings("FieldCanBeLocal")
    @SuppressLint("UseSparseArrays")

    // Declared after the creators so they are already initialized when the map is filled.
    private static HashMap<NetworkSessionType, SessionCreator> mSessionCreators = new HashMap<NetworkSessionType, SessionCreator>() {{
        put(NetworkSessionType.LocalHttps, localHttpsSessionCreator);
        put(NetworkSessionType.RemoteHttps, remoteHttpsSessionCreator);
        put(NetworkSessionType.AwsApiGateway, apiGatewaySessionCreator);
        put(NetworkSessionType.AwsIoTService, awsIotSessionCreator);
        put(NetworkSessionType.LocalSecureSocket, localSecureSocketSessionCreator);
    }};

    /**
     * Creates a NetworkSession.
     *
     * @return Newly created NetworkSession for use by the caller
     */
    public static NetworkAddressSession createSession(NetworkSessionType networkSessionType,
                                                      HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                                      KeyStore keyStore) {

        // Any type without a put above yields null here, and so does a null networkSessionType,
        // since HashMap allows a null key and returns null for it.
        SessionCreator sessionCreator = mSessionCreators.get(networkSessionType);
        if (sessionCreator == null) {
            // AssertionError is an Error rather than an Exception, so callers that catch only
            // Exception will not handle an unsupported type. A new NetworkSessionType value needs
            // its own creator and map entry, or every request for it ends here.
            throw new AssertionError("NetworkSessionFactory does not " +
                    "support the provided session type.");
        }
        return sessionCreator.createSession(streamingParameters, keyStore);
    }

    // The map key and getSessionType are kept separately, so a creator registered under one type
    // should report that same type.
    private interface SessionCreator {
        NetworkAddressSession createSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> streamingParameters,
                                            KeyStore keyStore);

        NetworkSessionType getSessionType();
    }
}
