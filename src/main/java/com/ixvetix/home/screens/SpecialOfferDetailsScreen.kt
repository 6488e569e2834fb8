/*
 * Shows a full-screen detail view for a notification-center offer: an optional image, a headline,
 * HTML content in a WebView and a stack of action buttons. SpecialOfferDetailsScreen puts
 * SpecialOfferDetailsView inside a FullscreenWindow bound to the caller's visible state. The view
 * hides its scrolling content behind a spinner until TextContent reports that loading is done.
 * That report comes from the WebView's onPageFinished, or straight away when there is no HTML id
 * or no WebView could be built. A button tap fires the caller's event, then resolves the button's
 * destination through getDestinationUrl and opens it with WebLinksHandler.
 */
package com.ixvetix.home.screens

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixvetix.common.logging.Log
import com.ixvetix.core.NetworkAddress
import com.ixvetix.core.WebClientUtils
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItemActionButton
import com.ixvetix.home.data.getActionPayloadItem
import com.ixvetix.home.data.transform
import com.ixvetix.home.navigation.WebLinksHandler
import com.ixvetix.irobotui.disableComposeInteropFocus
import com.ixvetix.irobotui.FullscreenWindow
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.modules.myhome.components.midjobcard.ui.blockBringIntoView

@Composable
fun SpecialOfferDetailsScreen(
    offer: NotificationCenterDataItem,
    visible: MutableState<Boolean>,
    onCloseClick: (() -> Unit)?,
    actionButtonPressedEvent: (() -> Unit)?
) {
    log("Compose ProductBasicsScreen")
    FullscreenWindow(
        attached = visible
    ) {
        SpecialOfferDetailsView(offer, onCloseClick, actionButtonPressedEvent)
    }
}

@Composable
fun SpecialOfferDetailsView(
    item: NotificationCenterDataItem,
    onCloseClick: (() -> Unit)?,
    actionButtonPressedEvent: (() -> Unit)?
) {
    // Starts true and is cleared only through the callback passed to TextContent. While true, the
    // content column is drawn at alpha 0 and the spinner is shown. remember keeps the flag across
    // recompositions.
    var isContentLoading by remember {
        mutableStateOf(true)
    }

    // System back does the same as the close icon. BackHandler is enabled by default, so when
    // onCloseClick is null a back press is still consumed and nothing happens.
    BackHandler {
        log("Close button pressed.")
        onCloseClick?.invoke()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = localColorScheme.current.surfaceWhite
            )
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        val imageResized = 340.dp

        // Alpha 0 hides the content but still composes and lays it out. That lets the WebView
        // inside load its page and report completion while the spinner is showing.
        Column(
            modifier = Modifier
                .padding(
                    bottom = Sizes.Spacing.xl5
                )
                .verticalScroll(rememberScrollState())
                .alpha(if (isContentLoading) 0f else 1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image id is read from the "image_id" entry of the "personalized_template_view"
            // action payload. If the entry is missing or getImage yields null, no image is drawn
            // and the headline moves to the top.
            val bitmap = item.getActionPayloadItem("image_id", "personalized_template_view")?.let {
                DynamicResourcesUtils.getImage(LocalContext.current, it)
            }
            bitmap?.let {
                Image(
                    bitmap = it.asImageBitmap(),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(imageResized)
                        .aspectRatio(1f)
                )
            }

            // The only place the loading flag is cleared. TextContent calls this once the HTML has
            // finished loading or when there is nothing to load.
            TextContent(item) {
                isContentLoading = false
            }
        }

        // Declared after the content column, so the spinner is drawn on top of the transparent
        // content.
        if (isContentLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        // Declared after the spinner, so the close icon sits above it and can be tapped while
        // content is still loading.
        Image(
            painter = Icons.Navigation.closeRound,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = Sizes.Spacing.l,
                    end = Sizes.Spacing.l
                )
                .clip(RoundedCornerShape(Sizes.Spacing.s))
                .clickable {
                    onCloseClick?.invoke()
                },
            contentScale = ContentScale.Crop
        )

        // Read here during composition because the button's onClick lambda is not composable and
        // cannot read LocalContext itself.
        val context = LocalContext.current

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomEnd)
        ) {
        // One full-width primary button per action button, stacked in a column pinned to the
        // bottom edge over the scrolling content. Each label is resolved from the button's textId
        // with the asset id and the button's own text passed as arguments.
        item.actionButtons.forEach { actionButton ->
            val buttonText = text(
                StringResource.IdNameArgs(
                    idName = actionButton.textId,
                    args = listOf(
                        item.assetId,
                        actionButton.text
                    )
                )
            )

            // The caller's event runs before navigation, so the caller hears about the tap even if
            // no URL can be resolved.
            StyledButton(
                onClick = {
                    actionButtonPressedEvent?.invoke()
                    actionButtonPressed(context, item, actionButton)
                },
                variant = ButtonVariant.primary,
                text = buttonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Sizes.Spacing.m,
                        end = Sizes.Spacing.m,
                        bottom = Sizes.Spacing.m
                    )
            )
        }
        }
    }
}

