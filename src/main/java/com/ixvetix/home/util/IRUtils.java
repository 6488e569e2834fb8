package com.ixvetix.home.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.AccountInfo;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.AssetInfo;
import com.ixvetix.core.AssetSSID;
import com.ixvetix.core.BuildType;
import com.ixvetix.core.ContentStackURLVersion;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.PMIAssetService;
import com.ixvetix.core.PushPlatformType;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.RobotLanguage;
import com.ixvetix.core.RobotLanguagesAvailableEvent;
import com.ixvetix.core.RobotMissionHistoryCompletionStatus;
import com.ixvetix.core.RobotPadCategory;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SkuType;
import com.ixvetix.core.SkuUtils;
import com.ixvetix.core.WebClientUtils;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.authentication.AwsCredentialsService;
import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;
import com.ixvetix.core.platform.utils.DateTimeUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.AppNavigationActivity;
import com.ixvetix.home.ComposeHostActivity;
import com.ixvetix.home.IRobotApplication;
import com.ixvetix.home.R;
import com.ixvetix.home.WebViewActivity;
import com.ixvetix.home.rest.CachedCustomerCareRestClientWrapper;
import com.ixvetix.home.rest.CustomerCareRestClient;
import com.ixvetix.home.rest.LegacySitecoreCustomerCareRestClient;
import com.ixvetix.home.rest.LegacySitecoreCustomerCareRestClient_;
import com.ixvetix.home.view.VerticalCenteredImageSpan;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Modifier;
import java.net.HttpCookie;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Miscellaneous, environment based and common static utility methods.
 */
public class IRUtils {

    /**
     * This is a hex array exception. It's thrown when a hex array cannot be parsed.
     */
    public static class DecoderException extends Exception {}

    private static final String LOG_TAG = IRUtils.class.getSimpleName();
    private static final String GOOGLE_PLAY_APP_URL = "https://play.google.com/store/apps/details?id=com.ixvetix.home.prime&hl=";
    private static final String IROBOT_USER_AGENT_SUFFIX_TEMPLATE = " [iRbt/%s/Prime]";
    private static final String ipv4Pattern = "(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])";
    private static final int STRING_RESOURCE_INDEX_GROUP = 1;
    private static final int STRING_RESOURCE_TYPE_GROUP = 2;
    /**
     * Group 1 is an optional one-digit argument index and group 2 is the type, which is s, d, f or
     * a one-digit precision f. Example: "%2$.1f" gives group 1 = "2" and group 2 = ".1f".
     */
    private static final String stringResourceParsingPattern = "\\%(?:(\\d)\\$)?(s|d|(?:\\.\\d)?f)";
    private static Typeface iconFont;

    private static Pattern VALID_IPV4_PATTERN;
    private static Pattern STRING_RESOURCE_PARSING_PATTERN;
    public static final ExecutorService mAssetPoolAssociationService;
    private static final int ACCOUNT_ASSET_REGISTRATION_THREAD_COUNT = 5;
    private static final String KOSOVO_COUNTRY_CODE_XK = "XK";
    private static final String KOSOVO_COUNTRY_CODE_KV = "KV";

    // Strings with these keys take a duration in minutes as their last argument,
    // which is formatted as hours and minutes.
    private static final Set<String> DETAILED_TIME_STRINGS = new HashSet<>(Arrays.asList(
            "status_cleaning_descr",
            "status_training_descr",
            "combo_status_cleaning_descr",
            "timeline_currently_vacuuming_room",
            "timeline_currently_wet_mopping_room",
            "timeline_currently_dry_sweeping_room",
            "link_clean_timeline_currently_vacuuming_room",
            "link_clean_timeline_currently_wet_mopping_room",
            "link_clean_timeline_currently_dry_sweeping_room",
            "cleaning_bin_full_descr",
            "status_mopping_wet",
            "status_sweeping_dry",
            "link_clean_elapsed_time"
    ));

    // Compile the patterns once.
    static {
        // If compiling fails, the failure is only logged and the pattern field stays null for the
        // methods that use it.
        try {
            VALID_IPV4_PATTERN = Pattern.compile(ipv4Pattern, Pattern.CASE_INSENSITIVE);
        } catch (PatternSyntaxException pse) {
            Log.e(LOG_TAG, "Unable to compile IP address pattern");
        }

        try {
            STRING_RESOURCE_PARSING_PATTERN = Pattern.compile(stringResourceParsingPattern);
        } catch (PatternSyntaxException pse) {
            Log.e(LOG_TAG, "Unable to compile string resource parsing pattern.");
        }

        // Fixed pool of five named threads, created when the class is first loaded and shared by
        // every caller.
        mAssetPoolAssociationService = Executors.newFixedThreadPool(ACCOUNT_ASSET_REGISTRATION_THREAD_COUNT,
                new NamedThreadFactory( "IRUtils.associateRegisteredAssetWithAccount", false ) );
    }

    private static IRobotPrefs_ appPrefs;

