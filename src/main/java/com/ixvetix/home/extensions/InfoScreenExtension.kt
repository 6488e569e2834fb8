/*
 * Builds a full-screen info view from an InfoScreenDescriptor as a white RelativeLayout. It holds
 * an InfoViewTemplate for title, text and media, a primary ButtonComponent pinned to the
 * template's bottom, and an optional cancel ImageButton at the top end. Every control reports
 * through one onButtonClick lambda as a ButtonType: Primary for the main button, Secondary for
 * cancel, PrimaryLink for the hyperlink. showLocationAccessScreen wraps that view in an expanded,
 * non-draggable, non-cancellable bottom sheet and handles Primary and PrimaryLink itself,
 * forwarding only Secondary. Each time the sheet is shown it reads the location access level,
 * dismisses itself on AllowAlways and logs the level.
 */
package com.ixvetix.home.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.template.InfoViewAction
import com.ixvetix.common.ui.view.template.InfoViewAnimation
import com.ixvetix.common.ui.view.template.InfoViewImage
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateData
import com.ixvetix.common.ui.view.template.InfoViewVideo
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.ButtonType
import com.ixvetix.core.InfoScreenDescriptor
import com.ixvetix.core.LocationAccessLevel
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ResourceType
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.model.rest.HelpInfo
import com.ixvetix.home.model.rest.RobotErrorHelpContent
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.home.util.IRUtils
import java.util.Locale

/**
 * A null primaryButtonText falls back to the default lets-go title. The cancel button is only
 * created when isShowCancelButton is true.
 */
fun InfoScreenDescriptor.toInfoScreenView(
        context: Context,
        isShowCancelButton : Boolean = false,
        primaryButtonText: String? = null,
        onButtonClick: (ButtonType) -> Unit
) : View {
    val relativeLayout = RelativeLayout(context)
    relativeLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    relativeLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))

    val infoViewTemplateData : InfoViewTemplateData = getInfoViewTemplateData(this)
    // The template must be created before the buttons, because both buttons anchor their layout
    // rules to the view id the template receives here.
    val infoViewTemplate = generateInfoViewTemplate(context, this.assetId, infoViewTemplateData, onButtonClick)
    val buttonComponent = generateButtonComponent(context, onButtonClick, infoViewTemplate, primaryButtonText)

    // Children added later draw on top, so adding the template first keeps the buttons visible
    // over it.
    relativeLayout.addView(infoViewTemplate)
    relativeLayout.addView(buttonComponent)
    if (isShowCancelButton) {
        val cancelButton = generateCancelButton(context, onButtonClick, infoViewTemplate)
        relativeLayout.addView(cancelButton)
    }

    return relativeLayout
}

/**
 * The media type decides which media slot InfoViewTemplateData receives.
 */
private fun getInfoViewTemplateData(infoScreenDescriptor: InfoScreenDescriptor) : InfoViewTemplateData {
    val title = infoScreenDescriptor.titleRscid
    val text = infoScreenDescriptor.descriptionRscid
    // Only Image carries the hyperlink action, so PrimaryLink can only fire for image screens.
    return when (infoScreenDescriptor.visual.type) {
        ResourceType.Video -> {
            InfoViewTemplateData(title, text, video = InfoViewVideo(infoScreenDescriptor.visual.id))
        }
        ResourceType.Image -> {
            val action = InfoViewAction(infoScreenDescriptor.hyperlinkRscid)
            InfoViewTemplateData(title, text, image = InfoViewImage(infoScreenDescriptor.visual.id), hyperlink = action)
        }
        ResourceType.Animation -> {
            InfoViewTemplateData(title, text, animation = InfoViewAnimation(infoScreenDescriptor.visual.id))
        }
        else -> {
            // Any other resource type gives a screen with title and text only, with no media and
            // no hyperlink.
            InfoViewTemplateData(title, text)
        }
    }
}

