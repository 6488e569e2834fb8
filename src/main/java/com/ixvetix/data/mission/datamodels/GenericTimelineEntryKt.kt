@file:JvmName("GenericTimelineEntryKt")

package com.ixvetix.data.mission.datamodels

import com.ixvetix.data.foundation.util.FoundationLogger

/**
 * Every caller in this module logs under the "GenericTimeline" tag.
 */
internal fun log(msg: Throwable) = FoundationLogger.e("GenericTimeline", msg)
