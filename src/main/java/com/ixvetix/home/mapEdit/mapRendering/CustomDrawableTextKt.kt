package com.ixvetix.home.mapEdit.mapRendering

/**
 * Constant false, so any branch guarded by it never runs.
 */
private const val DRAW_HELPERS = false
