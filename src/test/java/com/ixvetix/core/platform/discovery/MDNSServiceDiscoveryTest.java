/*
 * Tests MDNSServiceDiscovery against an NsdManager shadow that makes discovery fail unless told
 * otherwise. The tests check that starting, waiting and finishing all return, and that the
 * resolver thread ends. Each of the shadow's two static flags affects only the next
 * discoverServices call and then clears itself, so a test sets one right before the call it
 * concerns. AppUtils keeps the application in a static field that is cleared before and after each
 * test, so every test passes in its own application first.
 */
package com.ixvetix.core.platform.discovery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.ixvetix.core.platform.application.AppUtils;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MDNSServiceDiscoveryTest.ShadowFailingNsdManager.class)
public class MDNSServiceDiscoveryTest {

    /**
     * The platform refuses to start any discovery; with throwOnce set, the next request throws
     * instead, and with startOnce set, the next request starts.
     */
    @Implements(NsdManager.class)
    public static class ShadowFailingNsdManager extends ShadowNsdManager {
        static boolean throwOnce;
        static boolean startOnce;

        @Implementation
        @Override
        protected void discoverServices(String serviceType, int protocolType, NsdManager.DiscoveryListener listener) {
            if (throwOnce) {
                // The flag clears itself on use, so only one call throws.
                throwOnce = false;
                throw new IllegalArgumentException("listener already in use");
            }
            if (startOnce) {
                startOnce = false;
                // Only in this branch does the normal shadow behaviour run, recording the listener
                // so the test can look it up later.
                super.discoverServices(serviceType, protocolType, listener);
                return;
            }
            // Failure is reported through the listener's callback, as the platform would report
            // it, rather than by throwing.
            listener.onStartDiscoveryFailed(serviceType, NsdManager.FAILURE_INTERNAL_ERROR);
        }
    }

    /** AppUtils keeps the first application it is given, weakly; this test's own one goes in. */
    @Before
    @After
    public void forgetApp() throws Exception {
        Field app = AppUtils.class.getDeclaredField("appReference");
        app.setAccessible(true);
        // The field is static, so it is cleared with a null target.
        app.set(null, null);
    }

    @Test
    public void startAndWaitReturnsWhenDiscoveryFailsToStart() throws Exception {
        AppUtils.setApp(RuntimeEnvironment.getApplication());
        // The found-services callback does nothing, because these tests look only at control flow.
        MDNSServiceDiscovery scanner = new MDNSServiceDiscovery("_test._tcp.", (addresses, srv) -> { });

        // startAndWait runs on a daemon thread, so a call that never returns cannot keep the JVM
        // alive. The join gives it 5 seconds.
        Thread caller = new Thread(scanner::startAndWait);
        caller.setDaemon(true);
        caller.start();
        caller.join(5000);

        // A thread still alive after the join would mean startAndWait kept waiting after discovery
        // had failed to start.
        assertFalse(caller.isAlive());
    }

    @Test
    public void startRunsAgainAfterDiscoverServicesThrew() {
        AppUtils.setApp(RuntimeEnvironment.getApplication());
        MDNSServiceDiscovery scanner = new MDNSServiceDiscovery("_test._tcp.", (addresses, srv) -> { });

        ShadowFailingNsdManager.throwOnce = true;
        // The throwing call makes start report false.
        assertFalse(scanner.start());
        // The second call is not thrown at; it reaches the shadow's failure callback, and start
        // must still report true. So the earlier throw does not block a later start.
        assertTrue(scanner.start());
    }

    @Test
    public void finishAfterTheDiscoveryEndedEndsTheResolverThread() throws Exception {
        AppUtils.setApp(RuntimeEnvironment.getApplication());
        MDNSServiceDiscovery scanner = new MDNSServiceDiscovery("_test._tcp.", (addresses, srv) -> { });

        ShadowFailingNsdManager.startOnce = true;
        // Nothing is found, so the resolver ends the discovery after its one-second wait.
        assertTrue(scanner.startAndWait());
        // finish is called after the discovery has already ended on its own.
        scanner.finish();

        Field executor = MDNSServiceDiscovery.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        // awaitTermination returns false if the executor's threads are still running after 5
        // seconds.
        assertTrue(((ExecutorService) executor.get(scanner)).awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void aLateResolveResultIsTakenWhileTheResolverWaitsForTheNextService() throws Exception {
        AppUtils.setApp(RuntimeEnvironment.getApplication());
        MDNSServiceDiscovery scanner = new MDNSServiceDiscovery("_test._tcp.", (addresses, srv) -> { }, 10);
        // The shadow is extracted so the test can reach the listeners the scanner registered.
        ShadowNsdManager nsd = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(NsdManager.class));
        NsdServiceInfo robot = new NsdServiceInfo();
        robot.setServiceName("robot");
        robot.setServiceType("_test._tcp.");

        ShadowFailingNsdManager.startOnce = true;
        assertTrue(scanner.start());
        // The test plays the platform here and reports that a service named "robot" was found.
        nsd.getDiscoveryListeners("_test._tcp.").get(0).onServiceFound(robot);
        // The resolver's one-second wait for the result runs out, and it polls for the next service.
        Thread.sleep(1500);
        // The resolve result is delivered from another thread, as a late callback would be. The
        // 2-second join bounds the wait.
        Thread result = new Thread(() -> nsd.getResolveListeners(robot).get(0).onServiceResolved(robot));
        result.setDaemon(true);
        result.start();
        result.join(2000);

        // The callback must return while the resolver waits for the next service, rather than
        // block.
        assertFalse(result.isAlive());
        scanner.finish();
    }
}