fun generateInfoViewTemplate(
        context: Context,
        assetId: String?,
        infoViewTemplateData: InfoViewTemplateData,
        onButtonClick: (ButtonType) -> Unit
) : InfoViewTemplate {
    val infoViewTemplateLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    infoViewTemplateLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
    val infoViewTemplate = InfoViewTemplate(context)
    // A generated id is needed so the sibling buttons can reference this view in their
    // RelativeLayout rules.
    infoViewTemplate.id = View.generateViewId()
    infoViewTemplate.layoutParams = infoViewTemplateLayoutParams
    infoViewTemplate.isSelected = true
    infoViewTemplate.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
    // The hyperlink tap is reported as PrimaryLink through the same lambda as the buttons.
    infoViewTemplate.setHyperlinkAction {
        onButtonClick(ButtonType.PrimaryLink)
    }
    infoViewTemplate.populateView(infoViewTemplateData, assetId)
    return infoViewTemplate
}

fun generateButtonComponent(
        context: Context,
        onButtonClick: (ButtonType) -> Unit,
        infoViewTemplate: InfoViewTemplate,
        primaryButtonText: String?
) : ButtonComponent {
    val buttonStartEndMarginSize =
            context.resources.getDimensionPixelSize(R.dimen.existing_user_onboarding_primary_button_start_end_margin)
    val buttonBottomMarginSize =
            context.resources.getDimensionPixelSize(R.dimen.existing_user_onboarding_primary_button_bottom_margin)
    val buttonComponentLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Aligning the button's bottom with the template's bottom overlays it on the template's lower
    // edge. Together with the bottom margin, it floats above the screen's bottom rather than
    // sitting below the content.
    buttonComponentLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, infoViewTemplate.id)
    buttonComponentLayoutParams.setMargins(buttonStartEndMarginSize, 0, buttonStartEndMarginSize, buttonBottomMarginSize)
    // The theme wrapper applies the primary button style to this view only, leaving the passed
    // context unchanged.
    val buttonComponent = ButtonComponent(ContextThemeWrapper(context, R.style.ButtonComponentStyle_Primary))
    with(buttonComponent) {
        layoutParams = buttonComponentLayoutParams
        text = primaryButtonText ?: context.getString(R.string.lets_go_button_title)
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setOnClickListener {
            onButtonClick(ButtonType.Primary)
        }
    }
    return buttonComponent
}

fun generateCancelButton(
        context: Context,
        onButtonClick: (ButtonType) -> Unit,
        infoViewTemplate: InfoViewTemplate
) : ImageButton {
    val buttonStartEndMarginSize =
            context.resources.getDimensionPixelSize(R.dimen.existing_user_onboarding_primary_button_start_end_margin)
    val cancelButtonLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    cancelButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, infoViewTemplate.id)
    cancelButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, infoViewTemplate.id)
    // The top margin equals the start/end margin, and the bottom margin is zero.
    cancelButtonLayoutParams.setMargins(
            buttonStartEndMarginSize,
            buttonStartEndMarginSize,
            buttonStartEndMarginSize,
            0
    )
    val cancelButton = ImageButton(context)
    with(cancelButton) {
        layoutParams = cancelButtonLayoutParams
        val cancelDrawable = ContextCompat.getDrawable(context, R.drawable.cancel_icon_grey)
        // The tint is applied only when the drawable resolves, and the transparent background
        // shows just the icon.
        cancelDrawable?.setTint(ContextCompat.getColor(context, R.color.white_highlighted))
        setImageDrawable(cancelDrawable)
        setBackgroundColor(ContextCompat.getColor(context, R.color.fully_transparent))
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setOnClickListener {
            // Cancel is reported as Secondary, the same type a secondary action would use.
            onButtonClick(ButtonType.Secondary)
        }
    }
    return cancelButton
}

