package com.ixvetix.core;

/** SuctionLevel values. */
public enum SuctionLevel {
    ;
}
