/*
 * Names the six kinds a timeline entry can be classed as.
 */
package com.ixvetix.core;

public enum GenericHistoryTimelineEntryType {
	Primary,
	Secondary,
	Tertiary,
	Start,
	Finish,
	Unknown;
}
