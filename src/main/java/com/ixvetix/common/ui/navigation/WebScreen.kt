/*
 * Shows a web page that fills its parent, with a centred progress spinner on top. init builds the
 * WebView through WebViewLanguageCompat.createSafe, which can return null; in that case only the
 * spinner is added, and loadUrl does nothing. The page client hides the spinner when a page
 * finishes loading, and setProgressBarVisibility lets callers show or hide it directly.
 */
package com.ixvetix.common.ui.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.WebViewLanguageCompat

open class WebScreen
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, attrs, defStyleAttr
) {

    private val progressBar: ProgressBar = ProgressBar(context)
    var webView: WebViewLanguageCompat? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        progressBar.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // The client and settings are applied only when a WebView was created. JavaScript and DOM
        // storage are on, and file access is off.
        webView = WebViewLanguageCompat.createSafe(context)?.also {
            it.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // This runs for every finished page, including later navigations. Nothing here
                    // shows the spinner again.
                    progressBar.visibility = GONE
                }
            }
            it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            it.settings.javaScriptEnabled = true
            it.settings.loadWithOverviewMode = true
            it.settings.useWideViewPort = true
            it.settings.builtInZoomControls = true
            it.settings.domStorageEnabled = true
            it.settings.allowFileAccess = false
        }
        // The WebView is added before the spinner, so the FrameLayout draws the spinner above the
        // page.
        webView?.let(::addView)
        addView(progressBar)
    }

    // A null url is ignored.
    fun loadUrl(url: String?) {
        url?.let { webView?.loadUrl(it) }
    }

    fun setProgressBarVisibility(visible: Boolean) {
        progressBar.visibleOrGone(visible)
    }
}
