package com.ixvetix.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The robot's Axeda (legacy cloud) preferences, carried inside RobotPreferences; it holds no
 * values of its own.
 */
public class RobotAxedaPreferences implements Parcelable {
    public RobotAxedaPreferences() {
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<RobotAxedaPreferences> CREATOR = new Parcelable.Creator<RobotAxedaPreferences>() {
        public RobotAxedaPreferences createFromParcel(Parcel in) {
            return new RobotAxedaPreferences();
        }

        public RobotAxedaPreferences[] newArray(int size) {
            return new RobotAxedaPreferences[size];
        }
    };
}
