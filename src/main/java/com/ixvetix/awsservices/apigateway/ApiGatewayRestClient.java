/*
 * Sends signed REST requests to an API Gateway endpoint using session credentials from an
 * IrobotSessionCredentialsProvider. Each performRequest first fetches credentials through
 * isSessionCredentialsValid, which stores them and any failure in member fields.
 * createApiGatewayRequest then packs the region, service name, endpoint, parameters and those
 * stored credentials into an ApiGatewayRequest that HttpRequestUtil executes. The outcome is
 * reported back to the provider as a success or an authentication failure. A provider must be set
 * before requesting, and createSignedConnection relies on credentials fetched by an earlier
 * authenticate or performRequest.
 */
package com.ixvetix.awsservices.apigateway;

import android.text.TextUtils;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.ixvetix.awsservices.apigateway.utils.HttpRequestUtil;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider.CredentialsUnavailableException;
import com.ixvetix.common.logging.Log;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The client for making signed REST requests to the API Gateway on the iRobot services fabric
 */
public class ApiGatewayRestClient {
    public final static String API_GATEWAY_SERVICE_NAME = "execute-api";
    private static final String LOG_TAG = ApiGatewayRestClient.class.getSimpleName();


    //-----------------------------------------------------------------------------------
    // Member Variables
    //-----------------------------------------------------------------------------------
    // Class
    private Region mRegion = Region.getRegion(Regions.US_EAST_1);
    private final String mApiGatewayEndpointName;

    // Credentials
    private AWSSessionCredentials mSessionCredentials;
    /**
     * Holds the exception from the last failed credential fetch; it is cleared at the start of
     * each fetch and read by authenticate and by the locally built error response.
     */
    private CredentialsUnavailableException mCredentialsUnavailableReason;
    private IrobotSessionCredentialsProvider mSessionCredentialsProvider;


    //--------------------------------------------------------------------------
    // Construction / Destruction
    //--------------------------------------------------------------------------
    public ApiGatewayRestClient(String apiGatewayEndpointName, Region apiGatewayRegion) {
        mApiGatewayEndpointName = apiGatewayEndpointName;
        mRegion = apiGatewayRegion;
    }
    

    //--------------------------------------------------------------------------
    // Public helpers
    //--------------------------------------------------------------------------

    public CredentialsUnavailableException authenticate() {
        // Returns the provider's exception when the fetch threw. Returns null when the fetch
        // returned, even if the credentials then fail the emptiness checks. With no provider set,
        // it returns whatever an earlier call left.
        isSessionCredentialsValid();
        return mCredentialsUnavailableReason;
    }

    public void setSessionCredentialsProvider(IrobotSessionCredentialsProvider sessionCredentialsProvider) {
        mSessionCredentialsProvider = sessionCredentialsProvider;
        if (mSessionCredentialsProvider != null) {
            // Cached credentials that are no longer valid are cleared up front so the next fetch
            // does not hand them out.
            if (!mSessionCredentialsProvider.areCachedCredentialsValid()) {
                mSessionCredentialsProvider.clearCredentials();
            }
        }
    }

    /**
     * Fetches no credentials itself; the request carries whatever the latest authenticate or
     * performRequest stored, or null if neither has run.
     */
    public HttpsURLConnection createSignedConnection(Map<String,Object> requestParams) throws IOException {
        ApiGatewayRequest request = createApiGatewayRequest(requestParams);
        return HttpRequestUtil.createSignedConnection(request);
    }

    public ApiGatewayResponse performRequest(Map<String,Object> requestParams) {
        if (!isSessionCredentialsValid()) {
            // This 503 with an empty body is built without any network call. Its ErrorReason is
            // None, but hasErrors is true because of the code, and the caller finds the cause in
            // the credentials-unavailable reason.
            ApiGatewayResponse errorResponse = new ApiGatewayResponse(
                    503,
                    "",
                    "",
                    new byte[0],
                    null);
            errorResponse.setCredentialsUnavailableReason(mCredentialsUnavailableReason);
            return errorResponse;
        }
        ApiGatewayRequest request = createApiGatewayRequest(requestParams);
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        ApiGatewayResponse response = httpRequestUtil.performRequest(request);
        if (mSessionCredentialsProvider != null) {
            if (!response.hasErrors()) {
                mSessionCredentialsProvider.authenticationSucceeded();
            } else if (response.getErrorReason() == ApiGatewayResponse.ErrorReason.AuthenticationFailure) {
                mSessionCredentialsProvider.authenticationFailed();
                response.setCredentialsUnavailableReason(mSessionCredentialsProvider.getAuthenticationFailedReason());
            }
        }
        return response;
    }

    //--------------------------------------------------------------------------
    // Internal helpers
    //--------------------------------------------------------------------------
    private boolean isSessionCredentialsValid() {
        if (mSessionCredentialsProvider == null) {
            Log.getGlobalLogger().e(LOG_TAG, "Cannot perform signed REST requests without a credential provider");
            return false;
        }

        try {
            // Reset before the fetch so that a reason from an earlier failure does not outlive a
            // later success.
            mCredentialsUnavailableReason = null;
            mSessionCredentials = mSessionCredentialsProvider.getSessionCredentials();
        }
        catch (CredentialsUnavailableException ex) {
            mCredentialsUnavailableReason = ex;
            return false;
        }
        // The access key, secret key and session token must all be non-empty; an empty part fails
        // the check without recording a reason.
        return mSessionCredentials != null &&
               !TextUtils.isEmpty(mSessionCredentials.getAWSAccessKeyId()) &&
               !TextUtils.isEmpty(mSessionCredentials.getAWSSecretKey()) &&
               !TextUtils.isEmpty(mSessionCredentials.getSessionToken());
    }

    /**
     * The credentials captured here come from the preceding validation, so that step must run
     * first for the request to be signed with current credentials.
     */
    private ApiGatewayRequest createApiGatewayRequest(Map<String,Object> requestParams) {
        ApiGatewayRequest request = new ApiGatewayRequest();
        request.setRegion(mRegion);
        request.setServiceName(API_GATEWAY_SERVICE_NAME);
        request.setServiceEndpointName(mApiGatewayEndpointName);
        request.setRestRequestParams(requestParams);
        request.setSessionCredentials(mSessionCredentials);
        return request;
    }
}
