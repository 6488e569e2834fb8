package com.ixvetix.home.model;

import android.text.TextUtils;

@Deprecated
public enum MissionType {
    NONE,
    CLEAN,
    SPOT,
    QUICK,
    DOCK,
    MANUAL,
    EVAC,
    TRAIN;

    /**
     *
     * @param mission     Mission type as a number or as a name.
     * @return the mission type from either string or number.
     */
    public static MissionType fromString(String mission)
    {
        if(!mission.isEmpty() && TextUtils.isDigitsOnly(mission))
        {
            int missionValue = Integer.parseInt(mission);
            return forCode(missionValue);
        }

        return forName(mission);
    }

    /**
     * Helper method to resolve the mission type, ignoring case.
     *
     * @param name name of the mission type
     * @return Mission type of name
     */
    private static MissionType forName(String name)
    {
        // Both sides are lowercased, so "Clean" and "CLEAN" both give CLEAN.
        for (MissionType m : MissionType.values()) {
            if (m.name().toLowerCase().equals(name.toLowerCase())) {
                return m;
            }
        }
        return NONE;
    }    

    private static MissionType forCode(int missionValue) {
        // Codes are ordinals, so "2" gives SPOT; reordering constants changes codes, and
        // out-of-range codes give NONE.
        for (MissionType m : MissionType.values()) {
            if (m.ordinal() == missionValue) {
                return m;
            }
        }
        return NONE;
    }
}
