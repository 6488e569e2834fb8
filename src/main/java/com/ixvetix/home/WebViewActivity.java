/*
 * Shows a web page in a WebView, configured from the extras that createIntent puts on the intent.
 * onCreate reads those extras and replaces one known privacy policy URL with
 * CHINA_CORRECT_PRIVACY_POLICY_URL. It then creates the WebView in code and, for online content,
 * checks connectivity before loadWebView applies settings, sets account cookies and loads the
 * page. SimpleWebViewClient drives the progress view and an optional load timeout on mHandler,
 * while SimpleWebChromeClient and onActivityResult pass a picked image back to the page when file
 * upload is enabled. The lifecycle methods pause, resume and finally destroy the WebView, and
 * onPause cancels any error dialog held in mAlertDialog.
 */
package com.ixvetix.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.WebViewLanguageCompat;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.PropertyBuilder;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.util.IRUtils;

import java.util.Objects;

/**
 *  Used to show general web content in a web view. by default, supports all web content,
 *  except for supporting web content launched when input (file) elements are clicked.
 */
public class WebViewActivity extends BaseFragmentActivity {

    private static final String TAG = "WebViewActivity";

    public static final String URL_MAIL_TO = "mailto:";
    public static final String INTENT_EXTRA_URL = "url";
    public static final String INTENT_EXTRA_HEADER_TITLE = "headerTitle";
    /**
     * The value is in milliseconds; 0 or less means no timeout is posted when a page starts.
     */
    public static final String INTENT_EXTRA_LOAD_TIMEOUT_MS = "loadTimeout";
    public static final String INTENT_EXTRA_IS_OFFLINE_WEB_VIEW = "isOfflineWebView";
    public static final String INTENT_EXTRA_IS_VISIBLE_BACK_BUTTON = "isVisibleBackButton";
    /**
     * None of the factory methods here set this extra, so file upload stays off unless a caller
     * adds it to the intent itself.
     */
    public static final String INTENT_EXTRA_SUPPORT_FILE_UPLOAD = "supportFileUpload";

    private static final String CHINA_CORRECT_PRIVACY_POLICY_URL = "https://webapi.vendor.example/legal/documents/Asia-Pacific/China/Legal-Documents/Privacy-Policy.aspx?sc_lang=zh-CN";

    private View mProgressView;
    private String mUrl;
    private boolean isOfflineWebView = false;
    private String mHeaderTitle = null;
    private int mLoadTimeout = 0;
    private final Handler mHandler = new Handler();
    /**
     * Posted on page start and removed on page finish; it runs only when a page has not finished
     * within mLoadTimeout.
     */
    private final Runnable mLoadTimeoutRunnable = this::handleLoadingState;
    private boolean mIsVisibleBackButton = false;
    private boolean mFileUploadSupported = false;
    private WebViewLanguageCompat mWebView;
    private FrameLayout mWebViewContainer;
    /**
     * Pending file chooser callback from the page; it is cleared after each answer so that it is
     * answered at most once.
     */
    private ValueCallback<Uri[]> mUploadMessage;
    private static final int FILECHOOSER_RESULTCODE = 1;

    private AlertDialog mAlertDialog;

    /**
     * start an instance of WebViewActivity
     *
     * @param context activity context that is current context.
     * @param url fully qualified URL of web page to be loaded into webview
     * @param headerTitle The title of web page to be displayed in activity's header
     */
    public static void start(Context context, String url, String headerTitle) {
        context.startActivity(createIntent(context, url, headerTitle));
    }

    public static void start(Context context, String url, String headerTitle, boolean isOfflineWebView) {
        // The offline variant always uses no timeout and a hidden back button.
        context.startActivity(createIntent(context, url, headerTitle, 0, isOfflineWebView, false));
    }

    public static Intent createIntent(Context context, String url, String headerTitle) {
        return createIntent(context, url, headerTitle, 0, false, false);
    }

    public static Intent createIntentWithTimeout(Context context, String url, String headerTitle, int timeout) {
        return createIntent(context, url, headerTitle, timeout, false, false);
    }

    /**
     * Every public factory funnels through here, so each intent carries all five extras; file
     * upload support is the only one left out.
     */
    private static Intent createIntent(Context context, String url, String headerTitle, int timeout, boolean isOfflineWebView, boolean isVisibleBackButton) {
        Intent intent = new Intent(context, WebViewActivity.class);

        intent.putExtra(INTENT_EXTRA_URL, url);
        intent.putExtra(INTENT_EXTRA_HEADER_TITLE, headerTitle);
        intent.putExtra(INTENT_EXTRA_LOAD_TIMEOUT_MS, timeout);
        intent.putExtra(INTENT_EXTRA_IS_OFFLINE_WEB_VIEW, isOfflineWebView);
        intent.putExtra(INTENT_EXTRA_IS_VISIBLE_BACK_BUTTON, isVisibleBackButton);

        return intent;
    }

