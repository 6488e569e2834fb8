/*
 * Carries a help topic's title and content between Android components as a Parcelable;
 * writeToParcel and CREATOR are the pair that packs and rebuilds it, and either string may be
 * null.
 */
package com.ixvetix.home.model.rest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A help topic handed between screens: a title and its content (text or a document URL).
 */
public class HelpTopic implements Parcelable {
    private final String title;
    private final String content;

    public HelpTopic(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title goes first and content second; createFromParcel must read them back in this order.
        dest.writeString(title);
        dest.writeString(content);
    }

    public static final Creator<HelpTopic> CREATOR = new Creator<HelpTopic>() {
        @Override
        public HelpTopic createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills title and the
            // second fills content, matching writeToParcel.
            return new HelpTopic(in.readString(), in.readString());
        }

        @Override
        public HelpTopic[] newArray(int size) {
            return new HelpTopic[size];
        }
    };
}
