/*
 * Bundles one scene load's output: renderables tagged by region type, scene and spot renderable
 * lists, and optional base bounds.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.home.screens.util.RegionUiType
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.renderables.Renderable

data class SceneLoadResult(
    val allRenderables: List<Pair<RegionUiType, Renderable<*>>>,
    val sceneRenderables: List<Renderable<*>>,
    val renderablesForSpot: List<Renderable<*>>,
    val baseBounds: BoundingBox?
)
