package com.ixvetix.common.ui.extensions

import androidx.fragment.app.Fragment

/** The [screenTag] of a fragment, as a call taking the fragment. */
fun getScreenTag(fragment: Fragment): String = fragment.screenTag

/** The [screenTag] of a fragment, as a call on the fragment. */
@JvmName("screenTagOf")
fun Fragment.getScreenTag(): String = screenTag
