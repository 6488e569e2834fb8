package com.ixvetix.core.platform.network.session;

import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;

import java.util.HashMap;

/**
 * A connection to one asset that a session handler starts and ends.
 */
public interface NetworkSession {

    void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes);

    /**
     * Ends the session; it is not used again afterwards.
     */
    void invalidate();
}
