/*
 * Serializes GenericTimelineEventType as its integer code, resolved against all entries.
 */
package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.EnumAsIntSerializer

class GenericTimelineEventTypeSerializer: EnumAsIntSerializer<GenericTimelineEventType>(GenericTimelineEventType.entries)
