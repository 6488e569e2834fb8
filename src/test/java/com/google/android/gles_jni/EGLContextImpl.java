package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * The test device's EGL context (see javax.microedition.khronos.egl.EGLContext in the tests): the
 * framework's own makes a GL binding whose native half Robolectric has not; this one holds no GL.
 */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
