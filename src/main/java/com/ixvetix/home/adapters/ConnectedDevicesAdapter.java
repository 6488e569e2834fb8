/*
 * Shows a list of AppInfo devices that the adapter holds itself. Callers fill it through clear and
 * add, and each call redraws the whole list. Rows are SelectableRowComponents built in code;
 * onBindViewHolder puts the device name in the heading and platform plus last login date in the
 * body.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AppInfo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices signed in to the account: each row names the device, with its platform and last
 * login.
 */
public class ConnectedDevicesAdapter extends RecyclerView.Adapter<ConnectedDevicesAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter; add appends, so a refresh must call clear first or the devices appear
     * twice.
     */
    private final List<AppInfo> mDevices = new ArrayList<>();

    public ConnectedDevicesAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mDevices.clear();
        // Signals a full data change, so every visible row is bound again and no item animations
        // run.
        notifyDataSetChanged();
    }

    public void add(List<AppInfo> devices) {
        mDevices.addAll(devices);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectableRowComponent row = new SelectableRowComponent(mContext);
        // RecyclerView.LayoutParams are set by hand because the row is not inflated into the
        // parent; MATCH_PARENT makes it span the list's width.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo device = mDevices.get(position);
        holder.row.setHeadingText(device.getDeviceName());
        // Formats the date in the device's default locale, medium style; a null last login gives
        // an empty string, so the body becomes the platform followed by a single space.
        String lastLogin = device.getLastLogin() == null ? ""
                : DateFormat.getDateInstance(DateFormat.MEDIUM).format(device.getLastLogin());
        holder.row.setBodyText(device.getPlatform() + " " + lastLogin);
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SelectableRowComponent row;

        ViewHolder(SelectableRowComponent row) {
            super(row);
            this.row = row;
        }
    }
}