@Composable
fun TextContent(item: NotificationCenterDataItem, onContentLoading: () -> Unit) {
    Column(
        modifier = Modifier.padding(
            start = Sizes.Spacing.l,
            top = Sizes.Spacing.xxl,
            end = Sizes.Spacing.l
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The headline string is looked up by headlineTextId, scoped to the offer's assetId.
        StyledText(
            text = text(
                StringResource.IdNameAndAsset(
                    idName = item.headlineTextId,
                    assetId = item.assetId
                )
            ),
            style = MaterialTheme.typography.headlineLarge,
            modifier = Modifier.padding(
                bottom = Sizes.Spacing.l
            )
        )

        // The Elvis branch runs only when the html id is null, because let returns Unit (non-null)
        // once HtmlWebView is composed. Without HTML, the LaunchedEffect calls onContentLoading
        // once after composition so the spinner does not stay up.
        item.getActionPayloadItem("html_id", "personalized_template_view")?.let { htmlId ->
            HtmlWebView(
                htmlBody = text(
                    StringResource.IdNameAndAsset(
                        idName = htmlId,
                        assetId = item.assetId
                    )
                ),
                header = item.htmlStyleSheetHeader,
                footer = item.htmlStyleSheetFooter,
                onContentLoading = onContentLoading
            )
        } ?: LaunchedEffect(Unit) {
            onContentLoading()
        }
    }
}

@Composable
fun HtmlWebView(
    htmlBody: String,
    header: String,
    footer: String,
    onContentLoading: () -> Unit
) {
    val context = LocalContext.current
    // The WebView is built once per stay in composition. Any Throwable during construction yields
    // null and sends control to the fallback branch. The onPageFinished callback captures the
    // onContentLoading passed on the first composition.
    val webViewNullable =  remember {
        try {
            WebView(context).apply {
                disableComposeInteropFocus()
                settings.apply {
                    javaScriptEnabled = true
                    loadWithOverviewMode = true
                    useWideViewPort = true
                    domStorageEnabled = true
                    // Caching is turned off, so each load reads the supplied HTML fresh. The
                    // transparent background lets the screen's surface colour show through.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                setBackgroundColor(Color.TRANSPARENT)
                webViewClient = object : WebViewClient() {
                    // Runs after every finished load, including reloads triggered by a new
                    // htmlBody. Calling onContentLoading more than once only sets the flag to
                    // false again.
                    override fun onPageFinished(view: WebView?, url: String?) {
                        onContentLoading()
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }
    // Copied into a local val so the is-check can smart-cast it to a non-null WebView.
    val webView = webViewNullable
    if (webView is WebView) {
        // Keyed on the instance, so the WebView is destroyed when this composable leaves
        // composition.
        DisposableEffect(webView) {
            onDispose {
                webView.destroy()
            }
        }
        // Keyed only on htmlBody, so a change to header or footer alone does not reload the page.
        // The effect reads them only when it relaunches.
        LaunchedEffect(htmlBody) {
            val text = """
        $header
        $htmlBody
        $footer
        """.trimIndent()

            log("GetHtmlText: text = `$text`")
            // Posting queues the load on the view's message queue rather than loading from inside
            // the coroutine. The page is loaded as UTF-8 text/html with no base URL or history
            // URL.
            webView.post {
                webView.loadDataWithBaseURL(
                    null,
                    text,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }

        // The factory hands back the remembered instance rather than creating a new one. The page
        // area has a fixed height of 400dp, and the page scrolls inside it.
        AndroidView(
            factory = {
                webView.disableComposeInteropFocus()
                webView
            },
            modifier = Modifier
                .blockBringIntoView(true) // this will help of not moving the view when its loaded
                .fillMaxWidth()
                .height(400.dp)
                .padding(16.dp)
        )
    } else {
        // Without a WebView, the HTML is skipped and loading is reported done at once, so the
        // spinner clears.
        LaunchedEffect(Unit) {
            log("Can't instantiate WebView")
            onContentLoading()
        }
    }
}

/**
 * Resolves the URL from the button's URL id with its literal destinationUrl passed as well. For
 * the "internal_browser" destination type, the address is rebuilt with the "irobotwebinternal"
 * scheme. Other destination types get the resolved URL unchanged.
 */
private fun getDestinationUrl(actionButton: NotificationCenterDataItemActionButton): String? {
    val url = DynamicResourcesUtils.getUrl(
        actionButton.destinationUrlId,
        actionButton.destinationUrl
    )
    if (actionButton.destinationType == "internal_browser") {
        return NetworkAddress.buildURLForAddressWithScheme(
            NetworkAddress.networkAddressForUrlString(url),
            "irobotwebinternal"
        )
    }
    return url
}

private fun actionButtonPressed(
    context: Context,
    offer: NotificationCenterDataItem,
    actionButton: NotificationCenterDataItemActionButton
) {
    log("Action button pressed: ${actionButton.textId}")
    val destinationUrl = getDestinationUrl(actionButton)
    // With no URL, the tap is logged as an error and nothing opens. The caller's event has already
    // run by this point.
    if (destinationUrl == null) {
        Log.getGlobalLogger().e(TAG, "Unable to get URL for button: ${actionButton.textId}")
        return
    }

    // The !! throws a NullPointerException if no asset-specific info can be derived from the
    // transformed offer.
    WebLinksHandler(
        context,
        offer.assetId,
        WebClientUtils.getAssetSpecificInfoFrom(offer.transform())!!
    ).open(Uri.parse(destinationUrl))
}

@Preview
@Composable
private fun PreviewSpecialOfferDetailsView() {
    OasisPreviewTheme {
    }
}

/**
 * Debug-level logging shared by every function here, under the TAG below.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d(TAG, msg)
}

private const val TAG = "SpecialOfferDetailsScreen"
