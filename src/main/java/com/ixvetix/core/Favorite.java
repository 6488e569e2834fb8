/*
 * Holds one favorite as an immutable value: the constructor copies each argument into a final
 * field, getters hand the fields back, and equals, hashCode and toString all walk the same fields
 * in the same order. Equality and hashing go field by field, so two instances built from equal
 * arguments compare equal and hash alike. Some fields are dereferenced directly and others are
 * null-checked first, which splits them into required and optional values.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class Favorite {
    /**
     * Stores every argument as given, with no validation or copying; the two ArrayList arguments
     * are kept by reference, so a caller that later adds to or clears nameLocArgs or commandDefs
     * changes what this object reports and how it hashes.
     */
    public Favorite(String id, String name, String color,
            byte displayOrder, boolean defaultFavorite,
            boolean deleted, boolean cloudCapable, boolean hidden, String nameLocKey,
            ArrayList<String> nameLocArgs, Long lastRun,
            Integer timeEstimate, String modificationSecs,
            TimeEstimateInfo timeEstimateInfo, String recommendationId,
            String order, ArrayList<String> commandDefs,
            SmartCleanToken smartCleanToken,
            SmartCleanData smartCleanData) {
        mId = id;
        mName = name;
        mColor = color;
        mDisplayOrder = displayOrder;
        mDefaultFavorite = defaultFavorite;
        mDeleted = deleted;
        mCloudCapable = cloudCapable;
        mHidden = hidden;
        mNameLocKey = nameLocKey;
        mNameLocArgs = nameLocArgs;
        mLastRun = lastRun;
        mTimeEstimate = timeEstimate;
        mModificationSecs = modificationSecs;
        mTimeEstimateInfo = timeEstimateInfo;
        mRecommendationId = recommendationId;
        mOrder = order;
        mCommandDefs = commandDefs;
        mSmartCleanToken = smartCleanToken;
        mSmartCleanData = smartCleanData;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getColor() {
        return mColor;
    }

    public byte getDisplayOrder() {
        return mDisplayOrder;
    }

    public boolean getDefaultFavorite() {
        return mDefaultFavorite;
    }

    public boolean getDeleted() {
        return mDeleted;
    }

    public boolean getCloudCapable() {
        return mCloudCapable;
    }

    public boolean getHidden() {
        return mHidden;
    }

    public String getNameLocKey() {
        return mNameLocKey;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this favorite's
     * equals and hashCode results; the same holds for getCommandDefs.
     */
    public ArrayList<String> getNameLocArgs() {
        return mNameLocArgs;
    }

    public Long getLastRun() {
        return mLastRun;
    }

    public Integer getTimeEstimate() {
        return mTimeEstimate;
    }

    public String getModificationSecs() {
        return mModificationSecs;
    }

    public TimeEstimateInfo getTimeEstimateInfo() {
        return mTimeEstimateInfo;
    }

    public String getRecommendationId() {
        return mRecommendationId;
    }

    public String getOrder() {
        return mOrder;
    }

    public ArrayList<String> getCommandDefs() {
        return mCommandDefs;
    }

    public SmartCleanToken getSmartCleanToken() {
        return mSmartCleanToken;
    }

    public SmartCleanData getSmartCleanData() {
        return mSmartCleanData;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof test is false for null, so equals(null) returns false rather than
        // throwing; because the class is final, only Favorite instances get past it.
        if (!(other instanceof Favorite)) return false;
        Favorite lhs = this;
        Favorite rhs = (Favorite) other;
        // mId, mName, mColor, mModificationSecs, mOrder and mCommandDefs are called directly and
        // must be non-null on this side, where a null throws NullPointerException; the other
        // reference fields go through an explicit check that treats two nulls as equal and one
        // null as unequal. Evaluation stops at the first mismatch, starting with mId.
        return lhs.mId.equals(rhs.mId) &&
            lhs.mName.equals(rhs.mName) &&
            lhs.mColor.equals(rhs.mColor) &&
            lhs.mDisplayOrder == rhs.mDisplayOrder &&
            lhs.mDefaultFavorite == rhs.mDefaultFavorite &&
            lhs.mDeleted == rhs.mDeleted &&
            lhs.mCloudCapable == rhs.mCloudCapable &&
            lhs.mHidden == rhs.mHidden &&
            (((mNameLocKey == null && rhs.mNameLocKey == null) ||
                (mNameLocKey != null && mNameLocKey.equals(rhs.mNameLocKey)))) &&
            (((mNameLocArgs == null && rhs.mNameLocArgs == null) ||
                (mNameLocArgs != null && mNameLocArgs.equals(rhs.mNameLocArgs)))) &&
            (((mLastRun == null && rhs.mLastRun == null) ||
                (mLastRun != null && mLastRun.equals(rhs.mLastRun)))) &&
            (((mTimeEstimate == null && rhs.mTimeEstimate == null) ||
                (mTimeEstimate != null && mTimeEstimate.equals(rhs.mTimeEstimate)))) &&
            lhs.mModificationSecs.equals(rhs.mModificationSecs) &&
            (((mTimeEstimateInfo == null && rhs.mTimeEstimateInfo == null) ||
                (mTimeEstimateInfo != null && mTimeEstimateInfo.equals(rhs.mTimeEstimateInfo)))) &&
            (((mRecommendationId == null && rhs.mRecommendationId == null) ||
                (mRecommendationId != null && mRecommendationId.equals(rhs.mRecommendationId)))) &&
            lhs.mOrder.equals(rhs.mOrder) &&
            lhs.mCommandDefs.equals(rhs.mCommandDefs) &&
            (((mSmartCleanToken == null && rhs.mSmartCleanToken == null) ||
                (mSmartCleanToken != null && mSmartCleanToken.equals(rhs.mSmartCleanToken)))) &&
            (((mSmartCleanData == null && rhs.mSmartCleanData == null) ||
                (mSmartCleanData != null && mSmartCleanData.equals(rhs.mSmartCleanData))));
    }

    @Override
    public int hashCode() {
        // Uses the 17/31 polynomial over the same fields equals checks, so equal objects give
        // equal hashes; after the first step ret is 31 * 17 + mId.hashCode(), that is 527 plus the
        // id's hash, and int overflow simply wraps.
        int ret = 17;
        ret = 31 * ret + mId.hashCode();
        ret = 31 * ret + mName.hashCode();
        ret = 31 * ret + mColor.hashCode();
        // The byte widens to int with its sign, so a display order of -1 subtracts 1 instead of
        // adding 255.
        ret = 31 * ret + mDisplayOrder;
        ret = 31 * ret + (mDefaultFavorite ? 1 : 0);
        ret = 31 * ret + (mDeleted ? 1 : 0);
        ret = 31 * ret + (mCloudCapable ? 1 : 0);
        ret = 31 * ret + (mHidden ? 1 : 0);
        // Optional fields contribute 0 when null, matching equals, which treats two nulls as
        // equal; required fields such as mModificationSecs and mOrder are hashed directly and
        // throw NullPointerException if null.
        ret = 31 * ret + (mNameLocKey == null ? 0 : mNameLocKey.hashCode());
        ret = 31 * ret + (mNameLocArgs == null ? 0 : mNameLocArgs.hashCode());
        ret = 31 * ret + (mLastRun == null ? 0 : mLastRun.hashCode());
        ret = 31 * ret + (mTimeEstimate == null ? 0 : mTimeEstimate.hashCode());
        ret = 31 * ret + mModificationSecs.hashCode();
        ret = 31 * ret + (mTimeEstimateInfo == null ? 0 : mTimeEstimateInfo.hashCode());
        ret = 31 * ret + (mRecommendationId == null ? 0 : mRecommendationId.hashCode());
        ret = 31 * ret + mOrder.hashCode();
        ret = 31 * ret + mCommandDefs.hashCode();
        ret = 31 * ret + (mSmartCleanToken == null ? 0 : mSmartCleanToken.hashCode());
        ret = 31 * ret + (mSmartCleanData == null ? 0 : mSmartCleanData.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        // Builds a one-line dump such as Favorite{mId=...,mName=...,...} in field declaration
        // order; null optional fields print as the text null, and the lists print through
        // ArrayList.toString as [a, b].
        final StringBuilder builder = new StringBuilder();
        builder.append("Favorite");
        builder.append("{");
        builder.append("mId=").append(mId);
        builder.append(",mName=").append(mName);
        builder.append(",mColor=").append(mColor);
        // The cast makes the display order print as a signed decimal number, for example -1.
        builder.append(",mDisplayOrder=").append((int) mDisplayOrder);
        builder.append(",mDefaultFavorite=").append(mDefaultFavorite);
        builder.append(",mDeleted=").append(mDeleted);
        builder.append(",mCloudCapable=").append(mCloudCapable);
        builder.append(",mHidden=").append(mHidden);
        builder.append(",mNameLocKey=").append(mNameLocKey);
        builder.append(",mNameLocArgs=").append(mNameLocArgs);
        builder.append(",mLastRun=").append(mLastRun);
        builder.append(",mTimeEstimate=").append(mTimeEstimate);
        builder.append(",mModificationSecs=").append(mModificationSecs);
        builder.append(",mTimeEstimateInfo=").append(mTimeEstimateInfo);
        builder.append(",mRecommendationId=").append(mRecommendationId);
        builder.append(",mOrder=").append(mOrder);
        builder.append(",mCommandDefs=").append(mCommandDefs);
        builder.append(",mSmartCleanToken=").append(mSmartCleanToken);
        builder.append(",mSmartCleanData=").append(mSmartCleanData);
        builder.append("}");
        return builder.toString();
    }

    /**
     * All fields are package-private and final, so code in com.ixvetix.core can read them without
     * the getters, but nothing can reassign them after construction.
     */
    final String mId;

    final String mName;

    final String mColor;

    final byte mDisplayOrder;

    final boolean mDefaultFavorite;

    final boolean mDeleted;

    final boolean mCloudCapable;

    final boolean mHidden;

    final String mNameLocKey;

    final ArrayList<String> mNameLocArgs;

    final Long mLastRun;

    final Integer mTimeEstimate;

    final String mModificationSecs;

    final TimeEstimateInfo mTimeEstimateInfo;

    final String mRecommendationId;

    final String mOrder;

    final ArrayList<String> mCommandDefs;

    final SmartCleanToken mSmartCleanToken;

    final SmartCleanData mSmartCleanData;

    /**
     * FAVORITE_NEW_I_D, TEAMING_ORDER and JSON_ID_KEY are fixed strings exposed for other code;
     * nothing in this class compares against them.
     */
    public static final String FAVORITE_NEW_I_D = "-1";

    public static final String TEAMING_ORDER = "series";

    public static final String JSON_ID_KEY = "favorite_id";}
