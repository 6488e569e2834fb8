/*
 * Stand-in for gdx-gltf's SceneAsset (net.mgsx.gltf, not served by any registry): what the glTF
 * loaders hand to libGDX's AssetManager; the app reads only its scene.
 */
package net.mgsx.gltf.scene3d.scene;

import com.badlogic.gdx.utils.Disposable;

public class SceneAsset implements Disposable {
    public SceneModel scene;

    @Override
    public void dispose() {
        if (scene != null && scene.model != null) scene.model.dispose();
    }
}
