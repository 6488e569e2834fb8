/*
 * Bundles robot and dock image references, with nullable strings for 3D variants.
 */
package com.ixvetix.home.mapEdit.models

data class RobotMapImages(
    val robot: Int,
    val dock: Int,
    val robotOnDock: Int,
    val dockNoOrientation: Int,
    val robotOnDockNoOrientation: Int,
    val robot3d: String?,
    val dock3d: String?,
    val robotOnDock3d: String?
)
