/*
 * Fetches help information for a product SKU from the customer-care REST client on a background
 * thread, using the default locale's language tag and the stored country. Back on the main thread,
 * it looks up the entry with the configured help id and reports its URL as valid or invalid. It
 * then passes along the whole help info whenever any was received. Every listener method defaults
 * to a no-op, so callers implement only the ones they need.
 */
package com.ixvetix.home.util;

import android.content.Context;
import android.os.AsyncTask;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.RobotErrorHelpContent;
import com.ixvetix.home.rest.CustomerCareRestClient;

import java.util.Locale;

public class GetHelpContentTask extends AsyncTask<Void, Void, GetHelpContentTaskResult>
{
    public interface OnResultListener
    {
        default void onValidHelpUrl(String url)
        {

        }

        default void onHelpContentReceived(HelpInfo helpInfo)
        {

        }

        default void onInvalidHelpUrl()
        {

        }
    }

    private final String LOG_TAG = "GetHelpContentTask";
    private Context mContext;
    private CustomerCareRestClient mHelpRestClient;
    private OnResultListener mListener;
    /**
     * Used by the three-argument constructor; the four-argument constructor overwrites it with its
     * helpId.
     */
    private String mHelpId = "Serial_number";
    private String mAssetSku;

    public GetHelpContentTask(final Context context, final String assetSku, OnResultListener listener)
    {
        mContext = context;
        mAssetSku = assetSku;
        mListener = listener;
        mHelpRestClient = IRUtils.getUpdatedCustomerCareRestClient(context);
    }

    public GetHelpContentTask(Context context, String assetSku, String helpId, OnResultListener listener)
    {
        this(context, assetSku, listener);
        mHelpId = helpId;
    }

    @Override
    protected GetHelpContentTaskResult doInBackground(Void... voids)
    {

        // Because the return sits in finally, this result is returned even when getHelpInfo
        // throws, in which case helpContentList stays null.
        GetHelpContentTaskResult result = new GetHelpContentTaskResult();
        try
        {
            String locale = LocaleUtils.getLanguageTag(Locale.getDefault());
            String country = LocaleUtils.getStoredCountry(mContext);
            result.helpContentList = mHelpRestClient.getHelpInfo(locale, country, mAssetSku);
        }
        catch(Exception e)
        {
            Log.e(LOG_TAG, "Error in getRobotErrorHelp: " + e.getMessage());
        }
        finally
        {
            if(result.helpContentList == null)
            {
                Log.e(LOG_TAG, "Website API returned null for the otherContent url");

            }

            return result;
        }
    }

    @Override
    protected void onPostExecute(GetHelpContentTaskResult result)
    {
        super.onPostExecute(result);

        RobotErrorHelpContent helpContent = null;
        // A URL counts as valid only when the list, its otherContent and the matching entry all
        // exist and PlatformUtils.isValidString accepts the entry's content; otherwise
        // onInvalidHelpUrl is called. onHelpContentReceived follows either callback whenever a
        // list was returned.
        if(result.helpContentList != null &&
            result.helpContentList.otherContent != null)
        {
            helpContent = result.helpContentList.getContentById(mHelpId);
        }

        String url = null;
        if(helpContent != null)
        {
            url = helpContent.content;
        }

        if(PlatformUtils.isValidString(url))
        {
            mListener.onValidHelpUrl(url);
        }
        else
        {
            Log.e(LOG_TAG, "Help content id: " + mHelpId + "is not available");
            mListener.onInvalidHelpUrl();
        }

        if(result.helpContentList != null)
        {
            mListener.onHelpContentReceived(result.helpContentList);
        }
    }
}
