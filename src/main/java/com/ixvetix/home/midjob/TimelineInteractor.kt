package com.ixvetix.home.midjob

import com.ixvetix.common.logging.Log

/**
 * Only two flag values: 0 hides the timeline, 1 shows it.
 */
private const val DIGICAP_TIMELINE_HIDE = 0
private const val DIGICAP_TIMELINE_SHOW = 1


private fun log(msg: String) {
    Log.getGlobalLogger().d("TimelineInteractor", msg)
}
