package com.ixvetix.home.util;

import android.content.Context;
import android.content.Intent;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.WebViewActivity;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.RobotErrorHelpContent;
import com.ixvetix.home.rest.CustomerCareRestClient;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Holds help content fetched by retrieveHelpUrls and opens an entry by id. Until a fetch succeeds,
 * openHelpContent returns false.
 */
public class RobotErrorHelpContentHelper {

    private static final String LOG_TAG = LogUtils.generateLogTagName("RobotErrorHelpContentHelper");

    private CustomerCareRestClient mCareRestClient;
    private Context mContext;
    public static final String SITECORE_OTA_MORE_INFO_CONTENT_ID = "provisioning_ota";
    public static final String SITECORE_OTA_ERROR_CONTENT_ID = "ota_somethingwrong";
    private List<RobotErrorHelpContent> mHelpContentList;

    public RobotErrorHelpContentHelper(Context context )
    {
        mContext = context;
        // The client is built once, here; rebinding the subclass's context does not rebuild it.
        mCareRestClient = IRUtils.getUpdatedCustomerCareRestClient(context);
    }

    /**
     * This method calls the Sitecore web service to retrieve the help content; the generated
     * subclass runs it in the background.
     * @param fullSku - the sku needed to make the query relevant to a particular type of robot
     */
    public void retrieveHelpUrlsAsync(String fullSku) {
        // Runs on the caller's thread in this class. The generated subclass overrides this method
        // to run it in the background.
        retrieveHelpUrls(fullSku);
    }

    /**
     * This public method calls the method to call the web service.
     * @param fullSku (optional) a specific sku for which content is needed
     */
    public void retrieveHelpUrls(String fullSku) {

        try {

            // make the query to the web service using the values for language, country, full_sku
            String languageTag = LocaleUtils.getLanguageTag(Locale.getDefault());
            String strCountry = LocaleUtils.getStoredCountry(mContext);

            HelpInfo helpInfo = mCareRestClient.getHelpInfo(languageTag, strCountry, fullSku);
            // On failure, the previously fetched list is kept, so older content stays openable.
            if ( null == helpInfo  || ( null == helpInfo.otherContent ) ) {
                Log.e(LOG_TAG, "Failed to retrieve OTA help content from Sitecore");
            }
            else {
                // Replaces the list reference as a whole; nothing is merged.
                mHelpContentList = helpInfo.otherContent;
            }
        } catch ( Exception e ) {
            // Any exception is swallowed, leaving the previous list in place.
            e.printStackTrace();
        }
    }

    /**
     * Given the id, open the url for the help content if it exists.
     * @param helpContentId id of the help content to open
     * @param headerTitleStringId string resource id of the header title
     * @return true if the url was opened, false if it was not.
     */
    public boolean openHelpContent( String helpContentId, int headerTitleStringId )
    {
        boolean urlOpened = false;
        if ( null != mHelpContentList && helpContentId != null && !helpContentId.isEmpty())
        {
            // Reading the field once means a fetch that swaps the list on another thread cannot
            // change it mid-loop.
            List<RobotErrorHelpContent> helpContentList = mHelpContentList;
            Iterator<RobotErrorHelpContent> iter = helpContentList.iterator();
            String helpUrl = null;
            while (iter.hasNext() ) {
                RobotErrorHelpContent helpContent = iter.next();
                if ( helpContent == null || helpContent.id == null ) {
                    continue;
                }

                // Case-insensitive, and the first match wins even if its content is not a valid
                // URL; later duplicates are not tried.
                if ( helpContent.id.equalsIgnoreCase(helpContentId) ) {
                    helpUrl = helpContent.content;
                    break;
                }
            }

            if ( PlatformUtils.isValidString(helpUrl) )
            {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", helpUrl);
                // headerTitleStringId must name an existing string resource, or getString throws
                // Resources.NotFoundException.
                intent.putExtra("headerTitle",
                        mContext.getString(headerTitleStringId));
                // No FLAG_ACTIVITY_NEW_TASK is set, so mContext needs to be an Activity context.
                mContext.startActivity(intent);
                urlOpened = true;
            }
        }

        return urlOpened;
    }

}
