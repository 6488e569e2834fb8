/*
 * Names the six states a timeline node can be classed as.
 */
package com.ixvetix.core;

public enum GenericHistoryTimelineNodeType {
	Unknown,
	InProgress,
	Upcoming,
	Complete,
	Error,
	Custom;
}
