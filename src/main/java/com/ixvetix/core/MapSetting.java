/*
 * Bundles a map's capability and permission settings, fixed at construction and exposed by
 * getters. It holds a set of supported map types, a privacy style, five BooleanSetting permissions
 * and three plain boolean flags. Equality and hashing cover every field. No field is null-checked,
 * so every reference field must be non-null for equals and hashCode to work.
 */
package com.ixvetix.core;

import java.util.HashSet;

public final class MapSetting {
    /**
     * Stored as the caller's HashSet without copying, so mutating it later changes this object's
     * equality and hash.
     */
    final HashSet<MapTypeSupported> mMapTypesSupported;
    final boolean mIsContinuousLearningAndKozSupported;
    final MapPrivacyType mMapPrivacyStyle;
    /**
     * This field and the four after it are compared with BooleanSetting.equals, not ==, so two
     * distinct but equal setting objects match.
     */
    final BooleanSetting mMapUploadAllowed;
    final BooleanSetting mPMapLearningAllowed;
    final BooleanSetting mPMapContinuousLearningAllowed;
    final BooleanSetting mWifiDeviceLocalizationAllowed;
    final BooleanSetting mBleDeviceLocalizationAllowed;
    final boolean mHasOneMapLimit;
    final boolean mHasLimitedLearning;

    /**
     * Assigns every argument directly, with no copying or validation.
     */
    public MapSetting(
            HashSet<MapTypeSupported> pMapTypesSupported,
            boolean pIsContinuousLearningAndKozSupported,
            MapPrivacyType pMapPrivacyStyle,
            BooleanSetting pMapUploadAllowed,
            BooleanSetting pPMapLearningAllowed,
            BooleanSetting pPMapContinuousLearningAllowed,
            BooleanSetting pWifiDeviceLocalizationAllowed,
            BooleanSetting pBleDeviceLocalizationAllowed,
            boolean pHasOneMapLimit,
            boolean pHasLimitedLearning) {
        this.mMapTypesSupported = pMapTypesSupported;
        this.mIsContinuousLearningAndKozSupported = pIsContinuousLearningAndKozSupported;
        this.mMapPrivacyStyle = pMapPrivacyStyle;
        this.mMapUploadAllowed = pMapUploadAllowed;
        this.mPMapLearningAllowed = pPMapLearningAllowed;
        this.mPMapContinuousLearningAllowed = pPMapContinuousLearningAllowed;
        this.mWifiDeviceLocalizationAllowed = pWifiDeviceLocalizationAllowed;
        this.mBleDeviceLocalizationAllowed = pBleDeviceLocalizationAllowed;
        this.mHasOneMapLimit = pHasOneMapLimit;
        this.mHasLimitedLearning = pHasLimitedLearning;
    }

    /**
     * Returns the live set, not a copy.
     */
    public HashSet<MapTypeSupported> getMapTypesSupported() {
        return this.mMapTypesSupported;
    }

    public boolean getIsContinuousLearningAndKozSupported() {
        return this.mIsContinuousLearningAndKozSupported;
    }

    public MapPrivacyType getMapPrivacyStyle() {
        return this.mMapPrivacyStyle;
    }

    public BooleanSetting getMapUploadAllowed() {
        return this.mMapUploadAllowed;
    }

    public BooleanSetting getPMapLearningAllowed() {
        return this.mPMapLearningAllowed;
    }

    public BooleanSetting getPMapContinuousLearningAllowed() {
        return this.mPMapContinuousLearningAllowed;
    }

    public BooleanSetting getWifiDeviceLocalizationAllowed() {
        return this.mWifiDeviceLocalizationAllowed;
    }

    public BooleanSetting getBleDeviceLocalizationAllowed() {
        return this.mBleDeviceLocalizationAllowed;
    }

    public boolean getHasOneMapLimit() {
        return this.mHasOneMapLimit;
    }

