/*
 * Bundles a named flow, its ordered list of screen names and an optional payload string. The
 * constructor stores all three, the getters return them unchanged, and equals, hashCode and
 * toString each use all three.
 */
package com.ixvetix.core;

@SuppressWarnings("all")
public final class PlatformFlowDescriptor {
  final String mName;

  final java.util.ArrayList<String> mScreens;

  final String mPayload;

  public PlatformFlowDescriptor(String name, java.util.ArrayList<String> screens, String payload) {
    this.mName = name;
    // Keeps the caller's list object itself, and getScreens returns that same object, so later
    // changes to it alter equals and hashCode results.
    this.mScreens = screens;
    this.mPayload = payload;
  }

  public String getName() {
    return mName;
  }

  public java.util.ArrayList<String> getScreens() {
    return mScreens;
  }

  public String getPayload() {
    return mPayload;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof PlatformFlowDescriptor)) {
      return false;
    }
    PlatformFlowDescriptor other = (PlatformFlowDescriptor) o;
    // Name and screens must be non-null. ArrayList.equals compares elements in order, so the same
    // screens in a different order do not match. The payload matches when both are null or both
    // are equal.
    return mName.equals(other.mName)
        && mScreens.equals(other.mScreens)
        && (mPayload == null && other.mPayload == null || mPayload != null && mPayload.equals(other.mPayload));
  }

  @Override public int hashCode() {
    int hash = 17;
    hash = hash * 31 + mName.hashCode();
    hash = hash * 31 + mScreens.hashCode();
    hash = hash * 31 + (mPayload == null ? 0 : mPayload.hashCode());
    return hash;
  }

  @Override public String toString() {
    return "PlatformFlowDescriptor{"
        + "mName=" + mName
        + "," + "mScreens=" + mScreens
        + "," + "mPayload=" + mPayload
        + "}";
  }
}
