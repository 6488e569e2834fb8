/*
 * Holds clean score data entries together with a list of float score ranges. The constructor keeps
 * the given list references and the getters return those same objects, so changes made through any
 * reference alter what equals and hashCode see.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Root structure for CleanScore
 */
public final class CleanScore {
  final ArrayList<CleanScoreData> mCleanScoreData;
  final ArrayList<Float> mCleanScoreRanges;

  /**
   * Full constructor for the structure CleanScore.
   */
  public CleanScore(ArrayList<CleanScoreData> cleanScoreData, ArrayList<Float> cleanScoreRanges) {
    mCleanScoreData = cleanScoreData;
    mCleanScoreRanges = cleanScoreRanges;
  }

  /**
   * Corresponds to Pmaps
   * @return member value
   */
  public ArrayList<CleanScoreData> getCleanScoreData() {
    return mCleanScoreData;
  }

  /**
   * Score ranges
   * @return member value
   */
  public ArrayList<Float> getCleanScoreRanges() {
    return mCleanScoreRanges;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof CleanScore)) {
      return false;
    }
    CleanScore otherObject = (CleanScore)other;
    boolean result = true;
    // ArrayList equality compares element by element in order, so the same entries in a different
    // order are unequal. Floats compare with Float.equals, where NaN equals NaN and 0.0f differs
    // from -0.0f.
    result = result && mCleanScoreData.equals(otherObject.mCleanScoreData);
    result = result && mCleanScoreRanges.equals(otherObject.mCleanScoreRanges);
    return result;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + mCleanScoreData.hashCode();
    result = 31 * result + mCleanScoreRanges.hashCode();
    return result;
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CleanScore{");
    sb.append("mCleanScoreData=");
    sb.append(mCleanScoreData);
    sb.append(",");
    sb.append("mCleanScoreRanges=");
    sb.append(mCleanScoreRanges);
    sb.append("}");
    return sb.toString();
  }

}
