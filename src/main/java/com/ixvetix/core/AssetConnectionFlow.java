package com.ixvetix.core;

/** AssetConnectionFlow values. */
public enum AssetConnectionFlow {
    ;
}
