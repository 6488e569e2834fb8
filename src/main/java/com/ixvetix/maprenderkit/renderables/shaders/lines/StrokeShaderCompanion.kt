/*
 * Holds one compiled line program per subclass object, together with the GLES mode it was built
 * for, and compiles lazily on first access. Calling load before building any shader fixes the
 * mode; dispose clears both, so the next access recompiles.
 */
package com.ixvetix.maprenderkit.renderables.shaders.lines

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.glutils.ShaderProgram
import com.ixvetix.maprenderkit.util.RenderLog

abstract class StrokeShaderCompanion {

  companion object {
    private const val LINE_FRAGMENT_SHADER_FILE = "default.frag"

    /**
     * Pairs the subclass's vertex file with the shared fragment file; a failed compile is only
     * logged, and the program is still returned.
     */
    private fun compileLineShader(shaderFile: String): ShaderProgram =
      ShaderProgram(
        Gdx.files.internal(shaderFile).readString(),
        Gdx.files.internal(LINE_FRAGMENT_SHADER_FILE).readString()
      ).also { program ->
        if (!program.isCompiled) RenderLog.e("Shaders",
          "Unable to load/compile shader program for $shaderFile"
        )
      }
  }

  protected abstract fun getShaderFile(useGL30: Boolean): String

  private var _shader: ShaderProgram? = null
  private var _useGLES30: Boolean? = null

  protected val shader: ShaderProgram
    get() = _shader ?: load(Gdx.graphics.isGL30Available)

  protected val useGLES30: Boolean
    get() = _useGLES30 ?: (Gdx.graphics.isGL30Available.also { load(it) })

  /**
   * Reloading disposes the previous program first, so calling load again can switch the mode.
   */
  fun load(useGLES30: Boolean): ShaderProgram {
    if (_shader != null) {
      RenderLog.e("LineShader", "Trying to load already compiled LineShader!")
      _shader?.dispose()
      _shader = null
    }
    this._useGLES30 = useGLES30
    val shaderFile = getShaderFile(useGLES30)
    val shader = compileLineShader(shaderFile)
    _shader = shader
    return shader
  }

  fun dispose() {
    _shader?.dispose()
    _shader = null
    _useGLES30 = null
  }
}
