/*
 * Wraps one maintenance part's JSON object and carries it across a Parcel as JSON text, which is
 * parsed again on the receiving side.
 */
package com.ixvetix.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One maintenance part, as the robot reports it: the part's JSON object, kept whole.
 */
@Deprecated
public class MaintenanceData implements Parcelable {
    private final JSONObject mPart;

    public MaintenanceData(JSONObject part) {
        mPart = part;
    }

    MaintenanceData(Parcel in) throws JSONException {
        // Reads the string that writeToParcel wrote; malformed JSON throws JSONException.
        mPart = new JSONObject(in.readString());
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mPart.toString());
    }

    @Override
    public String toString() {
        // Gives the same JSON text that goes into the parcel.
        return mPart.toString();
    }

    public static final Parcelable.Creator<MaintenanceData> CREATOR = new Parcelable.Creator<MaintenanceData>() {
        public MaintenanceData createFromParcel(Parcel in) {
            try {
                return new MaintenanceData(in);
            } catch (JSONException e) {
                // Parcelable.Creator cannot throw checked exceptions, so a parse failure surfaces
                // as an IllegalArgumentException.
                throw new IllegalArgumentException(e);
            }
        }

        public MaintenanceData[] newArray(int size) {
            return new MaintenanceData[size];
        }
    };
}
