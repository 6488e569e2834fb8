/*
 * Four overlap values: Invalid at ordinal zero, then DeepClean, DetailClean and ExtendedClean.
 */
package com.ixvetix.core;

/** RobotRankOverlap values. */
public enum RobotRankOverlap {
    Invalid,
    DeepClean,
    DetailClean,
    ExtendedClean,
    ;
}
