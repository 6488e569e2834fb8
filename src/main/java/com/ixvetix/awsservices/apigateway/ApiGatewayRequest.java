/*
 * Holds the inputs of one signed API Gateway call in mutable fields that are filled through
 * setters and read back through getters. Nothing is checked or defaulted, so each field stays null
 * until its setter runs.
 */
package com.ixvetix.awsservices.apigateway;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Region;

import java.util.Map;

/**
 * What a signed API Gateway request needs: where it goes, the REST parameters (see the
 * HttpRequestUtil.PARAM_KEY_* keys) and the session credentials it is signed with.
 */
public class ApiGatewayRequest {
    private Region mRegion;
    private String mServiceName;
    private String mServiceEndpointName;
    private Map<String, Object> mRestRequestParams;
    private AWSSessionCredentials mSessionCredentials;

    public Region getRegion() {
        return mRegion;
    }

    public void setRegion(Region region) {
        mRegion = region;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public String getServiceEndpointName() {
        return mServiceEndpointName;
    }

    public void setServiceEndpointName(String serviceEndpointName) {
        mServiceEndpointName = serviceEndpointName;
    }

    public Map<String, Object> getRestRequestParams() {
        return mRestRequestParams;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so entries the caller changes afterwards
     * are seen by anyone who reads this request later.
     */
    public void setRestRequestParams(Map<String, Object> restRequestParams) {
        mRestRequestParams = restRequestParams;
    }

    public AWSSessionCredentials getSessionCredentials() {
        return mSessionCredentials;
    }

    public void setSessionCredentials(AWSSessionCredentials sessionCredentials) {
        mSessionCredentials = sessionCredentials;
    }
}
