package com.ixvetix.home.notificationcenter.extension;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.UrlDisplayType;
import com.ixvetix.core.WebClientUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.CharEncoding;
import org.springframework.util.Assert;

/**
 * The custom WebViewClient. It intercepts all WebRequests from the WebView. Its main job is to keep the WebView from navigating
 * by itself and to hand links to a listener instead, also fill the WebView with local assets if the URL has irobot://home prefix.
 */
public class MessageCenterWebViewClient extends WebViewClient {

    /**
     * An interface to be notified whenever an internal clickable link is triggered.
     */
    public interface OnClickListener {
        /**
         * Called when a link to an in-app content (a deep link) is triggered. It is up to the application to handle it.
         *
         * @param uri the deep link to an in-app content.
         */
        void onInAppHyperlinkClicked(Uri uri);

        /**
         * Called when a link to a web page to be shown inside the app is triggered.
         *
         * @param url The web page to be opened within the app.
         */
        void onInternalViewHyperlinkClicked(String url);
        /**
         * Called when a link to a content outside the app is triggered.
         *
         * @param url An external link to be opened in an external browser
         */
        void onExternalHyperlinkClicked(String url);
    }

    /**
     * An interface to be notified whenever a link is about to load on a web view and allows to change the link.
     */
    public interface UrlHandler {
        /**
         * Called only for in-app web views and external links, never for deep links; the returned
         * string replaces the URL that is passed on to the listener.
         */
        String handleUrl(String url);
    }

    /**
     * Must match the scheme and host that isInAppUri accepts; only URLs under this prefix are
     * served from the app's assets.
     */
    public static final String BASE_URL = "irobot://home/";
    private final String LOG_TAG = LogUtils.generateLogTagName("MessageCenterWebViewClient");
    private static String MIME_TYPE_TEXT_HTML = "text/html";
    private static String MIME_TYPE_JAVASCRIPT = "application/javascript";
    private static String MIME_TYPE_CSS = "text/css";
    private static String MIME_TYPE_ICON = "image/x-icon";
    private static String MIME_TYPE_OTF_FONT = "application/x-font-opentype";

    private final Context mContext;
    private final String mAssetId;

    private OnClickListener mListener = null;
    private UrlHandler mUrlHandler = null;
    private ILogger mLog = Log.getGlobalLogger();

    /**
     * Constructs an {@link android.webkit.WebViewClient} instance.
     *
     * @param context The context.
     * @param assetId The asset id.
     */
    public MessageCenterWebViewClient(Context context, String assetId) {
        mContext = context;
        mAssetId = assetId;
    }

    /**
     * Overrides the superclass implementation to load any WebResources of an in-app URI directly from the assets.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // We only care to intercept if it's in-app URI.
        if (isInAppUri(request.getUrl())) {
            final String relativePath = request.getUrl().getPath();
            // Used when no suffix below matches, so any other file type is served as HTML.
            String mimeType = MIME_TYPE_TEXT_HTML;

            // A null path throws IllegalArgumentException here instead of producing a response.
            Assert.notNull(relativePath, "Relative path should not be null!");

            // Only the end of the path is compared, with no dot, and the first match wins.
            if (relativePath.endsWith("js")) {
                mimeType = MIME_TYPE_JAVASCRIPT;
            } else if (relativePath.endsWith("css")) {
                mimeType = MIME_TYPE_CSS;
            } else if (relativePath.endsWith("ico")) {
                mimeType = MIME_TYPE_ICON;
            } else if (relativePath.endsWith("otf")) {
                mimeType = MIME_TYPE_OTF_FONT;
            }

            // Load from assets.
            return loadFromAssets(relativePath.substring(1), mimeType, CharEncoding.UTF_8);
        }
        // Returning null leaves the request to the WebView's own loading.
        return null;
    }

    /**
     * Overrides the superclass implementation to intercept any URL before a WebPage loads. It has to
     * determine whether the clicked on URL contains an in-app navigation such as deep link to Home App pages or to another view.
     * Any other navigation outside of the app has to be prevented and redirected to an external Browser.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
        return overrideUrlLoading(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        return overrideUrlLoading(Uri.parse(url));
    }

    private boolean overrideUrlLoading(final Uri uri) {
        UrlDisplayType urlDisplayType;
        // No matter what type of Url loading is requested, we do not allow the Web View to decide on loading the Url,
        // we intervene and handle it.
        urlDisplayType = WebClientUtils.getUrlDisplayType(uri.toString());

        switch(urlDisplayType) {
            case DeepLink:
                // Deep links are passed on unchanged; the UrlHandler is not applied to them.
                if (mListener != null) {
                    mListener.onInAppHyperlinkClicked(uri);
                }
                break;
            case WebViewComponent:
                triggerOutBoundNavigation(uri, true /* useLocalView */);
                break;
            case ExternalBrowser:
                triggerOutBoundNavigation(uri, false /* useLocalView */);
                break;
            default:
                break;
        }

        // Always true, so the WebView never navigates by itself. With no listener, or an
        // unrecognised type, the link is simply dropped.
        return true;
    }

    /**
     * Sets an {@link OnClickListener} for the web view client to notify whenever a clickable navigation link for a WebView to load is identified.
     */
    public void setOnClickListener(@NonNull final OnClickListener listener) {
        mListener = listener;
    }

    public void setUrlHandler(@NonNull final UrlHandler urlHandler) {
        mUrlHandler = urlHandler;
    }

    private boolean isInAppUri(final Uri uri) {
        // Both the scheme "irobot" and the host "home" must match exactly; any other host under
        // the irobot scheme is not intercepted.
        boolean result = uri != null && "home".equals(uri.getHost()) && "irobot".equals(uri.getScheme());

        if (!result) {
            String isNullDebug = uri != null ? uri.toString() : "null";
            // Logged for every request that is not in-app, including ordinary network resources.
            Log.w(LOG_TAG, "Not In-App URI! " + isNullDebug);
        }
        return result;
    }

    private void triggerOutBoundNavigation(final Uri uri, boolean useLocalView) {
        String url = uri != null ? uri.toString() : null;

        // A null or empty URL is logged, and no listener is called.
        if(TextUtils.isEmpty(url)) {
            Log.e(LOG_TAG, "triggerOutBoundNavigation: Invalid uri!");
        } else {
            // Let the handler rewrite the url before navigating.
            if (mUrlHandler != null) {
                url = mUrlHandler.handleUrl(url);
            }

            if (mListener != null) {
                if (useLocalView) {
                    // Only the in-app view gets the scheme swap. The external browser receives the
                    // URL as the handler returned it.
                    mListener.onInternalViewHyperlinkClicked(NetworkAddress.swapSchemeFromiRobotInternalWeb(url));
                } else {
                    mListener.onExternalHyperlinkClicked(url);
                }
            }
        }
    }

    private WebResourceResponse loadFromAssets(@NonNull final String relativePath, @Nullable final String mimeType, @Nullable final String encoding) {
        final AssetManager assetManager = mContext.getAssets();
        WebResourceResponse result = null;

        try {
            Log.d(LOG_TAG, "Loading from assets: " + relativePath);
            // The stream is handed to the response and is not closed here.
            final InputStream inputStream = assetManager.open(relativePath);

            result = new WebResourceResponse(mimeType, encoding, inputStream);
        } catch (IOException e) {
            // On failure the result stays null, so the request falls back to the WebView's own
            // loading.
            Log.e(LOG_TAG, "Error loading " + relativePath + " from assets: " + e.getMessage(), e);
        }

        return result;
    }
}
