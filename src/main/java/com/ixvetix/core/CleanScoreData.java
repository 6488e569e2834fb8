/*
 * Carries one clean score result for a Pmap: its ids, the SmartClean request and the PmapvIds
 * used, a list of CleanScoreRegion entries, the last processed mission and an optional error.
 * Under equals and hashCode only the error may be null, because the other six fields are used
 * directly. Equality goes field by field in declaration order and stops at the first mismatch.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Corresponds to Pmaps
 */
public final class CleanScoreData {
  final String mPmapId;
  final String mSmartCleanId;
  /**
   * Two separate PmapvIds are stored: the one the score was computed from and the user's current
   * one. Nothing here requires them to match.
   */
  final String mActivePmapvId;
  final String mUserPmapvId;
  /**
   * The region list is stored as passed, not copied, and is compared in order.
   */
  final ArrayList<CleanScoreRegion> mCleanScoreRegions;
  final MissionInfo mMissionLastProcessed;
  final CleanScoreError mError;

  /**
   * Full constructor for the structure CleanScoreData.
   */
  public CleanScoreData(String pmapId, String smartCleanId, String activePmapvId, String userPmapvId, ArrayList<CleanScoreRegion> cleanScoreRegions, MissionInfo missionLastProcessed, CleanScoreError error) {
    mPmapId = pmapId;
    mSmartCleanId = smartCleanId;
    mActivePmapvId = activePmapvId;
    mUserPmapvId = userPmapvId;
    mCleanScoreRegions = cleanScoreRegions;
    mMissionLastProcessed = missionLastProcessed;
    // Error is the only field whose absence is handled. Passing null for any other field makes
    // equals and hashCode throw NullPointerException.
    mError = error;
  }

  /**
   * PmapId
   * @return member value
   */
  public String getPmapId() {
    return mPmapId;
  }

  /**
   * SmartClean request id that was used to compute score
   * @return member value
   */
  public String getSmartCleanId() {
    return mSmartCleanId;
  }

  /**
   * PmapvId that was used to compute score
   * @return member value
   */
  public String getActivePmapvId() {
    return mActivePmapvId;
  }

  /**
   * Current user PmapvId
   * @return member value
   */
  public String getUserPmapvId() {
    return mUserPmapvId;
  }

  /**
   * Array of Regions
   * @return member value
   */
  public ArrayList<CleanScoreRegion> getCleanScoreRegions() {
    return mCleanScoreRegions;
  }

  /**
   * Last Processed Mission info
   * @return member value
   */
  public MissionInfo getMissionLastProcessed() {
    return mMissionLastProcessed;
  }

  public CleanScoreError getError() {
    return mError;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CleanScoreData)) {
      return false;
    }
    CleanScoreData otherObject = (CleanScoreData)other;
    boolean result = true;
    result = result && mPmapId.equals(otherObject.mPmapId);
    result = result && mSmartCleanId.equals(otherObject.mSmartCleanId);
    result = result && mActivePmapvId.equals(otherObject.mActivePmapvId);
    result = result && mUserPmapvId.equals(otherObject.mUserPmapvId);
    // Regions compare with ArrayList.equals, so order matters: [A, B] and [B, A] are unequal.
    result = result && mCleanScoreRegions.equals(otherObject.mCleanScoreRegions);
    result = result && mMissionLastProcessed.equals(otherObject.mMissionLastProcessed);
    // A null error on both sides counts as equal. One null and one non-null error are unequal.
    result = result && ((mError == null && otherObject.mError == null) || (mError != null && mError.equals(otherObject.mError)));
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mPmapId.hashCode();
    result = 31 * result + mSmartCleanId.hashCode();
    result = 31 * result + mActivePmapvId.hashCode();
    result = 31 * result + mUserPmapvId.hashCode();
    result = 31 * result + mCleanScoreRegions.hashCode();
    result = 31 * result + mMissionLastProcessed.hashCode();
    // With all other hashes fixed, a null error adds 0 while a present error adds its own hash.
    // States with and without an error therefore usually hash differently.
    result = 31 * result + ((mError == null) ? 0 : mError.hashCode());
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CleanScoreData{");
    sb.append("mPmapId=");
    sb.append(mPmapId);
    sb.append(",");
    sb.append("mSmartCleanId=");
    sb.append(mSmartCleanId);
    sb.append(",");
    sb.append("mActivePmapvId=");
    sb.append(mActivePmapvId);
    sb.append(",");
    sb.append("mUserPmapvId=");
    sb.append(mUserPmapvId);
    sb.append(",");
    sb.append("mCleanScoreRegions=");
    sb.append(mCleanScoreRegions);
    sb.append(",");
    sb.append("mMissionLastProcessed=");
    sb.append(mMissionLastProcessed);
    sb.append(",");
    sb.append("mError=");
    sb.append(mError);
    sb.append("}");
    return sb.toString();
  }

}
