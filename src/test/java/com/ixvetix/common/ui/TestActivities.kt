package com.ixvetix.common.ui

import android.os.Looper
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.badlogic.gdx.backends.android.AndroidFragmentApplication
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** A set-up activity with a Material theme, whose controller can recreate it as the system does. */
fun themedActivity(): ActivityController<FragmentActivity> = Robolectric.buildActivity(FragmentActivity::class.java).also {
    it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
}.setup()

/** A started activity with a Material theme and one empty container, as the app's screens have. */
fun startedActivity(): FragmentActivity = themedActivity().get().apply {
    setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
}

const val CONTAINER_ID = 0x7f0f0001

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** An activity that hosts the map's libGDX fragment, as the app's hosts do. */
class GdxMapHost : FragmentActivity(), AndroidFragmentApplication.Callbacks {
    override fun exit() = Unit
}
