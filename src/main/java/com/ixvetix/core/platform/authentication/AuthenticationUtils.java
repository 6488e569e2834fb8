/*
 * Static helpers for stored asset associations and credential errors. A weak Application
 * reference, set once through setApplicationReference, backs lookups of a private preference file
 * and of the deleted-associations key, both named by string resources; both lookups return null
 * when no Application is held. Deleted associations are kept as a string set of single-entry JSON
 * objects mapping an asset id to a password, parsed by getAssetPasswordPair. The other helpers
 * search an exception's cause chain for CredentialsUnavailableException, map error message strings
 * to integer codes and pick the first failing status for an asset.
 */
package com.ixvetix.core.platform.authentication;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider.CredentialsUnavailableException;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.platform.R;
import com.ixvetix.core.platform.authentication.model.AssetPoolAssociationInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationUtils {
    /**
     * Same text as the case in getErrorCode that maps to 403.
     */
    public static final String AWS_CREDENTIALS_ERROR_MESSAGE = "AWS credentials error";

    private static WeakReference<Application> mApplicationReference;

    /**
     * Putting a null set removes the key from SharedPreferences; setApplicationReference must have
     * run, or the preference lookup returns null.
     */
    public static void dropLocalAssociationsForDeletedAssets() {
        SharedPreferences.Editor editor = getLocalAssociationsPreference().edit();
        editor.putStringSet(getDeletedAssociationsPreferenceKey(), null);
        editor.apply();
    }

    public static CredentialsUnavailableException extractAuthenticationException(Exception e) {
        return extractAuthenticationExceptionIfPresent(e);
    }

    /**
     * Checks e itself first, then each cause in turn, returning the first match; e.g. a wrapper
     * exception whose cause is a CredentialsUnavailableException returns that cause.
     */
    private static CredentialsUnavailableException extractAuthenticationExceptionIfPresent(Exception e) {
        if (null == e) {
            return null;
        }

        Throwable cause = e;
        do {
            if (cause instanceof CredentialsUnavailableException) {
                return (CredentialsUnavailableException) cause;
            }

            cause = cause.getCause();
        } while (cause != null);

        return null;
    }

    /**
     * Null both before setApplicationReference and after the Application has been collected.
     */
    private static Application getApplicationReference() {
        if (null == mApplicationReference || null == mApplicationReference.get()) {
            return null;
        }

        return mApplicationReference.get();
    }

    /**
     * Accepts only an object with exactly one non-empty key: {"a1":"pw"} gives ("a1","pw"), while
     * an empty object, several keys or malformed JSON give null.
     */
    public static Pair<String, String> getAssetPasswordPair(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.names() != null &&
                    jsonObject.names().length() == 1 &&
                    !TextUtils.isEmpty((String) jsonObject.names().get(0))) {
                String assetId = (String) jsonObject.names().get(0);
                String password = (String) jsonObject.get(assetId);
                return new Pair<>(assetId, password);
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }

    @Deprecated
    public static List<Pair<String, String>> getDeletedAssociations() {
        List<Pair<String, String>> associations = new ArrayList<>();
        SharedPreferences preferences = getLocalAssociationsPreference();
        // A missing key yields an empty set and so an empty list; entries that do not parse as a
        // single pair are dropped, and the order follows the set's iteration order.
        Set<String> savedValues = preferences.getStringSet(getDeletedAssociationsPreferenceKey(), new HashSet<>());
        for (String r : savedValues) {
            Pair<String, String> pair = getAssetPasswordPair(r);
            if (pair != null) {
                associations.add(pair);
            }
        }
        return associations;
    }

    public static String getDeletedAssociationsPreferenceKey() {
        Application app = getApplicationReference();

        if (null == app) {
            String error = "App reference is null in getDeletedAssociationsPreferenceKey()";
            LogUtils.logToCrashlytics(android.util.Log.ERROR, error);
            return null;
        }

        // The key text comes from a string resource, so the reader and
        // dropLocalAssociationsForDeletedAssets use the same key.
        return app.getBaseContext().getString(R.string.deleted_assets);
    }

    /**
     * Exact matches are checked before the prefix test, so "Robot not associated with cognito user
     * X" gives 14; empty or unknown messages give -1.
     */
    public static int getErrorCode(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            return -1;
        }
        switch (errorMessage) {
            case "ErrorTooOld":
                return 10;
            case "ErrorTooNew":
                return 11;
            case "ErrorNoMatch":
                return 12;
            case "AssetNotFound":
                return 13;
            case "AWS credentials error":
                return 403;
        }
        if (errorMessage.startsWith("Robot not associated with cognito user")) {
            return 14;
        }
        return -1;
    }

    public static SharedPreferences getLocalAssociationsPreference() {
        Application app = getApplicationReference();

        if (null == app) {
            String error = "App reference is null in getLocalAssociationsPreference()";
            LogUtils.logToCrashlytics(android.util.Log.ERROR, error);
            return null;
        }

        // The file name also comes from a string resource and is opened in private mode.
        return app.getSharedPreferences(app.getBaseContext().getString(R.string.aws_preferences_app_asset_associations), Context.MODE_PRIVATE);
    }

    public static boolean hasAuthenticationErrors(Exception e) {
        return null != extractAuthenticationExceptionIfPresent(e);
    }

    public static void setApplicationReference(Application application) {
        // Only the first call takes effect; later calls are ignored even after the first
        // Application is collected.
        if (null == mApplicationReference) {
            mApplicationReference = new WeakReference<>(application);
        }
    }

    /**
     * Returns the first info value that is not "Success" (any case) and whose key maps to an
     * association with this asset id, or "" if none; e.g. info {k1:"Success", k2:"ErrorTooOld"}
     * with k2 linked to asset "A" gives "ErrorTooOld" for "A". HashMap order decides which match
     * is found first.
     */
    public static String getCredentialsUnavailableReason(String assetID,
                                                         HashMap<String, String> info,
                                                         Map<String, AssetPoolAssociationInfo> associatedAssets) {
        String status = "";
        for (String k : info.keySet()) {
            if (!info.get(k).equalsIgnoreCase("Success") && (associatedAssets.containsKey(k) && associatedAssets.get(k).getAssetId().equals(assetID)))
                status = info.get(k);
            // An empty status value does not end the loop, so the search continues past it.
            if (!TextUtils.isEmpty(status))
                break;
        }
        return status;
    }
}
