/*
 * Stand-in for gdx-gltf's MaterialConverter (net.mgsx.gltf, not served by any registry). The
 * stand-in loaders build plain libGDX materials, which libGDX's default shader already draws, so
 * there is nothing to convert.
 */
package net.mgsx.gltf.scene3d.utils;

import net.mgsx.gltf.scene3d.scene.Scene;

public class MaterialConverter {
    public static void makeCompatible(Scene scene) {
    }
}
