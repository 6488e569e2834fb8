/*
 * RecyclerView adapter that shows one card per dock: an optional numbered header, the firmware
 * version, the last-update date and a serial number row that opens a help page when tapped. Docks
 * are appended one at a time with addData. update swaps in a serial number by dockId and refreshes
 * only that row. The help URL comes from setSerialNumberHelpUrl and is read when the row is
 * clicked, not when it is bound.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.platform.utils.DateTimeUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.R;
import com.ixvetix.home.WebViewActivity;
import com.ixvetix.home.model.DockDetails;
import com.ixvetix.home.util.IRUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public class AboutDockRecyclerAdapter extends RecyclerView.Adapter<AboutDockRecyclerAdapter.AboutDockViewHolder> {

    private static final String LOG_TAG = LogUtils.generateLogTagName("AboutDockRecyclerAdapter");

    private Context mContext;
    /**
     * Backing list; list order is display order, and the header number of each card is its index
     * plus one.
     */
    private ArrayList<DockDetails> mDetailsList = new ArrayList<>();
    private String mSerialNumberHelpUrl;


    public class AboutDockViewHolder extends RecyclerView.ViewHolder {
        public TextView homeBaseNumber;
        public SelectableRowComponent firmwareVersionRow;
        public SelectableRowComponent firmwareUpdateRow;
        public SelectableRowComponent serialNumberRow;

        public AboutDockViewHolder(View itemView) {
            super(itemView);

            homeBaseNumber = itemView.findViewById(R.id.homeBaseNumber);

            firmwareVersionRow = itemView.findViewById(R.id.firmwareVersionRow);

            firmwareUpdateRow = itemView.findViewById(R.id.firmwareUpdateRow);

            serialNumberRow = itemView.findViewById(R.id.serialNumberRow);
            // The end image is shown on every serial row because each serial row gets the help
            // click listener when it is bound.
            serialNumberRow.setEndImageVisibility(View.VISIBLE);
        }
    }

    public AboutDockRecyclerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public AboutDockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create new views
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.list_item_about_dock, parent, false);

        return new AboutDockViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AboutDockViewHolder holder, int position) {

        DockDetails dockDetails = mDetailsList.get(position);

        // The numbered header appears only when there is more than one dock. With three docks, the
        // card at position 2 shows the header string formatted with 3; with a single dock the
        // header is hidden.
        if (mDetailsList.size() <= 1){
            // Show nothing if there's only 1 home base
            holder.homeBaseNumber.setVisibility(View.GONE);
        } else {
            holder.homeBaseNumber.setVisibility(View.VISIBLE);
            holder.homeBaseNumber.setText(mContext.getString(R.string.about_clean_base_section_header, (position + 1)));
        }

        holder.firmwareVersionRow.setLongBodyText(dockDetails.firmwareVersion);


        SimpleDateFormat dateFormatter;
        // The date is formatted as yyyy-MM-dd in UTC, not in the device's zone. An update shortly
        // before local midnight in a zone behind UTC therefore shows the following day. The UTC
        // string is then passed to DateTimeUtils to be reformatted for display.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String utcString = dateFormatter.format(dockDetails.lastUpdateDate);
        String localizedDate = DateTimeUtils.convertDateStringFormat(utcString);
        holder.firmwareUpdateRow.setLongBodyText(localizedDate);

        if (PlatformUtils.isValidString(dockDetails.serialNumber)) {
            holder.serialNumberRow.setBodyText(dockDetails.serialNumber);
        } else {
            // With no valid serial number, the body text is cleared and hidden, and the heading
            // switches to the heavy body style so the row still reads as a single line.
            holder.serialNumberRow.setBodyText(null);
            holder.serialNumberRow.setBodyVisibility(View.GONE);
            holder.serialNumberRow.setHeadingTextStyle(R.style.TextStyle_Body_Heavy_Dark);
        }

        // The help listener is attached in both branches, so the help page stays reachable even
        // when no serial number is known.
        holder.serialNumberRow.setOnClickListener(mSerialNumberContainerClickListener);
    }

    @Override
    public int getItemCount() {
        return mDetailsList.size();
    }

    public void addData(DockDetails adapterData) {
        mDetailsList.add(adapterData);
        // Every add triggers a full rebind, so adding n docks one by one causes n refreshes.
        notifyDataSetChanged();
    }

    public void clear() {
        mDetailsList.clear();
    }

    /**
     * Updates the first entry whose dockId equals the given id, then stops. If no entry matches,
     * nothing changes and no refresh happens.
     */
    public void update(String dockId, String serialNumber) {

        for (int i = 0; i < mDetailsList.size(); i++) {
            DockDetails data = mDetailsList.get(i);
            if (data.dockId.equals(dockId)) {
                data.serialNumber = serialNumber;
                mDetailsList.set(i, data);
                // Only the changed row is rebound, so the other cards keep their state.
                notifyItemChanged(i);
                break;
            }
        }
    }

    private View.OnClickListener mSerialNumberContainerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The URL is checked when the row is clicked, so a URL supplied after binding still
            // takes effect.
            if (PlatformUtils.isValidString(mSerialNumberHelpUrl)) {
                Log.d(LOG_TAG, "Clicked on help for finding serial number at url: " + mSerialNumberHelpUrl);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", mSerialNumberHelpUrl);
                mContext.startActivity(intent);
            } else {
                Log.e(LOG_TAG, "No serial number help url found.");
                // With no URL, an alert is shown instead of opening the web view.
                IRUtils.displayAlertDialogSafely(mContext, mContext.getString(R.string.unable_to_load_help_pop_up));
            }
        }
    };

    public void setSerialNumberHelpUrl(String serialNumberHelpUrl) {
        mSerialNumberHelpUrl = serialNumberHelpUrl;
        // A full rebind follows the URL change, although the click listener already reads the
        // field at click time.
        notifyDataSetChanged();
    }

}
