package com.ixvetix.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's GL, which the JVM lacks, as the map renderer (libGDX) asks for it: OpenGL ES 2 is
 * there, so the renderer builds its GL view; no surface ever comes, so nothing is drawn. Named in
 * robolectric.properties.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics")
public class ShadowGdxGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
