/*
 * Wraps the result of an API Gateway call (status code, message, raw JSON body, raw bytes and
 * headers) and sorts the body into an ErrorReason. On construction the headers are flattened and a
 * private ResponseError reads the body with Gson. For codes of 400 and up it reads the errorType
 * and errorMessage fields; for code 200 it reads a result field. The type string is looked up in a
 * fixed table. Association and authentication failures also record a
 * CredentialsUnavailableException, which callers such as the REST client may later replace through
 * the setter.
 */
package com.ixvetix.awsservices.apigateway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider;
import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * An AWS API Gateway response object.
 *
 */
public class ApiGatewayResponse {
    private static final String TAG = ApiGatewayResponse.class.getSimpleName();
    private static final ILogger mLog = Log.getGlobalLogger();
    /**
     * These status strings are the same values that the reason table below maps to
     * AssociationMissing when they arrive as the result of a 200 response.
     */
    public final static String StatusErrorTooOld = "ErrorTooOld";
    public final static String StatusErrorTooNew = "ErrorTooNew";
    public final static String StatusAssetNotFound = "AssetNotFound";
    public final static String StatusErrorNoMatch = "ErrorNoMatch";


    public enum ErrorReason {
        None,
        AssociationMissing,
        AuthenticationFailure,
        InvalidPasswordError,
        InvalidCognitoUser,
        RobotNotFound,
        InvalidEvent,
        NoEventProvided,
        MapNotFound,
        RuntimeError
    }

    private final int mResponseCode;
    private final String mResponseMessage;
    private final String mResponseJson;
    private final byte[] mResponseData;
    private final ResponseError mResponseError;
    private final HashMap<String, String> mHeaders;
    /**
     * Not final: the constructor sets it for association or authentication errors, and
     * setCredentialsUnavailableReason can replace it afterwards; null means no credential problem
     * was recorded.
     */
    private IrobotSessionCredentialsProvider.CredentialsUnavailableException mCredentialsUnavailableReason;


    public ApiGatewayResponse(int responseCode, String responseMessage, String responseJson, byte[] responseData, Map<String, List<String>> responseHeaders) {
        mResponseCode = responseCode;
        mResponseMessage = responseMessage;
        mResponseJson = responseJson;
        mResponseData = responseData;

        // Each header's values are joined with commas, so a header sent twice as a and b becomes
        // "a,b"; entries with a null key are dropped.
        mHeaders = new HashMap<>();
        if (responseHeaders != null) {
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                if (entry.getKey() != null) {
                    mHeaders.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                }
            }
        }

        // The body is sorted into a reason once, here; getErrorReason and hasErrors only read the
        // stored result.
        mResponseError = new ResponseError(mResponseCode, mResponseJson);

