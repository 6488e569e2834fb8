package com.ixvetix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvetix.common.ui.bridge.CommonViewConfigurations;
import com.ixvetix.common.ui.bridge.LocaleRestorationDelegate;

/**
 * This is a wrapper class for {@link WebView} that solves the following problem:
 * Android system calls {@link WebView} loads up language configurations from OS settings
 * just before it initializes its internal resource files from assets.  This, if the app
 * language differs from device language, the {@link WebView} uses the device language
 * instead of the app language, possibly leading to a weird user experience.
 * This class works around that issue by first calling the superclass constructor, then
 * restoring the app configurations afterwards.
 */
public class WebViewLanguageCompat extends WebView {

    /** Logging tag. */
    private static final String TAG = "WebViewLanguageCompat";

    /**
     * Creates a new instance of this class.
     *
     * @param context is the {@link Context} to get resources and device specific display metrics
     */
    public static WebViewLanguageCompat createSafe(Context context) {
        // Construction failures surface as RuntimeException; this logs them and returns null, so
        // callers must check the result.
        try {
            return new WebViewLanguageCompat(context);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to create WebView", e);
            return null;
        }
    }

    /**
     * Creates a new instance of this class.
     *
     * @param context is the {@link Context} to get resources and device specific display metrics
     * @param attrs are the the attribute set
     */
    public static WebViewLanguageCompat createSafe(Context context, AttributeSet attrs) {
        try {
            return new WebViewLanguageCompat(context, attrs);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to create WebView", e);
            return null;
        }
    }

    /**
     * Helper method to create a new {@link WebViewLanguageCompat} and add it to the given parent
     */
    public static WebViewLanguageCompat createSafeIn(ViewGroup parent, ViewGroup.LayoutParams goodLayoutParams) {
        // On failure nothing is added to parent and null is returned.
        WebViewLanguageCompat webView = createSafe(parent.getContext());
        if (webView == null) {
            return null;
        }

        // With null params, addView gives the view the parent's default layout params.
        if (goodLayoutParams != null) {
            webView.setLayoutParams(goodLayoutParams);
        }
        parent.addView(webView);
        return webView;
    }

    /**
     * Creates a new instance of this class.
     *
     * @param context is the {@link Context} to get resources and device specific display metrics
     */
    public WebViewLanguageCompat(Context context) {
        super(context);
        // Must follow super, because the superclass constructor is where the locale gets replaced;
        // restoring it earlier would be overwritten.
        restoreAppLanguage();
    }

    /**
     * Creates a new instance of this class.
     *
     * @param context is the {@link Context} to get resources and device specific display metrics
     * @param attrs are the the attribute set
     */
    public WebViewLanguageCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same ordering as the one-argument constructor: restore only after super returns.
        restoreAppLanguage();
    }

    /**
     * Creates a new instance of this class.
     *
     * @param context  is the {@link Context} to get resources and device specific display metrics
     * @param attrs   is the attribute set
     * @param defStyleAttr is an attribute in the current theme that contains a reference to a style resource that supplies default values for the view
     */
    public WebViewLanguageCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same ordering as the other constructors: restore only after super returns.
        restoreAppLanguage();
    }

    /** Restores app locale */
    private void restoreAppLanguage() {
        // With no delegate registered, the locale is left as the WebView constructor set it.
        LocaleRestorationDelegate localeRestorationDelegate = CommonViewConfigurations.INSTANCE.getLocaleDelegate();
        if (localeRestorationDelegate != null) {
            localeRestorationDelegate.restoreAppLocale();
        }
    }
}
