package com.ixvetix.home.dialogs

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.view.template.InfoViewContent
import com.ixvetix.core.AnalyticsSubsystem
import com.ixvetix.core.LocationAccessLevel
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.PropertyBuilder
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.permission.PermissionHelperImpl
import com.ixvetix.home.util.IRUtils
import java.util.Locale

object FullscreenInfoDialogFactory {
    /**
     * Captured once when the object is initialised; the location dialog listeners call
     * getInstance() again each time instead.
     */
    private val analytics = AnalyticsSubsystem.getInstance()

    /**
     * Lives on the object, so it is shared by every dialog this factory builds. It is reset each
     * time a new location dialog is created, so that dialog waits for its own CTA tap.
     */
    private var ctaButtonClicked = false

    fun createLocationAccessErrorDialog(context: Context, assetId: String): FullScreenInfoDialog {
        ctaButtonClicked = false
        val title = context.getString(R.string.automation_disabled)
        val description = context.getString(R.string.automation_disabled_description)
        val localizedLink = context.getString(R.string.how_to_enable_location_permissions)
        val infoContent = InfoViewContent(R.drawable.automation_setup_enable_location_access, title, description)
        val fullscreenDialogCTAButtonText = context.getString(R.string.take_me_to_settings)

        val fullscreenInfoDialog = FullScreenInfoDialog.newInstance(arrayListOf(infoContent), arrayListOf(fullscreenDialogCTAButtonText), arrayListOf(localizedLink), false)
        // Runs each time the dialog starts, including on return from the settings screen opened by
        // the CTA button. That is where a changed access level is picked up.
        fullscreenInfoDialog.setOnStartListener {
            // only do the following if we already clicked on the CTA button
            if (ctaButtonClicked) {
                // Read fresh on every start. The value is tracked whether or not it leads to a
                // dismiss.
                val locationAccessLevel = RegistryService.getInstance().applicationUIService.serviceData.platformManager.appInfoHandler.locationAccessLevel
                                                                                                                       // dismiss only if location services is set to Allow Always
                if (locationAccessLevel == LocationAccessLevel.AllowAlways) {
                    fullscreenInfoDialog.dismiss()
                }

                // track the location AccessLevel status after the error page shown
                val propertyBuilder = PropertyBuilder.create()
                propertyBuilder.addString("location access level", locationAccessLevel.toString())
                AnalyticsSubsystem.getInstance().trackPropertyEvent("location permissions status after error page shown", propertyBuilder)
            }
        }
        fullscreenInfoDialog.setOnDismissListener {
            AnalyticsSubsystem.getInstance().trackEvent("location services error page dismissed")
            fullscreenInfoDialog.dismiss()
        }
        fullscreenInfoDialog.setBottomButtonClickListener {
            if (context is Activity) {
                PermissionHelperImpl(context).openSettingsScreen()
            } else if ((context as Any) is Fragment) {
                PermissionHelperImpl(context as Fragment).openSettingsScreen() // get instance of permission helper using Fragment
            }
            AnalyticsSubsystem.getInstance().trackEvent("open app settings button clicked")
            // Set after settings are opened, so the start listener checks the access level only
            // after the user has been sent there.
            ctaButtonClicked = true // set the flag as the ctaButtonClicked is clicked
        }
        fullscreenInfoDialog.setHyperlinkClickListener {
            // Any exception from the lookup below is printed, and the user is shown the
            // unable-to-load alert.
            try {
                // Help content is looked up by language tag, stored country and the asset's SKU.
                val language = LocaleUtils.getLanguageTag(Locale.getDefault())
                val country = LocaleUtils.getStoredCountry(context)

                var currentAsset = PMIApplicationService.getInstance().getAsset(assetId)
                val helpInfo = IRUtils.getUpdatedCustomerCareRestClient(context).getHelpInfo(language, country, currentAsset.assetInfo.sku)
                // A null help info and a missing entry both fall through to the unable-to-load
                // alert.
                if (helpInfo != null) {
                    val entry = helpInfo.getContentById("ifttt_learn_more")
                    if (entry != null) {
                        AnalyticsSubsystem.getInstance().trackEvent("how to enable location permissions hyperlink clicked")
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", entry.content)
                        intent.putExtra("headerTitle", context.resources.getString(R.string.online_help))

                        if (context is Activity) {
                            context.startActivity(intent)
                        } else if ((context as Any) is Fragment) {
                            context.startActivity(intent) // call with Fragment context scope
                        }

                        // Returning here skips the fallback alert.
                        return@setHyperlinkClickListener
                    }
                }
                // We didn't have the data, or we didn't know the data
                AlertDialog.Builder(context)
                    .setMessage(R.string.unable_to_load_help_pop_up)
                    .setPositiveButton(R.string.ok, null).show()
            } catch (e: Exception) {
                e.printStackTrace()
                AlertDialog.Builder(context)
                    .setMessage(R.string.unable_to_load_help_pop_up)
                    .setPositiveButton(R.string.ok, null).show()
            }
        }
        return fullscreenInfoDialog
    }

