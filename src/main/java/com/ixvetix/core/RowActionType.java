package com.ixvetix.core;

/** RowActionType values. */
public enum RowActionType {
    ShowDialog,
    ;
}