    public static Typeface getIconFont(final Context context) {
        // The font is created from the asset on the first call and the same instance is reused
        // afterwards.
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), "Aspen.otf");
        }

        return iconFont;
    }

    public static boolean isDeviceConnectedToAnyNetwork() {
        return NetworkUtils.isDeviceConnectedToAnyNetwork();
    }
    public static String getCurrentSsid() {
        IRobotApplication app = appReference.get();
        // A collected application reference makes this return the empty string, the same result as
        // having no Wi-Fi info.
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in isWifiConnected()");
            return "";
        }

        final WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();
        if (wifiInfo != null) {
            return stripSsidQuotes(wifiInfo.getSSID());
        }

        return "";
    }

    public static String getCurrentBSSID() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in isWifiConnected()");
            return "";
        }

        final WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();
        if (wifiInfo != null) {
            // A BSSID carries no quotes, so this call returns it unchanged.
            return stripSsidQuotes(wifiInfo.getBSSID());
        }

        return "";
    }

    public static byte getCurrentWiFiChannel() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in isWifiConnected()");
            return 0;
        }

        final WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();

        if(wifiInfo != null) {
            int freq = wifiInfo.getFrequency();
            return (byte)ieee80211_frequency_to_channel(freq);
        }

        return 0;
    }

    /**
     * Maps a Wi-Fi centre frequency in MHz to its channel number. Examples: 2412 gives (2412 -
     * 2407) / 5 = 1, 2484 gives 14, and 5180 gives 5180 / 5 - 1000 = 36. Zero or negative
     * frequencies give 0.
     */
    public static int ieee80211_frequency_to_channel(int freq) {
        if(freq <= 0) {
            return 0;
        } else if (freq == 2484) {
            return 14;
        } else if (freq < 2484) {
            return (freq - 2407) / 5;
        } else if (freq >= 5955 && freq <= 7115) {
            return (freq - 5950) / 5;
        }else {
            return freq/5 - 1000;
        }
    }

   private static WeakReference<IRobotApplication> appReference;

    public static void setApp(final IRobotApplication app) {
        // Only the first call stores the application and later calls are ignored. The weak
        // reference does not keep the application alive.
        if (appReference == null) {
            appReference = new WeakReference<>(app);
        }

    }

    /**
     * @return The application instance, or null if it has not been set.
     */
    public static IRobotApplication getIRobotApp() {
        // Callers must handle null here, unlike the many methods below that call
        // appReference.get() directly.
        return appReference == null ? null : appReference.get();
    }

    /** Migration - Converts new pmi asset info to old AssetInfo */
    @Deprecated
    public static AssetInfo getLegacyAssetInfo(PMIAssetInfo pmiAssetInfo) {
        if (pmiAssetInfo == null) {
            return null;
        }
        // The conversion goes through JSON, so only fields that both types read from JSON are
        // carried over.
        return AssetInfo.createFromJson(pmiAssetInfo.asJson());
    }

    /**
     * Gets the display name of the language stored as the app's preferred language.
     */
    public static String getAppPreferredLanguageName(final Context context) {
        return getLanguageDisplayName(LocaleUtils.getLocaleFromStoredLanguageTag(context), true, context);
    }

    public static String byteArrayToHex(final byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for(final byte b: bytes)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static int readJsonInt(JSONObject json, String key, int defaultValue) {
        try{
            // Missing keys and non-numeric values both fall back to the default. org.json also
            // converts numeric strings and truncates decimals, so "5" and 5.9 both read as 5.
            return json.getInt(key);
        }catch(JSONException ex) {
            return defaultValue;
        }
    }
    public static String hexToString(final String hexString) {
        try {
            // Every two hex digits become one ASCII character, so "414243" becomes "ABC". On an
            // odd-length input the original string is returned unchanged.
            return new String(decodeHex (hexString.toCharArray ()), "US-ASCII");
        } catch (UnsupportedEncodingException | DecoderException e) {}
        return hexString;
    }
    public static void reconnectWifi(final WifiManager wifiManager, final WifiInfo wifiInfo) {
        String errMsg = "This method should not be used to connect to wifi network on Android 10+";
        Log.e(LOG_TAG, errMsg);
        // This method always throws and never touches Wi-Fi.
        throw new AssertionError(errMsg);
    }
    public static String stripSsidQuotes(String ssid) {
        // Wi-Fi info reports a UTF-8 SSID wrapped in double quotes. The quotes are removed only
        // when both ends have them, and null is returned as is.
        if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static void clearAwsSessionCredentials() {
        // Clearing credentials runs on a new worker thread, so the caller does not wait for it.
        Executors.newScheduledThreadPool(0, new NamedThreadFactory("IRUtils.clearCredentials", false)).execute(new Runnable() {
            @Override
            public void run() {
                AwsCredentialsService.getInstance().clearCredentials();
            }
        });
    }

    public static void launchWebViewActivity(final Context context, final String url, final
    Integer headerTitleResId) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        if (headerTitleResId != null) {
            intent.putExtra("headerTitle", context.getString(headerTitleResId));
        } else {
            intent.putExtra("headerTitle", "webview_title_empty");
        }

        context.startActivity(intent);
    }

    /**
     * Converts an array of characters representing hexadecimal values into an array of
     * bytes of those same values. The returned array will be half the length of the
     * passed array, as it takes two characters to represent any given byte. An
     * exception is thrown if the passed char array has an odd number of elements.
     *
     * @param data An array of characters containing hexadecimal digits
     * @return A byte array containing binary data decoded from
     *         the supplied char array.
     * @throws com.ixvetix.home.util.IRUtils.DecoderException Thrown if an odd number of characters is supplied
     */
    public static byte[] decodeHex(char[] data) throws DecoderException {

        int len = data.length;

        // An odd length cannot be split into pairs, so it is rejected before any byte is written.
        if ((len & 0x01) != 0) {
            throw new DecoderException();
        }

        // Two hex characters form one byte, so "abcd" (length 4) gives 2 bytes.
        byte[] out = new byte[len >> 1];

        // two characters form the hex value.
        for (int i = 0, j = 0; j < len; i++) {
            // The first character of a pair is the high nibble. Example: "1f" gives (1 << 4) | 15
            // = 31.
            int f = Character.digit(data[j], 16) << 4;
            j++;
            f = f | Character.digit(data[j], 16);
            j++;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }


    /**
     * Sets the label text on the Table Row View
     *
     * @param row The table row to update
     * @param labelResourceId The resource id for the text to display
     */
    public static TextView updateTableRowLabel(final ViewGroup row, final int labelResourceId) {
        // The row must contain a view with id table_row_label.
        TextView label = row.findViewById(R.id.table_row_label);
        label.setText(labelResourceId);
        return label;
    }

    /**
     * Tests if the passed string is a valid IPv4 address
     *
     * @return   true if <code>str</code> is a valid IPv4 address
     */
    public static boolean isValidIpV4Address(final String str) {
        // matches() requires the whole string to be an address, so text around it makes this
        // false.
        final Matcher matchr = VALID_IPV4_PATTERN.matcher(str);
        if (matchr.matches()) {
            return true;
        }
        return false;
    }
    /**
     * Displays a custom green toast with an icon. The toast
     * will be positioned in the center of the screen.
     *
     * @param context Application context, used to create the toast.
     * @param icon    The graphic for the toast.
     * @param message The message for the toast.
     */
    public static void showToastWithIconAndGreenBackground(final Context context, final int icon, final String message) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View toastLayout = inflater.inflate(R.layout.toast_with_icon, null);
        final CustomTextView toastMessageView = toastLayout.findViewById(R.id.message);
        toastMessageView.setText(message);

        final TextView toastIconView = toastLayout.findViewById(R.id.icon);
        // icon is a string resource id whose text is drawn with the icon font set below.
        toastIconView.setText(icon);
        toastIconView.setTypeface(getIconFont(context));

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(toastLayout);
        toast.show();
    }

    public static Toast createToastWithBackground(final Context context, final String message, final int backgroundResource) {
        // Returns null for a null context or an invalid message. The toast is not shown, so the
        // caller must call show().
        if (context == null || !PlatformUtils.isValidString(message)) {
            return null;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View toastLayout = inflater.inflate(R.layout.toast_default, null);
        View layout = toastLayout.findViewById(R.id.toastLayout);
        layout.setBackground(context.getResources().getDrawable(backgroundResource));
        final CustomTextView toastMessageView = toastLayout.findViewById(R.id.message);
        toastMessageView.setText(message);

        Toast toast = new Toast(context);
        toast.setView(toastLayout);
        return toast;
    }

    public static boolean isCanadaLocale() {
        return Locale.CANADA.equals(Locale.getDefault());
    }

    public static boolean isRoombaSsid(final String ssid) {
        boolean isRoomba = false;
        if (PlatformUtils.isValidString(ssid)) {
            // Quotes are stripped before the check. Null or invalid SSIDs count as not a robot
            // network.
            isRoomba = AssetSSID.create(stripSsidQuotes(ssid)).isAssetSoftAPNetwork();
        }
        return isRoomba;
    }

    /**
     * Tests to see if we are currently connected to a robot's SSID or not.
     *
     * @param context not used
     * @return true if the user is connected to the robot's ssid
     */
    public static boolean isConnectedToRobotSsid(final Context context) {
        final WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();
        if (wifiInfo == null) {
            return false;
        }
        return isRoombaSsid(wifiInfo.getSSID());
    }

    /**
     * Check if the sku provided parses to a roomba 900 series
     * @param sku The sku of the asset
     * @return True if it is of series 900
     */
    public static boolean isRoomba900SeriesPlaceholderSku(String sku) {
        boolean isPlaceholderSku = false;
        // The pattern is 'R' or 'r', '9', a digit, a digit or '-', then one or more '-'. "R96----"
        // is a placeholder and "R980020" is not.
        Pattern pattern = Pattern.compile("^[Rr]9\\d[\\d-][-]+");
        Matcher m = pattern.matcher(sku);
        isPlaceholderSku = m.matches();
        return isPlaceholderSku;
    }

    public static boolean containsRoomba900SeriesPlaceholderSku(String sku) {
        boolean isPlaceholderSku = false;
        Pattern pattern = Pattern.compile("^[Rr]9\\d[\\d-][-]+");
        Matcher m = pattern.matcher(sku);
        // find() with the leading anchor accepts a placeholder prefix followed by other text, such
        // as "R96--X", which the whole-string match rejects.
        isPlaceholderSku = m.find();
        return isPlaceholderSku;
    }

    /**
     * Returns the SKU used in place of a placeholder SKU.
     *
     * @param sku The sku of the asset
     * @return the sku of a normal roomba
     */
    public static String replacePlaceholderSku(String sku) {
        // The same SKU is returned for every input and the argument is ignored.
        return "R980020";
    }

    /**
     * Given a languageId, returns a Java.util.Locale object for it.
     *
     * @param localeId The name of the locale in IETF BCP 47 format.  For example: 'en-GB'
     *
     * @return Locale object for the language, or the default locale if localeId is null
     */
    public static Locale getLocale(String localeId) {
        if (localeId == null) {
            Log.e(LOG_TAG, "Null language ID encountered.");
            return Locale.getDefault();
        }
        // The id must use hyphens as in BCP 47. An underscore form such as "en_GB" is not parsed
        // into language and region.
        return Locale.forLanguageTag(localeId);
    }

    public static String getLanguageName(String localeId, boolean localizedDisplayName) {
        Locale locale = getLocale(localeId);
        return WordUtils.capitalize(locale.getDisplayLanguage(localizedDisplayName ? locale : Locale.getDefault()));
    }

    public static String getLocaleDisplayName(String localeId, boolean localizedDisplayName) {
        if (PlatformUtils.isValidString(localeId)) {
            Locale locale = getLocale(localeId);
            // Chinese languages use fixed display names
            String name = "";
            // Only locales equal to zh-CN and zh-TW get the fixed names. Other Chinese tags, such
            // as a script-only tag, fall through to the generic display name.
            if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                name = ROBOT_LANGUAGE_DISPLAY_NAME_SIMPLIFIED_CHINESE;
            } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                name = ROBOT_LANGUAGE_DISPLAY_NAME_TRADITIONAL_CHINESE;
            } else if (localeId.equalsIgnoreCase(CHINESE_HONGKONG_LOCALE_CODE)) {
                name = ROBOT_LANGUAGE_DISPLAY_NAME_CHINESE_HONGKONG;
            } else {
                name = locale.getDisplayName(localizedDisplayName ? locale : Locale.getDefault());
            }
            return WordUtils.capitalize(name);
        } else {
            Log.d(LOG_TAG, "Invalid localeId in getLocaleDisplayName");
            return "";
        }
    }

    private static final String ROBOT_LANGUAGE_DISPLAY_NAME_SIMPLIFIED_CHINESE = "普通话";
    private static final String ROBOT_LANGUAGE_DISPLAY_NAME_TRADITIONAL_CHINESE = "國語";
    private static final String ROBOT_LANGUAGE_DISPLAY_NAME_CHINESE_HONGKONG = "粵語";
    private static final String CHINESE_HONGKONG_LOCALE_CODE = "zh-HK";

    public static String getRobotLanguageDisplayName(RobotLanguage language, boolean localizedDisplayName, final Context context) {
        String localeId = language.getLocaleName();
        if (PlatformUtils.isValidString(localeId)) {
            Locale locale = getLocale(localeId);
            // Chinese languages use fixed display names
            String name = "";
            if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                name = ROBOT_LANGUAGE_DISPLAY_NAME_SIMPLIFIED_CHINESE;
            } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                name = ROBOT_LANGUAGE_DISPLAY_NAME_TRADITIONAL_CHINESE;
            } else if (localeId.equalsIgnoreCase(CHINESE_HONGKONG_LOCALE_CODE)) {
                name = ROBOT_LANGUAGE_DISPLAY_NAME_CHINESE_HONGKONG;
            } else {
                name = locale.getDisplayName(localizedDisplayName ? locale : Locale.getDefault());
            }

            String voiceName = language.getVoiceName();
            if (voiceName != null && !voiceName.isEmpty()) {
                // A voice name is added through the locale_voice_title format, and the combined
                // text is capitalised as a whole.
                name = context.getString(R.string.locale_voice_title, name, voiceName);
            }

            return WordUtils.capitalize(name);
        } else {
            Log.d(LOG_TAG, "Invalid localeId in getRobotLanguageDisplayName");
            return "";
        }
    }

    public static final String DISPLAY_NAME_SIMPLIFIED_CHINESE = "中文（简体）";
    public static final String DISPLAY_NAME_TRADITIONAL_CHINESE = "中文（繁體）";

    public static String getLanguageDisplayName(Locale locale, boolean localizedDisplayName, final Context context) {
        String name = null;
        // The automatic-language text needs a context. Without one, the automatic locale gets an
        // ordinary display name.
        if (context != null && locale.equals(LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE)) {
            return context.getString(R.string.automatic_language_with_explanation);
        }
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            name = DISPLAY_NAME_SIMPLIFIED_CHINESE;
        } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            name = DISPLAY_NAME_TRADITIONAL_CHINESE;
        }

        if (!PlatformUtils.isValidString(name)) {
            name = locale.getDisplayName(localizedDisplayName ? locale : Locale.getDefault());
        }
        return WordUtils.capitalize(name);
    }

    /**
     * setVersion makes Gson skip fields annotated as added after, or removed by, this version.
     */
    public static Gson getGsonInstance(final int version ) {
        //We do not want static or transient fields serialized
        return new GsonBuilder()
                .setVersion(version)
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT)
                .create();
    }

    /**
     * Gets country display name.
     * The country code "KV" (Kosovo) is converted to "XK" before
     * getDisplayCountry() is called.
     *
     * @param countryCode country code
     * @return country name
     */
    public static String getDisplayCountry(final String countryCode) {
        final String localLanguage = Locale.getDefault().getLanguage();
        // Display names are known for "XK" but not for "KV". countryCode must not be null.
        final String countryCodeToUse = countryCode.equals(KOSOVO_COUNTRY_CODE_KV) ? KOSOVO_COUNTRY_CODE_XK : countryCode;
        // The name is given in the device's default language, for example "Germany" or
        // "Deutschland" for "DE".
        final Locale locale = new Locale(localLanguage, countryCodeToUse);
        return locale.getDisplayCountry();
    }

    public static void displayAlertDialogSafely(final Context context, final String message) {
        displayAlertDialogSafely(context, message, null);
    }

    public static void displayAlertDialogSafely(final Context context, final String message, DialogInterface.OnClickListener listener) {
        try {
            new AlertDialog.Builder(context)
                    .setTitle(null)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, listener)
                    .show();
        } catch ( WindowManager.BadTokenException e) {
            final String errorMessage = "Encountered BadTokenException: " + e.toString();
            Log.e(LOG_TAG, errorMessage);
            LogUtils.logToCrashlytics(android.util.Log.ERROR, errorMessage);
        }
    }


    public static String convertIntArrayToHexString(List<Short> intArray) {
        String res = "";

        for (int i = 0; i < intArray.size(); i++) {
            res += DataConverterHelper.intToHex(intArray.get(i));

            // Items are joined with ':' with no trailing separator. Three items give two colons,
            // and an empty list gives "".
            if (i < intArray.size() - 1) {
                res += ":";
            }
        }

        return res;
    }

    public static SpannableStringBuilder changeSubstringColor(String text, String substring, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

        // Only the first occurrence is coloured, and text without the substring is returned
        // uncoloured. The inclusive flags also colour text inserted at either edge of the span.
        int index = text.indexOf(substring);
        if (index != -1) {
            spannable.setSpan(foregroundColorSpan, index, index + substring.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return spannable;
    }


    /**
     * Returns a list of RobotLanguages from a RobotLanguagesAvailableEvent as a ArrayList
     */
    public static List<com.ixvetix.home.model.RobotLanguage> getRobotLanguagesAvailableFromEvent(final RobotLanguagesAvailableEvent robotLanguagesAvailableEvent) {
        List<com.ixvetix.home.model.RobotLanguage> robotLanguages = new ArrayList<com.ixvetix.home.model.RobotLanguage>();
        // A null event gives an empty list, never null.
        if (robotLanguagesAvailableEvent != null ) {
            for (RobotLanguage language : robotLanguagesAvailableEvent.getLanguages()) {
                robotLanguages.add(new com.ixvetix.home.model.RobotLanguage(language.getId(), language.getLocaleName()));
            }
        }

        return robotLanguages;
    }


    /**
     * Helper method for creating AlphaAnimation
     */
    public static AlphaAnimation createAlphaAnimation(float fromAlpha, float toAlpha, long startOffset, long duration, boolean fillAfter) {
        AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setStartOffset(startOffset);
        animation.setDuration(duration);
        animation.setFillAfter(fillAfter);
        return animation;
    }

    /**
     * Gets the robot's localized series name for the given sku.
     * @param sku The sku of the robot
     * @return The series name, or null if it cannot be found
     */
    public static String getRobotSeriesName(String sku) {
        final String seriesNameKey = SkuUtils.getAssetTypeLocalizedNameFromSku(sku);
        // The application reference must be set and still alive here. A null result means the key
        // has no string resource.
        return processStringId(appReference.get().getApplicationContext(), seriesNameKey, null);
    }
    /**
     * Helper method to redirect user to the home screen.
     * This finishes the activity that calls this method.
     */
    public static void showHomeScreenForCurrentAsset( final Activity activity ) {
        // When not logged in, nothing is started and the calling activity stays open.
        if ( !RegistryService.getInstance().getAccountService().isLoggedIn() ){
            Log.w(LOG_TAG, "Can't show home screen for current asset: not logged in!");
        } else {
            final Intent intent = new Intent( activity, getMainActivityClass() );

            activity.startActivity( intent );
            activity.finish();
        }
    }

    public static void showHomeScreenAndClearStack(final Activity activity) {
        final Intent homeScreenIntent = new Intent(activity, getMainActivityClass());
        startActivityAndClearStack(activity, homeScreenIntent);
    }

    public static Class<? extends Activity> getMainActivityClass() {
        if (AppUtils.isPrimeUI()) {
            return ComposeHostActivity.class;
        }

        return AppNavigationActivity.class;
    }

    public static void startActivityAndClearStack(final Activity activity, final Intent activityIntent) {
        // Clears the whole task - everything but what is being launched.
        activityIntent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(activityIntent);
        // Finish the activity being navigated from so it will be taken off the stack.
        activity.finish();
    }

    // ***** DEVELOPER METHODS ***** //
    public static void setServiceDiscoveryEnvironmentName(final String name) {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in setServiceDiscoveryEnvironmentName()");
            return;
        }

        SharedPreferences.Editor editor = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit();
        editor.putString("service_discovery_environment_name", name);
        // apply() writes to disk asynchronously, and the command below updates the running service
        // at once. The stored value is used again through initializeServiceEnvironmentNames.
        editor.apply();

        ApplicationUIService service = RegistryService.getInstance().getApplicationUIService();
        ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
        data.setEnvironmentName(name);
        service.sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, data);
    }

    public static void setContentStackName(final String name) {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in setContentStackName()");
            return;
        }

        SharedPreferences.Editor editor = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit();
        editor.putString("content_stack_name", name);
        editor.apply();

        ApplicationUIService service = RegistryService.getInstance().getApplicationUIService();
        ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
        data.setContentStackName(name);
        service.sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, data);
    }

    public static void setSiteCoreEnvironmentName(final String name) {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in setSiteCoreEnvironmentName()");
            return;
        }

        SharedPreferences.Editor editor = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit();
        editor.putString("sitecore_environment_name", name);
        editor.apply();

        ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
        data.setHelpContentEnvironmentName(name);
        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, data);
    }

    public static void initializeServiceEnvironmentNames() {
        String environment = getEnvironmentName();
        Log.d(LOG_TAG, "Setting environment name: " + environment);
        ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();
        ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
        // All three names go out in one UpdateApplicationData command, so the service sees them
        // together.
        data.setEnvironmentName(environment);
        data.setHelpContentEnvironmentName(getSiteCoreEnvironmentName());
        data.setContentStackName(getContentStackName());
        applicationUIService.sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, data);
    }

    public static String getEnvironmentName() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in initializeServiceDiscoveryEnvironmentName()");
            // When the application is gone, the fixed "prod" default is returned instead of the
            // country-based one.
            return DEFAULT_SERVICE_DISCOVERY_ENVIRONMENT_NAME;
        }

        SharedPreferences settings = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        // Without a stored override, the default follows the device country: "prod-cn" in China,
        // otherwise "prod".
        return settings.getString("service_discovery_environment_name", resolveServiceDiscoveryEnvironmentName());
    }

    public static String getContentStackName() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in getContentStackName()");
            return DEFAULT_SERVICE_DISCOVERY_ENVIRONMENT_NAME;
        }

        SharedPreferences settings = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        // An unset content stack name falls back to the environment name, so it follows an
        // environment override.
        return settings.getString("content_stack_name", getEnvironmentName());
    }

    public static String getSiteCoreEnvironmentName() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in initializeSiteCoreEnvironmentName()");
            return DEFAULT_SITECORE_ENVIRONMENT_NAME;
        }

        SharedPreferences settings = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        return settings.getString("sitecore_environment_name", DEFAULT_SITECORE_ENVIRONMENT_NAME);

    }

    private static final String DEFAULT_SITECORE_ENVIRONMENT_NAME = "prod";
    private static final String DEFAULT_SERVICE_DISCOVERY_ENVIRONMENT_NAME = "prod";

    public static CustomerCareRestClient getUpdatedCustomerCareRestClient(final Context context) {
        final CustomerCareRestClient customerCareRestClient = new CachedCustomerCareRestClientWrapper(context);

        // When the application is gone, the client is returned without a root URL or error
        // handler.
        if (appReference.get() == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in getUrlConfiguredHelpContentRestClient()");
            return customerCareRestClient;
        }

        customerCareRestClient.setRootUrl(RegistryService.getInstance().getApplicationUIService().getServiceData().getContentStackURL(ContentStackURLVersion.V1));
        customerCareRestClient.setRestErrorHandler( (e) -> {
            Log.e(LOG_TAG, "%s URI %s", e.getMessage(), customerCareRestClient.getRootUrl() );
        });

        return customerCareRestClient;
    }

    @Deprecated
    public static LegacySitecoreCustomerCareRestClient getLegacyCustomerCareRestClient( final Context context ) {
        final LegacySitecoreCustomerCareRestClient restClient = new LegacySitecoreCustomerCareRestClient_( context );
        restClient.setRootUrl(
                RegistryService.getInstance().getApplicationUIService().getServiceData().getSiteCoreURL()
        );
        restClient.setRestErrorHandler( (e) -> {
            Log.e(LOG_TAG, "%s URI %s", e.getMessage(), restClient.getRootUrl() );
        } );
        return restClient;
    }


    // ***** PUSH TOKEN REGISTRATION ***** //


    public static boolean isPushTokenRegistered() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in isPushTokenRegistered()");
            return false;
        }

        SharedPreferences settings = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        return settings.getBoolean("fcm_push_token_registered", false);
    }

    public static void updatePushTokenRegistrationStatus(final boolean registered) {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in updatePushTokenRegistrationStatus()");
            return;
        }

        SharedPreferences.Editor editor = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit();
        editor.putBoolean("fcm_push_token_registered", registered);
        editor.apply();
    }

    // ***** NETWORK ***** //

    /**
     * Checks if location services are enabled on the device.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;

        try {
            // A missing setting counts as location disabled.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static void launchWebBrowserForSitecoreUrl(Activity activity, String url) {
        String cookie = createRequestCookieWithAccountData(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (cookie != null) {
            Bundle headers = new Bundle();
            headers.putString("Cookie", cookie);
            // The headers bundle is passed to the browser app, which sends it with the first
            // request only if that app supports this extra.
            intent.putExtra(Browser.EXTRA_HEADERS, headers);

        }
        activity.startActivity(intent);
    }

    /**
     * @return A custom user agent string to be appended to the standard android specific user agent string.
     *          This will be used to provide additional context to the server.
     */
    public static String createIRobotUserAgentSuffix() {
        String version = "2.2.4";

        String[] versionSegments = version.split("-");
        // Only a hyphenated version keeps its first segment. "2.2.4" splits into one segment, so
        // the suffix becomes " [iRbt/0.0.0/Prime]", while a version such as "2.2.4-123" would give
        // "2.2.4".
        if (versionSegments == null || versionSegments.length <= 1) {
            versionSegments = new String[] {"0.0.0"};
        }
        String userAgentSuffix = String.format(IROBOT_USER_AGENT_SUFFIX_TEMPLATE, versionSegments[0]);
        // The last known journey text is appended straight after the closing bracket, with no
        // separator.
        userAgentSuffix += WebClientUtils.getLastKnownJourney();
        return userAgentSuffix;
    }

    //A helper method used when launching deep-link webpages which require authenticated subscribers
    public static String createRequestCookieWithAccountData(String url) {
        final AccountService service  = RegistryService.getInstance().getAccountService();

        // A null result means no cookie, and the page is then opened without a Cookie header.
        if (!service.isLoggedIn()) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "Unable to generate SiteCore Cookie due to missing account information");
            return null;
        }

        final AccountInfo accountInfo = service.getAccountInfo();
        final String domain = getDomainFromUrl(url);

        String name = accountInfo.accountLoginData().uid();

        if (TextUtils.isEmpty(name)) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "Unable to generate SiteCore Cookie due to missing account uid");
            return null;
        }

        final String value = accountInfo.email();

        try {
            // The account uid becomes the cookie name and the email becomes its value. HttpCookie
            // rejects names that are not valid tokens, and that case ends in null.
            final HttpCookie loggedInCookie = new HttpCookie(name, value);
            loggedInCookie.setDomain(domain);
            loggedInCookie.setPath("/");
            loggedInCookie.setHttpOnly(true);
            loggedInCookie.setSecure(true);
            return loggedInCookie.toString();
        } catch (IllegalArgumentException e) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "Unable to generate SiteCore Cookie due to invalid account uid: " + name);
        }

        return null;
    }

    public static String getDomainFromUrl(final String url) {
        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        // android.net.Uri gives no host for some inputs, such as text without a scheme, so
        // java.net.URI is tried next. URI.create throws IllegalArgumentException on syntax it
        // rejects.
        if (host == null) {
            Log.w(LOG_TAG, "androio.net.Uri unable to get host from url: " + url);

            URI javaNetUri = URI.create(url);

            host = javaNetUri.getHost();

            if (host == null) {
                Log.e(LOG_TAG, "Unable to parse host from url: " + url);
                // When neither parser finds a host, the whole url is returned in its place.
                return url;
            }
        }

        if (host.startsWith("www.")) {
            host = host.substring(4);
        }
        return host;
    }

    public static void setCountrySpecificSettings() {
        IRUtils.initializeServiceEnvironmentNames();
    }

    public static String resolveServiceDiscoveryEnvironmentName() {
        if (LocaleUtils.isDeviceCountryChina()) {
            return "prod-cn";
        }
        else {
            return "prod";
        }
    }

    /**
     * Reads a string value from the application's manifest meta-data.
     *
     * @return The value, or null if it is not available
     */
    @Nullable
    public static String getMetaDataValue(Context context, String metaDataKey) {
        if (context == null || metaDataKey == null) {
            return null;
        }

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Missing application info, missing meta-data or a missing key all give null.
            Bundle metaData = ai != null ? ai.metaData : null;

            if (metaData != null) {
                return metaData.getString(metaDataKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "Unable to get metadata " + e.getMessage());
        }
        return null;
    }

    public static PushPlatformType getPushPlatformType() {
        if (LocaleUtils.isDeviceCountryChina()) {
            // Devices in China use Pushy for push. All other devices use Gcm.
            return PushPlatformType.Pushy;
        } else {
            return PushPlatformType.Gcm;
        }
    }

    public static String getGooglePlayAppUrl(final Context context) {
        return GOOGLE_PLAY_APP_URL + LocaleUtils.getLanguageTag(context);
    }

    public static void setOnboardingCompleted(final IRobotPrefs_ prefs) {
        IRobotPrefs_.IRobotPrefsEditor_ ed = prefs.edit();
        // The flag and the onboarding version are committed together by one apply().
        ed.onboardingCompleted().put(true);
        ed.onboardingCompletedVersion().put(IRConstants.CURRENT_ONBOARDING_VERSION);
        ed.apply();
    }

    public static boolean openWifiSettings(final Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            return true;
        } catch (ActivityNotFoundException e) {
            final String errMsg = "Unable to redirect user to wifi settings view: " + e.toString();
            Log.e(LOG_TAG, errMsg);
            new AlertDialog.Builder(context)
                    .setMessage(R.string.robot_ap_unavailable)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return false;
        }
    }

    public static WifiInfo getWiFiInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a connected Wi-Fi network yields info. Otherwise null is returned.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            return NetworkUtils.getCurrentWifiInfo();
        }

        return null;
    }

    public static ArrayList<String> getTextArray(final int resourceId, final Resources res) {
        ArrayList<String> list = null;
        try {
            // If the resource is missing, the exception comes before the list is created, so null
            // is returned and not an empty list.
            final CharSequence[] sequence = res.getTextArray(resourceId);
            list = new ArrayList<>(sequence.length);
            for (CharSequence field : sequence) {
                list.add(field.toString());
            }
            return list;

        } catch (Resources.NotFoundException e) {
            Log.d(LOG_TAG, "Invalid resource id: + " + resourceId);
        }
        return list;
    }

    /**
     * Finds instances of pattern in data and builds a map where each instance of the pattern would have been. The value stored at each index
     * is the resource id that is passed in.
     *
     * @param data A text string that contains one or more instances of pattern
     * @param pattern A string pattern to search for in data
     * @param resIds A list of resource Ids that correspond to each instance of the pattern string
     * @return A new Pair where first is the input data with pattern removed, and second is a map where integer key is an index for the pattern and value is the associated resource Id
     */
    public static Pair<String, Map<Integer, Integer>> mapPatternToResource(final String data,
                                                                           final String pattern,
                                                                           final ArrayList<Integer> resIds) {
        final Map<Integer, Integer> resources = new HashMap<>();
        final Pattern p = Pattern.compile(pattern);
        final Matcher m = p.matcher(data);
        StringBuilder output = new StringBuilder(data);
        int index = 0;
        int startIdx;
        int endIdx;
        int removed = 0;
        int count = resIds.size();
        // Each key in the result is the character position in the stripped text where a match used
        // to start, so an image can later be inserted there.
        while (m.find()) {
            // Matcher positions refer to the original data, while output has already lost the text
            // of earlier matches, so later matches are shifted back by the total length of the text
            // already removed. Example: data "a##b##c" and pattern "##" give a first match at 1..3, leaving
            // "ab##c", and a second match at 4..6, which becomes 2..4 in output.
            startIdx = m.start() - removed;
            endIdx = m.end() - removed;
            // Matches beyond the number of resource ids are still removed from the text but get no
            // entry in the map.
            if (index >= 0 && index < count) {
                resources.put(startIdx, resIds.get(index));
            }
            output.delete(startIdx, endIdx);
            removed += endIdx - startIdx;
            index++;
        }

        return Pair.create(output.toString(), resources);
    }

    /**
     * Joins a list of lines into one text, inserting image spans at the positions given for each line.
     *
     * @param view      The text view the text is meant for
     * @param data      A list of items
     * @param id        For each line index, a map of character position to image resource Id
     * @param bulleted  Whether each line gets a bullet
     * @return A SpannableStringBuilder that contains the individual line items from the list, with images inserted at the given positions.
     */
    @Nullable
    public static CharSequence getSpannableText(final TextView view,
                                                final List<String> data,
                                                final Map<Integer, Map<Integer, Integer>> id, final boolean bulleted) {
        // Only data is required. The id map may be null, and view is only read for bullets and
        // images.
        if (data == null) {
            Log.w(LOG_TAG, "Invalid arguments in getSpannableText");
            return null;
        }

        // Base string.
        SpannableStringBuilder sb = new SpannableStringBuilder();

        try {

            final int count = data.size();

            int bulletMargin = 0;
            if (bulleted) {
                final Resources r = view.getContext().getResources();
                final DisplayMetrics metrics = r.getDisplayMetrics();
                // getDimension returns pixels. Dividing by density and converting back as dip
                // gives the same pixel value, truncated to an int. Example: 8dp at density 2 gives
                // 16px, 16 / 2 = 8, and 8dp becomes 16px again.
                bulletMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        r.getDimension(R.dimen.small_margin) / metrics.density,
                        metrics);
            }

            // Iterate over all of the items and assemble 1 string
            for (int listIndex = 0; listIndex < count; listIndex++) {
                // Always add the new line entry, append next
                SpannableStringBuilder newline = new SpannableStringBuilder(data.get(listIndex));
                if (bulleted) {
                    newline.setSpan(new BulletSpan(bulletMargin), 0, newline.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (id != null && !id.isEmpty() && id.containsKey(listIndex)) {
                    final Map<Integer, Integer> resIds = id.get(listIndex);

                    if (resIds != null) {
                        // A reverse-ordered set gives descending positions. For example, the keys
                        // {3, 10} are handled as 10 then 3, so the insert at 10 leaves position 3
                        // valid.
                        final SortedSet<Integer> indices = new TreeSet<>(Collections.reverseOrder());

                        // Add all the indices to our set, sorted in descending order so that
                        // inserting a character does not shift the positions still to be handled.
                        indices.addAll(resIds.keySet());

                        // Iterate across and insert the associated resource at each position
                        for (Integer position : indices) {
                            // Get the mapping
                            Integer res = resIds.get(position);

                            if (res != null) {
                                // Insert a character so we have a spot for our image span
                                newline.insert(position, "i");

                                // Create and apply the image span
                                VerticalCenteredImageSpan image = new VerticalCenteredImageSpan(view.getContext(), res, view.getLineSpacingExtra());
                                newline.setSpan(image, position, position + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                // Append the line
                sb.append(newline);
                // Lines are separated by a newline, with none after the last line, so three lines
                // contain two newlines.
                if (listIndex < count - 1) {
                    sb.append("\n");
                }
            }
        } catch (final Exception e) {
            Log.d(LOG_TAG, "Unable to set info text: " + e.getMessage());
        }
        return sb;
    }



    public static String processStringId(Context context, String stringId, ArrayList<String> data) {
        // Sanity Check
        if (!PlatformUtils.isValidString(stringId)) {
            Log.w(LOG_TAG, "String resource requested for invalid id.");
            return null;
        }

        Log.v(LOG_TAG, "Attempting to find string resource with id: " + stringId);
        // The stored app language, not the device locale, picks the decimal symbols for float
        // placeholders. For example, a German tag makes 2.5 come out with a decimal comma.
        final Locale locale = LocaleUtils.getLocaleFromStoredLanguageTag(context);

        final Resources res = context.getResources();
        final String packageName = context.getPackageName();

        int resourceId;
        String formattedString = null;

        // We first assume the reference String Id is in fact a plurals res.
        try {
            // First attempt to get the plurals res ID
            if ((resourceId = res.getIdentifier(stringId, "plurals", packageName)) != 0) {
                if (data == null || data.size() == 0) {
                    Log.e(LOG_TAG, "Attempted to use quantity string without passing quantity. Cannot determine text.");
                    return null;
                }

                // quantity will be the base for the plurals string.
                try {
                    // The last item is the plural quantity. For example, data ["Kitchen", "3"]
                    // selects the form for 3, and the full list is still used to fill the
                    // placeholders.
                    final int quantity = Integer.parseInt(data.get(data.size() - 1));
                    final String baseString = res.getQuantityString(resourceId, quantity);

                    formattedString = formatResourceStringWithData(baseString, locale, data);
                } catch (NumberFormatException e) {
                    Log.e(LOG_TAG, "Failed to parse quantity as int.");
                    return null;
                }

                return formattedString;
            }

        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to format quantity string due to " + e.getLocalizedMessage());
        }

        // If the plurals didn't work, try to find a String Res Id instead
        Log.v(LOG_TAG, "Failed to get quantity string. Attempting normal string.");
        try {
            resourceId = res.getIdentifier(stringId, "string", packageName);
            Log.v(LOG_TAG, "Found resource id of: " + resourceId);

            if (resourceId == 0) {
                // Failed to find anything.
                Log.e(LOG_TAG, "Failed to find valid string resource");
                return null;

            } else {
                if (data == null || data.size() == 0) {
                    formattedString = context.getString(resourceId);
                } else {
                    // For these keys the last item is taken as whole minutes and replaced by an
                    // hours-and-minutes string before formatting. The caller's list is modified in
                    // place, and a value that is not a whole number throws and ends in a null
                    // result.
                    if (DETAILED_TIME_STRINGS.contains(stringId)) {
                        String stringFromTime = DateTimeUtils.getHoursMinutesString(Integer.valueOf(data.get(data.size() - 1)),
                                "time_hours_and_minutes",
                                context);
                        data.set(data.size() - 1, stringFromTime);
                        // This path formats through the standard resource formatter with all
                        // items, not through formatResourceStringWithData, so the stored-language
                        // decimal symbols are not applied here.
                        formattedString = res.getString(resourceId, data.toArray());
                    } else {
                        String baseString = context.getString(resourceId);
                        formattedString = formatResourceStringWithData(baseString, locale, data);
                    }
                }

                return formattedString;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Failed to find string resource due to " + e.getLocalizedMessage() );
            return null;
        }
    }

    /**
     * Takes a base string from strings.xml, finds parameters such as '%s' and replaces them with the passed in data.
     *
     * @param baseString A string resource containing parameters which must be replaced.
     * @param data A list of strings that are to be inserted into the base string at the correct index.
     * @return The formatted string.
     */
    private static String formatResourceStringWithData(final String baseString, final Locale locale, final List<String> data) {
        final Matcher m = STRING_RESOURCE_PARSING_PATTERN.matcher(baseString);

        // This is what is going to be returned
        final StringBuffer buff = new StringBuffer();

        // Now iterate through all parameter matches and replace them with formatted string from data.
        while (m.find()) {
            // Placeholders without an index all take the first item, so "%s and %s" repeats item 0
            // twice.
            int dataIndex = 0;

            // Indices in the resource start at 1; without an index the first data item is used.
            if ((dataIndex <= 0) && (PlatformUtils.isValidString(m.group(STRING_RESOURCE_INDEX_GROUP)))) {
                // Resource indices start at 1, so "%2$s" takes data item 1. Only one digit is
                // recognised, which allows indices 1 to 9.
                dataIndex = Integer.parseInt(m.group(STRING_RESOURCE_INDEX_GROUP)) - 1;
            }

            // Figure out the resource parameter type (%s or %.2f, etc).
            String resourceType = m.group(STRING_RESOURCE_TYPE_GROUP);
            // "%d" is handled like "%s", so the raw string is inserted with no numeric parsing.
            if (resourceType.charAt(0) == 's' || resourceType.charAt(0) == 'd') {
                // No formatting needed, just start replacing
                m.appendReplacement(buff, Matcher.quoteReplacement(data.get(dataIndex)));
            } else {
                // Start by creating the format string based on how %<anything_else> is defined.
                final String numberFormat = "%" + resourceType;

                // Data is provided in a raw float string, so parse it as a float
                // to provide to the formatter before replacing the pattern provided in the original string with the formatted data.
                float rawData = Float.parseFloat(data.get(dataIndex));
                String formattedData = String.format(locale, numberFormat, rawData);
                m.appendReplacement(buff, formattedData);
            }
        }
        // appendTail copies the text after the last placeholder. Without it the end of the
        // resource string would be lost.
        m.appendTail(buff);

        return buff.toString();
    }


    public static void showDefaultConnectionErrorDialog(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.no_internet_detected_try_again)
                        .setPositiveButton(R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Dismissing goes to the home screen, which also finishes this
                                // activity when the user is logged in.
                                IRUtils.showHomeScreenForCurrentAsset( activity );
                            }
                        })
                        .show();
            }
        });
    }

    public static AlertDialog createAlertDialog(final Activity activity, final String message, final String title, boolean dismissFinishesActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // An empty message gives no dialog. A null or empty title leaves the dialog without one.
        if (message == null || TextUtils.isEmpty(message)) {
            return null;
        }

        builder.setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), null);

        if (title != null && !TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        // With this option, dismissing the dialog by any means finishes the activity.
        if (dismissFinishesActivity) {
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    activity.finish();
                }
            });
        }
        return builder.create();
    }

    public static void showMapsCustomizationConnectionErrorDialog( final Activity activity ) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.no_internet_detected_try_again)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * Checks if the activity is going to be finished or has been destroyed.
     * @param activity The activity whose layout is going to be changed
     *
     * @return True if actions using the activity context can go ahead, false otherwise
     * (see javadoc for AppCompatActivity isFinishing and isDestroyed methods).
     */
    public static boolean shouldActivitySpawnViews(final AppCompatActivity activity) {
        // Both checks are needed: a finishing activity is not yet destroyed, and views created for
        // either would not be shown.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isFragmentAdded(Fragment fragment) {
        boolean isFragmentAdded = false;
        if (fragment != null && fragment.isAdded() && fragment.getActivity() != null) {
            isFragmentAdded = true;
        }
        return isFragmentAdded;
    }

    // Default to return false because we did not take action to close the keyboard.
    public static boolean dismissKeyboard(Context context, View view) {
        if (context != null && view != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no text input is active, nothing is hidden and false is returned.
            if (imm.isAcceptingText()) {
                Log.d(LOG_TAG, "Keyboard is showing and needs dismissal.");
                return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        return false;
    }

    /**
     * Sends an accessibility event setting the text to be spoken.
     *
     * @param text - text to be spoken
     * @param context -
     *
     * The parameter context is needed for setClassName and setPackageName.
     * Null check is done in case this is used from a view before the view context is ready.
     * In this case no event is sent.
     */
    public static void sendAccessibilityAnnouncement(CharSequence text, Context context, int eventType){
        if (context != null) {
            final AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            // sendAccessibilityEvent throws IllegalStateException when accessibility is disabled,
            // so the event is only built and sent when it is enabled.
            if(accessibilityManager != null && accessibilityManager.isEnabled()) {
                AccessibilityEvent event = AccessibilityEvent.obtain();
                event.setEventType(eventType);
                event.setClassName(context.getClass().getSimpleName());
                event.setPackageName(context.getPackageName());
                event.getText().add(text);
                accessibilityManager.sendAccessibilityEvent(event);
            }
        }

    }
    /**
     * Gets the Application specific preferences. This method provided a context to the shared
     * preferences.
     *
     * @return An instance of an IRobotPrefs_.
     */
    public static IRobotPrefs_ getAppPreferences() {
        if (appPrefs == null) {
            // Created once on first use. getIRobotApp() must not be null at that point.
            appPrefs = new IRobotPrefs_(IRUtils.getIRobotApp().getBaseContext());
        }

        return appPrefs;
    }

    /**
     * Maps the build type to a BuildType.
     *
     * @return the BuildType of this build
     */
    public static BuildType getBuildType() {
        // With this fixed value the result is always Production. Any value not listed throws.
        final String buildType = "release";
        switch (buildType.toLowerCase()) {
            case "release":
            case "releaselegacy":
                return BuildType.Production;
            case "debug":
                return BuildType.Enterprise;
            case "nightlyproguard":
                return BuildType.Debug;
            case "releaseinternal":
                return BuildType.BlueApp;
            case "dev":
                return BuildType.Debug;
            case "benchmark":
                return BuildType.Debug;
            default:
                throw new RuntimeException("Unknown build type, do not know which project type to use for Mixpanel.");
        }
    }

    /**
     * Returns bitmap for notification icon or default icon if we can't find an icon for the iconKey
     * @param context The context
     * @param iconKey The key to look for in dynamic resources
     * @return The bitmap to show for the icon
     */
    public static Bitmap getNotificationIconBitmap(Context context, String iconKey) {
        Bitmap bitmap = DynamicResourcesUtils.getImage(context, iconKey);
        if(bitmap == null) {
            // Unknown keys fall back to the tips icon.
            int defaultResId = getNotificationIconResourceId(iconKey);
            bitmap = DynamicResourcesUtils.getImage(context, defaultResId);
        }
        return bitmap;
    }

    /**
     * Returns the resource id for the notification icon based on the icon key
     * @param iconKey The key to look for
     * @return The resource id
     */
    private static int getNotificationIconResourceId(String iconKey) {
        switch (iconKey) {
            case "notification_center_icon_tips":
                return R.drawable.ic_notification_tips_cat;
            case "notification_center_icon_new_product":
                return R.drawable.ic_notification_new_product_cat;
            case "notification_center_icon_special_offer":
                return R.drawable.ic_notification_special_offer_cat;
            case "notification_center_icon_feedback":
                return R.drawable.ic_notification_feedback_cat;
            case "notification_center_icon_maintenance":
                return R.drawable.ic_notification_todo_cat;
        }
        return R.drawable.ic_notification_tips_cat;
    }

    /**
     * @return true if the content of the nestedscrollview is taller than the view.
     */
    public static boolean isViewScrollable(NestedScrollView mNestedScrollView){
        View v = mNestedScrollView.getChildAt(0);
        if(v!=null) {
            // Scrollable means the child plus vertical padding is taller than the view. Example: a
            // child of 800 with 16 + 16 padding gives 832, which is scrollable in an 800 view.
            int height = v.getHeight() + mNestedScrollView.getPaddingTop() + mNestedScrollView.getPaddingBottom();
            return mNestedScrollView.getHeight() < height;
        }
        return false;

    }
    public static void loadVideoThumbnailIntoWebView(WebView mWebView, String url) {
        if (mWebView == null) {
            Log.e(LOG_TAG, "Web view is undefined! Need attention");
            return;
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view,url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false keeps every link navigation inside this WebView.
                return false;
            }
        });

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setBackgroundColor(Color.BLACK);
        // Scale 1 together with overview mode and the wide viewport zooms the page out to fit the
        // view width.
        mWebView.setInitialScale(1);
        // Cached content is used even when stale, and the network is used only when nothing is
        // cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.loadUrl(url);
    }
    public static String getCompletionStatusString(final Context context, final RobotMissionHistoryCompletionStatus status) {
        return context.getString(getCompletionStatusResId(status));
    }

    public static int getCompletionStatusResId(final RobotMissionHistoryCompletionStatus status) {
        final String TAG = "MissionHistoryItem";

        switch (status) {
            // status are mapped to a complete message defined in strings.xml
            case None :
                Log.e(TAG, "None state returned for completion status.");
                return R.string.complete_status_0;
            case Busy :
                Log.e(TAG, "Busy state returned for completion status.");
                return R.string.complete_status_1;
            case Completed :
                return R.string.complete_status_2;
            case Full :
                return R.string.complete_status_3;
            case Stuck :
                return R.string.complete_status_4;
            case LowBattery :
                return R.string.complete_status_5;
            case Canceled :
                return R.string.complete_status_6;
            case ClockError :
                return R.string.complete_status_7;
            case Incomplete :
                return R.string.complete_status_8;
            case IncompleteCanReturn :
                // Two statuses share message 11. Any status not listed returns -1, which is not a
                // valid resource id for getCompletionStatusString.
                return R.string.complete_status_10;
            case DndEnd:
            case ReturnHomeEnd:
                return R.string.complete_status_11;
            case Empty :
                Log.e(TAG, "Empty state returned for completion status.");
                return R.string.complete_status_9;

            default:
                return -1;
        }
    }

    public static int getMoppingStatusTitle(final RobotPadCategory padType, final RobotMissionHistoryCompletionStatus status) {
       // An empty SKU never matches Stingray, so only the pad type decides.
       return getMoppingStatusTitle(padType, status, "");
    }

    public static int getMoppingStatusTitle(final RobotPadCategory padType, final RobotMissionHistoryCompletionStatus status, final String sku) {

        // Default message is Clean
        int textId = R.string.cleaning_complete;
        // Stingray SKUs are checked first and override the pad-based titles for completed,
        // canceled and IncompleteCanReturn missions.
        if (SkuUtils.isSkuOfType(SkuType.Stingray, sku)) {
            if (status == RobotMissionHistoryCompletionStatus.Completed) {
                textId = R.string.autoevac_history_complete_not_evacuated;
                return textId;
            } else if (status == RobotMissionHistoryCompletionStatus.Canceled ||
                    status == RobotMissionHistoryCompletionStatus.IncompleteCanReturn) {
                textId = R.string.cleaning_canceled;
                return textId;
            }
        }
        // padType must not be null. Other statuses keep the generic cleaning-complete text.
        if (padType.equals(RobotPadCategory.ReusableDry) || padType.equals(RobotPadCategory.Dry)) {
            if (status == RobotMissionHistoryCompletionStatus.Completed) {
                textId = R.string.dry_mopping_completed;
            }
            else if (status == RobotMissionHistoryCompletionStatus.Canceled || status == RobotMissionHistoryCompletionStatus.IncompleteCanReturn) {
                textId = R.string.dry_mopping_canceled;
            }
        }
        else if (padType.equals(RobotPadCategory.Wet) || padType.equals(RobotPadCategory.ReusableWet)) {
            if (status == RobotMissionHistoryCompletionStatus.Completed) {
                textId = R.string.wet_mopping_completed;
            } else if (status == RobotMissionHistoryCompletionStatus.Canceled || status == RobotMissionHistoryCompletionStatus.IncompleteCanReturn) {
                textId = R.string.wet_mopping_canceled;
            }
        }
        return textId;
    }


    /**
     * Returns the asset name for the provided assetId
     * @param assetId The unique identifier of the asset
     * @return The asset name for the provided assetId
     */
    public static String getAssetName(final String assetId) {
        return getAssetName(assetId, null);
    }
    /**
     * Returns the asset name for the provided assetId
     * @param assetId The unique identifier of the asset
     * @param defaultName The name used when the robot has no name of its own
     * @return The asset name for the provided assetId
     */
    public static String getAssetName(final String assetId, final String defaultName) {
        if (android.text.TextUtils.isEmpty(assetId)) {
            Log.e(LOG_TAG, "Invalid assetId.");
            throw new AssertionError("Invalid assetId.");
        }
        final String assetName = defaultName;
        String robotName = null;

        SettingsUIService settingsUIService = RegistryService.getInstance().getSettingsUIService(assetId);
        if (settingsUIService != null) {
            robotName = settingsUIService.getServiceData().getName();
        } else {
            Log.e(LOG_TAG, "Invalid SettingsUIService. Is this a new asset being provisioned?");
        }

        // The robot's own name comes first, then defaultName, then the localized type name for the
        // SKU.
        if (!android.text.TextUtils.isEmpty(robotName)) {
            return robotName;
        } else if (!android.text.TextUtils.isEmpty(assetName)) {
            return assetName;
        } else {
            // If asset name not available then get the localized, robot type name (for example: "Roomba 960") using robot SKU.
            PMIAssetInfo assetInfo = getPMIAssetInfo(assetId);
            if (assetInfo == null) {
                Log.w(LOG_TAG, "Invalid assetInfo.");
                // Missing asset info, an unknown SKU key or a missing string resource throw an
                // AssertionError instead of returning a name.
                throw new AssertionError("Invalid assetInfo.");
            }

            final String localizedNameKey = SkuUtils.getAssetTypeLocalizedNameFromSku(assetInfo.getSku());
            String assetTypeName = null;

            if (!android.text.TextUtils.isEmpty(localizedNameKey)) {
                final IRobotApplication app = appReference.get();

                final int resId = app.getResources().getIdentifier(
                        localizedNameKey, "string", app.getPackageName()
                );

                if (resId != 0) {
                    assetTypeName = app.getString(resId);
                } else {
                    Log.w(LOG_TAG, "Invalid resource Id.");
                    throw new AssertionError("Invalid resource Id.");
                }

            } else {
                Log.w(LOG_TAG, "Invalid localized key for sku.");
                throw new AssertionError("Invalid localized key for sku.");
            }

            return assetTypeName;
        }
    }

    public static ArrayList<String> getActiveAssets(){
        final ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();
        if (applicationUIService == null) {
            Log.e(LOG_TAG, "ApplicationUIService is null.");
            throw new AssertionError("ApplicationUIService is null.");
        }
        final ApplicationUIServiceData serviceData = applicationUIService.getServiceData();

        if (serviceData == null) {
            Log.e(LOG_TAG, "ApplicationUIServiceData is null.");
            throw new AssertionError("ApplicationUIServiceData is null.");
        }

        return serviceData.getActiveAssets();
    }

    /**
     * Returns current active assetId saved in ApplicationUIService serviceData().
     *
     * @return Active assetId as a String.
     */
    public static String getCurrentActiveAssetId() {
        // Get active asset id.
        ArrayList<String> activeAssets = getActiveAssets();
        if (activeAssets == null || activeAssets.isEmpty()) {
            Log.w(LOG_TAG, "No active assets.");
            return null;
        }
        // The first active asset is treated as the current one.
        return activeAssets.get(0);
    }

    /**
     * Gets the PMIAssetInfo object for a given assetId
     *
     * @return PMIAssetInfo object
     *
     */
    public static PMIAssetInfo getPMIAssetInfo(String assetId) {
        if (assetId == null || assetId.isEmpty()) {
            Log.e(LOG_TAG, "Invalid assetId.");
            throw new AssertionError("Invalid assetId");
        }

        PMIAssetService assetService = PMIApplicationService.getInstance().getAsset(assetId);
        if (assetService == null) {
            Log.e(LOG_TAG, "PMIAssetService is null for assetId: " + assetId);
            throw new AssertionError("PMIAssetService is null for assetId: " + assetId);
        }

        return assetService.getAssetInfo();
    }

    /**
     * Gets whether country is EU or not
     *
     * @return boolean indicating whether country is EU
     */
    public static boolean isCountryEU() {
        return getAppPreferences().isCountryEU().get();
    }

    /** Sets current active AssetId in AppService. */
    public static void setCurrentActiveAssetInAppService(String assetId) {
        if (assetId == null || assetId.isEmpty()) {
            Log.e(LOG_TAG, "Invalid assetId.");
            throw new AssertionError("Invalid assetId.");
        }

        final ApplicationUIServiceData applicationUIServiceData = RegistryService.getInstance().createApplicationUIServiceData();
        if (applicationUIServiceData == null) {
            Log.e(LOG_TAG, "RegistryService.getInstance().createApplicationUIServiceData() failed.");
            throw new AssertionError("RegistryService.getInstance().createApplicationUIServiceData() failed.");
        }

        // The id is set as the upcoming current asset, and the CurrentAssetChanged command below
        // makes the service switch.
        applicationUIServiceData.setUpcomingCurrentAssetId(assetId);

        final ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();
        if (applicationUIService == null) {
            Log.e(LOG_TAG, "ApplicationUIService is null.");
            throw new AssertionError("ApplicationUIService is null.");
        }
        applicationUIService.sendCommand(ApplicationUIServiceCommand.CurrentAssetChanged, applicationUIServiceData);
    }

    @SuppressWarnings("ConstantConditions")
    public static boolean isDebugBuild() {
        final String buildType = "release";
        // The checks are case-sensitive, so "releaseInternal" matches but "releaseinternal" does
        // not. The fixed "release" value makes this false.
        return (buildType.contains("dev") || buildType.contains("debug") || buildType.contains("releaseInternal"));
    }

    public static String getUmfCustomMapFileName() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in getUmfCustomMapFileName()");
            return "";
        }

        SharedPreferences settings =
                app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        return settings.getString("umf_custom_map_file_name", "");
    }

    public static void setUmfCustomMapFileName(final String name) {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in setUmfCustomMapFileName()");
            return;
        }

        SharedPreferences.Editor editor = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE).edit();
        editor.putString("umf_custom_map_file_name", name);
        editor.apply();
    }

    // ***** Parse Json String ***** //
    public static <T> T parseJsonStr(@NonNull String jsonStr, @NonNull Class<T> typeToken) {
        try {
            return new Gson().fromJson(jsonStr, typeToken);
        } catch (JsonSyntaxException e) {
            // Malformed JSON gives null, so null stands for both bad input and a JSON null.
            return null;
        }
    }

    // ***** Use Manual Select SoftAP page ***** //
    public static Boolean useManualSelectSoftAP() {
        IRobotApplication app = appReference.get();
        if (app == null) {
            LogUtils.logToCrashlytics(android.util.Log.ERROR, "App reference is null in useManualSelectSoftAP()");
            return false;
        }

        SharedPreferences settings = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
        return settings.getBoolean("manual_select_soft_ap", false);
    }
}
