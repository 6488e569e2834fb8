package com.ixvetix.core.platform.network.session;

import com.ixvetix.core.AssetId;
import com.ixvetix.core.NetworkAddress;

/**
 * A session with one asset at one network address.
 */
public interface NetworkAddressSession extends NetworkSession {

    AssetId getAssetId();

    NetworkAddress getNetworkAddress();

    /**
     * The asset password the session was opened with, or null.
     */
    String getPassword();
}
