/*
 * Sends a JSON request through a newly constructed LocalHttps session handler that never had a
 * session started, and expects the failure callback. Every core value the request needs is built
 * with NativeCore.make from a class and a field map, so the native library has to be loaded first.
 * A latch that only onFailure releases decides the result: a success callback, or no callback at
 * all, leaves it at one and fails the assertion after five seconds.
 */
package com.ixvetix.core.platform.network.core;

import static org.junit.Assert.assertTrue;

import com.ixvetix.core.AssetId;
import com.ixvetix.core.Error;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressRequestAttribute;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkResponse;
import com.ixvetix.core.NetworkSessionType;
import com.ixvetix.core.PriorityRequestAttribute;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.RequestIdentifierRequestAttribute;
import com.ixvetix.core.RequestKeyRequestAttribute;
import com.ixvetix.core.TimeoutRequestAttribute;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import presentation_jni.NativeCore;

/** JSON requests through the handler's sessions, made with the native core's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAddressSessionHandlerTest {

    @Test
    public void sendingWithNoStartedSessionFails() throws Exception {
        // Must come before the first NativeCore.make call, which goes through the loaded library.
        System.loadLibrary("presentation_jni");
        NetworkAddress address = NativeCore.make(NetworkAddress.class, Map.of("host", "localhost", "port", 8443, "path", "/"));
        HashMap<RequestAttributeKey, RequestAttribute> attributes = new HashMap<>();
        // The one-second connect timeout is shorter than the five-second wait below, so the wait
        // outlasts it.
        attributes.put(RequestAttributeKey.ConnectTimeout, NativeCore.make(TimeoutRequestAttribute.class, Map.of("timeoutMs", 1000)));
        attributes.put(RequestAttributeKey.NetworkAddress, NativeCore.make(NetworkAddressRequestAttribute.class, Map.of("address", address)));
        attributes.put(RequestAttributeKey.RequestKey, NativeCore.make(RequestKeyRequestAttribute.class, Map.of("key", "status")));
        attributes.put(RequestAttributeKey.RequestIdentifier, NativeCore.make(RequestIdentifierRequestAttribute.class, Map.of("identifier", "1")));
        attributes.put(RequestAttributeKey.PriorityRequest, NativeCore.make(PriorityRequestAttribute.class, Collections.emptyMap()));
        final CountDownLatch failed = new CountDownLatch(1);

        new NetworkAddressSessionHandler(NetworkSessionType.LocalHttps).sendJSONWithCallback(
                NativeCore.make(AssetId.class, Map.of("id", "robot")), "{}", attributes, new NetworkJsonCallback() {
                    // A success never counts down the latch, so it is treated the same as no
                    // answer at all.
                    @Override
                    public void onSuccess(NetworkResponse response, String contents) {
                    }

                    @Override
                    public void onFailure(NetworkResponse response, Error error) {
                        failed.countDown();
                    }
                });

        // await returns false once five seconds pass without onFailure, which fails the test
        // instead of hanging it.
        assertTrue(failed.await(5, TimeUnit.SECONDS));
    }
}
