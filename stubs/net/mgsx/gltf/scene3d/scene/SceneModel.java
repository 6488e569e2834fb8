/*
 * Stand-in for gdx-gltf's SceneModel (net.mgsx.gltf, not served by any registry): a named libGDX
 * Model, as a SceneAsset holds it.
 */
package net.mgsx.gltf.scene3d.scene;

import com.badlogic.gdx.graphics.g3d.Model;

public class SceneModel {
    public String name;
    public Model model;
}
