/*
 * Turns taps on a product's resource list into screen launches for one asset, drawing on optional
 * help data given at construction. Each public method catches any Throwable and returns it as a
 * failed Result, so callers must check the result rather than catch. Onboarding goes through a
 * shared helper that picks a guided-tour video by page number, logs an analytics event and starts
 * the help details screen.
 */
package com.ixvetix.home.screens.productDetails

import android.content.Context
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.platform.utils.PlatformUtils
import com.ixvetix.home.R
import com.ixvetix.home.RobotHelpDetailsActivity_
import com.ixvetix.home.model.rest.CommonQuestion
import com.ixvetix.home.model.rest.HelpInfo
import com.ixvetix.home.model.rest.HelpTopic
import com.ixvetix.home.util.IRUtils
import com.ixvetix.home.util.PdfUtils

/**
 * Handles navigation for product resource list items.
 */
class ProductResourceNavigation(
    private val context: Context,
    private val assetId: String,
    private val helpInfo: HelpInfo?
) {

    /**
     * A null helpInfo still launches, with an empty topic list and no video; page 1 selects the
     * tour video.
     */
    fun toOnboarding(): Result<Unit> {
        return try {
            handleHelpTopicClicked(
                context,
                helpInfo,
                assetId,
                R.string.getting_started,
                null,
                generateHelpTopicsList(helpInfo?.gettingStarted),
                "help getting started viewed",
                1
            )
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    fun toHelpContent(errorId: String): Result<Unit?> {
        return try {
            // Fails when helpInfo is null or has no entry for errorId; a URL that PlatformUtils
            // rejects launches nothing yet still returns success with Unit.
            val errorContent = helpInfo?.getContentById(errorId)
                ?: return Result.failure(Exception(
                    "No help content for $errorId, asset = $assetId"))
            // Yields null when the help entry has no content
            Result.success(errorContent.content?.let { contentUrl ->
                if (PlatformUtils.isValidString(contentUrl)) {
                    IRUtils.launchWebViewActivity(context, contentUrl, R.string.online_help)
                }
            })
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    fun toSetUpHome(): Result<Unit> {
        return try {
            handleGettingStartedClicked(context, assetId)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    fun getGuide(): Result<Unit>{
        return try {
            // ownersManual may be null and is passed on as is.
            PdfUtils.showPdfUrl(context, helpInfo?.ownersManual)
            Result.success(Unit)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    private fun handleHelpTopicClicked(context: Context, mHelpInfo: HelpInfo?, mAssetId: String, titleResId: Int, helpTopicArgs: ArrayList<String>?, helpTopics: ArrayList<HelpTopic>?, analyticsId: String, pageNumber: Int) {
        var videoUrl: String? = null
        var videoTitle: String? = null
        val pages = mHelpInfo?.guidedTourPages
        // Zero or negative pageNumber skips the search; otherwise the first page whose number
        // matches supplies the video and text, e.g. 1 takes tour page 1, and with no match both
        // stay null.
        if (pages != null && pageNumber > 0) {
            for (tourPage in pages) {
                if (tourPage.pageNumber == pageNumber) {
                    videoUrl = tourPage.video
                    videoTitle = tourPage.text
                    break
                }
            }
        }

        // Tracked before the launch, so the event is recorded even if starting the screen throws.
        AnalyticsSubsystem.getInstance().trackAssetEvent(analyticsId, mAssetId)
        RobotHelpDetailsActivity_.intent(context)
            .assetId(mAssetId)
            .titleResId(titleResId)
            .titleArgs(helpTopicArgs)
            .videoUrl(videoUrl)
            .videoTitle(videoTitle)
            .videoIndex(pageNumber)
            .helpTopicsList(helpTopics)
            .start()
    }

    /**
     * Keeps list order; a null list yields an empty list, never null.
     */
    private fun generateHelpTopicsList(gettingStarted : List<CommonQuestion>?): ArrayList<HelpTopic> {
        val helpTopicList = ArrayList<HelpTopic>()
        gettingStarted?.let { list ->
            for (questions in list) {
                helpTopicList.add(
                    HelpTopic(
                        questions.title,
                        questions.content
                    )
                )
            }
        }
        return helpTopicList
    }

    // Intentionally does nothing.
    private fun handleGettingStartedClicked(context: Context, assetId: String) {
    }
}
