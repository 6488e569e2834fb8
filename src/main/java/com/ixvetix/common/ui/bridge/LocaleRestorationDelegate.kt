package com.ixvetix.common.ui.bridge

/** Puts the app's chosen language back, after a WebView has reset the process locale. */
fun interface LocaleRestorationDelegate {
    fun restoreAppLocale()
}
