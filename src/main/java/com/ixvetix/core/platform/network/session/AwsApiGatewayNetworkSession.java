package com.ixvetix.core.platform.network.session;

import com.amazonaws.regions.Region;
import com.ixvetix.awsservices.apigateway.ApiGatewayRequest;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.ixvetix.awsservices.apigateway.ApiGatewayRestClient;
import com.ixvetix.awsservices.apigateway.utils.HttpRequestUtil;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.platform.authentication.AwsCredentialsService;
import com.ixvetix.core.platform.locale.LocaleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to an asset's cloud API through AWS API Gateway: the session address gives the
 * endpoint host and path, and each request is signed with the account's session credentials.
 */
class AwsApiGatewayNetworkSession extends HttpsNetworkAddressSession {

    private static final String ASSET_LOG_MODULE = "AwsApiGatewayNetworkSession";

    AwsApiGatewayNetworkSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        super(attributes);
    }

    @Override
    public void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        // Nothing to open: each request is signed and sent on its own.
    }

    @Override
    public void invalidate() {
        getRequestQueue().stop();
    }

    @Override
    public void sendRequest(final String requestMethod, final String requestKey, final String requestIdentifier,
                            boolean isPriority, final String json, final int timeoutMs, final RequestCallback callback) {
        getRequestQueue().add(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put(HttpRequestUtil.PARAM_KEY_REQUEST_METHOD, requestMethod);
                    params.put(HttpRequestUtil.PARAM_KEY_REQUEST_PATH, getNetworkAddress().path() == null ? "/" : getNetworkAddress().path());
                    params.put(HttpRequestUtil.PARAM_KEY_TIMEOUT, timeoutMs);
                    params.put(HttpRequestUtil.PARAM_KEY_REQUEST_PAYLOAD, json == null ? "" : json);

                    AwsCredentialsService service = AwsCredentialsService.getInstance();
                    ApiGatewayRequest request = new ApiGatewayRequest();
                    request.setRestRequestParams(params);
                    request.setServiceEndpointName(getNetworkAddress().host());
                    request.setServiceName(ApiGatewayRestClient.API_GATEWAY_SERVICE_NAME);
                    request.setRegion(Region.getRegion(service.getRegions(LocaleUtils.getStoredCountry())));
                    request.setSessionCredentials(service.getSessionCredentials());

                    ApiGatewayResponse response = new HttpRequestUtil().performRequest(request);
                    logResponse(ASSET_LOG_MODULE, requestMethod, requestKey, String.valueOf(response.getResponseCode()), start, System.currentTimeMillis());
                    callback.onCompletion(requestIdentifier, response.getResponseCode(), response.getResponseJson(), null);
                } catch (IrobotSessionCredentialsProvider.CredentialsUnavailableException | RuntimeException e) {
                    mLog.e(ASSET_LOG_MODULE, "Request " + requestKey + " failed", e);
                    HashMap<String, String> info = new HashMap<>();
                    info.put("exception", e.getClass().getName());
                    callback.onCompletion(requestIdentifier, 0, null,
                            com.ixvetix.core.Error.create(0, String.valueOf(e.getMessage()), info));
                }
            }
        }, isPriority);
    }
}