    public boolean getHasLimitedLearning() {
        return this.mHasLimitedLearning;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapSetting)) {
             return false;
        }
        MapSetting other = (MapSetting) obj;
        // HashSet.equals is set equality, so element order never matters. mMapPrivacyStyle is
        // compared by reference identity, and the three primitive booleans are compared by value.
        return this.mMapTypesSupported.equals(other.mMapTypesSupported) &&
            this.mIsContinuousLearningAndKozSupported == other.mIsContinuousLearningAndKozSupported &&
            this.mMapPrivacyStyle == other.mMapPrivacyStyle &&
            this.mMapUploadAllowed.equals(other.mMapUploadAllowed) &&
            this.mPMapLearningAllowed.equals(other.mPMapLearningAllowed) &&
            this.mPMapContinuousLearningAllowed.equals(other.mPMapContinuousLearningAllowed) &&
            this.mWifiDeviceLocalizationAllowed.equals(other.mWifiDeviceLocalizationAllowed) &&
            this.mBleDeviceLocalizationAllowed.equals(other.mBleDeviceLocalizationAllowed) &&
            this.mHasOneMapLimit == other.mHasOneMapLimit &&
            this.mHasLimitedLearning == other.mHasLimitedLearning;
    }

    @Override
    public int hashCode() {
        // Folds all ten fields in declaration order with the 17/31 scheme, and booleans add 1 for
        // true and 0 for false. Example for just the first two fields, an empty set (hash 0) and
        // true: (17*31+0)*31+1 = 527*31+1 = 16338.
        int hash = 17;
        // A set's hash is the sum of its element hashes, so it does not depend on iteration order
        // and stays consistent with HashSet.equals.
        hash = hash * 31 + this.mMapTypesSupported.hashCode();
        hash = hash * 31 + (mIsContinuousLearningAndKozSupported ? 1 : 0);
        hash = hash * 31 + this.mMapPrivacyStyle.hashCode();
        hash = hash * 31 + this.mMapUploadAllowed.hashCode();
        hash = hash * 31 + this.mPMapLearningAllowed.hashCode();
        hash = hash * 31 + this.mPMapContinuousLearningAllowed.hashCode();
        hash = hash * 31 + this.mWifiDeviceLocalizationAllowed.hashCode();
        hash = hash * 31 + this.mBleDeviceLocalizationAllowed.hashCode();
        hash = hash * 31 + (mHasOneMapLimit ? 1 : 0);
        hash = hash * 31 + (mHasLimitedLearning ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        // The supported-types set prints in HashSet iteration order, so two equal settings may
        // print their sets in different orders. Booleans print as true or false.
        StringBuilder sb = new StringBuilder();
        sb.append("MapSetting");
        sb.append("{");
        sb.append("mMapTypesSupported=");
        sb.append(this.mMapTypesSupported);
        sb.append(",mIsContinuousLearningAndKozSupported=");
        sb.append(this.mIsContinuousLearningAndKozSupported);
        sb.append(",mMapPrivacyStyle=");
        sb.append(this.mMapPrivacyStyle);
        sb.append(",mMapUploadAllowed=");
        sb.append(this.mMapUploadAllowed);
        sb.append(",mPMapLearningAllowed=");
        sb.append(this.mPMapLearningAllowed);
        sb.append(",mPMapContinuousLearningAllowed=");
        sb.append(this.mPMapContinuousLearningAllowed);
        sb.append(",mWifiDeviceLocalizationAllowed=");
        sb.append(this.mWifiDeviceLocalizationAllowed);
        sb.append(",mBleDeviceLocalizationAllowed=");
        sb.append(this.mBleDeviceLocalizationAllowed);
        sb.append(",mHasOneMapLimit=");
        sb.append(this.mHasOneMapLimit);
        sb.append(",mHasLimitedLearning=");
        sb.append(this.mHasLimitedLearning);
        sb.append("}");
        return sb.toString();
    }
}
