/*
 * Categories for parts, either Dock or Robot; declaration order fixes each ordinal.
 */
package com.ixvetix.core;

/** PartCategoryItem values. */
public enum PartCategoryItem {
    Dock,
    Robot,
    ;
}
