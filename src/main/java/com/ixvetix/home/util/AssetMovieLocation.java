package com.ixvetix.home.util;

/**
 * Where in the app an asset's movie plays.
 */
public enum AssetMovieLocation {
    PMap_First_Cleaning,
    PMap_Getting_Ready,
    SWUpdate_OTA
}
