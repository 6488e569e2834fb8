/*
 * Stand-in for gdx-gltf's GLTFAssetLoader (net.mgsx.gltf, not served by any registry). glTF
 * decoding belongs to the GL renderer, which is not rebuilt here: the loader checks that the model
 * file is there and hands libGDX's AssetManager a SceneAsset holding an empty Model named after it.
 */
package net.mgsx.gltf.loaders.gltf;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import net.mgsx.gltf.scene3d.scene.SceneAsset;
import net.mgsx.gltf.scene3d.scene.SceneModel;

public class GLTFAssetLoader extends SynchronousAssetLoader<SceneAsset, AssetLoaderParameters<SceneAsset>> {
    public GLTFAssetLoader() {
        this(new InternalFileHandleResolver());
    }

    public GLTFAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public SceneAsset load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<SceneAsset> parameter) {
        if (!file.exists()) throw new GdxRuntimeException("Model file not found: " + fileName);
        SceneModel sceneModel = new SceneModel();
        sceneModel.name = file.nameWithoutExtension();
        sceneModel.model = new Model();
        SceneAsset asset = new SceneAsset();
        asset.scene = sceneModel;
        return asset;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<SceneAsset> parameter) {
        return null;
    }
}
