package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.backends.android.surfaceview.GLTextureView

/**
 * Why the hosted GL view needs a layout recovery against its container of [width] x [height], as
 * the recovery logs name it: no GL view, a detached one, one of another size, or "none".
 */
internal fun glRecoveryReason(glView: GLTextureView?, width: Int, height: Int): String = when {
    glView == null -> "missing_gl_view"
    !glView.isAttachedToWindow -> "gl_detached"
    glView.width != width || glView.height != height -> "size_mismatch"
    else -> "none"
}

@JvmName("glRecoveryReasonOf")
internal fun GLTextureView?.glRecoveryReason(width: Int, height: Int): String = glRecoveryReason(this, width, height)