fun showLocationAccessScreen(context: Context,
                             infoScreenDescriptor: InfoScreenDescriptor,
                             assetIds: ArrayList<String>,
                             onButtonClick: (ButtonType) -> Unit): BottomSheetDialog {

    // The sheet always shows a cancel button and labels the primary button with the settings text.
    val infoScreenView = infoScreenDescriptor.toInfoScreenView(
            context,
            true,
            context.resources.getString(R.string.take_me_to_settings)
    ) {
        when (it) {
            // Primary is handled here and not passed to the caller. The analytics event fires on
            // every tap.
            ButtonType.Primary -> {
                if (context is Activity) {
                    PermissionHelperImpl(context).openSettingsScreen()
                } else if (context is Fragment) {
                    PermissionHelperImpl(context).openSettingsScreen()
                }

                AnalyticsSubsystem.getInstance().trackEvent("open app settings button clicked")
            }
            ButtonType.Secondary -> {
                // Cancel button
                AnalyticsSubsystem.getInstance().trackEvent("location services error page dismissed")
                // Secondary is the only type forwarded to the caller's onButtonClick.
                onButtonClick(it)
            }
            ButtonType.PrimaryLink -> {
                // Learn more link
                try {
                    /* Fetch language and selected country */
                    val languageTag = LocaleUtils.getLanguageTag(Locale.getDefault())
                    // The stored country may be null and is passed on as is.
                    val country: String? = LocaleUtils.getStoredCountry(context)
                    // The SKU comes from the first asset id only. An empty assetIds makes first()
                    // throw, which the catch below turns into a printed stack trace with nothing
                    // shown.
                    val sku = PMIApplicationService.getInstance()
                            .getAsset(assetIds.first()).assetInfo.sku

                    val helpContentCollection: HelpInfo? =
                            IRUtils.getUpdatedCustomerCareRestClient(context)
                                    .getHelpInfo(languageTag, country, sku)

                    // A null collection or a missing "ifttt_learn_more" entry both give null and
                    // take the alert branch.
                    val helpContent: RobotErrorHelpContent? =
                            helpContentCollection?.getContentById("ifttt_learn_more")

                    // The tracking event fires only when content was found, just before the web
                    // view is launched.
                    helpContent?.run {
                        AnalyticsSubsystem.getInstance().trackEvent("how to enable location permissions hyperlink clicked")
                        val webViewIntent = Intent(context, WebViewActivity::class.java)
                        // The help entry's content is passed under the "url" extra, with the
                        // localized online-help title as "headerTitle".
                        webViewIntent.putExtra("url", this.content)
                        webViewIntent.putExtra("headerTitle", context.resources.getString(R.string.online_help))
                        if (context is Activity) {
                            (context as Activity).startActivity(webViewIntent)
                        } else if (context is Fragment) {
                            (context as Fragment).startActivity(webViewIntent)
                        }
                    } ?: run {
                        /*Handle missing help info or help content*/
                        AlertDialog.Builder(context)
                                .setMessage(R.string.unable_to_load_help_pop_up)
                                .setPositiveButton(R.string.ok, null).show()
                    }

                } catch (e: Exception) {
                    // Any exception from the lookup or the launch ends here, so a failed tap opens
                    // neither the web view nor the alert.
                    e.printStackTrace()
                }
            }
            else -> Unit
        }
    }

    // The view is built first, so its click handling is in place before the dialog exists.
    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
    dialog.setContentView(infoScreenView)
    // Clearing the dim flag leaves the screen behind the sheet undimmed.
    dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    // With cancel disabled, back presses and outside touches do not close the sheet, so closing
    // rests on the cancel button's caller or the AllowAlways check.
    dialog.setCancelable(false)

    val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
    // The sheet opens fully expanded and cannot be dragged down, so only the buttons change its
    // state.
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    bottomSheetBehavior.isDraggable = false

    // This runs on each show. If access is already AllowAlways the sheet closes at once, yet the
    // level is still logged below.
    dialog.setOnShowListener {
        val locationAccessLevel = RegistryService.getInstance().applicationUIService
                .serviceData.platformManager.appInfoHandler.locationAccessLevel
        if (locationAccessLevel == LocationAccessLevel.AllowAlways) dialog.dismiss()

        AnalyticsSubsystem.getInstance().let {
            val props = PropertyBuilder.create()
            props.addString("location access level", locationAccessLevel.toString())
            it.trackPropertyEvent("location permissions status after error page shown", props)
        }
    }
    // The show listener is registered before show() so it fires for this first display as well.
    dialog.show()
    return dialog
}
