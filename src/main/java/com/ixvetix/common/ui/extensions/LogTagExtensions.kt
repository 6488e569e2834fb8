package com.ixvetix.common.ui.extensions

/** The log tag of an object: its class's simple name, cut to the 23 characters Android keeps. */
fun Any.getLogTag(): String = javaClass.simpleName.take(23)