        // Example: a 200 body of {"result":"ErrorTooOld"} yields AssociationMissing, so a
        // credentials-unavailable reason is recorded with the message ErrorTooOld.
        if (mResponseError.getReason() == ErrorReason.AssociationMissing || mResponseError.getReason() == ErrorReason.AuthenticationFailure) {
            setCredentialsUnavailableReason(new IrobotSessionCredentialsProvider.CredentialsUnavailableException(
                    mResponseError.mErrorMessage,
                    new Exception(mResponseError.mErrorMessage)));
        }
    }

    /* get the response code */
    public int getResponseCode() {
        return mResponseCode;
    }

    /* get the response message */
    public String getResponseMessage() {
        return mResponseMessage;
    }

    /* get full response JSON */
    public String getResponseJson() {
        return mResponseJson;
    }

    /* get response data */
    public byte[] getResponseData(){
        return mResponseData;
    }

    /* get headers */
    public HashMap<String, String> getHeaders(){ return mHeaders; }

    public IrobotSessionCredentialsProvider.CredentialsUnavailableException getCredentialsUnavailableReason() {
        return mCredentialsUnavailableReason;
    }

    public void setCredentialsUnavailableReason(IrobotSessionCredentialsProvider.CredentialsUnavailableException credentialsUnavailableReason) {
        mCredentialsUnavailableReason = credentialsUnavailableReason;
    }




    /**
     * Strings of 200 characters or more keep their first 199 characters plus an ellipsis, so a
     * 250-character value becomes 202 characters; null, empty and shorter strings are returned
     * unchanged.
     */
    public static String getTrimmedStringForLogging(String val) {
        if (!TextUtils.isEmpty(val)) {
            if (val.length() >= 200) {
                val = val.substring(0,199) + "...";
            }
        }
        return val;
    }

    @Override
    public String toString() {
        // The body is printed in full for codes of 300 and above and trimmed for lower codes, so
        // error bodies stay complete in logs.
        return String.format(Locale.getDefault(),
                "response code: %d\n" +
                "response message: %s\n" +
                "response json: %s\n" +
                "credentials available: %s",
                getResponseCode(), getResponseMessage(),
                getResponseCode() >= 300 ? getResponseJson() : getTrimmedStringForLogging(getResponseJson()),
                mCredentialsUnavailableReason == null ?
                       "yes" : "No, error: " + mCredentialsUnavailableReason.getMessage());
    }

    /**
     * Indicates if the call in question was successful or produced errors
     */
    public boolean hasErrors() {
        // A code of 400 or more counts as an error even when the body maps to no known reason, and
        // a 200 whose result maps to a reason counts as an error despite the success code.
        return (mResponseError != null && getErrorReason() != ErrorReason.None) || mResponseCode >= 400;
    }

    /**
     * If the call produced an error, return a description of the error
     */
    public ErrorReason getErrorReason() {
        if (mResponseError != null)
            return mResponseError.getReason();
        else
            return ErrorReason.None;
    }

    /**
     * This class should exactly like the ErrorClass generated
     * by AWS Lambda. It is used to represent services errors /
     * unsuccessful requests.
     *
     */
    private static class ResponseError {

        /**
         * Keys must match the errorType, or the 200 result, exactly; getReason turns any string
         * not listed, including null, into None. The map is an instance field, so it is rebuilt
         * for each ResponseError, including those Gson creates.
         */
        private final Map<String, ErrorReason> ERROR_REASON_MAP = new HashMap<String, ErrorReason>() {
            {
                put("AspenError.AuthenticationFailed", ErrorReason.AuthenticationFailure);
                put("AspenError.InvalidPasswordError", ErrorReason.InvalidPasswordError);
                put("AspenError.InvalidCognitoUser", ErrorReason.InvalidCognitoUser);
                put("AspenError.RobotNotFound", ErrorReason.RobotNotFound);
                put("AspenError.InvalidEvent", ErrorReason.InvalidEvent);
                put("AspenError.NoEventProvided", ErrorReason.NoEventProvided);
                put("AspenError.MapNotFound", ErrorReason.MapNotFound);
                put("RuntimeError", ErrorReason.RuntimeError);
                put("ErrorTooOld", ErrorReason.AssociationMissing);
                put("ErrorTooNew", ErrorReason.AssociationMissing);
                put("ErrorNoMatch", ErrorReason.AssociationMissing);
                put("AssetNotFound", ErrorReason.AssociationMissing);


            }
        };

        @SerializedName("errorMessage")
        String mErrorMessage;

        @SerializedName("errorType")
        String mErrorType;

        public ResponseError() {
            // Not much to do here.  This is the default constructor for Gson to do it's deserializer magic...
        }

        /**
         * This constructor takes response code and response json as
         * provided by the API Gateway REST client. It attempts to unmarshall them
         * according to Lambda's error specification
         *
         * @param responseCode
         * @param responseJSON
         */
        public ResponseError(int responseCode, String responseJSON) {
            // Parse into a ResponseError object; compensate for 200s...
            ResponseError errorObj = null;

            // Only codes of 400 and above and exactly 200 are parsed; any other code such as 201
            // or 302 leaves both fields null and the reason None. Malformed JSON is logged and
            // also leaves the reason None instead of throwing.
            try {
                Gson gson = new Gson();

                if (responseCode >= 400) {
                    // Gson fills a temporary object whose two fields are copied below; when it
                    // yields no object, the fields stay null and the reason is None.
                    errorObj = gson.fromJson(responseJSON, ResponseError.class);
                } else if (responseCode == 200) {
                    // check for associate error
                    AssociationResponseError associationResponseError = gson.fromJson(responseJSON, AssociationResponseError.class);
                    if (associationResponseError != null && associationResponseError.associationStatus != null) {
                        // The result string serves as both message and type, so it is the key the
                        // reason table sees.
                        mErrorMessage = associationResponseError.associationStatus;
                        mErrorType = associationResponseError.associationStatus;
                    } else {
                        mLog.e(TAG, "Couldn't translate response error to AssociationResponseError");
                    }
                }
            } catch (JsonSyntaxException exception) {
                mLog.e(TAG, "[Not a bug!] Couldn't translate response to a known ErrorType " + exception.getMessage());
            }

            if (errorObj != null){
                mErrorMessage = errorObj.mErrorMessage;
                mErrorType = errorObj.mErrorType;
            }
        }

        /**
         * Unmapped types fall back to None, so callers never receive null.
         */
        private ErrorReason getReason() {
            ErrorReason reason = ERROR_REASON_MAP.get(mErrorType);
            if (reason == null) {
                reason = ErrorReason.None;
            }
            return reason;
        }
    }

    private static class AssociationResponseError {
        /**
         * Maps the result field of a 200 body, the only field read for that code.
         */
        @SerializedName("result")
        String associationStatus;

        AssociationResponseError() {
        }
    }
}
