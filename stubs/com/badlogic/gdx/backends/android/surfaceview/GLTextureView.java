/*
 * Stand-in for libGDX's GLTextureView (backends.android.surfaceview; absent from
 * gdx-backend-android 1.14.2, which hands out a GLSurfaceView): a TextureView with the members the
 * app calls. There is no GL thread here, so queued events run on the view's own thread.
 */
package com.badlogic.gdx.backends.android.surfaceview;

import android.content.Context;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    public GLTextureView(Context context) {
        super(context);
    }

    public void queueEvent(Runnable r) {
        post(r);
    }

    public void requestRender() {
        invalidate();
    }

    public void requestPauseNonBlocking() {
    }
}
