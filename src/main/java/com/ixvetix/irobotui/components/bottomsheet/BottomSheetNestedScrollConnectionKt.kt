package com.ixvetix.irobotui.components.bottomsheet

import android.util.Log

/**
 * Tags debug output so it can be filtered in logcat.
 */
private inline fun logNestedScroll(msg: String) = Log.d("BottomSheetNestedScroll", msg)

// Debug messages are built at the call site but discarded here.
internal fun String.invoke() {
}
