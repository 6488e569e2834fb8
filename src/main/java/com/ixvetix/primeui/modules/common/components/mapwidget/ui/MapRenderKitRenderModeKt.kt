@file:JvmName("MapRenderKitRenderModeKt")

package com.ixvetix.primeui.modules.common.components.mapwidget.ui

import com.badlogic.gdx.utils.GdxRuntimeException

internal fun GdxRuntimeException.isLateDisposedBufferFailure(): Boolean {
    // Exact message match; any other wording is rethrown by GuardedModelBatch.end.
    return message == "No buffer allocated!"
}
