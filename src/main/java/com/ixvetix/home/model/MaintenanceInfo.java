/*
 * Holds a list of MaintenanceData parts that can be built from a JSON array or moved through an
 * Android Parcel. writeToParcel writes the list as a typed list and the Parcel constructor,
 * reached through CREATOR, reads it back with MaintenanceData.CREATOR, so both sides must keep the
 * same single-list layout.
 */
package com.ixvetix.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvetix.common.logging.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

// Model for aggregation of all maintenance parts information
@Deprecated
public class MaintenanceInfo implements android.os.Parcelable
{
    List<MaintenanceData> mParts;

    public MaintenanceInfo()
    {
        super();
        mParts = new ArrayList<MaintenanceData>();
    }

    public MaintenanceInfo(Parcel in)
    {
        mParts = new ArrayList<MaintenanceData>();
        // The list is allocated first because readTypedList fills an existing list.
        in.readTypedList(mParts, MaintenanceData.CREATOR);
    }

    public MaintenanceInfo(JSONArray mPartsJson)
    {
        mParts = new ArrayList<MaintenanceData>();
        try {
            // A JSONException at index i ends the loop, keeping the parts from earlier indexes and
            // dropping the rest.
            for(int i = 0; i < mPartsJson.length(); i++)
            { 
                mParts.add(new MaintenanceData(mPartsJson.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Log.e("MaintInfo", "Error while reading json array.");
        }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        // Each part is followed by one space, so two parts give "a b " and an empty list gives "".
        for(MaintenanceData data: mParts)
        {
            builder.append(data.toString());
            builder.append(" ");
        }
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(mParts);
    } 

    public static final Parcelable.Creator<MaintenanceInfo> CREATOR
            = new Parcelable.Creator<MaintenanceInfo>() {
        public MaintenanceInfo createFromParcel(Parcel in) {
            return new MaintenanceInfo(in);
        }

        public MaintenanceInfo[] newArray(int size) {
            return new MaintenanceInfo[size];
        }
    };
}
