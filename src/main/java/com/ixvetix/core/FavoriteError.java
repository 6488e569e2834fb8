package com.ixvetix.core;

/** FavoriteError values. */
public enum FavoriteError {
    ;
}