    /**
     * Shared failure path for a load timeout and for an invalid URL: it stops loading, hides the
     * spinner and tells the user the content is unavailable.
     */
    private void handleLoadingState() {
        stopLoading();
        mProgressView.setVisibility(View.GONE);
        showWebContentUnavailableErrorDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results for the request code used by the file chooser are handled, and only while
        // upload support is on.
        if (mFileUploadSupported && requestCode == FILECHOOSER_RESULTCODE){
            // On cancel, on missing data or with no pending callback, the page still receives null
            // so its file input is released.
            if (null == mUploadMessage || intent == null || resultCode != RESULT_OK){
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                }
                mUploadMessage = null;
                return;
            }

            // If there is no data string, or parsing fails, results stays null and the page is
            // told that nothing was picked.
            Uri[] results = null;
            String dataString = intent.getDataString();
            if (dataString != null){
                try {
                    results = new Uri[] {Uri.parse(dataString)};
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Exactly one URI is returned, e.g. a picked content URI becomes a one-element array.
            mUploadMessage.onReceiveValue(results);
            mUploadMessage = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Intent intent = getIntent();
        String url = intent.getStringExtra(INTENT_EXTRA_URL);

        // URLs that do not match the known privacy policy path are kept as they are; matching ones
        // are swapped for the constant.
        if (isPrivacyPolicyUrlCorrect(url)) {
            mUrl = intent.getStringExtra(INTENT_EXTRA_URL);
        } else {
            mUrl = changePrivacyPolicyUrl(url);
        }

        isOfflineWebView = intent.getBooleanExtra(INTENT_EXTRA_IS_OFFLINE_WEB_VIEW, false);
        mHeaderTitle = intent.getStringExtra(INTENT_EXTRA_HEADER_TITLE);
        mLoadTimeout = intent.getIntExtra(INTENT_EXTRA_LOAD_TIMEOUT_MS, 0);
        mIsVisibleBackButton = intent.getBooleanExtra(INTENT_EXTRA_IS_VISIBLE_BACK_BUTTON, false);
        mFileUploadSupported = intent.getBooleanExtra(INTENT_EXTRA_SUPPORT_FILE_UPLOAD, false);
        bindViews();
        // If the WebView cannot be created, only the error dialog is shown, and neither initViews
        // nor the insets listener is set up.
        if(mWebView == null){
            showWebContentUnavailableErrorDialog();
            return;
        }
        initViews();

        // The root view is padded by the system bar and cutout insets on the left, top and right.
        // The bottom inset goes onto the WebView itself, so its content stays above the navigation
        // bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
            );

            v.setPadding(insets.left, insets.top, insets.right, 0);

            if (mWebView != null) {
                mWebView.setPadding(0, 0, 0, insets.bottom);
            }

            // The insets are returned as consumed so that child views do not apply the same insets
            // a second time.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The literal "webview_title_empty" asks for a blank header; a missing title falls back to
        // the common_questions string.
        if(Objects.equals(mHeaderTitle, "webview_title_empty"))
            setHeaderTitle("");
        else
            setHeaderTitle(mHeaderTitle == null ? getString(R.string.common_questions) : mHeaderTitle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when there is none is the closed event logged
        // and the activity finished.
        if (null != mWebView && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {

            // data for web view closed event
            PropertyBuilder propertyBuilder = PropertyBuilder.create().addString("destination url", mUrl).addString("web view close action key", "back_button");
            AnalyticsSubsystem.getInstance().trackPropertyEvent("web view closed", propertyBuilder);

            super.onBackPressed();
        }
    }

    private class SimpleWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // mailto links are handed to an email app through ACTION_SENDTO. Returning true even
            // when no app handles them keeps the WebView from trying to load the link itself.
            if (url.startsWith(URL_MAIL_TO)) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No activity found to handle mailto link");
                }
                return true;
            }
            // Any other URL returns false, so the WebView loads it in place.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start, including one after a redirect, posts the runnable again.
            // removeCallbacks in onPageFinished clears every pending copy.
            if (mLoadTimeout > 0) {
                mHandler.postDelayed(mLoadTimeoutRunnable, mLoadTimeout);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WebView stays invisible behind the progress view until the first page finishes.
            mWebView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);

            mHandler.removeCallbacks(mLoadTimeoutRunnable);
        }
    }

    private class SimpleWebChromeClient extends WebChromeClient {

        @Override
        public boolean onShowFileChooser(WebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams){
            // An earlier request that was never answered is given null before it is replaced, so
            // the page is not left waiting on it.
            if(mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            // The chooser result returns through onActivityResult under FILECHOOSER_RESULTCODE.
            startActivityForResult(Intent.createChooser(intent, ""), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    private void bindViews() {
        mWebViewContainer = findViewById(R.id.webViewContainer);
        // The container must be found first, because createWebViewSafely adds the new view to it.
        mWebView = createWebViewSafely();
        mProgressView = findViewById(R.id.loading);
    }

    private WebViewLanguageCompat createWebViewSafely() {
        // createSafe can return null, and the callers check for that before using mWebView.
        WebViewLanguageCompat webView = WebViewLanguageCompat.createSafe(this);
        if (webView == null) {
            Log.e(TAG, "WebView creation failed");
            return null;
        }

        // The view is created in code, so it is given the R.id.webView id to be findable like a
        // layout view.
        webView.setId(R.id.webView);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        mWebViewContainer.addView(webView);
        return webView;
    }

    private void initViews() {
        // The back button stays INVISIBLE rather than GONE, so the header keeps its layout space.
        int visibility = mIsVisibleBackButton ? View.VISIBLE : View.INVISIBLE;
        setBackImageVisibility(visibility);

        // Offline content skips the network check and loads straight away.
        if (!isOfflineWebView) {
            checkNetworkConnection();
        } else {
            loadWebView();
        }
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mWebView != null) {
            mWebView.onPause();
        }

        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
    }

    private void checkNetworkConnection() {
        WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();

        // Loading is refused when there is no network at all or when the current Wi-Fi SSID passes
        // the IRUtils SSID check.
        if (!IRUtils.isDeviceConnectedToAnyNetwork() || IRUtils.isRoombaSsid(wifiInfo.getSSID())) {
            showNoConnectionErrorDialog();
        } else {
            loadWebView();
        }
    }

    private void loadWebView() {
        if(mWebView == null) {
            showWebContentUnavailableErrorDialog();
            return;
        }

        // The page is hidden and the spinner shown until onPageFinished swaps them back.
        mWebView.setVisibility(View.INVISIBLE);
        mProgressView.setVisibility(View.VISIBLE);

        mWebView.setWebViewClient(new SimpleWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // File access and the chrome client that opens the chooser are enabled together, and only
        // when upload is supported.
        if(mFileUploadSupported) {
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.setWebChromeClient(new SimpleWebChromeClient());
        } else {
            mWebView.getSettings().setAllowFileAccess(false);
        }

        mWebView.getSettings().setDisplayZoomControls(false);

        // An app suffix from IRUtils is appended to the default user agent rather than replacing
        // it.
        String userAgentString = mWebView.getSettings().getUserAgentString() + IRUtils.createIRobotUserAgentSuffix();
        mWebView.getSettings().setUserAgentString(userAgentString);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Account cookies are set for the URL's domain and flushed before loadUrl, so the first
        // request already carries them.
        if (PlatformUtils.isValidUrl(mUrl)) {
            String cookie = IRUtils.createRequestCookieWithAccountData(mUrl);
            if (cookie != null) {
                String domain = IRUtils.getDomainFromUrl(mUrl);
                cookieManager.setCookie(domain, cookie);
                cookieManager.flush();
            }
            mWebView.loadUrl(mUrl);
        } else if (isOfflineWebView) {
            mWebView.loadUrl(mUrl);
        } else {
            // An invalid online URL goes straight to the error path without ever starting a load.
            Log.e(TAG, "URL is invalid: " + mUrl);
            handleLoadingState();
        }
    }

    private void showNoConnectionErrorDialog() {
        mAlertDialog = IRUtils.createAlertDialog(this, getString(R.string.no_internet_detected_try_again), null, true);
        mAlertDialog.show();
    }

    private void showWebContentUnavailableErrorDialog() {
        mAlertDialog = IRUtils.createAlertDialog(this, getString(R.string.web_content_unavailable), null, true);
        mAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The pending timeout is removed first, so it cannot run after the WebView is gone.
        mHandler.removeCallbacks(mLoadTimeoutRunnable);
        stopLoading();
        if (mWebView != null) {
            // The view is detached from the container before destroy and the field is cleared, so
            // later null checks skip it.
            mWebViewContainer.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private void stopLoading() {
        if (mWebView != null) {
            // Clearing the client first means no further page callbacks reach SimpleWebViewClient,
            // for example one that would show the view again after a timeout.
            mWebView.setWebViewClient(null);
            mWebView.stopLoading();
        }
    }

    private boolean isPrivacyPolicyUrlCorrect(String url) {
        return !checkForChinaPrivacyPolicyUrl(url);
    }

    private String changePrivacyPolicyUrl(String url) {
        // For example, a URL containing "zh-CN/legal/privacy-policy" becomes
        // CHINA_CORRECT_PRIVACY_POLICY_URL, and any other URL comes back unchanged.
        if (checkForChinaPrivacyPolicyUrl(url)) {
            return CHINA_CORRECT_PRIVACY_POLICY_URL;
        }
        return url;
    }

    private Boolean checkForChinaPrivacyPolicyUrl(String url) {
        return url.contains("zh-CN/legal/privacy-policy");
    }
}
