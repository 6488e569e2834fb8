/*
 * Implements the persistence contract on top of three SharedPreferences stores and the app's raw
 * resources. Typed values go straight into the core store, developer values into the developer
 * store, and a legacy store is only read, to build network details keyed by blid. A group is one
 * JSON object saved as a single string under its group key, so each group write reads, changes and
 * rewrites the whole object. Secure strings are encrypted on a one-thread background queue and
 * saved with their cipher version, which the synchronous read uses to pick its decryption cipher.
 * Bundled JSON configs are read from raw resources by enum constant or by name, and one custom
 * case is read from a file instead.
 */
package com.ixvetix.core.platform.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Base64;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetNetworkInfo;
import com.ixvetix.core.KnownBlobsOnFileSystem;
import com.ixvetix.core.PersistenceHandler;
import com.ixvetix.core.platform.R;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.crypto.CipherUtil;
import com.ixvetix.core.platform.filesystem.FileUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class PersistenceHandlerImpl extends PersistenceHandler
{
    private static final String LOG_TAG = "PersistenceHandlerImpl";

    /**
     * One worker thread runs secure writes in the order they are submitted, so later writes to a
     * key win. Reads do not wait on this queue, so a read right after writeStrictSecureString may
     * still see the older value.
     */
    private final ExecutorService mBackgroundRunnableQueue;
    /**
     * Held weakly, so the context can be gone when a secure read or write runs; both paths check
     * for null and give up rather than fail.
     */
    private final WeakReference<Context> mAppContext;
    private final SharedPreferences mCoreSharedPreferences;
    // Shared preferences for legacy settings.
    private final SharedPreferences mLegacyRobotPrefs;
    /**
     * Separate store for the readDev and writeDev methods, and the source of the custom UMF file
     * name.
     */
    private final SharedPreferences mDeveloperSharedPreferences;

    public PersistenceHandlerImpl(Context appContext, SharedPreferences sharedPreferences, SharedPreferences legacySharedPreferences, SharedPreferences developerSharedPreferences)
    {
        mBackgroundRunnableQueue = Executors.newFixedThreadPool(1, new NamedThreadFactory(LOG_TAG, false));
        mAppContext = new WeakReference<>(appContext);
        mCoreSharedPreferences = sharedPreferences;
        mLegacyRobotPrefs = legacySharedPreferences;
        mDeveloperSharedPreferences = developerSharedPreferences;
    }

    /**
     * Builds the path from the UMF directory and a name saved in the developer store. With no name
     * saved, the empty default leaves a path that is just the directory plus a trailing slash.
     */
    private String getCustomRobotPMapUmfSimulatorConfig()
    {
        String customPmapFileName = mDeveloperSharedPreferences.getString("umf_custom_map_file_name", "");
        String umfResponseFileToLoad = FileUtils.getUmfFilesDirectory().getAbsolutePath() + "/" + customPmapFileName;

        return FileUtils.getStringFromFile(umfResponseFileToLoad);
    }

    /**
     * Parses the JSON string under the group key into a map whose values keep their JSON types,
     * such as Boolean or String. A missing key reads as "{}" and gives an empty map, and a parse
     * error is printed and also gives an empty map.
     */
    private HashMap<String, Object> getPreferenceGroup(String preferenceKey)
    {
        HashMap<String, Object> preferenceGroup = new HashMap<>();

        try
        {
            if(mCoreSharedPreferences != null)
            {
                String preferenceString = mCoreSharedPreferences.getString(preferenceKey, new JSONObject().toString());
                JSONObject prefObject = new JSONObject(preferenceString);

                Iterator<String> keys = prefObject.keys();
                while(keys.hasNext())
                {
                    String key = keys.next();
                    Object value = prefObject.get(key);

                    preferenceGroup.put(key, value);
                }
            }
        }
        catch(Exception jsonException)
        {
            jsonException.printStackTrace();
        }

        return preferenceGroup;
    }

    /**
     * Replaces the whole stored group with the serialized map. apply() updates the in-memory
     * preferences at once and writes to disk later.
     */
    private void persistPreferenceGroup(String preferenceKey, HashMap<String, Object> preferenceGroup)
    {
        if(mCoreSharedPreferences != null)
        {
            JSONObject prefGroupJsonObject = new JSONObject(preferenceGroup);
            mCoreSharedPreferences.edit().putString(preferenceKey, prefGroupJsonObject.toString()).apply();
        }
    }

    @Override
    public boolean containsValue(String key)
    {
        // Checks the core store only. The core readers use it just to decide whether to log, not
        // to pick their result.
        return mCoreSharedPreferences.contains(key);
    }

    @Override
    public boolean doesJsonFileExist(String fileName)
    {
        Context context = AppUtils.getApp();

        // getIdentifier returns 0 when no raw resource has that name, so 0 is the only "missing"
        // value. The name is given without a file extension.
        int resourceId = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());

        return resourceId != 0;
    }

    @Override
    public byte[] readBinary(String key, byte[] defaultValue)
    {
        final byte[] binaryDataToReturn;
        // The empty default marks a key that was never written, since writeBinary always stores
        // non-empty Base64 for non-empty data.
        final String persistedData = mCoreSharedPreferences.getString(key, "");

        //Empty if default (no value has been saved for the key)
        if (persistedData == null || persistedData.isEmpty())
        {
            Log.v(LOG_TAG, String.format("binary data not found for key: %s, returning default value", key));
            binaryDataToReturn = defaultValue;
        }
        else
        {
            // Decodes with the same DEFAULT flag writeBinary encodes with, so the bytes
            // round-trip.
            binaryDataToReturn = Base64.decode(persistedData, Base64.DEFAULT);
        }
        
        return binaryDataToReturn;
    }

    @Override
    public boolean readBool(String key, boolean defaultValue)
    {
        // The check only logs; getBoolean's own default supplies the value either way, and the
        // same pattern repeats in the other typed readers below.
        if (!containsValue(key))
        {
            Log.v(LOG_TAG, String.format("bool not found for key: %s, returning default value: %b", key, defaultValue));
        }
        return mCoreSharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public boolean readBoolFromGroup(String preferenceGroupKey, String key, boolean defaultValue)
    {
        HashMap<String, Object> preferencesGroup = getPreferenceGroup(preferenceGroupKey);

        if (preferencesGroup != null && preferencesGroup.containsKey(key))
        {
            // Unboxes the Boolean that JSON parsing produced for a value stored by
            // writeBoolToGroup.
            return (boolean) preferencesGroup.get(key);
        }
        else
        {
            Log.v(LOG_TAG, String.format("bool not found in group: %s with key: %s, returning default value: %s", preferenceGroupKey, key, defaultValue));
            return defaultValue;
        }
    }

    @Override
    public boolean readDevBool(String key, boolean defaultValue)
    {
        // Same log-then-read pattern, but against the developer store, so core and developer keys
        // never collide.
        if (!mDeveloperSharedPreferences.contains(key))
        {
            Log.v(LOG_TAG, String.format("bool not found for key: %s, returning default value: %b", key, defaultValue));
        }
        return mDeveloperSharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public int readDevInteger32(String key, int defaultValue)
    {
        if (!mDeveloperSharedPreferences.contains(key))
        {
            Log.v(LOG_TAG, String.format("int not found for key: %s, returning default value: %d", key, defaultValue));
        }
        return mDeveloperSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public String readDevString(String key, String defaultValue)
    {
        if (!mDeveloperSharedPreferences.contains(key))
        {
            Log.v(LOG_TAG, String.format("string not found for key: %s, returning default value: %s", key, defaultValue));
        }
        return mDeveloperSharedPreferences.getString(key, defaultValue);
    }

    @Override
    public float readFloat32(String key, float defaultValue)
    {
        if (!containsValue(key))
        {
            Log.v(LOG_TAG, String.format("float32 not found for key: %s, returning default value: %f", key, defaultValue));
        }
        return mCoreSharedPreferences.getFloat(key, defaultValue);
    }

    @Override
    public double readFloat64(String key, double defaultValue)
    {
        // The default is turned into bits and back, so a missing key returns defaultValue exactly;
        // for example, 1.5 goes to its long bits and returns as 1.5.
        if (!containsValue(key))
        {
            Log.v(LOG_TAG, String.format("float64 not found for key: %s, returning default value: %f", key, defaultValue));
        }
        // Doubles are stored as their raw long bits.
        return Double.longBitsToDouble(mCoreSharedPreferences.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    @Override
    public int readInteger32(String key, int defaultValue)
    {
        if (!containsValue(key))
        {
            Log.v(LOG_TAG, String.format("int not found for key: %s, returning default value: %d", key, defaultValue));
        }
        return mCoreSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public long readInteger64(String key, long defaultValue)
    {
        if (!containsValue(key))
        {
            Log.v(LOG_TAG, String.format("long not found for key: %s, returning default value: %d", key, defaultValue));
        }
        return mCoreSharedPreferences.getLong(key, defaultValue);
    }

    @Override
    public String readJsonFilesAsString(KnownBlobsOnFileSystem knownBlobOnFileSystem)
    {
        // Sentinel meaning no case below set an id; an enum constant with no case leaves it and
        // the method returns an empty string.
        int rawJsonFileId = Integer.MIN_VALUE;

        switch(knownBlobOnFileSystem)
        {
            case ProtocolConfig:
            {
                rawJsonFileId = R.raw.base_roomba_config;
                break;
            }
            case LocalSimulatorConfig:
            {
                rawJsonFileId = R.raw.base_local_sim_responses;
                break;
            }
            case IoTSimulatorConfig:
            {
                rawJsonFileId = R.raw.base_iot_sim_responses;
                break;
            }
            case ApiGwSimulatorConfig:
            {
                rawJsonFileId = R.raw.base_apigw_sim_responses;
                break;
            }
            case RobotSimulatorConfig:
            {
                rawJsonFileId = R.raw.roomba_robot_sim_config;
                break;
            }
            case AccountHandlerSimulatorConfig:
            {
                rawJsonFileId = R.raw.demo_acct_config;
                break;
            }
            case RobotPMapUmfSimulatorConfig:
            {
                rawJsonFileId = R.raw.base_pmap_umf_responses;
                break;
            }
            case CustomRobotPMapUmfSimulatorConfig:
            {
                // This constant skips raw resources and returns the file named in the developer
                // store.
                return getCustomRobotPMapUmfSimulatorConfig();
            }
            case RobotSimulatorStateConfig:
            {
                rawJsonFileId = R.raw.roomba_sim_state_config;
                break;
            }
            case WebKitHeaderConfig:
            {
                rawJsonFileId = R.raw.webkit_header_config;
                break;
            }
        }

        if(rawJsonFileId == Integer.MIN_VALUE)
        {
            //Be sure to add missing items above.
            return "";
        }

        Context context = AppUtils.getApp();
        // Uses the application context from AppUtils rather than the weakly held one.
        return FileUtils.convertRawResourceToString(context.getResources(), rawJsonFileId);
    }

    @Override
    public String readJsonFilesAsStringByFileName(String fileName)
    {
        Context context = AppUtils.getApp();
        Resources resources = context.getResources();
        // Uses the same lookup as doesJsonFileExist, so callers can check a name there first; here
        // an unknown name yields id 0, which is passed on as it is.
        int resourceId = resources.getIdentifier(fileName, "raw", context.getPackageName());
        return FileUtils.convertRawResourceToString(resources, resourceId);
    }

    @Override
    public AssetNetworkInfo readLegacyNetworkInformation(String blid)
    {
        final AssetNetworkInfo assetNetworkInfo;
        String password = "";
        String blidLocal = "";
        String blidAws = "";
        String macAddress = "";

        // Each legacy entry is a JSON object mapping a blid to one value; an absent entry reads as
        // an empty object.
        String passwordsString = mLegacyRobotPrefs.getString("passwords", "{}");
        String localNetworkAddressString = mLegacyRobotPrefs.getString("localNetworkAddress", "{}");
        String blidAwsString = mLegacyRobotPrefs.getString("remoteHost", "{}");
        String macAddressesString = mLegacyRobotPrefs.getString("macAddresses", "{}");

        try
        {
            // All four objects are parsed before any lookup, so one malformed entry leaves every
            // field empty instead of filling some of them.
            JSONObject passwords = new JSONObject(passwordsString);
            JSONObject localNetworkAddresses = new JSONObject(localNetworkAddressString);
            JSONObject blidsAws = new JSONObject(blidAwsString);
            JSONObject macAddresses = new JSONObject(macAddressesString);

            password = passwords.optString(blid, "");
            blidAws = blidsAws.optString(blid, "");
            macAddress = macAddresses.optString(blid, "");

            // When no local address is saved for the blid, the MAC address entry for it is used as
            // the local value instead.
            if (localNetworkAddresses.has(blid))
            {
                blidLocal = localNetworkAddresses.getString(blid);
            }
            else
            {
                blidLocal = macAddresses.optString(blid, "");
            }

        }
        catch (JSONException e)
        {
            Log.e(LOG_TAG, "Failed to parse legacy network information.");
        }

        // Fields not found stay as empty strings, so an unknown blid gives an info object made
        // only of empty strings.
        assetNetworkInfo = new AssetNetworkInfo(password, blidAws, blidLocal, "", macAddress);
        return assetNetworkInfo;
    }

    @Override
    public String readStableRequiredString(String key, String defaultValue) 
    {
        // Same core store and key space as readString; the stable-required pair adds no behavior
        // here.
        return readString(key, defaultValue);
    }

    @Override
    public String readStrictSecureString(String key, String defaultValue)
    {
        // A missing context, a missing key or a JSON error each fall through to the final return
        // of defaultValue.
        final Context context = mAppContext.get();
        if (context == null)
        {
            Log.e(LOG_TAG, "Failed to obtain context. Using default value for secure key.");
        }
        else if (!containsValue(key))
        {
            Log.d(LOG_TAG, "Strictly secure string not found for key. Using default value.");
        }
        else
        {
            // The stored record is a JSON object with the ciphertext under "enVal" and the cipher
            // version under "enVer"; a record with no version reads as version 0.
            final String encryptedData = mCoreSharedPreferences.getString(key, "{}");
            try
            {
                final JSONObject jsonObject = new JSONObject(encryptedData);
                final int encryptionVersion = jsonObject.optInt("enVer", 0);
                final CipherUtil decryptionCipher = CipherUtil.getDecryptionCipher(context, "assetP", encryptionVersion);
                // Returns straight from here on success, and passes defaultValue on to
                // decryptData; only JSONException is caught here, for a record that is not JSON or
                // lacks "enVal".
                return decryptionCipher.decryptData(jsonObject.getString("enVal"), defaultValue);
            }
            catch (JSONException e)
            {
                Log.e(LOG_TAG, "Failed to decrypt secure content. Using default value.");
            }
        }
        return defaultValue;
    }

    @Override
    public String readString(String key, String defaultValue)
    {
        if (!containsValue(key))
        {
            Log.v(LOG_TAG, String.format("string not found for key: %s, returning default value: %s", key, defaultValue));
        }
        return mCoreSharedPreferences.getString(key, defaultValue);
    }

    @Override
    public HashMap<String, String> readStringsFromGroup(String preferenceGroupKey)
    {
        // Keeps only String values, so booleans saved with writeBoolToGroup are dropped; for
        // example, {"a":"x","b":true} gives {a=x}.
        HashMap<String, Object> preferencesGroup = getPreferenceGroup(preferenceGroupKey);
        HashMap<String, String> stringsGroup = new HashMap<>();

        Set<Map.Entry<String, Object>> entrySet = preferencesGroup.entrySet();
        for(Map.Entry<String, Object> entry : entrySet)
        {
            if(entry.getValue() instanceof String)
            {
                stringsGroup.put(entry.getKey(), (String)entry.getValue());
            }
        }
        return stringsGroup;
    }

    @Override
    public void remove(String key)
    {
        mCoreSharedPreferences.edit().remove(key).apply();
    }

    @Override
    public void removeFromGroup(String preferenceGroupKey, String key)
    {
        // Rewrites the group without the key; removing from a group that was never saved stores an
        // empty "{}" under the group key.
        HashMap<String, Object> preferencesGroup = getPreferenceGroup(preferenceGroupKey);
        if(preferencesGroup != null)
        {
            preferencesGroup.remove(key);
            persistPreferenceGroup(preferenceGroupKey, preferencesGroup);
        }
    }

    @Override
    public void removeGroup(String preferenceGroupKey)
    {
        // A group is one preference entry, so removing it drops every member at once.
        remove(preferenceGroupKey);
    }

    @Override
    public void removeStableRequiredString(String key)
    {
        remove(key);
    }

    @Override
    public void removeStrictlySecureString(String key)
    {
        // Deletes the encrypted record directly; unlike the write, this is not queued, so it can
        // run before a secure write already queued for the same key.
        mCoreSharedPreferences.edit().remove(key).apply();
    }

    @Override
    public void writeBinary(String key, byte[] value)
    {
        // DEFAULT encoding inserts line breaks; readBinary decodes with the same flag, so they are
        // accepted.
        final String binaryStringValue = Base64.encodeToString(value, Base64.DEFAULT);
        mCoreSharedPreferences.edit().putString(key, binaryStringValue).apply();
    }

    @Override
    public void writeBool(String key, boolean value)
    {
        mCoreSharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void writeBoolToGroup(String preferenceGroupKey, String key, boolean value)
    {
        HashMap<String, Object> preferencesGroup = getPreferenceGroup(preferenceGroupKey);

        if(preferencesGroup != null)
        {
            // Stored boxed, so the JSON object writes a boolean that readBoolFromGroup can cast
            // back.
            preferencesGroup.put(key, new Boolean(value));
            persistPreferenceGroup(preferenceGroupKey, preferencesGroup);
        }
    }

    @Override
    public void writeDevBool(String key, boolean value)
    {
        mDeveloperSharedPreferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public void writeDevInteger32(String key, int value)
    {
        mDeveloperSharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void writeDevString(String key, String value)
    {
        mDeveloperSharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public void writeFloat32(String key, float value)
    {
        mCoreSharedPreferences.edit().putFloat(key, value).apply();
    }

    @Override
    public void writeFloat64(String key, double value)
    {
        // Raw bits keep the exact bit pattern, NaN payloads included, and readFloat64 turns them
        // back with longBitsToDouble.
        mCoreSharedPreferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    @Override
    public void writeInteger32(String key, int value)
    {
        mCoreSharedPreferences.edit().putInt(key, value).apply();
    }

    @Override
    public void writeInteger64(String key, long value)
    {
        mCoreSharedPreferences.edit().putLong(key, value).apply();
    }

    @Override
    public void writeStableRequiredString(String key, String value) 
    {
        writeString(key, value);
    }

    @Override
    public void writeStrictSecureString(final String key, final String value)
    {
        // Returns at once; encryption and storage happen later on the single worker thread.
        mBackgroundRunnableQueue.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Stays null unless encryption succeeds, which is what the check after the try
                // relies on.
                String encryptedVal = null;
                int encryptionVersion = 0;
                final Context context = mAppContext.get();
                if (context == null)
                {
                    Log.e(LOG_TAG, "Failed to obtain context. Using default value for secure key.");
                    return;
                }
                try
                {
                    // The cipher may come back null, in which case nothing is encrypted and the
                    // null check below stops the write.
                    final CipherUtil encryptionCipher = CipherUtil.getEncryptionCipher(context, "assetP");
                    if (encryptionCipher != null)
                    {
                        encryptedVal = encryptionCipher.encryptData(value);
                        encryptionVersion = encryptionCipher.getEncryptionVersion();
                    }
                }
                catch (Exception e)
                {
                    Log.e(LOG_TAG, "Failed to get encryption cipher");
                }
                if (encryptedVal == null)
                {
                    // If for some reason we couldn't get the cipher or encrypt the data,
                    // store nothing and leave any previously stored value as it was.
                    Log.e(LOG_TAG, "Failed to encrypt secure string. Nothing stored.");
                    return;
                }

                // The editor is applied even if building the JSON fails; then it carries no change
                // and the old record stays.
                final SharedPreferences.Editor editor = mCoreSharedPreferences.edit();
                final JSONObject jsonObject = new JSONObject();
                try
                {
                    jsonObject.put("enVal", encryptedVal);
                    // The version is stored beside the value so the read can ask for a matching
                    // decryption cipher.
                    jsonObject.put("enVer", encryptionVersion);
                    editor.putString(key, jsonObject.toString());
                }
                catch (JSONException e)
                {
                    Log.e(LOG_TAG, "Failed to form json for secure string.");
                }
                editor.apply();
            }
        });
    }

    @Override
    public void writeString(String key, String value)
    {
        // Strings share the core store's key space with every other core type and with group keys.
        mCoreSharedPreferences.edit().putString(key, value).apply();
    }    

    @Override
    public void writeStringToGroup(String preferenceGroupKey, String key, String value)
    {
        // Read-modify-write keeps the rest of the group; for example, {"a":"x"} plus key b with
        // value y becomes {"a":"x","b":"y"}.
        HashMap<String, Object> preferencesGroup = getPreferenceGroup(preferenceGroupKey);

        if(preferencesGroup != null)
        {
            preferencesGroup.put(key, value);
            persistPreferenceGroup(preferenceGroupKey, preferencesGroup);
        }
    }
}
