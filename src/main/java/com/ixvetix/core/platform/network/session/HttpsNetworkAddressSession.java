/*
 * Builds an HTTPS request/response session from an attribute map that must hold a network address
 * and an asset id, and may hold a password. Construction also starts a dedicated thread that runs
 * the session's request queue, which subclasses reach through getRequestQueue. Subclasses can use
 * logResponse to log request timings. Equality and hashing use host, port, password and asset id,
 * so separate sessions with the same values compare equal even though each owns its own queue and
 * thread.
 */
package com.ixvetix.core.platform.network.session;

import android.text.TextUtils;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetIdNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressNetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.PasswordNetworkSessionAttribute;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

abstract class HttpsNetworkAddressSession implements NetworkRequestResponseSession {

	private AssetId mAssetId;
	private NetworkAddress mNetworkAddress;
	private String mPassword;

	private Thread mRequestThread;
	private NetworkSessionRequestQueue mRequestQueue;

	protected static final String HTTPS_SCHEME = "https";
	protected ILogger mLog;

	public HttpsNetworkAddressSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {

		// Missing required keys fail with AssertionError. The casts below assume each key maps to
		// its matching attribute type; any other type throws ClassCastException.
		if (!attributes.containsKey(NetworkSessionAttributeKey.NetworkAddress)) {
			throw new AssertionError("Https Network Session requires a network address.");
		}

		if (!attributes.containsKey(NetworkSessionAttributeKey.AssetId)) {
			throw new AssertionError("Https Network Session requires an asset id.");
		}

		NetworkAddress networkAddress = ((NetworkAddressNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.NetworkAddress)).address();
		AssetId assetId = ((AssetIdNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.AssetId)).assetId();

		// The password is optional; without the key it stays null.
		String password = null;
		if (attributes.containsKey(NetworkSessionAttributeKey.Password)) {
			password = ((PasswordNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.Password)).password();
		}

		// The address key can be present yet hold null, which is rejected here. A null asset id is
		// accepted and only changes the logger and the thread name.
		if (networkAddress == null) {
			throw new IllegalArgumentException("networkAddress cannot be null.");
		}

		mAssetId = assetId;
		if (mAssetId != null) {
			mLog = Log.getAssetLogger(mAssetId.getId());
		} else {
			mLog = Log.getGlobalLogger();
		}

		mNetworkAddress = networkAddress;
		mPassword = password;

		// The thread starts inside this constructor, so the queue is already running before any
		// subclass constructor finishes.
		mRequestQueue = new NetworkSessionRequestQueue();
		String threadName = NamedThreadFactory.platformThreadName("NetworkSession-" + (mAssetId != null ? mAssetId.getId() : null));
		mRequestThread = new Thread(mRequestQueue, threadName);
		mRequestThread.start();
	}

	protected static void logResponse(String ASSET_LOG_MODULE, String requestMethod, String request, String responseCode, long requestStartTime, long requestEndTime) {
		float requestTime;
		// Dividing by 1000 turns millisecond timestamps into seconds: a start of 1000 and an end
		// of 3500 give 2.50 seconds.
		requestTime = (requestEndTime - requestStartTime)/1000f;

		// Password requests log only set_passwd or get_passwd, chosen by whether the request
		// contains "set", so the request text and response code are not written.
		if (request.contains("[\"passwd\""))
			Log.d(
					ASSET_LOG_MODULE,
					String.format(Locale.US, "%s Request %s_passwd finished in %.2f seconds",
							requestMethod,
							request.contains("set") ? "set" : "get",
							requestTime));
		else
			Log.d(
					ASSET_LOG_MODULE,
					String.format(Locale.US, "%s Request %s finished in %.2f seconds with %s",
							requestMethod,
							request,
							requestTime,
							responseCode));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (!(o instanceof HttpsNetworkAddressSession))
			return false;

		HttpsNetworkAddressSession otherSession = (HttpsNetworkAddressSession)o;
		// Compares host and port values rather than the NetworkAddress objects themselves.
		return new EqualsBuilder().append(this.getNetworkAddress().host(), otherSession.getNetworkAddress().host())
				.append(this.getNetworkAddress().port(), otherSession.getNetworkAddress().port())
				.append(mPassword, otherSession.mPassword)
				.append(this.getAssetId().getId(), otherSession.getAssetId().getId())
				.isEquals();
	}

	@Override
	public AssetId getAssetId() {
		return mAssetId;
	}

	@Override
	public NetworkAddress getNetworkAddress() {
		return mNetworkAddress;
	}

	@Override
	public String getPassword() {
		return mPassword;
	}

	protected NetworkSessionRequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	@Override
	public int hashCode() {
		// Null and empty passwords both hash as an empty string, so sessions that differ only in
		// that way share a hash code.
		return new HashCodeBuilder(17, 31) // two prime numbers
				.append(mNetworkAddress.host())
				.append(mNetworkAddress.port())
				.append(TextUtils.isEmpty(mPassword) ? "" : mPassword)
				.append(mAssetId.getId())
				.toHashCode();
	}
}
