/*
 * Stand-in for gdx-gltf's Scene (net.mgsx.gltf, not served by any registry): one libGDX
 * ModelInstance of a SceneModel's model.
 */
package net.mgsx.gltf.scene3d.scene;

import com.badlogic.gdx.graphics.g3d.ModelInstance;

public class Scene {
    public final ModelInstance modelInstance;

    public Scene(SceneModel sceneModel) {
        modelInstance = new ModelInstance(sceneModel.model);
    }
}
