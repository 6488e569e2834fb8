/*
 * Checks that asking for session credentials after a login whose credentials cannot be read leads
 * to a RefreshAWSCredentials command. Account changes are built with NativeCore and handed to
 * every subscriber the account service holds. The test then waits on the service's executor so
 * each change is handled before it goes on. getSessionCredentials blocks, so it runs on its own
 * thread while the test waits up to 5 seconds for the command to reach Commands.
 */
package com.ixvetix.core.platform.authentication;

import static org.junit.Assert.assertTrue;

import com.ixvetix.core.AccountLoginState;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.RegistryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import presentation_jni.NativeCore;

/**
 * Credentials asked of the service while the core's account service (the stand-in) is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class AwsCredentialsServiceTest {

    /** Subscribed beside the service; the core passes the commands sent to it on here. */
    public static class Commands extends AccountUIServiceDataCallback {
        /**
         * The latch starts at 1, so the first refresh command alone releases the test's wait.
         */
        final CountDownLatch refresh = new CountDownLatch(1);

        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData data) {
        }

        public void sendCommand(AccountUIServiceCommand command, AccountUIServiceData data) {
            // Every other command is ignored.
            if (command == AccountUIServiceCommand.RefreshAWSCredentials) refresh.countDown();
        }
    }

    @Test
    public void requestAfterALoginWithoutUsableCredentialsSendsARefresh() throws Exception {
        System.loadLibrary("presentation_jni");
        AwsCredentialsService service = AwsCredentialsService.getInstance();
        AccountService accounts = RegistryService.getInstance().getAccountService();
        Commands commands = new Commands();
        accounts.registerUISubscriber(commands);

        // The first login event's credentials cannot be read.
        changed(accounts, service, AccountServiceState.AwsLoggedIn, AccountLoginState.LoggedIn);
        // The caller is a daemon thread, so if it is never woken it cannot keep the test JVM
        // running.
        Thread caller = new Thread(service::getSessionCredentials);
        caller.setDaemon(true);
        caller.start();
        try {
            // await returns false if no refresh arrives within 5 seconds, and that fails the test.
            assertTrue(commands.refresh.await(5, TimeUnit.SECONDS));
        } finally {
            // Logging out wakes the caller.
            changed(accounts, service, AccountServiceState.LoginState, AccountLoginState.LoggedOut);
            // The join is bounded so that a caller still blocked cannot hang the test.
            caller.join(5000);
        }
    }

    /** Tells the service's subscription of a change and waits until the service has handled it. */
    private static void changed(AccountService accounts, AwsCredentialsService service,
                                AccountServiceState state, AccountLoginState login) throws Exception {
        // The data object starts with no values. Each tell fixes what one of its getters returns.
        AccountUIServiceData data = NativeCore.make(AccountUIServiceData.class, Collections.emptyMap());
        NativeCore.tell(data, "getStateChangelist", new ArrayList<>(Collections.singletonList(state)));
        NativeCore.tell(data, "getLoginState", login);
        // "{}" is a JSON object with no fields, so no credentials can be read from it.
        NativeCore.tell(data, "getAwsCredentials", "{}");
        // Every subscriber the account service has been given receives the change, the service's
        // own subscription included.
        for (Object subscriber : NativeCore.added(accounts, "UISubscriber")) {
            ((AccountUIServiceDataCallback) subscriber).onAccountUIServiceDataChanged(data);
        }
        // The executor field is private, so it is reached by reflection. Waiting for an empty task
        // submitted to it is how the helper waits for the change to be handled, capped at 5
        // seconds.
        Field executor = AwsCredentialsService.class.getDeclaredField("mExecutor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(service)).submit(() -> { }).get(5, TimeUnit.SECONDS);
    }
}