    fun createDeprecatedConnectionDialog(context: Context, title: String, navigationPayload: String, assetId: String): FullScreenInfoDialog {
        // The same title is formatted into both the heading and the description.
        val dialogTitle = context.getString(R.string.automation_service_disabled, title)
        val description = context.getString(R.string.automation_service_disabled_description, title)
        val infoContent = InfoViewContent(R.drawable.automation_disabled, dialogTitle, description)
        val fullscreenDialogCTAButtonText = context.getString(R.string.update_automations)
        // No hyperlink list is passed, so this dialog shows only the CTA button.
        val fullscreenInfoDialog = FullScreenInfoDialog.newInstance(arrayListOf(infoContent), arrayListOf(fullscreenDialogCTAButtonText))
        fullscreenInfoDialog.setBottomButtonClickListener {
            //open the automation setup update sub-flow of the mobile flow
            CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(assetId), "select-automation-connection", navigationPayload).start(context)
            fullscreenInfoDialog.dismiss()
        }
        fullscreenInfoDialog.setCloseButtonColor(ContextCompat.getColor(context, R.color.background_primary))
        return fullscreenInfoDialog
    }

    fun createActiveDoNotDisturbDialog(context: Context, assetId: String): FullScreenInfoDialog {
        // set Title
        val title = context.getString(R.string.do_not_disturb_popup_header)
        // get description from string.xml
        val description = context.getString(R.string.do_not_disturb_popup_description)
        // get text that would displayed as a hyperlink on dialog view
        val buttonText = context.getString(R.string.manage_do_not_disturb)
        // image shown along with the body text
        val infoContent = InfoViewContent(R.drawable.dnd_infographic, title, description)
        // the text for the button shown at the bottom of the fullscreen dialog.
        val fullscreenDialogCTAButtonText = context.getString(R.string.ok_got_it)
        // The viewed event is tracked when the dialog is built, not when it is shown. Building
        // without showing still counts as a view.
        val fullscreenInfoDialog = FullScreenInfoDialog.newInstance(arrayListOf(infoContent), arrayListOf(fullscreenDialogCTAButtonText), arrayListOf(buttonText), false)
        // track active do not disturb alert viewed event to analytics
        analytics.trackEvent("active do not disturb alert viewed")
        fullscreenInfoDialog.setOnDismissListener {
            analytics.trackEvent("active do not disturb alert dismissed")
            fullscreenInfoDialog.dismiss()
        }

        /*
       * this where we should track for event "active do not disturb alert dismissed"
       */
        fullscreenInfoDialog.setBottomButtonClickListener {
            // Logs the same event name as the dismiss listener, so analytics cannot tell a tap on
            // OK from other dismissals.
            analytics.trackEvent("active do not disturb alert dismissed")
            fullscreenInfoDialog.dismiss()
        }

        /*
        * set the close button colour to the primary background colour
        */
        fullscreenInfoDialog.setCloseButtonColor(ContextCompat.getColor(context, R.color.background_primary))

        // Opens the do-not-disturb list with an empty payload, then closes this dialog.
        fullscreenInfoDialog.setHyperlinkClickListener {
            analytics.trackEvent("active do not disturb alert manage button clicked")
            // start the component to manage do not disturb (list view)
            CommonUIComponentRegistry
                .getInstance()
                .createComponent(arrayListOf(assetId), "do-not-disturb-list", "")
                .start(context)
            fullscreenInfoDialog.dismiss()
        }
        return fullscreenInfoDialog
    }
}
