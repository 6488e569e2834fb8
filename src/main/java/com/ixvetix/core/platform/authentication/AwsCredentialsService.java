/*
 * Caches the AWS session credentials that the account service delivers and hands them to AWS
 * clients, blocking callers until a login or refresh event arrives. Account service callbacks are
 * queued onto a single-thread executor, which does one of three things under mSyncObject: parses
 * new credentials, clears them on logout, or records a refresh failure, and then wakes any
 * waiters. getSessionCredentials must run off the main thread. It returns cached credentials while
 * they still have more than ten minutes left; otherwise it asks for a refresh and waits on the
 * same lock. A separate flag, set by the authentication callbacks, turns the last account
 * association response into a failure reason.
 */
package com.ixvetix.core.platform.authentication;

import android.os.Looper;
import android.text.TextUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient;
import com.amazonaws.services.securitytoken.model.GetCallerIdentityResult;
import com.google.gson.Gson;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AccountLoginState;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.authentication.model.AccountAssociationStatus;
import com.ixvetix.core.platform.authentication.model.LoginResponseCredentials;
import com.ixvetix.core.platform.threading.NamedThreadFactory;
import com.ixvetix.core.platform.utils.PlatformUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

/**
 * The single instance is reached through getInstance, and constructing it subscribes the account
 * service callback.
 */
public class AwsCredentialsService implements IrobotSessionCredentialsProvider {

    private static final String LOG_TAG = AwsCredentialsService.class.getSimpleName();
    private static final String INTERNAL_AWS_SERVICE_ERROR_MESSAGE = "Internal AWS service error";
    /**
     * Format of the credentials expiration timestamp, interpreted in UTC.
     */
    private static final DateFormat mCredentialsExpirationFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    // The default region to use when not provided by the discovery service
    private static final Regions DEFAULT_REGION = Regions.US_EAST_1;

