/*
 * Maps Wi-Fi security modes to integer codes and to localized labels. fromCode scans the constants
 * for a matching id and falls back to NONE for unknown codes, so a lookup never returns null.
 * toString gives the constant name, while toString(Context) picks a string resource by id.
 */
package com.ixvetix.home.model;

import android.content.Context;

import com.ixvetix.home.R;

public enum SecurityType {
    NONE(0),
    WEP_OPEN(1),
    WEP_SHARED(2),
    WPA(3),
    WPA2(4),
    WPA_WPA2_MIXED(5),
    EAP_TLS(6),
    WILDCARD(7);

    private final int id;

    SecurityType(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    public static SecurityType fromCode(int id) {
        for (SecurityType type : SecurityType.values()) {
            if (type.id() == id) {
                return type;
            }
        }
        return NONE;
    }

    @Override
    public String toString() {
        return name();
    }

    public String toString(Context context) {
        // EAP_TLS (6) and WILDCARD (7) have no label of their own and get the unknown string, as
        // any other id would.
        switch (id) {
            case 1:
                return context.getString(R.string.security_type_wep_open);
            case 2:
                return context.getString(R.string.security_type_wep_shared);
            case 3:
                return context.getString(R.string.security_type_wpa);
            case 4:
                return context.getString(R.string.security_type_wpa2);
            case 5:
                return context.getString(R.string.security_type_wpa_wpa2_mixed);
            case 0:
                return context.getString(R.string.security_type_none);
            default:
                return context.getString(R.string.security_type_unknown);
        }
    }
}
