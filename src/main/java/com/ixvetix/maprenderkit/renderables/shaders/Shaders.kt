/*
 * Keeps one list of stroke shader companions that drives both loading and disposal. Any companion
 * added here is loaded and released together with the others.
 */
package com.ixvetix.maprenderkit.renderables.shaders

import com.ixvetix.maprenderkit.renderables.shaders.lines.IntermediateLineShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.StrokeShaderCompanion
import com.ixvetix.maprenderkit.renderables.shaders.lines.TerminalLineShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.caps.CapShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.BevelJoinShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.MiterJoinShader
import com.ixvetix.maprenderkit.renderables.shaders.lines.joins.RoundJoinShader

class Shaders {
    companion object {

        /**
         * Cap programs load through the single CapShader companion rather than one per cap type.
         */
        val allShaders: List<StrokeShaderCompanion> = listOf(
            TerminalLineShader.Companion,
            IntermediateLineShader.Companion,
            BevelJoinShader.Companion,
            MiterJoinShader.Companion,
            RoundJoinShader.Companion,
            CapShader.Companion
        )

        /**
         * The same flag goes to every companion, so all programs target one GL version.
         */
        fun loadShaders(useGLES30: Boolean) {
            allShaders.forEach { it.load(useGLES30) }
        }

        fun disposeShaders() {
            allShaders.forEach { it.dispose() }
        }
    }
}
