package com.ixvetix.common.ui

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A started activity with a Material theme and one empty container, as the app's screens have. */
fun startedActivity(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).also {
    it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
}.setup().get().apply {
    setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
}

const val CONTAINER_ID = 0x7f0f0001

fun idle() = shadowOf(Looper.getMainLooper()).idle()
