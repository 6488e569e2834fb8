/*
 * Stand-in for gdx-gltf's GLBAssetLoader (net.mgsx.gltf, not served by any registry): the binary
 * glTF form, loaded the same way as the stand-in GLTFAssetLoader.
 */
package net.mgsx.gltf.loaders.glb;

import net.mgsx.gltf.loaders.gltf.GLTFAssetLoader;

public class GLBAssetLoader extends GLTFAssetLoader {
}
