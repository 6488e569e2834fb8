package com.ixvetix.home.model;

import android.text.TextUtils;

public enum CompletionStatus {
    NONE,  //0
    BUSY,  //1
    OK,    //2
    FULL,  //3
    STUCK, //4
    CNCL,  //5
    BAT;   //6

    /**
     *
     * @param status     Status as a number or as a lowercase name.
     * @return the completion status from either string or number.
     */
    public static CompletionStatus fromString(String status)
    {
        // An empty string also counts as digits only, and digit strings too large for an int make
        // parseInt throw.
        if(!status.isEmpty() && TextUtils.isDigitsOnly(status))
        {
            int statusValue = Integer.parseInt(status);
            return forCode(statusValue);
        }

        return forName(status);
    }

    /**
     * Helper method to resolve the completion status.
     *
     * @param statusValue Ordinal of the status.
     * @return Status of the code.
     */
    private static CompletionStatus forCode(int statusValue) {
        // Codes are ordinals, so reordering the constants changes their meaning; unknown codes
        // such as 7 give NONE.
        for (CompletionStatus s : values()) {
            if (s.ordinal() == statusValue) {
                return s;
            }
        }
        return NONE;
    }

    /**
     * Helper method to resolve the completion status.
     *
     * @param name name of enum
     * @return Status of name
     */
    private static CompletionStatus forName(String name) {
        for (CompletionStatus s : values()) {
            // The input is not lowercased, so only lowercase names match: "ok" gives OK but "OK"
            // gives NONE.
            if (s.name().toLowerCase().equals(name) ) {
                return s;
            }
        }
        return NONE;
    }
}