    // Handles account service callbacks off the calling thread.
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory(AwsCredentialsService.class.getSimpleName(), false));
    private final Gson mGson = new Gson();
    /**
     * Set by authenticationFailed and cleared by authenticationSucceeded, outside mSyncObject;
     * while it is true, getAuthenticationFailedReason builds an exception from
     * mLastAccountAssociationResponse.
     */
    private boolean mRequiresAssociationPoolVerification = false;
    /**
     * Used as the failure reason until updateWithAccountAssociationResponse parses a status.
     */
    private String mLastAccountAssociationResponse = "Not Associated";
    private AWSSessionCredentials mSessionCredentials = null;
    private String mCognitoId = null;
    private Date mCredentialsExpirationDate = null;
    /**
     * Set by refresh-failure events and rethrown by a woken getSessionCredentials; it is reset
     * before each wait and by clearCredentials.
     */
    private CredentialsUnavailableException mRefreshCredentialException = null;
    /**
     * Stays false until the first AwsLoggedIn event arrives with state LoggedIn, and logout resets
     * it; it decides whether getSessionCredentials sends a refresh command or only waits.
     */
    private boolean mIsInitialAWSCredentialsEventReceived = false;
    /**
     * Rebuilt on each successful parse and read only by isSTSCallerIdentityValid; clearCredentials
     * leaves it in place.
     */
    private AWSSecurityTokenServiceClient mAWSSTSClient = null;

    /**
     * Guards the credential fields and is also the monitor that getSessionCredentials waits on and
     * that event handling notifies.
     */
    private final Object mSyncObject = new Object();

    // Most API Gateway endpoints end in: ^https?://\w+.execute-api.([a-z0-9-]+).amazonaws.com(/.*)
    private static Pattern ENDPOINT_PATTERN = Pattern.compile("^https?://\\w+.execute-api.([a-z0-9-]+).amazonaws.com(/.*)");

    /**
     * The holder class is initialised on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static AwsCredentialsService INSTANCE = new AwsCredentialsService();
    }

    /**
     * 10 * 1000 * 60 = 600000 ms, subtracted from the expiry so credentials count as expired ten
     * minutes early.
     */
    private static final long CREDENTIAL_EXPIRATION_OFFSET = 10*1000*60; // 10 minutes in millis.

    static {
        mCredentialsExpirationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private AwsCredentialsService() {
        // Instance field initialisers run before this body, so mAccountServiceCallback is already
        // assigned here even though it is declared further down.
        RegistryService.getInstance().getAccountService().registerUISubscriber(mAccountServiceCallback);
    }

    private static void ensureNonUiThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            String asrt = "Please do not call into public synchronized methods of AwsCredentialsService from the main thread. " +
                    "Gigya callbacks returning on main thread, can cause deadlocks";
            Log.e(LOG_TAG, asrt);
            // An AssertionError is thrown, not only logged, so a main-thread caller fails at once
            // instead of blocking in wait.
            throw new AssertionError(asrt);
        }
    }

    public static AwsCredentialsService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Listen to changes to the account service data and handle each state change on the executor.
     * Acquiring the mSyncObject lock is done in the event handler, so that during login the
     * credentials are updated and the flag is set together, and during logout the credentials
     * are cleared in one transaction.
     */
    private final AccountUIServiceDataCallback mAccountServiceCallback = new AccountUIServiceDataCallback() {
        @Override
        public void onAccountUIServiceDataChanged(final AccountUIServiceData data) {
            // Null data is dropped, with no state change and no waiter woken.
            if (data == null) {
                Log.e(LOG_TAG, "service data is null");
                return;
            }
            // The single-thread executor handles events one at a time in arrival order and off the
            // caller's thread.
            mExecutor.execute(() -> handleAccountServiceData(data));
        }
    };

    private void handleAccountServiceData(final AccountUIServiceData accountUIServiceData) {
        // One data object can carry several state changes, which are handled in list order. For
        // example, given [LoginState, AwsLoggedIn] with state LoggedIn, the first case does
        // nothing and the second parses the credentials.
        ArrayList<AccountServiceState> al = accountUIServiceData.getStateChangelist();
        Log.d(LOG_TAG, "Account change list: " + al.toString());
        for (AccountServiceState s : al) {
            switch (s) {
                case LoginState:
                    synchronized (mSyncObject) {
                        // On logout, clear the credentials and wake up any caller waiting for them
                        if (accountUIServiceData.getLoginState() == AccountLoginState.LoggedOut) {
                            mIsInitialAWSCredentialsEventReceived = false;
                            clearCredentials();
                            // Woken waiters find no stored exception, because clearCredentials
                            // reset it, and return null credentials.
                            mSyncObject.notifyAll();
                        }
                    }
                    break;
                case AwsLoggedIn:
                    // An AwsLoggedIn change is ignored unless the login state is LoggedIn.
                    if (accountUIServiceData.getLoginState() == AccountLoginState.LoggedIn) {
                        synchronized (mSyncObject) {
                            updateCredentialsFromServiceData(accountUIServiceData);
                            // Set for any login event, so later callers send a refresh. Waiters are
                            // woken only if parsing produced unexpired credentials.
                            mIsInitialAWSCredentialsEventReceived = true;
                            // If parsing failed or the credentials expire within ten minutes,
                            // nothing is notified and waiters stay blocked until a later event.
                            if (areCachedCredentialsValid()) {
                                mSyncObject.notifyAll();
                            }
                        }
                    }
                break;
                case RefreshAwsCredentialsFailed:
                    synchronized (mSyncObject) {
                        final com.ixvetix.core.Error error = accountUIServiceData.getRefreshAWSCredentialsError();
                        // Only error code 400 drops the cached credentials. With code 500 or a
                        // null error, the credentials are kept and the internal-error message is
                        // reported; with 400 they are cleared and "AWS credentials error" is
                        // reported.
                        if (error == null || error.code() != 400) {
                            mRefreshCredentialException = new CredentialsUnavailableException(INTERNAL_AWS_SERVICE_ERROR_MESSAGE, new Exception(INTERNAL_AWS_SERVICE_ERROR_MESSAGE));
                        } else {
                            clearCredentials();
                            mRefreshCredentialException = new CredentialsUnavailableException("AWS credentials error", new Exception(INTERNAL_AWS_SERVICE_ERROR_MESSAGE));
                        }
                        // Woken getSessionCredentials callers then throw the stored exception.
                        mSyncObject.notifyAll();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true only when an STS client exists and getCallerIdentity returns non-null.
     */
    private boolean isSTSCallerIdentityValid() {
        if (mAWSSTSClient != null) {
            GetCallerIdentityResult identity = null;
            boolean res;
            try {
                identity = mAWSSTSClient.getCallerIdentity();
                res = identity != null;
            } catch (AmazonClientException e) {
                Log.e(LOG_TAG, "Failed to get caller Identity!", e);
                res = false;
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * Thread safe code accessing and modifying mSessionCredentials and mCredentialsExpirationDate,
     * should be called after acquiring mSyncObject lock.
     */
    private void updateCredentialsFromServiceData(AccountUIServiceData accountUIServiceData) {
        // If the JSON is null or the credentials are not valid, the previous cached values stay
        // untouched.
        LoginResponseCredentials credentials = mGson.fromJson(accountUIServiceData.getAwsCredentials(), LoginResponseCredentials.class);
        try {
            if (credentials != null && credentials.isValid()) {
                // The expiration is parsed first, so a ParseException leaves every following
                // field, the STS client included, at its old value.
                mCredentialsExpirationDate = mCredentialsExpirationFormat.parse(credentials.getExpiration());
                mSessionCredentials = credentials.getAwsCredentials();
                mCognitoId = credentials.getCognitoId();
                mAWSSTSClient = new AWSSecurityTokenServiceClient(mSessionCredentials); // used internally
            } else {
                Log.e(LOG_TAG, "Called with invalid creds.");
            }
        } catch (ParseException e) {
            Log.e(LOG_TAG, "Failed to parse credentials expiration timestamp!", e);
        }
    }

    @Override
    public boolean areCachedCredentialsValid() {
        // The lock is reentrant, so callers that already hold mSyncObject can call this method.
        synchronized (mSyncObject) {
            if (mSessionCredentials != null && mCredentialsExpirationDate != null) {
                final long mCredentialsExpirationDateMillis = mCredentialsExpirationDate.getTime();
                // The time offset is multiplied by 1000, so it is taken as seconds and shifted out
                // of the device clock. Example: expiry at 12:00 with offset 0 and now at 11:45
                // leaves 15 - 10 = 5 minutes, so the credentials are valid; at 11:51 the result is
                // -1 minute, so they are not.
                final long timestampOffset = RegistryService.getInstance().getTimeService().getTimeOffset() * 1000;
                final long nowMillis = System.currentTimeMillis() - timestampOffset;
                long timeUntilExpiration = mCredentialsExpirationDateMillis - CREDENTIAL_EXPIRATION_OFFSET - nowMillis;
                Log.v(LOG_TAG, "Time until credentials expire: %d sec. (expiration timestamp: %d, exp. offset: %d, time offset: %d)",
                        timeUntilExpiration / 1000, mCredentialsExpirationDateMillis / 1000, CREDENTIAL_EXPIRATION_OFFSET / 1000, timestampOffset / 1000);
                // If credentials expire within 10 minutes
                if (timeUntilExpiration <= 0) {
                    return false;
                }
                return true;
            }
            // A missing credential object or expiration date counts as invalid.
            return false;
        }
    }

    @Override
    public void authenticationFailed() {
        // Credentials are cleared under the lock, but the flag below is written without it.
        clearCredentials();
        mRequiresAssociationPoolVerification = true;
    }

    @Override
    public void authenticationSucceeded() {
        mRequiresAssociationPoolVerification = false;
    }

    @Override
    public void clearCredentials() {
        synchronized (mSyncObject) {
            mSessionCredentials = null;
            mCredentialsExpirationDate = null;
            // Also discards any pending refresh error, so a later waiter does not see it.
            mRefreshCredentialException = null;
            mCognitoId = null;
        }
        Log.w(LOG_TAG, "Cleared AWS credentials.");
    }

    @Override
    public CredentialsUnavailableException getAuthenticationFailedReason() {
        CredentialsUnavailableException authException = null;
        // Returns null when no authentication failure has been recorded.
        if (mRequiresAssociationPoolVerification) {
            authException = new CredentialsUnavailableException(
                    mLastAccountAssociationResponse,
                    new Exception(mLastAccountAssociationResponse));
        }
        return authException;
    }

    public String getCognitoId() {
        synchronized (mSyncObject) {
            return mCognitoId;
        }
    }

    @Override
    public Regions getRegions(final String endpoint) {
        // The region comes from the service discovery data for the endpoint; an invalid string
        // falls back to DEFAULT_REGION, and Regions.fromName rejects names it does not know.
        String region = RegistryService.getInstance().getApplicationUIService()
                .getAppServiceDiscoveryData(endpoint).getAwsRegion();
        if (PlatformUtils.isValidString(region)) {
            return Regions.fromName(region);
        }
        return DEFAULT_REGION;
    }

    @Override
    @SneakyThrows
    public AWSSessionCredentials getSessionCredentials() {
        ensureNonUiThread();
        synchronized (mSyncObject) {
            if (areCachedCredentialsValid()) {
                Log.d(LOG_TAG, "Using existing credentials");
                return mSessionCredentials;
            } else {
                // Stale credentials are cleared first, so a value returned after the wait can only
                // come from a later event.
                clearCredentials();
            }

            Log.d(LOG_TAG, "Attempting to fetch session credentials");
            if (!RegistryService.getInstance().getAccountService().isLoggedIn()) {
                clearCredentials();
                // mSessionCredentials was just cleared, so callers who are not logged in get null.
                return mSessionCredentials;
            }

            // Reset so that a failure from an earlier round is not rethrown.
            mRefreshCredentialException = null;
            // Before the first AwsLoggedIn event no refresh is sent; the caller just waits for
            // that initial login event.
            if (mIsInitialAWSCredentialsEventReceived) {
                RegistryService.getInstance()
                        .getAccountService()
                        .sendCommand(AccountUIServiceCommand.RefreshAWSCredentials, null);
            }
            try {
                // wait releases mSyncObject so the executor's synchronized blocks can run and
                // notify. There is no timeout or loop, so any notifyAll returns here, and an
                // interrupt is only logged before falling through.
                mSyncObject.wait();
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "InterruptedException while waiting for AWS credentials refresh", e);
            }
            if (mRefreshCredentialException != null) {
                throw mRefreshCredentialException;
            }
            // This may be null, for example after being woken by a logout.
            return mSessionCredentials;
        }
    }

    public boolean isAuthenticated() {
        synchronized (mSyncObject) {
            // Non-empty keys are checked first, and then a remote STS call runs while the lock is
            // held, so other users of mSyncObject block until it completes.
            return mSessionCredentials != null
                    && !TextUtils.isEmpty(mSessionCredentials.getAWSAccessKeyId())
                    && !TextUtils.isEmpty(mSessionCredentials.getAWSSecretKey())
                    && !TextUtils.isEmpty(mSessionCredentials.getSessionToken())
                    && isSTSCallerIdentityValid();
        }
    }

    @Override
    public boolean shouldDisableSSLVerification() {
        return false;
    }

    public void updateWithAccountAssociationResponse(final ApiGatewayResponse response) {
        try {
            // A parse failure is logged, and a null status keeps the previous association text.
            final AccountAssociationStatus status = mGson.fromJson(response.getResponseJson(), AccountAssociationStatus.class);
            if (status != null) {
                mLastAccountAssociationResponse = status.getAssociationStatus();
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to parse account association response", e);
        }
    }
}
